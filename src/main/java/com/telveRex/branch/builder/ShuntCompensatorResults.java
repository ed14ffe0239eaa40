/*
 * Builds one FlowRecord for each shunt compensator that has model data and stores the records in
 * entries. Each record takes its node and id from the model data and its area node from
 * LostElectricity. It takes its nominal kV from map1, keyed by voltage level, and its rated
 * capacity from analog values summed for the device in the control area. Compensators with no
 * model data are skipped silently.
 */
package com.telveRex.branch.builder;

import com.telveRex.branch.FlowRecord;
import com.telveRex.device.model.main.BaseVoltage;
import com.telveRex.device.model.main.ControlArea;
import com.telveRex.device.model.main.ShuntCompensator;
import com.telveRex.service.impl.CPhysicsModel;
import com.telveRex.service.impl.LostElecResource;
import com.telveRex.service.impl.LostElectricity;
import com.telveRex.service.impl.ModelData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 电容器计算结果
 */
public final class ShuntCompensatorResults
		implements Serializable
{
	private static final long serialVersionUID = 1L;
	public List entries;

	public ShuntCompensatorResults()
	{
		entries = new ArrayList();
	}

	/**
	 * map1 must hold a BaseVoltage for the voltage level of each compensator that has model data,
	 * because getNomkV is called on the lookup result without a null check.
	 */
	public final boolean fillFromCompensators(Map map, Map map1, float f, CPhysicsModel cphysicsmodel, ControlArea controlarea, String s, 
			LostElecResource lostelecresource)
	{
		boolean flag;
		flag = true;
		if(entries != null)
			entries.clear();
		LostElectricity lostelectricity = new LostElectricity();
		FlowRecord flowrecord = new FlowRecord();
		ModelData modeldata;
		ShuntCompensator shuntcompensator;
		List list;
		for(Iterator iterator = map.keySet().iterator(); iterator.hasNext();)
		{
			String s1 = (String)iterator.next();
			shuntcompensator = (ShuntCompensator)map.get(s1);

			if((modeldata = cphysicsmodel.findModelDataById(shuntcompensator.getMRID())) == null)
				continue;
			flowrecord = new FlowRecord();
			flowrecord.nodeId = modeldata.currentNodeBegin;
			flowrecord.mRID = modeldata.id;
			// The area node is resolved from the model id through lostelecresource.
			flowrecord.areaNode = LostElectricity.getAreaNode(modeldata.id, lostelecresource);
			BaseVoltage basevoltage = (BaseVoltage)map1.get(shuntcompensator.getVoltageLevel());
			flowrecord.nomkV = basevoltage.getNomkV();
			// Every record gets the same fixed flow limit and scale.
			flowrecord.maxFlow = 1000F;
			flowrecord.scale = 1.0F;
			
			// Sums the analog values recorded for this device in the control area's device analog
			// map, passing s through as given.
			list = CPhysicsModel.sumAnalogByDevice(shuntcompensator.getMRID(), controlarea.getDeviceAnalogMap(), s);
			// Index 1 is read only when the summed list has at least two values; otherwise
			// ratedCapacity and capacity keep their FlowRecord defaults. For example, 30 with f of
			// 100 gives a capacity of 0.3.
			if(list.size() > 1)
			{
				flowrecord.ratedCapacity = ((Float)list.get(1)).floatValue();
				flowrecord.capacity = ((Float)list.get(1)).floatValue() / f;
			}
			flowrecord.substationId = shuntcompensator.getSubStation();
			entries.add(flowrecord);
		}

		// flag is never set to false here, so the method always returns true.
		return flag;
	}
}
