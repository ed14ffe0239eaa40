/*
 * Turns each power transformer into per-winding branch records (DeviceInfo) for a network
 * calculation. For every transformer found in the physics model, each processed winding gets one
 * branch with its node and bus ends, tap ratio, ratings and per-unit impedances. Type "20201"
 * yields only a high-side branch running straight from the begin node to the end node. The other
 * types give high, middle and low branches that each end at the star node currentNodeCenter. The
 * `branches` list and `branchGroups` map persist on the instance and are appended to by each call,
 * while `log` is replaced per call.
 */
package com.telveRex.branch.builder;

import com.telveRex.branch.DeviceInfo;
import com.telveRex.core.service.DeviceTypeConverter;
import com.telveRex.device.model.main.BaseVoltage;
import com.telveRex.device.model.main.PowerTransformer;
import com.telveRex.device.model.main.Substation;
import com.telveRex.device.model.main.TapChangerType;
import com.telveRex.device.model.main.TransformerWinding;
import com.telveRex.service.impl.CPhysicsModel;
import com.telveRex.service.impl.CommonFunction;
import com.telveRex.service.impl.LostElecResource;
import com.telveRex.service.impl.LostElectricity;
import com.telveRex.service.impl.ModelData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 变压器支路构建器
 * 
 * 功能说明：
 * 1. 将变压器参数转换为标准支路数据结构
 * 2. 区分高压侧、中压侧、低压侧绕组
 * 3. 获取分接头信息并计算标幺值
 * 4. 按首末节点分组处理并联支路
 */
public final class TransformerBranchBuilder implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 变压器支路列表 */
	public List branches = new ArrayList();
	/** 按节点对分组的支路 */
	private Map branchGroups = new HashMap();
	/** 构建日志 */
	public StringBuffer log = new StringBuffer();
	public TransformerBranchBuilder() {}
	
	/**
	 * 构建变压器支路
	 * 
	 * @param tapMap 分接头信息Map
	 * @param transformerMap 变压器参数Map
	 * @param baseVoltageMap 基准电压Map
	 * @param BASE_CAPACITY 基准容量(MVA)
	 * @param lostElecResource 停电资源
	 * @param cphysicsModel 物理模型对象
	 * @param HVisPrimarySide 计算方式（为0、1、3时各绕组阻抗直接按本侧基准阻抗标幺化）
	 * @param runWayNames 方式名数组
	 * @param substation 变电站Map (ID -> Substation)
	 * @return 是否成功
	 */
	public final boolean buildBranches(Map tapMap, Map transformerMap, Map baseVoltageMap, 
			float BASE_CAPACITY, LostElecResource lostElecResource, 
			CPhysicsModel cphysicsModel, int HVisPrimarySide, 
			String[] runWayNames, Map substation) {
		// Only transformers missing from the physics model are written to the log; sb only gathers
		// one summary line per transformer with its tap results.
		log = new StringBuffer();
		StringBuffer sb = new StringBuffer();
		Map rmap = new HashMap();
		int ID = 0;
		CommonFunction fun = new CommonFunction();
		Map runWayToValueMap = new HashMap();
		DeviceInfo vdev = new DeviceInfo();
		
		// 遍历所有变压器
		for(Iterator tfList = transformerMap.keySet().iterator(); tfList.hasNext(); ) {
			int computeDataModel_noLoadLoss = 1;
			PowerTransformer ptf = (PowerTransformer)transformerMap.get(tfList.next());
			// The tap lookup below runs before this model lookup is checked, so a transformer with
			// no model data is skipped only after its tap values are parsed.
			ModelData mdata = cphysicsModel.findModelDataById(ptf.getMRID());
			
			// 获取当前变压器的分接头信息
			if(tapMap.containsKey(ptf.getSubStation())) {
				// Tap values are found first by substation and then by transformer MRID; the code
				// later reads the entry for runWayNames[0] with key 2 for the high-side tap
				// position and key 3 for the middle-side one.
				rmap = fun.getRunWayValues(
						(Map)tapMap.get(ptf.getSubStation()), ptf.getMRID(), runWayNames);
				runWayToValueMap = fun.parseTapMap(rmap);
			} else {
				runWayToValueMap = new HashMap();
			}
			
			if (mdata == null) {
				System.out.println(ptf.getMRID() + "不存在数据模型中");
				log.append(ptf.getMRID() + " " + ptf.getName() + "不存在数据模型中").append("\r\n");
				continue;
			}
			// 判断是否有电
			mdata.IsEle = new LostElectricity().hasElectricity(mdata.id, mdata.station, lostElecResource);
			
			sb.append(ptf.getName() + "    " + DeviceTypeConverter.toDisplayName(ptf.getType()));
			sb.append("           ");
			
			// 获取所有绕组
			Map windingMap = ptf.getTransformerWindingMap();
			String tfmType = ptf.getType();
			// 构建绕组参数Map（接线方式和接线组号）
			Map tfmTypeMap = buildWindingParams(windingMap);
			
			// 遍历每个绕组
			for(Iterator li = windingMap.keySet().iterator(); li.hasNext(); ) {
				TransformerWinding transformerWinding = (TransformerWinding)windingMap.get(li.next());
				TapChangerType tapType = transformerWinding.getTapChangerType();
				
				// The flag is reset for each winding, so skipping one winding does not carry over
				// to the next.
				computeDataModel_noLoadLoss = 1;
				
				// 两绕组变压器不处理中、低压侧绕组
				if((transformerWinding.getWindingType().equals("中") || 
					transformerWinding.getWindingType().equals("低")) && 
					tfmType.equals("20201")) {
					computeDataModel_noLoadLoss = 0;
				}
				
				if(computeDataModel_noLoadLoss == 1) {
					DeviceInfo vnbs = new DeviceInfo();
					vnbs.mRID = ptf.getMRID();  // 变压器ID
					vnbs.alias  = ptf.getName();  // 变压器名称
					vnbs.model = ptf.getType();  // 变压器类型
					
					// Both ends share one area node, because a transformer branch never crosses an
					// area boundary.
					vnbs.areaNodeBegin = LostElectricity.getAreaNode(mdata.id, lostElecResource);
					vnbs.areaNodeEnd = vnbs.areaNodeBegin;
					vnbs.region = String.valueOf(vnbs.areaNodeBegin);
					
					// 获取空载损耗
					vnbs.score  = ptf.getNoLoadLoss();
					
					if(mdata.IsEle == true) {
						vnbs.count = 1;  // 有电
						vnbs.total = 1;
					} else {
						vnbs.count = 0;  // 无电
						vnbs.total = 0;
					}
					
					// 低压、高压侧电压等级
					String infoLoadNodeC = (String)ptf.getVoltageLevels().get("低");
					String infoLoadNodeD = (String)ptf.getVoltageLevels().get("高");
					// 低压、高压侧额定电压
					float V1 = ((BaseVoltage)baseVoltageMap.get(infoLoadNodeC)).getNomkV();
					float HV1 = ((BaseVoltage)baseVoltageMap.get(infoLoadNodeD)).getNomkV();
					// 计算基准阻抗
					float BASE_IMPEDANCE = fun.calcImpedance(((BaseVoltage)baseVoltageMap
						.get(transformerWinding.getVoltageLevel())).getNomkV().floatValue(), 
						BASE_CAPACITY);
					// 本绕组额定电压
					float V3 = ((BaseVoltage)baseVoltageMap
							.get(transformerWinding.getVoltageLevel())).getNomkV();

					// 接线方式
					vnbs.connectionType  = transformerWinding.getConnectionType();
					// 接线组号
					vnbs.junctionClock = transformerWinding.getJunctionClock();
					// These defaults for the second winding are replaced only in the high-winding
					// branch; middle and low branches keep D and 11.
					vnbs.connectionType2 = "D";
					vnbs.junctionClock2  =11;
					
					// 根据绕组类型处理
					if (transformerWinding.getWindingType().equals("高")){
						// Suffixes @2, @3 and @4 mark the high, middle and low windings, matching
						// tap keys 2 and 3 for high and middle.
						vnbs.name = ptf.getName()+"@2";
						vnbs.nodeBegin  =  String.valueOf(mdata.currentNodeBegin);
						vnbs.grade = (String)cphysicsModel.PNodeDictionaryReverse
							.get(mdata.physicsNodeBegin);
						vnbs.busBegin  = cphysicsModel.getBusIdsAtNode(mdata.currentNodeBegin);
						
						// 两绕组的处理
						if(tfmType.equals("20201")) {
							vnbs.nodeEnd  =  String.valueOf(mdata.currentNodeEnd);
							vnbs.batch  =  (String)cphysicsModel.PNodeDictionaryReverse
								.get(mdata.physicsNodeEnd);
							vnbs.busEnd = cphysicsModel.getBusIdsAtNode(mdata.currentNodeEnd);
							vnbs.connectionType2 = (String)tfmTypeMap.get("低T");	//低压绕组接线方式
							// The clock number arrives as a string from buildWindingParams, so
							// this needs a low winding entry; with none, parseInt receives null
							// and throws.
							vnbs.junctionClock2 = Integer.parseInt((String)tfmTypeMap.get("低C"));	//低压绕组接线组号
						} else {
							vnbs.nodeEnd  =  String.valueOf(mdata.currentNodeCenter);
							vnbs.busEnd  =  ptf.getName()+"中性点";
							vnbs.connectionType2 = (String)tfmTypeMap.get("中T");	//中压绕组接线方式
							vnbs.junctionClock2 = Integer.parseInt((String)tfmTypeMap.get("中C"));	//中压绕组接线组号
						}
						
						// 励磁电导、电纳
						vnbs.gch    = ptf.getGch();
						vnbs.bch     = ptf.getBch();
						
						// 电导、电纳标幺值
						if(BASE_IMPEDANCE > 0) {
							// Admittance is per-unitised by multiplying by the base impedance,
							// e.g. gch 2e-6 S with a base impedance of 529 Ω gives 1.058e-3.
							vnbs.gchPU    = ptf.getGch() * BASE_IMPEDANCE;
							vnbs.bchPU    = ptf.getBch() * BASE_IMPEDANCE;
						} else {
							vnbs.gchPU    = 0.0f;
							vnbs.bchPU    = 0.0f;
						}
						
						// 处理分接头
						if(tapType != null) {
							Map computedValues = 
									fun.calcPerUnitValues(
											(String)ptf.getVoltageLevels().get("高"),
								(String)ptf.getVoltageLevels().get("低"), 
								((BaseVoltage)baseVoltageMap.get(ptf.getVoltageLevels()
										.get("高"))).getNomkV().floatValue(), 
								V1, runWayToValueMap, 2, 
								tapType.getHighStep().intValue(), 
								tapType.getLowStep().intValue(), 
								tapType.getStepVolIncre().floatValue(), 
								1, baseVoltageMap);
							// The ratio shown is the one for the first run way, while properties
							// keeps the whole run-way-to-ratio map for the high winding only.
							vnbs.ratio   = (Float)computedValues.get(runWayNames[0]);
							vnbs.properties = computedValues;
							sb.append("   高："+computedValues);
							// 设置分接开关步长
							vnbs.stepVolIncre  = tapType.getStepVolIncre();
						}
						
						// This reads the first run way's high-side tap position and needs that
						// entry to exist even when the winding has no tap changer.
						vnbs.beta      = ((Integer)(((Map)runWayToValueMap
								.get(runWayNames[0])).get(2))).intValue();  // 高压分接头档位
					} else if (transformerWinding.getWindingType().equals("中") && 
							(tfmType.equals("20205") || 
							tfmType.equals("20203") || 
							tfmType.equals("20202"))) {
							// 处理分接头
							if(tapType != null) {
								Map computedValues = 
										fun.calcPerUnitValues(
												(String)ptf.getVoltageLevels().get("中"), 
												(String)ptf.getVoltageLevels().get("低"),
									((BaseVoltage)baseVoltageMap.get(ptf.getVoltageLevels()
											.get("中"))).getNomkV().floatValue(), 
									V1, runWayToValueMap, 3, 
									tapType.getHighStep().intValue(), 
									tapType.getLowStep().intValue(), 
									tapType.getStepVolIncre().floatValue(), 
									1, baseVoltageMap);
								vnbs.ratio  = (Float)computedValues.get(runWayNames[0]);
								sb.append("   中："+computedValues);
								vnbs.stepVolIncre  = tapType.getStepVolIncre();
							}
						
						// The middle-side tap position comes from key 3 of the first run way's tap
						// map.
						vnbs.gamma     = ((Integer)(((Map)runWayToValueMap
								.get(runWayNames[0])).get(3))).intValue();  // 中压分接头档位
						vnbs.name = ptf.getName()+"@3";
						vnbs.nodeBegin  =  String.valueOf(mdata.currentNodeThird);
						vnbs.grade = (String)cphysicsModel.PNodeDictionaryReverse
							.get(mdata.physicsNodeThird);
						vnbs.nodeEnd  =  String.valueOf(mdata.currentNodeCenter);
						vnbs.busBegin  = cphysicsModel.getBusIdsAtNode(mdata.currentNodeThird);
						vnbs.busEnd  =  ptf.getName()+"中性点";
					} else if (transformerWinding.getWindingType().equals("低")){
						vnbs.name = ptf.getName()+"@4";
						vnbs.nodeBegin  =  String.valueOf(mdata.currentNodeEnd);
						vnbs.grade = (String)cphysicsModel.PNodeDictionaryReverse
							.get(mdata.physicsNodeEnd);
						vnbs.nodeEnd  =  String.valueOf(mdata.currentNodeCenter);
						vnbs.busBegin  = cphysicsModel.getBusIdsAtNode(mdata.currentNodeEnd);
						vnbs.busEnd  =  ptf.getName()+"中性点";
						
						// 低压侧变比固定为1
						vnbs.ratio = 1.0f;
						vnbs.delta      = 0.0f;
					}
					
					// 额定容量标幺值
					vnbs.ratedMVA_PU     = transformerWinding.getRatedMVA()/BASE_CAPACITY;
					// 额定容量；额定电流 = 额定容量/√3/额定电压*1000
					vnbs.ratedMVA     = transformerWinding.getRatedMVA();
					// 1.73205 is √3; e.g. 50 MVA at 10.5 kV gives 50/1.73205/10.5*1000 ≈ 2749.3 A.
					vnbs.ratedCurrent     = transformerWinding.getRatedMVA()/1.73205f/V3*1000.0f;
					vnbs.voltageLevel    = transformerWinding.getVoltageLevel();
					// 基准电压
					vnbs.voltage      = V3;
					// 空载损耗
					vnbs.noLoadLoss      = ptf.getNoLoadLoss();
					// The second voltage is the low side for two-winding units and the high side
					// for all others.
					if(tfmType.equals("20201")) {
						vnbs.voltageLevel2         = infoLoadNodeC;
						vnbs.voltage2         = V1;
					} else {
						vnbs.voltageLevel2         = (String)ptf.getVoltageLevels().get("高");
						vnbs.voltage2        = ((BaseVoltage)baseVoltageMap.get((String)ptf.
								getVoltageLevels().get("高"))).getNomkV();
					}
					// 阻抗
					vnbs.r    = transformerWinding.getR();
					vnbs.x    = transformerWinding.getX();
					
					vnbs.r0    = transformerWinding.getR0();
					vnbs.x0    = transformerWinding.getX0();

					// 基值阻抗标幺化
					if(BASE_IMPEDANCE > 0) {
						// In modes 0, 1 and 3 every winding uses its own base impedance; other
						// modes refer non-high windings to the high side.
						if(HVisPrimarySide == 0 || 
							HVisPrimarySide == 1 || 
							HVisPrimarySide == 3) {
							vnbs.rPU        = transformerWinding.getR() / BASE_IMPEDANCE;
							vnbs.xPU       = transformerWinding.getX() / BASE_IMPEDANCE;
							
							vnbs.r0PU        = transformerWinding.getR0() / BASE_IMPEDANCE;
							vnbs.x0PU       = transformerWinding.getX0() / BASE_IMPEDANCE;
						} else {
							if(transformerWinding.getWindingType().equals("高")) {
								vnbs.rPU        = transformerWinding.getR()
								    / BASE_IMPEDANCE;
								vnbs.xPU        =transformerWinding.getX()
								    / BASE_IMPEDANCE;

								vnbs.r0PU        = transformerWinding.getR0()
								    / BASE_IMPEDANCE;
								vnbs.x0PU        =transformerWinding.getX0()
								    / BASE_IMPEDANCE;
							} else {
								// Scaling by (V3/HV1)² refers the value to the high side, e.g. a
								// 110 kV winding under a 220 kV high side is multiplied by 0.25.
								vnbs.rPU        = transformerWinding.getR()
								    / BASE_IMPEDANCE / HV1 / HV1 * V3 * V3;
								vnbs.xPU        =transformerWinding.getX()
								    / BASE_IMPEDANCE / HV1 / HV1 * V3 * V3;
								
								vnbs.r0PU        = transformerWinding.getR0()
								    / BASE_IMPEDANCE / HV1 / HV1 * V3 * V3;
								vnbs.x0PU        =transformerWinding.getX0()
								    / BASE_IMPEDANCE / HV1 / HV1 * V3 * V3;
							}
						}
					} else {
						vnbs.rPU     = 0.0f;
						vnbs.xPU     = 0.0f;
							
						vnbs.r0PU     = 0.0f;
						vnbs.x0PU     = 0.0f;
					}
					
					// 设置变电站信息
					vnbs.zone  = ptf.getSubStation();
					// The substation map must hold the transformer's station ID, or this lookup
					// throws.
					vnbs.stationName  = ((Substation)substation.get(ptf.getSubStation())).getName();
					vnbs.enabled = mdata.IsEle;
					// 设置分接头相关参数
					if(tapType != null) {
						// alpha counts all tap positions, e.g. 8 steps up and 8 down give 17;
						// floor flags whether a tap changer exists.
						vnbs.alpha  = tapType.getHighStep().intValue() + 
								tapType.getLowStep().intValue() + 1;
						vnbs.floor  = 1;
					} else {
						vnbs.floor  = 0;
						vnbs.alpha  = 0;
					}
					
					// 按首末节点分组，同组已有支路时暂不加入列表
					ID ++;
					vnbs.index = ID;
					// The key always puts the lexicographically larger node string first, so "5"
					// and "12" give "5,12" in either direction; comparison is by string, not by
					// number.
					boolean P = addToGroup(vnbs.nodeBegin.compareTo(vnbs.nodeEnd) > 0?
							(vnbs.nodeBegin + "," + vnbs.nodeEnd): (vnbs.nodeEnd + "," + vnbs.nodeBegin) , vnbs);
					
					// Only the first branch for a node pair enters the list here; later parallel
					// branches wait in their group.
					if(P == false)
						branches.add(vnbs);
				}
			}
			
			sb.append("\r\n");
		}
		
		// 并联支路统一放到列表末尾
		for(Iterator branchGroupsIterator = branchGroups.keySet().iterator(); 
				branchGroupsIterator.hasNext(); ) {
			// Groups are visited in HashMap order, so the order of parallel groups at the end is
			// not fixed.
			String computeDataModel_fromNode = (String)branchGroupsIterator.next();
			if(((List)branchGroups.get(computeDataModel_fromNode)).size() > 1) {
				// The first member was added to the list earlier; removing it and then re-adding
				// the whole group moves, e.g., A, B and C together to the end in insertion order.
				branches.remove(((List)branchGroups.get(computeDataModel_fromNode)).get(0));
				
				for(int jx=0; jx<((List)branchGroups.get(computeDataModel_fromNode)).size(); jx++)
					branches.add(((List)branchGroups.get(computeDataModel_fromNode)).get(jx));
			}
		}
		
		// Always returns true: failures either skip the transformer with a log line or throw.
		return true;
	}
	
	/**
	 * 构建绕组参数Map（包含接线方式和接线组号）
	 */
	private static Map buildWindingParams(Map windingMap) {
		// If two windings share a type, the one iterated last overwrites the first's entries.
		Map params = new HashMap();
		for(Iterator li = windingMap.keySet().iterator(); li.hasNext(); ) {
			TransformerWinding tw = (TransformerWinding)windingMap.get(li.next());
			params.put(tw.getWindingType() + "T", tw.getConnectionType());
			params.put(tw.getWindingType() + "C", tw.getJunctionClock() + "");
		}
		return params;
	}
	
	/**
	 * 添加到节点对分组，分组已存在时返回true
	 */
	private boolean addToGroup(String groupKey, DeviceInfo branch) {
		// Returns true when the node pair already had a group, which tells the caller to hold the
		// branch back from the list.
		boolean exists = false;
		if(this.branchGroups.containsKey(groupKey)) {
			((List)this.branchGroups.get(groupKey)).add(branch);
			exists = true;
		} else {
			List groupList = new ArrayList();
			groupList.add(branch);
			this.branchGroups.put(groupKey, groupList);
		}
		return exists;
	}

}
