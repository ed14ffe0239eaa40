/*
 * Turns each user in a map into a DeviceInfo row and appends it to the public records list. Node
 * and area fields come from the physics model and the lost-electricity resource; voltage comes
 * from the base-voltage map. buildRecords returns false if any user lacks a model entry or a
 * resolvable voltage level. Rows build up across calls, since this class never clears the list.
 */
package com.fenvezo.lowLoss.lineSegment;

import com.fenvezo.core.common.FileLogger;
import com.fenvezo.core.common.LogLevel;
import com.fenvezo.core.common.TheoCalcLog;
import com.fenvezo.core.common.TheoCalcLogList;
import com.telveRex.branch.DeviceInfo;
import com.telveRex.device.model.lowLoss.SpgUser;
import com.telveRex.device.model.main.BaseVoltage;
import com.telveRex.service.impl.CPhysicsModel;
import com.telveRex.service.impl.LostElecResource;
import com.telveRex.service.impl.LostElectricity;
import com.telveRex.service.impl.ModelData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
 * 用于生成线损录入
 * */
public final class LossRecordBuilder
{
	/**
	 * Raw list of DeviceInfo rows that buildRecords appends to.
	 */
	public List records = new ArrayList();
	private TheoCalcLogList logList = null;
	private TheoCalcLog log;
	public LossRecordBuilder()
	{
		new TheoCalcLogList();
	}
	
	public final boolean buildRecords(String desc, Map<String, SpgUser> usersMap, Map<String, BaseVoltage> voltBaseMap, LostElecResource resource, CPhysicsModel model,String Area)
	{
		boolean flag = true ;
		// A null map adds no rows and returns true.
		if(usersMap != null)
		{
			int rowName = 0;
			DeviceInfo device = new DeviceInfo();
			for(String key : usersMap.keySet())
			{
				SpgUser user = usersMap.get(key);
				//查找模型
				ModelData data = model.findModelDataById(user.getMRID());
				// A user with no model entry is logged and skipped, so it gets no row and uses up
				// no index.
				if(data == null)
				{
					System.out.println(user.getMRID()+" "+user.getName()+"不存在数据模型中");
					FileLogger.log(user.getMRID()+" "+user.getName()+"不存在数据模型中", LogLevel.INFO) ;
					flag = false ;
					continue;
				}
				// Writes the energized state back onto the shared ModelData object.
				data.IsEle = new LostElectricity().hasElectricity(data.id, data.station, resource);
				//记录行名称由1开始
				device = new DeviceInfo();
				device.mRID = user.getMRID();
				device.name = user.getUserID();
				device.model = user.getType();
				device.note = desc;
				device.areaNodeBegin = LostElectricity.getAreaNode(data.id, resource);
				device.areaNodeEnd = device.areaNodeBegin;
				device.region = String.valueOf(device.areaNodeBegin);
				device.nodeBegin = String.valueOf(data.currentNodeBegin);
				device.nodeEnd = String.valueOf(data.currentNodeEnd);
				float voltFloat = 0;
				String voltName = "";
				String voltId = user.getVoltageLevel();
				// If the voltage id or base voltage is missing, flag becomes false, but the row is
				// still added with voltage 0 and an empty name.
				if(voltId != null)
				{
					BaseVoltage volt = voltBaseMap.get(voltId);
					if(volt != null)
					{
						voltFloat = volt.getNomkV();
						voltName = volt.getName();
					}
					else
					{
						FileLogger.log(user.getMRID()+" "+user.getName()+"的电压等级"+user.getVoltageLevel()+"不存在基准电压中", LogLevel.INFO) ;
						flag = false ;
					}
				}
				else
				{
					FileLogger.log(user.getMRID()+" "+user.getName()+"不存在电压等级", LogLevel.INFO) ;
					flag = false ;
				}
				// Energized users count as 1 in count and total; enabled below mirrors this.
				if(data.IsEle)
				{
					device.count = 1;
					device.total = 1;
				}
				else
				{
					device.count = 0;
					device.total = 0;
				}
				device.voltageLevel = voltId;
				device.voltageLevel2 = voltId;
				device.phaseNum = "0300807".equals(user.getType()) ? "3" : "1";
				device.voltage = voltFloat;
				device.highVoltageName = voltName;
				device.highNomkV = voltFloat;
				device.r = 0;
				device.x = 0;
				device.rPU = 0;
				device.xPU = 0;
				device.r0PU = 0;
				device.x0PU = 0;
				device.floor = 0;
				device.alpha = 0;
				device.batch = "1";
				device.zone = Area;
				device.pointPosition = "0400801";
				device.enabled = data.IsEle ? true : false;
				// Pre-increment starts indexes at 1. For users A, B and C where B has no model, A
				// gets 1 and C gets 2.
				device.index = ++rowName;
				this.records.add(device);
			}
		}
		return flag;
	}
}
