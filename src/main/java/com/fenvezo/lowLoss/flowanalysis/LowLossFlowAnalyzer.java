/*
 * Runs a low-voltage loss calculation for one supply area in two stages. analyzeLowLoss reads one
 * SpgDisTra's device maps and records a ModelData for every busbar, line, user, breaker and
 * disconnector, rejecting the run if any node ids are inconsistent. It then builds a fresh
 * CPhysicsModel, runs outage propagation, loads lines and user records, reads the bus voltage, and
 * packs everything into a CalcResult. buildLoadNodes must be given that CalcResult: it turns each
 * line and record end into one node row per distinct node id and matches busbars to rows to set
 * node type and measured voltage. Either stage returns null on failure.
 */
package com.fenvezo.lowLoss.flowanalysis;

import com.fenvezo.core.common.FileLogger;
import com.fenvezo.core.common.LogLevel;
import com.fenvezo.core.common.TheoCalcLogList;
import com.fenvezo.loss10Kv.loadflow.CalcResult;
import com.fenvezo.lowLoss.lineSegment.LoadLossReport;
import com.fenvezo.lowLoss.lineSegment.LossRecordBuilder;
import com.fenvezo.lowLoss.lineSegment.SegmentModelBuilder;
import com.telveRex.branch.DeviceInfo;
import com.telveRex.branch.MeasurementReport;
import com.telveRex.branch.ProjectInfo;
import com.telveRex.device.model.lowLoss.LowControlArea;
import com.telveRex.device.model.lowLoss.SpgDisTra;
import com.telveRex.device.model.lowLoss.SpgSegmentLine;
import com.telveRex.device.model.lowLoss.SpgUser;
import com.telveRex.device.model.main.Analog;
import com.telveRex.device.model.main.BaseVoltage;
import com.telveRex.device.model.main.Breaker;
import com.telveRex.device.model.main.BusbarSection;
import com.telveRex.device.model.main.Disconnector;
import com.telveRex.device.model.main.Substation;
import com.telveRex.service.impl.CPhysicsModel;
import com.telveRex.service.impl.LostElecResource;
import com.telveRex.service.impl.MaxminValue;
import com.telveRex.service.impl.ModelData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps the CPhysicsModel built by the latest analyzeLowLoss call in an instance field. Each call
 * replaces that field with a new model, so a CalcResult returned earlier keeps the model it was
 * built with.
 */
public final class LowLossFlowAnalyzer {

    /**
     * 电气拓扑
     */
    private CPhysicsModel physicsModel;

    private Substation substation;

    private static boolean initialized;

    private List deviceList;

    /**
     * 基准电压Map
     */
    private Map baseVoltageMap = new HashMap();

    /**
     * Log日志列表
     */
    private TheoCalcLogList logList;

    private boolean loaded;


    public LowLossFlowAnalyzer() {
        new TheoCalcLogList();
    }

    /**
     * 拼接空格符字符串
     */
    private static StringBuffer appendSpaces(int size, StringBuffer sb) {
        // One space is always appended, even when size is zero or negative, because the size check
        // runs only after the append. Size 3 gives three spaces through two recursive calls; size
        // 0 still gives one.
        sb.append(" ");

        // 还有剩余的：
        int rest = size - 1;
        // Each call handles one space, so the recursion depth equals size.
        if (rest > 0) {
            sb = appendSpaces(rest, sb);
        }
        // Returns the buffer that was passed in, now extended, so the caller can keep using the
        // same reference.
        return sb;
    }

    /**
     * 用空格填充，使字符串对齐为相同长度
     */
    private static StringBuffer formatColumns(String[] ss, Integer[] columnWidth) {
        StringBuffer sb = new StringBuffer();

        int col = 0;
        // Cells and widths are matched by index, so columnWidth must have at least as many entries
        // as ss.
        while (col < ss.length) {
            // A null cell adds nothing at all, not even padding, so the columns after it shift
            // left by that column's width.
            if (ss[col] != null) {
                // Width is measured in bytes of the platform default charset, not in characters,
                // so multi-byte text counts as wider than its character count.
                byte[] gbs = ss[col].getBytes();

                // Worked example: width 8 and cell "abc" (3 bytes) give rest 5, so the padded cell
                // is 8 characters. A cell longer than its width gives rest of zero or less, yet
                // appendSpaces still adds one space.
                int rest = columnWidth[col].intValue() - gbs.length;
                StringBuffer spaces = new StringBuffer(ss[col]);

                // 用空格填充，使字符串对齐为相同长度
                spaces = appendSpaces(rest, spaces);
                sb.append(spaces);
            }
            col++;
        }
        return sb;
    }

    /**
     * 电气拓扑分析
     *
     * @param tqControlArea
     * @return CalcResult
     */
    public final CalcResult analyzeLowLoss(String modelId, String subdispatchingID, String tmpBusId, LowControlArea tqControlArea) {
        // The steps below run in a fixed order, and each one depends on the one before. The
        // physical topology must pass before the electrical model is indexed, outage propagation
        // must succeed before lines load, and lines and users must load before the result is
        // packed. Any failed step returns null.
        CalcResult calcResult = new CalcResult();
        SegmentModelBuilder segmentBuilder = new SegmentModelBuilder();//配电线读取
        LossRecordBuilder lossRecordBuilder = new LossRecordBuilder();
        // basePower is read from the control area once and used both for the line builder and for
        // the CalcResult that buildLoadNodes reads later.
        float basePower = tqControlArea.getBasePower().getBasePower();
        // This changes to "fail" only when bus voltage collection returns null. Every earlier
        // failure returns null straight away instead.
        String calcStatus = "success";
        //供电分局
        SpgDisTra spgDisTra = (SpgDisTra) tqControlArea.getSpgDisTraMap().get(subdispatchingID);
        //获取所有设备列表
        Map map = spgDisTra.getDevicesMap();
        // 变电站
        Map tranLevel = (Map) map.get("20147");
        Iterator tranIter = tranLevel.keySet().iterator();
        while (tranIter.hasNext()) {
            String tranId = (String) tranIter.next();
            tranLevel.get(tranId);
        }
        // 用户
        Map user1 = (Map) map.get("20149");
        // 母线
        Map busbar1 = (Map) map.get("20103");
        // A new model on every call, so all node and element tables below start from this object's
        // own initial state.
        physicsModel = new CPhysicsModel();
        Map modelDataMap = new HashMap();
        // Same map and key as spgDisTra. The ModelData map built below is stored on this object
        // and read back through the same key before buildNodeIndex runs.
        SpgDisTra tmpDisTra = (SpgDisTra) tqControlArea.getSpgDisTraMap().get(subdispatchingID);
        Map deviceMap = tmpDisTra.getDevicesMap();
        //信息存放进物理拓扑
        Map busbar = (Map) deviceMap.get("20103");
        Map seg = (Map) deviceMap.get("20148");
        Map user = (Map) deviceMap.get("20149");
        Map station = (Map) deviceMap.get("20147");
        Map breaker = (Map) deviceMap.get("20113");
        Map disconnect = (Map) deviceMap.get("20118");
        int i;
        // Both physical-node dictionaries start empty for this run, before the first
        // getPhysicNodeId call below.
        physicsModel.PNodeDictionary = new HashMap();
        physicsModel.PNodeDictionaryReverse = new HashMap();
        new ModelData();
        ModelData md;

        // i numbers the rows of the report continuously across all device kinds, in this order:
        // busbars, lines, users, breakers, disconnectors. For example, two busbars and three lines
        // give rows 1 to 5.
        i = 0;
        StringBuffer sb;
        sb = new StringBuffer();
        // sb builds the topology table separately. It is appended to topoInfo only after all
        // devices are checked, so the per-device error lines come first in the log.
        sb.append("             物理拓扑信息            \r\n");
        sb.append("----------------------------------------------\r\n");
        sb.append("编号" + physicsModel.sp + "设备名称" + physicsModel.sp + physicsModel.sp + "首端节点" + physicsModel.sp + physicsModel.sp + "尾端节点");
        sb.append("\r\n");
        // nodeList maps each non-zero node id, boxed as Long, to the names of every device
        // attached to it. A line joining nodes 5 and 7 adds its name to both lists.
        Map nodeList = new HashMap();
        List tmpList = new ArrayList();
        long beginNodeID;
        long endNodeID;
        // Suffix for devices whose node ids all map to zero. Such devices are logged, but unlike a
        // half-mapped device they do not clear topoFlag.
        String row = "：该设备缺少物理拓扑信息！";
        // Busbars carry only a begin node. A zero id counts as a topology error here, which later
        // aborts the whole run.
        if (busbar != null) {//母线
            Iterator itr = (Iterator) busbar.keySet().iterator();
            while (itr.hasNext()) {
                String id = (String) itr.next();
                BusbarSection busbar2 = (BusbarSection) busbar.get(id);
                md = new ModelData();
                // getPhysicNodeId turns the device's node string into a long id. Throughout this
                // method, 0 means the node could not be resolved.
                beginNodeID = physicsModel.getPhysicNodeId(busbar2.getPhysicNodeBegin());
                sb.append((++i) + physicsModel.sp + busbar2.getName() + physicsModel.sp + physicsModel.sp + beginNodeID + physicsModel.sp + physicsModel.sp + "-");
                sb.append("\r\n");
                if (beginNodeID != 0) {
                    // containsKey receives the long autoboxed to Long, so it matches the
                    // Long.valueOf keys stored by put.
                    if (!nodeList.containsKey(beginNodeID)) {
                        tmpList = new ArrayList();
                        nodeList.put(Long.valueOf(beginNodeID), tmpList);
                    }
                    ((List) nodeList.get(beginNodeID)).add(busbar2.getName());
                } else {
                    physicsModel.topoInfo.append(busbar2.getName() + ":该设备物理拓扑错误！").append("\r\n");
                    physicsModel.topoFlag = false;
                }
                // The device's node field is overwritten with the numeric id as a string. The
                // device objects held by tqControlArea therefore carry mapped ids after this call,
                // and a second run would feed those mapped strings into getPhysicNodeId.
                busbar2.setPhysicNodeBegin(Long.toString(beginNodeID));
                md.id = busbar2.getMRID();
                md.type = "20103";
                md.BusType = busbar2.getNotetype();
                // Only notetype 0, -1 and 1 get a type name. Any other value leaves nodeTypeName
                // unset while still recording BusType.
                if (busbar2.getNotetype().intValue() == 0) {
                    md.nodeTypeName = "平衡节点";
                } else if (busbar2.getNotetype().intValue() == -1) {
                    md.nodeTypeName = "PV节点";
                } else if (busbar2.getNotetype().intValue() == 1) {
                    md.nodeTypeName = "PQ节点";
                }
                md.name = busbar2.getName();
                md.physicsNodeBegin = beginNodeID;
                // Substation lookup by the busbar's substation key. An unknown key leaves station
                // and stationName unset but still records the busbar.
                SpgDisTra tra = (SpgDisTra) station.get(busbar2.getSubStation());
                if (tra != null) {
                    md.station = tra.getMRID();
                    md.stationName = tra.getName();
                }
                modelDataMap.put(busbar2.getMRID(), md);
            }
        }
        // Lines need both ends resolved. Both ends zero is logged as missing topology and the run
        // continues. Exactly one end zero, for example begin 12 and end 0, is an error that clears
        // topoFlag and ends the run with null.
        if (seg != null) {//线路
            Iterator itr = (Iterator) seg.keySet().iterator();
            while (itr.hasNext()) {
                String id = (String) itr.next();
                SpgSegmentLine spgLine = (SpgSegmentLine) seg.get(id);
                md = new ModelData();
                beginNodeID = physicsModel.getPhysicNodeId(spgLine.getPhysicNodeBegin());
                endNodeID = physicsModel.getPhysicNodeId(spgLine.getPhysicNodeEnd());
                sb.append((++i) + physicsModel.sp + spgLine.getName() + physicsModel.sp + physicsModel.sp + beginNodeID + physicsModel.sp + physicsModel.sp + endNodeID);
                sb.append("\r\n");
                // Only fully resolved devices are entered in nodeList, once under each end.
                if (beginNodeID != 0 && endNodeID != 0) {
                    if (!nodeList.containsKey(beginNodeID)) {
                        tmpList = new ArrayList();
                        nodeList.put(Long.valueOf(beginNodeID), tmpList);
                    }
                    ((List) nodeList.get(beginNodeID)).add(spgLine.getName());
                    if (!nodeList.containsKey(endNodeID)) {
                        tmpList = new ArrayList();
                        nodeList.put(Long.valueOf(endNodeID), tmpList);
                    }
                    ((List) nodeList.get(endNodeID)).add(spgLine.getName());
                } else if (beginNodeID == 0 && endNodeID == 0) {
                    physicsModel.topoInfo.append(spgLine.getName() + row).append("\r\n");
                } else {
                    physicsModel.topoInfo.append(spgLine.getName() + ":该设备物理拓扑错误！").append("\r\n");
                    physicsModel.topoFlag = false;
                }
                spgLine.setPhysicNodeBegin(Long.toString(beginNodeID));
                spgLine.setPhysicNodeEnd(Long.toString(endNodeID));
                md.id = spgLine.getMRID();
                md.name = spgLine.getName();
                md.physicsNodeBegin = beginNodeID;
                md.physicsNodeEnd = endNodeID;
                md.type = "20148";
                modelDataMap.put(spgLine.getMRID(), md);
            }
        }
        // Users have a single node. Unlike busbars, an unresolved user node is only logged and
        // never clears topoFlag.
        if (user != null) {//用户
            Iterator itr = (Iterator) user.keySet().iterator();
            while (itr.hasNext()) {
                String id = (String) itr.next();
                SpgUser spgUser = (SpgUser) user.get(id);
                md = new ModelData();
                beginNodeID = physicsModel.getPhysicNodeId(spgUser.getPhysicNodeBegin());
                sb.append((++i) + physicsModel.sp + spgUser.getName() + physicsModel.sp + physicsModel.sp + beginNodeID + physicsModel.sp + physicsModel.sp + "-");
                sb.append("\r\n");
                if (beginNodeID != 0) {
                    if (!nodeList.containsKey(beginNodeID)) {
                        tmpList = new ArrayList();
                        nodeList.put(Long.valueOf(beginNodeID), tmpList);
                    }
                    ((List) nodeList.get(beginNodeID)).add(spgUser.getName());
                } else {
                    physicsModel.topoInfo.append(spgUser.getName() + row).append("\r\n");
                }
                spgUser.setPhysicNodeBegin(Long.toString(beginNodeID));
                md.id = spgUser.getMRID();
                md.name = spgUser.getName();
                md.physicsNodeBegin = beginNodeID;
                md.type = "20149";
                modelDataMap.put(spgUser.getMRID(), md);
            }
        }
        // Breakers follow the same three-way rule as lines: both ends resolved, both missing
        // (logged only), or one missing (error).
        if (breaker != null) {//开关
            Iterator itr = (Iterator) breaker.keySet().iterator();
            while (itr.hasNext()) {
                String id = (String) itr.next();
                Breaker breaker2 = (Breaker) breaker.get(id);
                md = new ModelData();
                beginNodeID = physicsModel.getPhysicNodeId(breaker2.getPhysicNodeBegin());
                endNodeID = physicsModel.getPhysicNodeId(breaker2.getPhysicNodeEnd());
                sb.append((++i) + physicsModel.sp + breaker2.getName() + physicsModel.sp + physicsModel.sp + beginNodeID + physicsModel.sp + physicsModel.sp + endNodeID);
                sb.append("\r\n");
                if (beginNodeID != 0 && endNodeID != 0) {
                    if (!nodeList.containsKey(beginNodeID)) {
                        tmpList = new ArrayList();
                        nodeList.put(Long.valueOf(beginNodeID), tmpList);
                    }
                    ((List) nodeList.get(beginNodeID)).add(breaker2.getName());
                    if (!nodeList.containsKey(endNodeID)) {
                        tmpList = new ArrayList();
                        nodeList.put(Long.valueOf(endNodeID), tmpList);
                    }
                    ((List) nodeList.get(endNodeID)).add(breaker2.getName());
                } else if (beginNodeID == 0 && endNodeID == 0) {
                    physicsModel.topoInfo.append(breaker2.getName() + row).append("\r\n");
                } else {
                    physicsModel.topoInfo.append(breaker2.getName() + ":该设备物理拓扑错误！").append("\r\n");
                    physicsModel.topoFlag = false;
                }
                breaker2.setPhysicNodeBegin(Long.toString(beginNodeID));
                breaker2.setPhysicNodeEnd(Long.toString(endNodeID));
                // physicsModel.tra is overwritten for each breaker and disconnector. After the
                // loops it holds the station looked up last, or null.
                physicsModel.tra = (SpgDisTra) station.get(breaker2.getSubStation());
                md.id = breaker2.getMRID();
                md.type = "20113";
                md.name = breaker2.getName();
                md.physicsNodeBegin = beginNodeID;
                md.physicsNodeEnd = endNodeID;
                if (physicsModel.tra != null) {
                    md.station = physicsModel.tra.getMRID();
                    md.stationName = physicsModel.tra.getName();
                }
                modelDataMap.put(breaker2.getMRID(), md);
            }
        }
        // Disconnectors follow the same three-way node rule as breakers and also copy their
        // substation details into the ModelData.
        if (disconnect != null) {//刀闸
            Iterator itr = (Iterator) disconnect.keySet().iterator();
            while (itr.hasNext()) {
                String id = (String) itr.next();
                Disconnector disconnector = (Disconnector) disconnect.get(id);
                md = new ModelData();
                beginNodeID = physicsModel.getPhysicNodeId(disconnector.getPhysicNodeBegin());
                endNodeID = physicsModel.getPhysicNodeId(disconnector.getPhysicNodeEnd());
                sb.append((++i) + physicsModel.sp + disconnector.getName() + physicsModel.sp + physicsModel.sp + beginNodeID + physicsModel.sp + physicsModel.sp + endNodeID);
                sb.append("\r\n");
                if (beginNodeID != 0 && endNodeID != 0) {
                    if (!nodeList.containsKey(beginNodeID)) {
                        tmpList = new ArrayList();
                        nodeList.put(Long.valueOf(beginNodeID), tmpList);
                    }
                    ((List) nodeList.get(beginNodeID)).add(disconnector.getName());
                    if (!nodeList.containsKey(endNodeID)) {
                        tmpList = new ArrayList();
                        nodeList.put(Long.valueOf(endNodeID), tmpList);
                    }
                    ((List) nodeList.get(endNodeID)).add(disconnector.getName());
                } else if (beginNodeID == 0 && endNodeID == 0) {
                    physicsModel.topoInfo.append(disconnector.getName() + row).append("\r\n");
                } else {
                    physicsModel.topoInfo.append(disconnector.getName() + ":该设备物理拓扑错误！").append("\r\n");
                    physicsModel.topoFlag = false;
                }
                disconnector.setPhysicNodeBegin(Long.toString(beginNodeID));
                disconnector.setPhysicNodeEnd(Long.toString(endNodeID));
                physicsModel.tra = (SpgDisTra) station.get(disconnector.getSubStation());
                md.id = disconnector.getMRID();
                md.type = "20118";
                md.name = disconnector.getName();
                md.physicsNodeBegin = beginNodeID;
                md.physicsNodeEnd = endNodeID;
                if (physicsModel.tra != null) {
                    md.station = physicsModel.tra.getMRID();
                    md.stationName = physicsModel.tra.getName();
                }
                modelDataMap.put(disconnector.getMRID(), md);
            }
        }
        //物理拓扑设置修改供电分局
        tmpDisTra.setModelDataMap(modelDataMap);

        // The report table goes after any error lines, so the logged text lists errors first and
        // then all devices.
        physicsModel.topoInfo.append(sb);
        // Removes the final CRLF and anything after it. sb always contains at least the header's
        // CRLF, so lastIndexOf never returns -1 here.
        physicsModel.topoInfo.delete(physicsModel.topoInfo.lastIndexOf("\r\n"), physicsModel.topoInfo.length());
        if (!physicsModel.topoFlag) {
            String msg = FileLogger.marker + "物理拓扑存在错误，请检查拓扑数据！";
            FileLogger.log(msg, LogLevel.INFO);
        }
        // A topology error ends the run before the electrical model is touched. The complete
        // topoInfo, errors and table together, is logged first.
        boolean bLoad = physicsModel.topoFlag;
        if (!bLoad) {
            FileLogger.log(physicsModel.topoInfo.toString(), LogLevel.INFO);
            return null;
        }
        // 加载电气拓扑模型（仅在尚未加载时重置）
        if (!physicsModel.bLoad) {
            if (physicsModel.items != null) {
                physicsModel.items.clear();
            }
            physicsModel.MaxNodeNum = 0;
            physicsModel.stationIndex = 1;
            physicsModel.MaxNode = 0L;
            physicsModel.StationHashtable = new HashMap();
            physicsModel.NodeHashtable = new HashMap();
            physicsModel.ElementHashtable = new HashMap();
            physicsModel.NodeDictionary = new HashMap();
            physicsModel.NodeDictionaryReverse = new HashMap();
            physicsModel.NodeModelDataItem = new HashMap();
            SpgDisTra loadedDisTra = (SpgDisTra) tqControlArea.getSpgDisTraMap().get(subdispatchingID);
            // Reads back the ModelData map stored on the SpgDisTra above, through the same
            // subdispatchingID key.
            physicsModel.buildNodeIndex(loadedDisTra.getModelDataMap());
        }
        physicsModel.bLoad = true;
        new LostElecResource();
        Map runwayMap = tqControlArea.getRunwayMap();
        // The instance field is replaced by the area's map, so the default empty map is only seen
        // before the first call.
        baseVoltageMap = tqControlArea.getBaseVoltageMap();
        //创建停电资源调用了上面加载的电气拓扑资源
        tqControlArea.setLostElecresource(LostElecResource.buildFromModel(physicsModel, tqControlArea));
        // Outage propagation runs on the model indexed above, for the runway data at tmpBusId. The
        // LostElecResource created just before comes from the same model and is what the line and
        // user builders receive below.
        boolean bresult = physicsModel.propagateOutageWithDevices(runwayMap, tmpBusId);
        if (!bresult) {//电气拓扑分析失败
            String message = FileLogger.marker + "电气拓扑分析失败!";
            FileLogger.log(message, LogLevel.ERROR);
            System.out.println("电气拓扑分析失败!");
            return null;
        } else {
            String message = FileLogger.marker + "电气拓扑完成!";
            FileLogger.log(message, LogLevel.INFO);
        }
        String message = "初始化设备模型数据：";
        FileLogger.log(message, LogLevel.INFO);
        //载入线路段信息，就是线段列表
        Map segments = (Map) map.get("20148");
        // A missing or empty line map skips buildLines entirely and the run carries on. Only a
        // builder that reports false aborts the run.
        if (segments != null && segments.size() > 0) {//将线段数据加载到物理拓扑中
            boolean result = segmentBuilder.buildLines(segments, baseVoltageMap, basePower, tqControlArea.getLostElecresource(), physicsModel);
            if (!result) {
                message = FileLogger.marker + "线路数据加载失败!";
                FileLogger.log(message, LogLevel.ERROR);
                System.out.println("线路数据加载失败!");
                return null;
            } else {
                message = FileLogger.marker + "线路数据加载完成!";
                FileLogger.log(message, LogLevel.INFO);
            }
        }
        //载入用户数据
        runwayMap.get(tmpBusId);
        // user1 comes from the first device-map lookup under the same key as user, so both
        // builders and the topology scan see the same users.
        boolean resultt = lossRecordBuilder.buildRecords(modelId, user1, baseVoltageMap, tqControlArea.getLostElecresource(), physicsModel, subdispatchingID);
        if (!resultt) {
            message = FileLogger.marker + "用户数据加载失败!";
            FileLogger.log(message, LogLevel.ERROR);
            System.out.println("用户数据加载失败!");
            return null;
        } else {
            message = FileLogger.marker + "用户数据加载完成!";
            FileLogger.log(message, LogLevel.INFO);
        }

        //母线电压
        Map busMapResult = new HashMap();

        Map areaAnalogs = tqControlArea.getAnalogs();
        // Only the busbar key triggers voltage collection, so collectBusVoltage runs at most once.
        // If the device map has no busbar entry, busMapResult stays an empty map and the status
        // stays "success".
        Iterator it = map.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            Map mapp = (Map) map.get(key);
            if (key.equals("20103")) {
                busMapResult = collectBusVoltage(mapp, areaAnalogs, tmpBusId, spgDisTra, busMapResult);
                // A null here does not stop the steps below. The result is still filled in, and
                // null is returned at the end.
                if (busMapResult == null) {//没有取到电压数据
                    calcStatus = "fail";
                }
            }
        }
        // buildLoadNodes reads these fields back: the model, the area, the base power and
        // voltages, the raw busbar map, the builders' lines and records, and the bus voltage map.
        calcResult.setPhymodel(physicsModel);
        calcResult.setTqControlArea(tqControlArea);
        calcResult.setBasePower(basePower);
        calcResult.setBaseVoltages(baseVoltageMap);
        // This is the raw busbar map from the first device lookup, not the ModelData built above.
        // buildLoadNodes iterates its BusbarSection values.
        calcResult.setBusMap(busbar1);
        calcResult.setFlowLine(segmentBuilder.lines);
        calcResult.setFlowTransfor(lossRecordBuilder.records);
        calcResult.setThreeFlowLoss(busMapResult);
        if ("success".equals(calcStatus)) {
            return calcResult;
        } else {
            return null;
        }
    }

    /**
     * 读取母线运行电压，写入结果Map
     *
     * @return 结果Map; 没有运行数据时返回null
     */
    private Map collectBusVoltage(Map busMap, Map areaAnalogs, String tmpBusId, SpgDisTra spgTra, Map resultMap) {
        // busVoltage keeps only the last analog's value. For example, analogs reading 10.2 and
        // 10.4 put 10.4 under "vol".
        double busVoltage = 0.0;
        int count = 0;
        // Any exception inside the try is printed and null is returned, so the caller marks the
        // run failed.
        try {
            StringBuffer str = new StringBuffer();
            str.append("                    母线参数                                     单位：kV  \r\n");
            str.append("----------------------------------------------\r\n");
            str.append("编号\t节点名称\t电压");
            // The table header is logged before any data is fetched, so a failed run still shows a
            // header with no rows.
            FileLogger.log(str.toString(), LogLevel.INFO);
            //供电分局
            Map busRun = findRunData(spgTra.getMRID(), areaAnalogs, tmpBusId);
            if (null != busRun) {
                List busList = (List) busRun.get(tmpBusId);
                if (null != busList) {
                    for (int i = 0; i < busList.size(); i++) {
                        Analog run = (Analog) busList.get(i);
                        Map val = run.getValueMap();
                        // Value key 4 is read as the bus voltage. A missing or zero value on any
                        // single analog aborts the whole collection, even if earlier analogs were
                        // valid.
                        if (val.get(4) != null && ((Float) val.get(4)).floatValue() != 0.0) {
                            busVoltage = ((Float) val.get(4)).floatValue();
                        } else {
                            String message = spgTra.getName() + ":" + "不存在运行数据电压";
                            FileLogger.log(message, LogLevel.ERROR);
                            return null;
                        }
                        count++;
                        StringBuffer sb = new StringBuffer();

                        sb.append(count + "\t");
                        sb.append(run.getName() + "\t");
                        sb.append(busVoltage + "\t");
                        FileLogger.log(sb.toString(), LogLevel.INFO);
                    }
                    // The three result keys are written only after every analog passes. On any
                    // early return, resultMap is left as the caller passed it.
                    resultMap.put("lineMId", spgTra.getMRID());
                    resultMap.put("lineMName", spgTra.getName());
                    resultMap.put("vol", busVoltage);
                } else {
                    // The busbar is looked up by the SpgDisTra MRID, and only its name is used, in
                    // the message.
                    BusbarSection busline = (BusbarSection) busMap.get(spgTra.getMRID());
                    // Characters 5 and 6 of tmpBusId are parsed and reduced by one for the
                    // message. For example, "13" there prints 12. A shorter id throws, and the
                    // catch below turns that into null.
                    int indexx = Integer.parseInt(tmpBusId.substring(5, 7)) - 1;
                    String message = "没有取到" + busline.getName() + indexx + "时刻的运行数据";
                    FileLogger.log(message, LogLevel.ERROR);
                    return null;
                }
            } else {
                String message = spgTra.getName() + ":" + "没有运行数据";
                FileLogger.log(message, LogLevel.ERROR);
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return resultMap;
    }

    //找到相应的运行数据
    private static Map findRunData(String objid, Map areaAnalogs, String tmpBusId) {
        // There are three outcomes: null when areaAnalogs has no entry for objid, a one-entry map
        // when the tmpBusId list is non-empty, and an empty map otherwise.
        Map busRun = new HashMap();
        try {
            // areaAnalogs is keyed first by object id and then by tmpBusId, and the inner values
            // are lists of Analog.
            Map temp = (Map) areaAnalogs.get(objid);
            if (null != temp) {
                List list = (List) temp.get(tmpBusId);
                if (list != null && list.size() != 0) {
                    busRun.put(tmpBusId, list);
                } else {
                    // Same index derivation as in collectBusVoltage, used only in the message. If
                    // the parse throws, the catch below still returns the empty map, not null.
                    int indexx = Integer.parseInt(tmpBusId.substring(5, 7)) - 1;
                    String message = "母线" + (indexx) + "点无运行数据，请添加运行数据";
                    FileLogger.log(message, LogLevel.ERROR);
                }
            } else {
                return null;
            }

        } catch (Exception e) {
            // The exception is printed and not rethrown, so the caller sees whatever busRun held
            // when the exception happened.
            e.printStackTrace();
        }
        return busRun;
    }

    /**
     * 计算负荷估计节点电压、角度
     *
     * @param calcResult
     * @param modelId
     * @param subdispatchingID
     * @param tmpBusId
     * @return
     */
    public static CalcResult buildLoadNodes(CalcResult calcResult, String modelId, String subdispatchingID, String tmpBusId) {

        // Every missing-data case clears this flag but lets the building carry on. The method
        // checks it only at the end and then returns null, so all problems are logged in one pass.
        boolean isloadNodeCalculate = true;
        LoadLossReport rptModel = new LoadLossReport();
        LowControlArea tqControlArea = calcResult.getTqControlArea();

        Map baoVo = tqControlArea.getDevicesMap();
        // Substation map from the whole area, not from one SpgDisTra. A busbar is matched to node
        // rows only when its substation appears here.
        Map tranLevel = (Map) baoVo.get("20147");
        Map busbar1 = calcResult.getBusMap();
        List lines1 = calcResult.getFlowLine();
        List records = calcResult.getFlowTransfor();
        float basePower = calcResult.getBasePower();
        Map baseVoltages1 = calcResult.getBaseVoltages();
        CPhysicsModel physicsModel = calcResult.getPhymodel();
        BaseVoltage baseVoltage;
        String message;
        new BaseVoltage();
        // make becomes true when any analog of type "0300349" whose substation field equals
        // tmpBusId has a non-zero value under key 11, 13 or 15. If no analog qualifies, no rows
        // are built and the error branch at the end runs.
        boolean make = false;
        Map areaAnalogs = tqControlArea.getAnalogs();
        Iterator it = areaAnalogs.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            Map mapp = (Map) areaAnalogs.get(key);
            if (mapp != null) {
                // The inner analog map is keyed by subdispatchingID here, while collectBusVoltage
                // and findRunData key it by tmpBusId.
                if (mapp.containsKey(subdispatchingID)) {
                    List list = (List) mapp.get(subdispatchingID);
                    if (list != null) {
                        Iterator itor = list.iterator();
                        while (itor.hasNext()) {
                            Analog analog = (Analog) itor.next();
                            if (analog.getType().equals("0300349") && analog.getSubStation().equals(tmpBusId)) {
                                Map value = analog.getValueMap();
                                if (value.get(11) != null && ((Float) value.get(11)).floatValue() != 0.0) {
                                    make = true;
                                }
                                if (value.get(13) != null && ((Float) value.get(13)).floatValue() != 0.0) {
                                    make = true;
                                }
                                if (value.get(15) != null && ((Float) value.get(15)).floatValue() != 0.0) {
                                    make = true;
                                }
                            }
                        }
                    }
                }
            }
        }
        if (make) {
            // Rows start empty, so node ids are deduplicated across all lines and records of this
            // call only.
            rptModel.rows.clear();
            message = "                    负荷参数                                     单位：kWh,kVarh  ";
            FileLogger.log(message, LogLevel.INFO);

            message = "----------------------------------------------";
            FileLogger.log(message, LogLevel.INFO);
            message = "编号\t负荷名称\t\tA相有功电量\tA相无功电量\tB相有功电量\tB相无功电量\tC相有功电量\tC相无功电量";
            FileLogger.log(message, LogLevel.INFO);

            Map user = (Map) tqControlArea.getDevicesMap().get("20149");

            // Every line can add two rows, one for its begin node and one for its end node. A node
            // already present keeps the first row created for it, and later lines add nothing for
            // that node.
            for (Iterator it1 = lines1.iterator(); it1.hasNext();) {
                ProjectInfo line = (ProjectInfo) it1.next();
                // One base voltage lookup per line serves both of its ends.
                baseVoltage = (BaseVoltage) baseVoltages1.get(line.voltageLevel);
                // 加载首端负荷
                if (!"".equals(line.nodeBegin)) {
                    boolean isExist = false;
                    MeasurementReport row;
                    for (Iterator itb = rptModel.rows.iterator(); itb.hasNext();) {
                        row = (MeasurementReport) itb.next();
                        if ("0".equals(line.nodeBegin) || row.name.equals(line.nodeBegin)) {//节点id为0、或重复，不添加到节点负荷列表中
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        row = new MeasurementReport();
                        row.visible = false;
                        row.code = line.testName;
                        row.type = 1;
                        row.displayName = modelId;
                        row.name = line.nodeBegin;
                        row.areaNode = String.valueOf(line.areaNodeBegin);
                        row.mRID = line.mRID;
                        row.shortName = line.unitCode + "&" + "首节点";
                        row.substationId = line.startSt;

                        // voltageAmplitudePU starts at 1 for a valid line and 0 otherwise, and enabled
                        // mirrors the same flag.
                        if (line.valid) {
                            row.voltageAmplitudePU = 1;
                        } else {
                            row.voltageAmplitudePU = 0;
                        }
                        row.enabled = line.valid;

                        row.voltageAngle = 0;
                        row.voltageLevel = line.voltageLevel;
                        if (null != baseVoltage) {
                            row.nomkV = baseVoltage.getNomkV();
                            row.scoreI = baseVoltage.getNomkV();
                            // A maximum of zero or less from findVoltageLimits is treated as no
                            // match, and the fixed limits 1.1 and 0.95 are used instead.
                            MaxminValue vol = LoadLossReport.findVoltageLimits(row.nomkV, baseVoltages1);
                            if (vol.getMax() > 0) {
                                row.maxVoltage = vol.getMax();
                                row.minVoltage = vol.getMin();
                            } else {
                                row.maxVoltage = 1.1f;
                                row.minVoltage = 0.95f;
                            }
                        } else {
                            message = line.mRID + " " + line.machineNo + "的电压等级" + line.voltageLevel
                                    + "不存在基准电压中";
                            FileLogger.log(message, LogLevel.INFO);
                            // A missing base voltage leaves nomkV and scoreI unset, but the row
                            // is still added. The run as a whole is then rejected.
                            isloadNodeCalculate = false;
                        }

                        // Loads start at zero before sumUserPower fills them in. The returned row,
                        // which may be a different object, is the one stored.
                        row.loadMwPu = 0f;
                        row.loadMvarPu = 0f;
                        row = rptModel.sumUserPower(row, user, areaAnalogs, basePower, subdispatchingID, physicsModel);
                        rptModel.rows.add(row);
                    }
                }
                // 加载末端负荷
                if (!"".equals(line.nodeEnd)) {
                    boolean isExist = false;

                    MeasurementReport dsu;
                    for (Iterator itb = rptModel.rows.iterator(); itb.hasNext();) {
                        dsu = (MeasurementReport) itb.next();
                        if ("0".equals(line.nodeEnd) || dsu.name.equals(line.nodeEnd)) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        dsu = new MeasurementReport();
                        dsu.visible = false;
                        dsu.code = line.testName;
                        dsu.type = 1;
                        dsu.displayName = modelId;
                        dsu.areaNode = String.valueOf(line.areaNodeEnd);
                        dsu.name = line.nodeEnd;
                        dsu.mRID = line.mRID;
                        dsu.shortName = line.unitCode + "&" + "末节点";
                        dsu.substationId = line.endSt;
                        if (line.valid) {
                            dsu.voltageAmplitudePU = 1;
                        } else {
                            dsu.voltageAmplitudePU = 0;
                        }

                        dsu.enabled = line.valid;
                        dsu.voltageAngle = 0;
                        dsu.voltageLevel = line.voltageLevel;
                        if (null != baseVoltage) {
                            dsu.nomkV = baseVoltage.getNomkV();
                            dsu.scoreI = baseVoltage.getNomkV();
                            MaxminValue vol = LoadLossReport.findVoltageLimits(dsu.nomkV, baseVoltages1);

                            if (vol.getMax() > 0) {
                                dsu.maxVoltage = vol.getMax();
                                dsu.minVoltage = vol.getMin();
                            } else {
                                dsu.maxVoltage = 1.1f;
                                dsu.minVoltage = 0.95f;
                            }
                        } else {
                            message = line.mRID + " " + line.machineNo + "的电压等级" + line.voltageLevel
                                    + "不存在基准电压中";
                            FileLogger.log(message, LogLevel.INFO);
                            isloadNodeCalculate = false;
                        }
                        dsu.loadMwPu = 0f;
                        dsu.loadMvarPu = 0f;
                        dsu = rptModel.sumUserPower(dsu, user, areaAnalogs, basePower, subdispatchingID, physicsModel);
                        rptModel.rows.add(dsu);

                    }
                }
            }
            // Records add rows the same way as lines, with the same deduplication, but take their
            // fields from DeviceInfo. The begin row uses voltageLevel and the end row uses
            // voltageLevel2.
            for (Iterator itrs = records.iterator(); itrs.hasNext();) {
                DeviceInfo record = (DeviceInfo) itrs.next();
                // 加载首端负荷
                if (!"".equals(record.nodeBegin)) {
                    boolean isExist = false;
                    MeasurementReport row;
                    for (Iterator itb = rptModel.rows.iterator(); itb.hasNext();) {
                        row = (MeasurementReport) itb.next();
                        if ("0".equals(record.nodeBegin) || row.name.equals(record.nodeBegin)) {
                            isExist = true;
                            break;
                        }
                    }

                    if (!isExist) {
                        row = new MeasurementReport();
                        row.visible = false;
                        row.code = record.title;
                        row.type = 1;
                        row.displayName = modelId;
                        row.name = record.nodeBegin;
                        row.areaNode = String.valueOf(record.areaNodeBegin);
                        row.mRID = record.mRID;
                        row.shortName = record.alias + "&" + "首节点";
                        row.substationId = record.zone;

                        if (record.enabled) {
                            row.voltageAmplitudePU = 1;
                        } else {
                            row.voltageAmplitudePU = 0;
                        }
                        row.enabled = record.enabled;

                        row.voltageAngle = 0;
                        row.voltageLevel = record.voltageLevel;
                        // A null voltage level skips the limit lookup entirely. A level missing
                        // from baseVoltages1 still runs the lookup with whatever nomkV the row
                        // holds.
                        if (row.voltageLevel != null) {
                            if ((baseVoltage = (BaseVoltage) baseVoltages1.get(row.voltageLevel)) != null) {
                                row.nomkV = baseVoltage.getNomkV();
                                row.scoreI = baseVoltage.getNomkV();
                            } else {
                                message = record.mRID + " " + record.name + "的电压等级" + record.voltageLevel
                                        + "不存在基准电压中";
                                FileLogger.log(message, LogLevel.INFO);
                                isloadNodeCalculate = false;
                            }
                            baseVoltages1.get(record.voltageLevel2);
                            MaxminValue vol = LoadLossReport.findVoltageLimits(row.nomkV, baseVoltages1);
                            if (vol.getMax() > 0) {
                                row.maxVoltage = vol.getMax();
                                row.minVoltage = vol.getMin();
                            } else {
                                row.maxVoltage = 1.1f;
                                row.minVoltage = 0.95f;
                            }
                        } else {
                            message = record.mRID + " " + record.name + "不存在电压等级";
                            FileLogger.log(message, LogLevel.INFO);
                            isloadNodeCalculate = false;
                        }
                        // Unlike the line rows, loadMwPu and loadMvarPu are not reset here, so the
                        // row enters sumUserPower with MeasurementReport's own initial values.
                        row = rptModel.sumUserPower(row, user, areaAnalogs, basePower, subdispatchingID, physicsModel);
                        rptModel.rows.add(row);
                    }
                }
                // 加载末端负荷
                if (!"".equals(record.nodeEnd)) {
                    boolean isExist = false;

                    MeasurementReport dsu;
                    for (Iterator itb = rptModel.rows.iterator(); itb.hasNext();) {
                        dsu = (MeasurementReport) itb.next();
                        if ("0".equals(record.nodeEnd) || dsu.name.equals(record.nodeEnd)) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        dsu = new MeasurementReport();
                        dsu.visible = false;
                        dsu.code = record.title;
                        dsu.type = 1;
                        dsu.displayName = modelId;
                        dsu.areaNode = String.valueOf(record.areaNodeBegin);
                        dsu.name = record.nodeEnd;
                        dsu.mRID = record.mRID;
                        dsu.shortName = record.alias + "&" + "末节点";
                        dsu.substationId = record.zone;
                        if (record.enabled) {
                            dsu.voltageAmplitudePU = 1;
                        } else {
                            dsu.voltageAmplitudePU = 0;
                        }

                        dsu.enabled = record.enabled;
                        dsu.voltageAngle = 0;
                        // The end row's voltage level is voltageLevel2, and the base voltage and
                        // limits below are looked up from it.
                        dsu.voltageLevel = record.voltageLevel2;
                        if (dsu.voltageLevel != null) {
                            if ((baseVoltage = (BaseVoltage) baseVoltages1.get(dsu.voltageLevel)) != null) {
                                dsu.nomkV = baseVoltage.getNomkV();
                                dsu.scoreI = baseVoltage.getNomkV();
                            } else {
                                message = record.mRID + " " + record.name + "的电压等级" + record.voltageLevel
                                        + "不存在基准电压中";
                                FileLogger.log(message, LogLevel.INFO);
                                isloadNodeCalculate = false;
                            }
                            baseVoltages1.get(record.voltageLevel);
                            MaxminValue vol = LoadLossReport.findVoltageLimits(dsu.nomkV, baseVoltages1);

                            if (vol.getMax() > 0) {
                                dsu.maxVoltage = vol.getMax();
                                dsu.minVoltage = vol.getMin();
                            } else {
                                dsu.maxVoltage = 1.1f;
                                dsu.minVoltage = 0.95f;
                            }
                        } else {
                            message = record.mRID + " " + record.name + "不存在电压等级";
                            FileLogger.log(message, LogLevel.INFO);
                            isloadNodeCalculate = false;
                        }
                        dsu = rptModel.sumUserPower(dsu, user, areaAnalogs, basePower, subdispatchingID, physicsModel);
                        rptModel.rows.add(dsu);
                    }
                }
            }

            //母线
            if (busbar1 != null) {
                // continue busLoop drops the rest of this busbar's row scan and moves straight to
                // the next busbar.
                busLoop:
                for (Iterator it1 = busbar1.keySet().iterator(); it1.hasNext();) {
                    String id = (String) it1.next();
                    BusbarSection busbar = (BusbarSection) busbar1.get(id);
                    // The busbar's begin node id is looked up in the model by MRID and compared
                    // with the row names, which hold node ids as strings.
                    long busID = physicsModel.findBeginNodeById(busbar.getMRID());
                    SpgDisTra tra = (SpgDisTra) tranLevel.get(busbar.getSubStation());
                    if (tra != null) {//该母线所属的变电站不为空，则：
                        for (Iterator itb = rptModel.rows.iterator(); itb.hasNext();) {
                            MeasurementReport row = (MeasurementReport) itb.next();
                            // Every row name must parse as a long here. The "0" row and the ids
                            // from the builders are numeric strings.
                            if (Long.valueOf(row.name).longValue() == busID) {
                                // 已匹配过母线的节点跳过
                                if (row.visible) {
                                    continue;
                                }

                                // Marking the row visible is what makes a second busbar on the
                                // same node skip it. That busbar then finds no free row and is
                                // left unmatched.
                                row.visible = true;
                                row.mRID = busbar.getMRID();
                                row.shortName = busbar.getName();
                                row.substationId = busbar.getSubStation();

                                // Trace for a row of type 1: notetype 0 gives 0, notetype -1 gives
                                // -1, and notetype 1 keeps 1. A row already at -1 becomes 0 only
                                // for notetype 0. A row at 0 stays 0, and any other type becomes
                                // 100.
                                int rank = row.type;
                                int index = Integer.parseInt(String.valueOf(busbar.getNotetype()));
                                switch (rank) {
                                    case 0://平衡节点
                                        break;
                                    case 1://PQ节点
                                        if (index != 1) {
                                            rank = index;
                                        }
                                        break;
                                    case -1://PV节点
                                        if (index == 0) {
                                            rank = index;
                                        }
                                        break;
                                    default:
                                        rank = 100;
                                }
                                row.type = rank;

                                // A missing base voltage is logged and clears the flag, but the
                                // row keeps its earlier nomkV and processing continues.
                                baseVoltage = (BaseVoltage) baseVoltages1.get(busbar.getVoltageLevel());
                                row.voltageLevel = busbar.getVoltageLevel();
                                if (null != baseVoltage) {
                                    row.nomkV = baseVoltage.getNomkV();
                                } else {
                                    message = busbar.getMRID() + " " + busbar.getName() + "的电压等级"
                                            + busbar.getVoltageLevel() + "不存在基准电压中";
                                    FileLogger.log(message, LogLevel.INFO);
                                    isloadNodeCalculate = false;
                                }
                                // Bus run data is keyed by busbar MRID and then by
                                // subdispatchingID. If either level is missing, the flag is
                                // cleared and this busbar is skipped.
                                Map busRun = (Map) areaAnalogs.get(busbar.getMRID());
                                if (busRun == null) {
                                    message = "节点" + busbar.getName() + "不存在运行数据";
                                    FileLogger.log(message, LogLevel.INFO);
                                    isloadNodeCalculate = false;
                                    continue busLoop;
                                }
                                List run = (List) busRun.get(subdispatchingID);
                                if (run == null) {
                                    message = "节点" + busbar.getName() + "不存在" + subdispatchingID + "时刻的运行数据";
                                    FileLogger.log(message, LogLevel.INFO);
                                    isloadNodeCalculate = false;
                                    continue busLoop;
                                }
                                Analog runData = (Analog) run.get(0);
                                if (runData == null) {
                                    message = "节点" + busbar.getName() + "不存在" + subdispatchingID + "时刻的运行数据";
                                    FileLogger.log(message, LogLevel.INFO);
                                    isloadNodeCalculate = false;
                                    continue busLoop;
                                }

                                if (row.enabled && runData != null) {
                                    // Rows of type 0 or less take measured values: four score
                                    // fields from getAnalogValues, and an amplitude from value key
                                    // 4 divided by nomkV. For example, 10.5 kV on a 10 kV base
                                    // gives 1.05, which maxOrDefault combines with the current
                                    // amplitude. Rows above zero are fixed at 1 per unit and angle
                                    // 0.
                                    if (row.type <= 0) {
                                        List vals = CPhysicsModel.getAnalogValues(
                                                (Map) areaAnalogs.get(busbar.getMRID()), subdispatchingID);
                                        row.scoreI = ((Float) vals.get(0)).floatValue();
                                        row.scoreJ = ((Float) vals.get(1)).floatValue();
                                        row.scoreK = ((Float) vals.get(2)).floatValue();
                                        row.scoreL = ((Float) vals.get(3)).floatValue();
                                        row.voltageAmplitudePU = LoadLossReport.maxOrDefault(row.voltageAmplitudePU,
                                                ((Float) runData.getValueMap().get(4)).floatValue() /
                                                row.nomkV);
                                        row.voltageAngle = LoadLossReport.maxOrDefault(row.voltageAngle,
                                                busbar.getVoltage_Angle().floatValue());
                                        // A zero amplitude after the merge falls back to 1 per
                                        // unit.
                                        if (row.voltageAmplitudePU == 0) {
                                            row.voltageAmplitudePU = 1;
                                        }
                                    } else {
                                        row.voltageAmplitudePU = 1;
                                        row.voltageAngle = 0;
                                    }
                                }
                                // The row's voltage limits are merged with the busbar's own
                                // per-unit limits through maxOrDefault, whatever the row's type.
                                row.maxVoltage = LoadLossReport.maxOrDefault(row.maxVoltage, busbar
                                        .getMax_Voltage_Amplitude_pu().floatValue());
                                row.minVoltage = LoadLossReport.maxOrDefault(row.minVoltage, busbar
                                        .getMin_Voltage_Amplitude_pu().floatValue());
                                // Only the first free row on the busbar's node is updated, and
                                // then the scan moves to the next busbar.
                                break;
                            }
                        }
                    }
                }
            }
        } else {//ABC相功电量都为0，则不存在用户，报错
            // Reached only when no matching analog had a non-zero value under keys 11, 13 or 15,
            // so no rows were built.
            message = "用户不存在ABC三相有功电量";
            FileLogger.log(message, LogLevel.ERROR);
            isloadNodeCalculate = false;
        }
        // Any missing voltage level, base voltage or bus run data, recorded anywhere above,
        // discards all built rows.
        if (!isloadNodeCalculate) {
            System.out.println("节点数据加载失败!");
            message = "节点数据加载失败!";
            FileLogger.log(message, LogLevel.ERROR);
            return null;
        }
        // Even with no errors, an empty row list is rejected, for example when every line and
        // record had empty node ids.
        if (rptModel.rows.size() == 0) {
            message = "设备加载失败，节点数为0!";
            FileLogger.log(message, LogLevel.ERROR);
            return null;
        }
        // Only a complete, error-free row list is attached. The CalcResult passed in is updated
        // and returned, not copied.
        calcResult.setFlowNode(rptModel.rows);
        return calcResult;
    }
}
