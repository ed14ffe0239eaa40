/*
 * Turns grid device objects into a numbered node-and-branch model and analyses it. The build and
 * check methods give every physical connection identifier a sequential number and write that
 * number back into the device. They also store one ModelData record per device in the area's
 * model-data map. The load methods pass that map to buildNodeIndex, which gives each record
 * compact node indexes and station groups and appends it to items. The switch methods then merge
 * or split those indexes through replaceNodeInItems, which logs each redirection in nodeReserve.
 * MaxNode is the one counter behind both numberings, and bLoad blocks reloading until it is
 * cleared.
 */
package com.telveRex.service.impl;

import com.fenvezo.core.common.LogLevel;
import com.fenvezo.core.common.ParseUtil;
import com.fenvezo.core.common.FileLogger;
import com.telveRex.core.service.DeviceTypeConverter;
import com.telveRex.device.model.loss10kV.DisControlArea;
import com.telveRex.device.model.loss10kV.DisPowerTransformer;
import com.telveRex.device.model.loss10kV.Load;
import com.telveRex.device.model.lowLoss.LowControlArea;
import com.telveRex.device.model.lowLoss.SpgDisTra;
import com.telveRex.device.model.lowLoss.SpgSegmentLine;
import com.telveRex.device.model.lowLoss.SpgUser;
import com.telveRex.device.model.main.ACLine;
import com.telveRex.device.model.main.ACLineDot;
import com.telveRex.device.model.main.ACLineSegment;
import com.telveRex.device.model.main.Analog;
import com.telveRex.device.model.main.BaseVoltage;
import com.telveRex.device.model.main.Breaker;
import com.telveRex.device.model.main.BusbarSection;
import com.telveRex.device.model.main.ControlArea;
import com.telveRex.device.model.main.Disconnector;
import com.telveRex.device.model.main.PowerTransformer;
import com.telveRex.device.model.main.SeriesCompensator;
import com.telveRex.device.model.main.ShuntCompensator;
import com.telveRex.device.model.main.Substation;
import com.telveRex.device.model.main.SynchronousMachine;
import com.telveRex.device.model.main.TransformerWinding;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds the records of one area model together with every scratch table the analyses share. Most
 * tables are public fields that callers read and write directly. Each load method replaces the
 * lookup tables, so an instance describes one loaded model at a time.
 */
public class CPhysicsModel implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String NOT_FIND = "未知";

    /**
     * Upper end of the index range that mergeNodes compacts. The load methods reset it to 0.
     */
    public Integer MaxNodeNum = 0;
    /**
     * Shared running counter. getPhysicNodeId takes the next value for each new physical
     * identifier, the three-winding center nodes take the values after those, and getNodeIndex
     * takes the next value for each new compact index. loadModel and loadSpgModel reset it to 0
     * before indexing; loadAcLineModel does not.
     */
    public long MaxNode;

    /**
     * Guard for the three load methods. While it is true they skip rebuilding and just return
     * true, so it must be set back to false before the same instance loads another model.
     */
    public boolean bLoad = false;

    /**
     * Every ModelData record, in the order buildNodeIndex appended it. The switch, isolation and
     * lookup methods all scan this list linearly, so a record's position here is what the begin,
     * end and third position lists refer to.
     */
    public List items = new ArrayList();

    /**
     * Compact begin index → positions in items of the records with that NodeBegin. A record with
     * no begin node is listed under 0.
     */
    public Map beginItems = new HashMap();

    /**
     * Same as beginItems but keyed by NodeEnd, so every single-ended record collects under key 0
     * here.
     */
    public Map endItems = new HashMap();
    /**
     * Same as beginItems but keyed by NodeThird. Of the build methods shown, only the
     * three-winding branch of buildControlAreaModel sets a third node.
     */
    public Map thirdItems = new HashMap();

    public Map itemsMap = new HashMap();

    public List turnon = new ArrayList();

    public List strBusResult;
    public List strBreakerResult;

    /**
     * Station key → station index handed out from stationIndex. The extra key "MainGraph" is the
     * group that holds every inter-station line.
     */
    public Map StationHashtable;

    /**
     * Physical node number → index of the first station that claimed it in buildNodeIndex. A later
     * claim on the same node is ignored.
     */
    public Map NodeHashtable;
    /**
     * Station index → ModelData records of that station. An inter-station line appears three
     * times: under MainGraph and under each of its two end stations.
     */
    public Map ElementHashtable;

    /**
     * Next free station index. The load methods reset it to 1, so with an inter-station line
     * first, MainGraph takes 1.
     */
    public int stationIndex;
    /**
     * Physical node number → compact node index, filled by getNodeIndex on first sight of each
     * positive number.
     */
    public Map NodeDictionary;
    /**
     * Reverse of NodeDictionary: compact node index → physical node number.
     */
    public Map NodeDictionaryReverse;

    public Map LoseEleNodeT;

    public Map NodeState; // 节点的状态
    public List topisland;

    /**
     * Keyed by physical node numbers, not by compact indexes. Filled through addNodeModelData.
     */
    public Map NodeModelDataItem = new HashMap(); // 节点及对应的设备

    /**
     * Device type -> devices, each listed once. analyzeIsolation fills it with every device after
     * a moment's switching; replaceNodeInMap adds the devices it touches.
     */
    Map itemsByType = new HashMap();

    /**
     * Station names that appendStationConnections has already expanded. That method adds to it but
     * does not clear it, so a station reached from one source is skipped when a later source is
     * listed.
     */
    public List subAlready = new ArrayList();
    /**
     * Source node → ModelData of the balance bus at it. Both top-level traversals start one walk
     * per entry.
     */
    private Hashtable sourceNodeTable = new Hashtable();
    private List visitedNodes = new ArrayList();  // 已经遍历过的母线节点
    private List visitedStations = new ArrayList();  // 已经遍历过的主线路
    private List traversedNodes = new ArrayList();  // 遍历路径标记
    public String sp = "\t";
    /**
     * Text of the connection and load traversal reports. Each top-level analysis recreates it
     * before writing.
     */
    private StringBuffer reportBuffer;
    /**
     * Capacity and load check lines, written by traverseSubstation while it sums transformer
     * capacity and load values per station.
     */
    private StringBuffer detailBuffer;
    /**
     * Node → ModelData of the bus at that node. The traversals treat any node found here as a bus:
     * traverseSubstation defers it and sumLoadRecursive stops at it.
     */
    private Hashtable loadModelTable = new Hashtable();
    /**
     * Entry device id → capacity. analyzeSubstationBranch seeds it with 0 for each station it
     * enters.
     */
    private Map stationCapacityMap = new HashMap();
    /**
     * Traversal root node → sum of single-ended device values found in that one call of
     * traverseSubstation.
     */
    private Map subtreeLoadMap = new HashMap();

    public Map PNodeDictionary;    // 物理标识 -> 连续编号
    public Map PNodeDictionaryReverse;  // 连续编号 -> 物理标识

    Hashtable backupNodeTable;
    /**
     * Node → list of one-entry maps, each holding far node → ModelData of the branch device.
     * addNodeToMap stores its entries under far node 0L.
     */
    private Hashtable nodeBranchMap;
    /**
     * Bus node → nodes from which sumLoadRecursive reached it. analyzeMotherLine passes this list
     * as the exclusion list when it descends into that bus, so the walk does not turn back.
     */
    private Map downstreamNodeMap;
    /**
     * Bus node → child bus nodes found under it. sumDownstreamLoad reads this to add the loads
     * below a bus.
     */
    private Map childNodesMap;
    /**
     * Bus whose walk analyzeMotherLine has in progress. sumLoadRecursive files every child bus it
     * meets under this node, not under the node it is currently expanding.
     */
    private Long currentRootNode;
    /**
     * Scratch holder, reassigned for every device while the station fields of a record are filled.
     */
    private Substation currentSubstation;
    /**
     * Scratch holder for the feeder looked up per device in checkAcLineTopology. It is also used
     * there when a marked line end adds a balance bus.
     */
    private ACLine currentAcLine;
    /**
     * Transformer-area object that checkSpgTopology looked up for the latest breaker or
     * disconnector. It keeps that last result, which may be null, after the method returns.
     */
    public SpgDisTra tra;
    /**
     * Bus node → load total from sumLoadRecursive, written by analyzeMotherLine for each bus it
     * walks.
     */
    private Map loadSumMap;
    /**
     * Merge target node → set of nodes redirected into it, maintained by recordNodeReserve.
     */
    public Map nodeReserve; // 节点重定向
    private List inService;
    /**
     * "old@new" pairs already logged in nodeReserve. Only the two isolation analyses reset it.
     */
    private List reserveEdges;
    /**
     * Collects the messages and node tables of both topology checks. This class appends to it and
     * trims its last line break but never empties it.
     */
    public StringBuffer topoInfo;
    /**
     * Result of the topology checks. It starts true in the constructor and this class only ever
     * sets it to false afterwards, so after one failed check later checks on the same instance
     * also return false.
     */
    public boolean topoFlag;

    /**
     * Creates the traversal and redirection tables. PNodeDictionary, the load-time tables and the
     * report buffers stay null until a build, load or report method creates them.
     */
    public CPhysicsModel() {
        new Hashtable();
        nodeBranchMap = new Hashtable();
        downstreamNodeMap = new HashMap();
        childNodesMap = new HashMap();
        currentRootNode = 0L;
        currentSubstation = null;
        currentAcLine = null;
        tra = null;
        loadSumMap = new HashMap();
        nodeReserve = new HashMap();
        new ArrayList();
        reserveEdges = new ArrayList();
        topoInfo = new StringBuffer();
        topoFlag = true;
    }

    /**
     * Linear search of items for the first record with this id. Returns its current begin node,
     * which reflects any switch merges applied since loading, or 0 when no record has the id.
     */
    public final long findBeginNodeById(String strDev) {
        long nNode = 0;
        for (ModelData x : (List<ModelData>) items) {
            if (x.id.equals(strDev)) {
                nNode = x.currentNodeBegin;
                break;
            }
        }

        return nNode;

    }

    /**
     * 根据控制区设备构建模型数据
     */
    public final void buildControlAreaModel(ControlArea controlArea) {

        // Makes one ModelData per device of the control area and stores them in the area's
        // model-data map, keyed by MRID. Each device kind is read from devicesMap under its type
        // code, and a kind whose map is missing is skipped.
        Map substationMap = controlArea.getSubStationMap(); // 厂站列表

        Map modelDataMap = new HashMap();	// 模型数据列表

        Map devicesMap = controlArea.getDevicesMap();
        // Each lookup returns a map of device key → device object. The same type code is written
        // into data.type below, and later methods branch on it.
        Map busbarSectionMap = (Map) devicesMap.get("20103");	// 母线列表
        Map SynchronousMachineMap = (Map) devicesMap.get("20111");	// 同步电机列表
        Map PowerTransformerMap = (Map) devicesMap.get("20201");	// 变压器列表
        Map PowerTransformerTpyeThreeMap = (Map) devicesMap.get("20202"); // 三卷变压器列表
        Map ShuntCompensatorMap = (Map) devicesMap.get("20108"); // 高压并联补偿器列表
        Map SeriesCompensatorMap = (Map) devicesMap.get("20107"); // 串联补偿器列表
        Map LoadMap = (Map) devicesMap.get("20130"); // 负荷列表
        Map ACLineSegmentMap = controlArea.getAcLineSegmentMap();	// 交流线段列表
        List aclDotList = controlArea.getAclDotList(); // 线段端点
        Map BreakerMap = (Map) devicesMap.get("20113");	// 开关列表
        Map DisconnectorMap = (Map) devicesMap.get("20118"); // 隔离开关列表
        Map Sources = (Map) devicesMap.get("20129");

        // Physical numbering restarts with fresh dictionaries, but MaxNode is not reset here, so
        // new numbers follow whatever value the counter already holds.
        PNodeDictionary = new HashMap();
        PNodeDictionaryReverse = new HashMap();
        new ModelData();

        // 母线
        if (busbarSectionMap != null) {
            for (String key : (Set<String>) busbarSectionMap.keySet()) {
                BusbarSection busHashMap = (BusbarSection) busbarSectionMap.get(key);
                ModelData data = new ModelData();
                // The identifier is replaced by its number, written back into the bus as a string.
                // Afterwards the device holds the number, and only PNodeDictionaryReverse still
                // holds the original identifier.
                long lnodeBegin = getPhysicNodeId(busHashMap.getPhysicNodeBegin());
                busHashMap.setPhysicNodeBegin(Long.toString(lnodeBegin));
                data.id = busHashMap.getMRID();
                data.type = "20103";
                data.BusType = busHashMap.getNotetype();
                // Bus type codes 0, -1 and 1 get a display name. Any other value leaves
                // nodeTypeName unset while BusType still keeps the raw code.
                if (busHashMap.getNotetype() == 0) {
                    data.nodeTypeName = "平衡节点";
                } else if (busHashMap.getNotetype() == -1) {
                    data.nodeTypeName = "PV节点";
                } else if (busHashMap.getNotetype() == 1) {
                    data.nodeTypeName = "PQ节点";
                }
                data.name = busHashMap.getName();
                data.physicsNodeBegin = lnodeBegin; // 设备的物理节点号
                // A device whose station key is not in substationMap keeps no station fields. That
                // matters because buildNodeIndex groups records by station.
                currentSubstation = (Substation) substationMap.get(busHashMap.getSubStation());
                if(currentSubstation != null){
                    data.station = currentSubstation.getMRID();
                    data.stationName = currentSubstation.getName();
                }

                // Records are keyed by MRID, so a later record with the same MRID, of any device
                // kind, replaces this one.
                modelDataMap.put(busHashMap.getMRID(), data);
            }
        }

        // 同步电机
        if (SynchronousMachineMap != null) {
            for (String key : (Set<String>) SynchronousMachineMap.keySet()) {
                SynchronousMachine busHashMap =
                        (SynchronousMachine) SynchronousMachineMap.get(key);
                ModelData data = new ModelData();
                long lnodeBegin = getPhysicNodeId(busHashMap.getPhysicNodeBegin());
                busHashMap.setPhysicNodeBegin(Long.toString(lnodeBegin));
                currentSubstation = (Substation) substationMap.get(busHashMap.getSubStation());
                if(currentSubstation != null){
                    data.station = currentSubstation.getMRID();
                    data.stationName = currentSubstation.getName();
                }
                data.id = busHashMap.getMRID();
                data.name = busHashMap.getName();
                data.physicsNodeBegin = lnodeBegin;
                data.type = "20111";
                modelDataMap.put(busHashMap.getMRID(), data);
            }
        }

        // 外网等效电源
        if (Sources != null) {
            for (String key : (Set<String>) Sources.keySet()) {
                // Equivalent sources read their station through getSubstation, a different
                // accessor from the other kinds, but fill the record the same way.
                EquivalentSource busHashMap =
                        (EquivalentSource) Sources.get(key);
                ModelData data = new ModelData();
                long lnodeBegin = getPhysicNodeId(busHashMap.getPhysicNodeBegin());
                busHashMap.setPhysicNodeBegin(Long.toString(lnodeBegin));
                currentSubstation = (Substation) substationMap.get(busHashMap.getSubstation());
                if(currentSubstation != null){
                    data.station = currentSubstation.getMRID();
                    data.stationName = currentSubstation.getName();
                }
                data.id = busHashMap.getMRID();
                data.name = busHashMap.getName();
                data.physicsNodeBegin = lnodeBegin;
                data.type = "20129";
                modelDataMap.put(busHashMap.getMRID(), data);
            }
        }

        // 负荷
        if (LoadMap != null) {
            for (String key : (Set<String>) LoadMap.keySet()) {
                Load busHashMap =
                        (Load) LoadMap.get(key);
                ModelData data = new ModelData();
                long lnodeBegin = getPhysicNodeId(busHashMap.getPhysicNodeBegin());
                busHashMap.setPhysicNodeBegin(Long.toString(lnodeBegin));
                currentSubstation = (Substation) substationMap.get(busHashMap.getSubStation());
                if(currentSubstation != null){
                    data.station = currentSubstation.getMRID();
                    data.stationName = currentSubstation.getName();
                }
                data.id = busHashMap.getMRID();
                data.name = busHashMap.getName();
                data.physicsNodeBegin = lnodeBegin;
                data.type = "20130";
                modelDataMap.put(busHashMap.getMRID(), data);
            }
        }

        // 双卷变压器
        if (PowerTransformerMap != null) {
            for (String key : (Set<String>) PowerTransformerMap.keySet()) {
                PowerTransformer busHashMap =
                        (PowerTransformer) PowerTransformerMap.get(key);
                ModelData data = new ModelData();

                // Two-winding transformer: the high-side winding gives the begin node and the
                // low-side winding gives the end node. Both numbers are written back into their
                // windings.
                long lnodeBegin = getPhysicNodeId(busHashMap.getTransformerWinding("高").getPhysicNodeBegin());
                long lnodeEnd = getPhysicNodeId(busHashMap.getTransformerWinding("低").getPhysicNodeBegin());

                busHashMap.getTransformerWinding("高").setPhysicNodeBegin(Long.toString(lnodeBegin));
                busHashMap.getTransformerWinding("低").setPhysicNodeBegin(Long.toString(lnodeEnd));

                // The transformer's own substation field decides the station. Both ends therefore
                // share one station in buildNodeIndex.
                currentSubstation = (Substation) substationMap.get(busHashMap.getSubStation());
                if(currentSubstation != null){
                    data.station = currentSubstation.getMRID();
                    data.stationName = currentSubstation.getName();
                }

                data.id = busHashMap.getMRID();
                data.name = busHashMap.getName();
                data.physicsNodeBegin = lnodeBegin;
                data.physicsNodeEnd = lnodeEnd;
                data.type = "20201";
                modelDataMap.put(busHashMap.getMRID(), data);
            }
        }

        // 三卷变压器
        if (PowerTransformerTpyeThreeMap != null) {
            for (String key : (Set<String>) PowerTransformerTpyeThreeMap.keySet()) {
                PowerTransformer busHashMap = (PowerTransformer) PowerTransformerTpyeThreeMap.get(key);
                ModelData data = new ModelData();

                // Three windings map to begin (high), end (low) and third (middle). The center
                // node is given out at the end of this method, after all physical numbering.
                long lnodeBegin = getPhysicNodeId(busHashMap.getTransformerWinding("高").getPhysicNodeBegin());
                long lnodeEnd = getPhysicNodeId(busHashMap.getTransformerWinding("低").getPhysicNodeBegin());
                long lnodeBeginThree = getPhysicNodeId(busHashMap.getTransformerWinding("中").getPhysicNodeBegin());

                busHashMap.getTransformerWinding("高").setPhysicNodeBegin(Long.toString(lnodeBegin));
                busHashMap.getTransformerWinding("低").setPhysicNodeBegin(Long.toString(lnodeEnd));
                busHashMap.getTransformerWinding("中").setPhysicNodeBegin(Long.toString(lnodeBeginThree));

                currentSubstation = (Substation) substationMap.get(busHashMap.getSubStation());
                if(currentSubstation != null){
                    data.station = currentSubstation.getMRID();
                    data.stationName = currentSubstation.getName();
                }

                data.id = busHashMap.getMRID();
                data.name = busHashMap.getName();
                data.physicsNodeBegin = lnodeBegin;
                data.physicsNodeEnd = lnodeEnd;
                data.physicsNodeThird = lnodeBeginThree;
                data.type = "20202";
                modelDataMap.put(busHashMap.getMRID(), data);
            }
        }

        // 高压并联补偿器
        if (ShuntCompensatorMap != null) {
            for (String key : (Set<String>) ShuntCompensatorMap.keySet()) {
                ShuntCompensator busHashMap = (ShuntCompensator) ShuntCompensatorMap.get(key);
                ModelData data = new ModelData();
                long lnodeBegin = getPhysicNodeId(busHashMap.getPhysicNodeBegin());
                busHashMap.setPhysicNodeBegin(Long.toString(lnodeBegin));
                currentSubstation = (Substation) substationMap.get(busHashMap.getSubStation());
                if(currentSubstation != null){
                    data.station = currentSubstation.getMRID();
                    data.stationName = currentSubstation.getName();
                    // Only shunt compensators also get the station name copied onto the device
                    // itself.
                    busHashMap.setSubstationN(currentSubstation.getName());
                }
                data.id = busHashMap.getMRID();
                data.name = busHashMap.getName();
                data.physicsNodeBegin = lnodeBegin;
                // The reactive value from getQ is parsed with 0f passed as the fallback. It is
                // kept in data.value for the traversals to sum.
                data.value = ParseUtil.parseFloat(busHashMap.getQ(), 0f);
                data.type = "20108";
                modelDataMap.put(busHashMap.getMRID(), data);
            }
        }

        // 串联补偿器
        if (SeriesCompensatorMap != null) {
            for (String key : (Set<String>) SeriesCompensatorMap.keySet()) {
                SeriesCompensator busHashMap = (SeriesCompensator) SeriesCompensatorMap.get(key);
                ModelData data = new ModelData();
                // Series compensators are two-ended: both numbers are written back, and both go
                // into the record.
                long lnodeBegin = getPhysicNodeId(busHashMap.getPhysicNodeBegin());
                long lnodeEnd = getPhysicNodeId(busHashMap.getPhysicNodeEnd());
                busHashMap.setPhysicNodeBegin(Long.toString(lnodeBegin));
                busHashMap.setPhysicNodeEnd(Long.toString((lnodeEnd)));
                currentSubstation = (Substation) substationMap.get(busHashMap.getSubStation());
                if(currentSubstation != null){
                    data.station = currentSubstation.getMRID();
                    data.stationName = currentSubstation.getName();
                }
                data.id = busHashMap.getMRID();
                data.name = busHashMap.getName();
                data.physicsNodeBegin = lnodeBegin;
                data.physicsNodeEnd = lnodeEnd;
                data.type = "20107";
                modelDataMap.put(busHashMap.getMRID(), data);
            }
        }

        // 交流线段
        if (ACLineSegmentMap != null) {
            for (String key : (Set<String>) ACLineSegmentMap.keySet()) {
                ACLineSegment busHashMap = (ACLineSegment) ACLineSegmentMap.get(key);

                // 交流线段端点
                int i = 0;
                // First pass: dots are scanned in aclDotList order. The first dot matching the
                // segment sets its voltage level and start station, the second sets the end
                // station, and any further dot is only added to the dot map.
                for (ACLineDot aclDot : (List<ACLineDot>) aclDotList) {
                    if (busHashMap.getMRID().equals(aclDot.getAclineSegment())) {
                        // 第一个端点定首端厂站和电压等级，第二个端点定末端厂站
                        if (i == 0) {
                            busHashMap.setVoltageLevel(aclDot.getVoltageLevel());
                            busHashMap.setStartSt(aclDot.getSubStation());
                        } else if (i == 1) {
                            busHashMap.setEndSt(aclDot.getSubStation());
                        }
                        if (!busHashMap.getAcLineDotMap().containsKey(aclDot.getMRID())) {
                            busHashMap.getAcLineDotMap().put(aclDot.getMRID(), aclDot);
                        }
                        i++;
                    }
                }

            }

            // Second pass, after every segment has its dots, builds the segment records.
            for (String key : (Set<String>) ACLineSegmentMap.keySet()) {
                ACLineSegment busHashMap = (ACLineSegment) ACLineSegmentMap.get(key);
                ModelData data = new ModelData();

                Map acLineDotMap = busHashMap.getAcLineDotMap();
                long lnodeBegin = 0;
                long lnodeEnd = 0;

                int i = 0;
                // Begin and end come from the first two dots in the dot map's own iteration order,
                // which need not match aclDotList. Every dot gets a number from getPhysicNodeId,
                // but only those two get it written back.
                for (String keyDot : (Set<String>) acLineDotMap.keySet()) {
                    ACLineDot aclDot = (ACLineDot) acLineDotMap.get(keyDot);
                    long lnodeDot = getPhysicNodeId(aclDot.getPhysicNodeBegin());
                    if (i == 0) {
                        lnodeBegin = lnodeDot;
                        aclDot.setPhysicNodeBegin(Long.toString(lnodeDot));
                    } else if (i == 1) {
                        lnodeEnd = lnodeDot;
                        aclDot.setPhysicNodeBegin(Long.toString((lnodeDot)));
                    }
                    i++;
                }

                // Station key: "start@end" for a segment between two stations, so stations S1 and
                // S2 give "S1@S2". buildNodeIndex splits this key to treat the segment as an
                // inter-station line. A segment within one station keeps the plain key.
                if (!busHashMap.getStartSt().equals(busHashMap.getEndSt())) {
                    data.station = busHashMap.getStartSt() + "@"
                            + busHashMap.getEndSt();
                } else {
                    data.station = busHashMap.getStartSt();
                }
                // The name pair is always joined with "@", with an empty part for a station
                // missing from substationMap. traverseSubstation later splits this to pick the far
                // station's name.
                String strName1 = "";
                String strName2 = "";
                if((Substation) substationMap.get(busHashMap.getStartSt()) != null){
                    strName1 = ((Substation) substationMap.get(busHashMap.getStartSt()))
                            .getName();
                }
                if((Substation) substationMap.get(busHashMap.getEndSt()) != null){
                    strName2 = ((Substation) substationMap.get(busHashMap.getEndSt()))
                            .getName();
                }
                data.stationName = strName1 + "@"
                        + strName2;

                data.id = busHashMap.getMRID();
                data.name = busHashMap.getName();
                data.physicsNodeBegin = lnodeBegin;
                data.physicsNodeEnd = lnodeEnd;
                data.type = "20148";
                modelDataMap.put(busHashMap.getMRID(), data);
            }
        }

        // 开关
        if (BreakerMap != null) {
            for (String key : (Set<String>) BreakerMap.keySet()) {
                Breaker busHashMap = (Breaker) BreakerMap.get(key);
                ModelData data = new ModelData();
                // Breaker and disconnector node strings are numbered but, unlike the other kinds,
                // not written back into the device.
                long lnodeBegin = getPhysicNodeId(busHashMap.getPhysicNodeBegin());
                long lnodeEnd = getPhysicNodeId(busHashMap.getPhysicNodeEnd());
                currentSubstation = (Substation) substationMap.get(busHashMap.getSubStation());
                data.id = busHashMap.getMRID();
                data.type = "20113"; // 开关设备
                data.name = busHashMap.getName();
                data.physicsNodeBegin = lnodeBegin;
                data.physicsNodeEnd = lnodeEnd;
                if(currentSubstation != null){
                    data.station = currentSubstation.getMRID();
                    data.stationName = currentSubstation.getName();
                }
                modelDataMap.put(busHashMap.getMRID(), data);
            }
        }

        // 隔离开关
        if (DisconnectorMap != null) {
            for (String key : (Set<String>) DisconnectorMap.keySet()) {
                Disconnector busHashMap = (Disconnector) DisconnectorMap.get(key);
                ModelData data = new ModelData();
                long lnodeBegin = getPhysicNodeId(busHashMap.getPhysicNodeBegin());
                long lendBegin = getPhysicNodeId(busHashMap.getPhysicNodeEnd());
                currentSubstation = (Substation) substationMap.get(busHashMap.getSubStation());
                data.id = busHashMap.getMRID();
                data.type = "20118"; // 隔离开关
                data.name = busHashMap.getName();
                data.physicsNodeBegin = lnodeBegin;
                data.physicsNodeEnd = lendBegin;
                if(currentSubstation != null){
                    data.station = currentSubstation.getMRID();
                    data.stationName = currentSubstation.getName();
                }
                modelDataMap.put(busHashMap.getMRID(), data);
            }
        }

        // 三卷变压器-中性点
        if (PowerTransformerTpyeThreeMap != null) {
            // This runs after every getPhysicNodeId call, so each three-winding transformer's
            // center node takes the next numbers beyond all physical ones. For example, with
            // MaxNode at 40, two transformers get 41 and 42. These numbers have no entry in
            // PNodeDictionaryReverse.
            for (String key : (Set<String>) PowerTransformerTpyeThreeMap.keySet()) {
                // The lookup uses the type map's key, so a center node is given only where that
                // key equals the transformer's MRID.
                if(modelDataMap.get(key) != null) {
                    ((ModelData) modelDataMap.get(key)).physicsNodeCenter = MaxNode + 1;
                    MaxNode = MaxNode + 1;
                }
            }
        }

        // 设置控制区模型数据
        controlArea.setModelDataMap(modelDataMap);

    }

    /**
     * 交流线路拓扑分析
     */
    public final boolean checkAcLineTopology(DisControlArea disControlArea, String devId) {

        // Builds the same records as buildControlAreaModel for one feeder and also checks them.
        // Each device adds a row to a node table, and problems go into topoInfo. A bus with no
        // node, or a two-ended device with exactly one node, also sets topoFlag false. Other
        // missing nodes are only reported.
        Map acLineMap = disControlArea.getAcLineMap();

        Map modelDataMap = new HashMap();	// 模型数据列表

        // devId must be a key of acLineMap; otherwise acLine is null and the next line throws
        // NullPointerException.
        ACLine acLine = (ACLine) acLineMap.get(devId); // 交流线路

        Map devicesMap = acLine.getDevicesMap();
        Map busbarSectionMap = (Map) devicesMap.get("20103");	// 母线列表
        Map SynchronousMachineMap = (Map) devicesMap.get("20111");	// 同步电机列表
        // Here type 20147 holds distribution transformers, whose windings are read through
        // getWindingByType.
        Map PowerTransformerMap = (Map) devicesMap.get("20147");	// 配变列表
        Map ShuntCompensatorMap = (Map) devicesMap.get("20108"); // 高压并联补偿器列表
        Map SeriesCompensatorMap = (Map) devicesMap.get("20107"); // 串联补偿器列表
        Map LoadMap = (Map) devicesMap.get("20130"); // 负荷列表
        Map ACLineSegmentMap = acLine.getACLineSegmentMap();	// 交流线段列表
        List aclDotList = disControlArea.getAclDotList(); // 线段端点
        Map BreakerMap = (Map) devicesMap.get("20113");	// 开关列表
        Map DisconnectorMap = (Map) devicesMap.get("20118"); // 隔离开关列表

        // Fresh numbering dictionaries, while MaxNode carries on from its current value, as in
        // buildControlAreaModel.
        PNodeDictionary = new HashMap();
        PNodeDictionaryReverse = new HashMap();
        new ModelData();

        int i=0;
        // Row counter and table text. Each device adds one row numbered by i, with "-" in the end
        // column for single-ended devices.
        StringBuffer buffer = new StringBuffer();
        buffer.append("             物理拓扑信息            \r\n");
        buffer.append("----------------------------------------------\r\n");
        buffer.append("编号"+sp+"设备名称"+sp+sp+"首端节点"+sp+sp+"尾端节点" + "\r\n");

        // Physical node → names of the devices found on it.
        Map Node_NameMap = new HashMap();	// 每个物理节点对应的设备名称列表
        new ArrayList();
        String strMessage = "：该设备缺少物理拓扑信息！";

        // 母线
        if (busbarSectionMap != null) {
            for (String key : (Set<String>) busbarSectionMap.keySet()) {
                BusbarSection busHashMap = (BusbarSection) busbarSectionMap.get(key);
                ModelData data = new ModelData();
                long lnodeBegin = getPhysicNodeId(busHashMap.getPhysicNodeBegin());
                buffer.append((++i)+sp+busHashMap.getName()+sp+sp+lnodeBegin+sp+sp + "-" + "\r\n");

                // A bus needs a node. A 0 from getPhysicNodeId means no usable identifier, which
                // is logged as a topology error and fails the check.
                if(lnodeBegin != 0){
                    if(!Node_NameMap.containsKey(lnodeBegin)){
                        List list = new ArrayList();
                        Node_NameMap.put(lnodeBegin, list);
                    }
                    List list = (List) Node_NameMap.get(lnodeBegin);
                    list.add(busHashMap.getName());
                }else{
                    topoInfo.append(busHashMap.getName()+":该设备物理拓扑错误！").append("\r\n");
                    topoFlag = false;
                }

                // The number, or "0" when missing, is written back even for a failed device, so
                // the device no longer holds its original identifier.
                busHashMap.setPhysicNodeBegin(Long.toString(lnodeBegin));
                data.id = busHashMap.getMRID();
                data.type = "20103";
                data.BusType = busHashMap.getNotetype();
                if (busHashMap.getNotetype() == 0) {
                    data.nodeTypeName = "平衡节点";
                } else if (busHashMap.getNotetype() == -1) {
                    data.nodeTypeName = "PV节点";
                } else if (busHashMap.getNotetype() == 1) {
                    data.nodeTypeName = "PQ节点";
                }
                data.name = busHashMap.getName();
                data.physicsNodeBegin = lnodeBegin;
                // Station fields come from acLineMap, looked up by the device's substation field.
                // They stay unset unless that field holds a feeder id.
                currentAcLine = (ACLine) acLineMap.get(busHashMap.getSubStation());
                if(currentAcLine != null){
                    data.station = currentAcLine.getMRID();
                    data.stationName = currentAcLine.getName();
                }
                modelDataMap.put(busHashMap.getMRID(), data);
            }
        }

        // 同步电机
        if (SynchronousMachineMap != null) {
            for (String key : (Set<String>) SynchronousMachineMap.keySet()) {
                SynchronousMachine busHashMap =
                        (SynchronousMachine) SynchronousMachineMap.get(key);
                ModelData data = new ModelData();
                long lnodeBegin = getPhysicNodeId(busHashMap.getPhysicNodeBegin());
                buffer.append((++i)+sp+busHashMap.getName()+sp+sp+lnodeBegin+sp+sp + "-" + "\r\n");
                // For the other single-ended kinds a missing node is only reported as missing
                // information; topoFlag is left as it is.
                if(lnodeBegin != 0){
                    if(!Node_NameMap.containsKey(lnodeBegin)){
                        List list = new ArrayList();
                        Node_NameMap.put(lnodeBegin, list);
                    }
                    List list = (List) Node_NameMap.get(lnodeBegin);
                    list.add(busHashMap.getName());
                }else{
                    topoInfo.append(busHashMap.getName()+strMessage).append("\r\n");
                }
                busHashMap.setPhysicNodeBegin(Long.toString(lnodeBegin));
                currentAcLine = (ACLine) acLineMap.get(busHashMap.getSubStation());
                if(currentAcLine != null){
                    data.station = currentAcLine.getMRID();
                    data.stationName = currentAcLine.getName();
                }
                data.id = busHashMap.getMRID();
                data.name = busHashMap.getName();
                data.physicsNodeBegin = lnodeBegin;
                data.type = "20111";
                modelDataMap.put(busHashMap.getMRID(), data);
            }
        }

        // 负荷
        if (LoadMap != null) {
            for (String key : (Set<String>) LoadMap.keySet()) {
                Load busHashMap =
                        (Load) LoadMap.get(key);
                ModelData data = new ModelData();
                long lnodeBegin = getPhysicNodeId(busHashMap.getPhysicNodeBegin());
                buffer.append((++i)+sp+busHashMap.getName()+sp+sp+lnodeBegin+sp+sp + "-" + "\r\n");
                if(lnodeBegin != 0){
                    if(!Node_NameMap.containsKey(lnodeBegin)){
                        List list = new ArrayList();
                        Node_NameMap.put(lnodeBegin, list);
                    }
                    List list = (List) Node_NameMap.get(lnodeBegin);
                    list.add(busHashMap.getName());
                }else{
                    topoInfo.append(busHashMap.getName()+strMessage).append("\r\n");
                }
                busHashMap.setPhysicNodeBegin(Long.toString(lnodeBegin));
                currentAcLine = (ACLine) acLineMap.get(busHashMap.getSubStation());
                if(currentAcLine != null){
                    data.station = currentAcLine.getMRID();
                    data.stationName = currentAcLine.getName();
                }
                data.id = busHashMap.getMRID();
                data.name = busHashMap.getName();
                data.physicsNodeBegin = lnodeBegin;
                data.type = "20130";
                modelDataMap.put(busHashMap.getMRID(), data);
            }
        }

        // 配变
        if (PowerTransformerMap != null) {
            for (String key : (Set<String>) PowerTransformerMap.keySet()) {
                DisPowerTransformer busHashMap = (DisPowerTransformer) PowerTransformerMap.get(key);
                ModelData data = new ModelData();

                // Only the high-side node is checked and shown in the table. The low-side node is
                // numbered and written back without a check.
                long lnodeBegin = getPhysicNodeId(busHashMap.getWindingByType("高").getPhysicNodeBegin());
                long lnodeEnd = getPhysicNodeId(busHashMap.getWindingByType("低").getPhysicNodeBegin());
                buffer.append((++i)+sp+busHashMap.getName()+sp+sp+lnodeBegin+sp+sp + "-" + "\r\n");
                if(lnodeBegin != 0){
                    if(!Node_NameMap.containsKey(lnodeBegin)){
                        List list = new ArrayList();
                        Node_NameMap.put(lnodeBegin, list);
                    }
                    List list = (List) Node_NameMap.get(lnodeBegin);
                    list.add(busHashMap.getName());
                }else{
                    topoInfo.append(busHashMap.getName()+strMessage).append("\r\n");
                }

                busHashMap.getWindingByType("高").setPhysicNodeBegin(Long.toString(lnodeBegin));
                busHashMap.getWindingByType("低").setPhysicNodeBegin(Long.toString(lnodeEnd));

                currentAcLine = (ACLine) acLineMap.get(busHashMap.getSubStation());
                if(currentAcLine != null){
                    data.station = currentAcLine.getMRID();
                    data.stationName = currentAcLine.getName();
                }

                data.id = busHashMap.getMRID();
                data.name = busHashMap.getName();
                data.physicsNodeBegin = lnodeBegin;
                data.physicsNodeEnd = lnodeEnd;
                data.type = "20147";
                modelDataMap.put(busHashMap.getMRID(), data);
            }
        }

        // 高压并联补偿器 20108
        if (ShuntCompensatorMap != null) {
            for (String key : (Set<String>) ShuntCompensatorMap.keySet()) {
                ShuntCompensator busHashMap = (ShuntCompensator) ShuntCompensatorMap.get(key);
                ModelData data = new ModelData();
                long lnodeBegin = getPhysicNodeId(busHashMap.getPhysicNodeBegin());
                buffer.append((++i)+sp+busHashMap.getName()+sp+sp+lnodeBegin+sp+sp + "-" + "\r\n");
                if(lnodeBegin != 0){
                    if(!Node_NameMap.containsKey(lnodeBegin)){
                        List list = new ArrayList();
                        Node_NameMap.put(lnodeBegin, list);
                    }
                    List list = (List) Node_NameMap.get(lnodeBegin);
                    list.add(busHashMap.getName());
                }else{
                    topoInfo.append(busHashMap.getName()+strMessage).append("\r\n");
                }
                busHashMap.setPhysicNodeBegin(Long.toString(lnodeBegin));
                currentAcLine = (ACLine) acLineMap.get(busHashMap.getSubStation());
                if(currentAcLine != null){
                    data.station = currentAcLine.getMRID();
                    data.stationName = currentAcLine.getName();
                    busHashMap.setSubstationN(currentAcLine.getName());
                }
                data.id = busHashMap.getMRID();
                data.name = busHashMap.getName();
                data.physicsNodeBegin = lnodeBegin;
                data.value = ParseUtil.parseFloat(busHashMap.getQ(), 0f);
                data.type = "20108";
                modelDataMap.put(busHashMap.getMRID(), data);
            }
        }

        // 串联补偿器 20107
        if (SeriesCompensatorMap != null) {
            for (String key : (Set<String>) SeriesCompensatorMap.keySet()) {
                SeriesCompensator busHashMap = (SeriesCompensator) SeriesCompensatorMap.get(key);
                ModelData data = new ModelData();
                long lnodeBegin = getPhysicNodeId(busHashMap.getPhysicNodeBegin());
                long lnodeEnd = getPhysicNodeId(busHashMap.getPhysicNodeEnd());
                buffer.append((++i)+sp+busHashMap.getName()+sp+sp+lnodeBegin+sp+sp +lnodeEnd + "\r\n");

                // Two-ended rule: with both nodes present, the name is listed under each node.
                // With both missing, the device is only reported. With exactly one missing, for
                // example begin 12 and end 0, it is reported as an error and topoFlag is set
                // false.
                if(lnodeBegin != 0 && lnodeEnd != 0){
                    if(!Node_NameMap.containsKey(lnodeBegin)){
                        List list = new ArrayList();
                        Node_NameMap.put(lnodeBegin, list);
                    }
                    List list_1 = (List) Node_NameMap.get(lnodeBegin);
                    list_1.add(busHashMap.getName());
                    if(!Node_NameMap.containsKey(lnodeEnd)){
                        List list = new ArrayList();
                        Node_NameMap.put(lnodeEnd, list);
                    }
                    List list_2 = (List) Node_NameMap.get(lnodeEnd);
                    list_2.add(busHashMap.getName());
                }else if(lnodeBegin==0 && lnodeEnd==0){
                    topoInfo.append(busHashMap.getName()+strMessage).append("\r\n");
                }else{
                    topoInfo.append(busHashMap.getName()+":该设备物理拓扑错误！").append("\r\n");
                    topoFlag = false;
                }
                busHashMap.setPhysicNodeBegin(Long.toString(lnodeBegin));
                busHashMap.setPhysicNodeEnd(Long.toString((lnodeEnd)));
                currentAcLine = (ACLine) acLineMap.get(busHashMap.getSubStation());
                if(currentAcLine != null){
                    data.station = currentAcLine.getMRID();
                    data.stationName = currentAcLine.getName();
                }
                data.id = busHashMap.getMRID();
                data.name = busHashMap.getName();
                data.physicsNodeBegin = lnodeBegin;
                data.physicsNodeEnd = lnodeEnd;
                data.type = "20107";
                modelDataMap.put(busHashMap.getMRID(), data);
            }
        }

        // 交流线段
        if (ACLineSegmentMap != null) {
            for (String key : (Set<String>) ACLineSegmentMap.keySet()) {
                ACLineSegment busHashMap = (ACLineSegment) ACLineSegmentMap.get(key);
                // The segment's feeder comes from its getACLine reference and is used below if one
                // of its dots is marked.
                currentAcLine = (ACLine) acLineMap.get(busHashMap.getACLine());
                // 交流线段端点
                int i1 = 0;
                for (ACLineDot aclDot : (List<ACLineDot>) aclDotList) {
                    if (busHashMap.getMRID().equals(aclDot.getAclineSegment())) {
                        // Only start and end stations are taken here. Unlike
                        // buildControlAreaModel, the voltage level is not set.
                        if ( i1 == 0) {	busHashMap.setStartSt(aclDot.getSubStation());
                        } else if (i1 == 1) {
                            busHashMap.setEndSt(aclDot.getSubStation());}
                        if (!busHashMap.getAcLineDotMap().containsKey(aclDot.getMRID())) {
                            busHashMap.getAcLineDotMap().put(aclDot.getMRID(), aclDot);
                        }
                        i1++;
                    }
                }
            }

            for (String key : (Set<String>) ACLineSegmentMap.keySet()) {
                ACLineSegment busHashMap = (ACLineSegment) ACLineSegmentMap.get(key);
                ModelData data = new ModelData();
                Map acLineDotMap = busHashMap.getAcLineDotMap();
                long lnodeBegin = 0;
                long lnodeEnd = 0;
                int i1 = 0;
                // As in buildControlAreaModel, the first two dots in the map's iteration order
                // become begin and end.
                for (String keyDot : (Set<String>) acLineDotMap.keySet()) {
                    ACLineDot aclDot = (ACLineDot) acLineDotMap.get(keyDot);
                    long lnodeDot = getPhysicNodeId(aclDot.getPhysicNodeBegin());
                    if (i1 == 0) {
                        lnodeBegin = lnodeDot;
                        aclDot.setPhysicNodeBegin(Long.toString(lnodeDot));
                    } else if (i1 == 1) {
                        lnodeEnd = lnodeDot;
                        aclDot.setPhysicNodeBegin(Long.toString((lnodeDot)));
                    }
                    // 系统端点生成平衡母线模型
                    ACLineDot aclDot2 = aclDot;
                    // A marked dot adds a balance-bus record keyed by the feeder's MRID, reading
                    // the dot's node string back as a number. Several marked dots on one feeder
                    // overwrite one another, and the last one is kept.
                    if (aclDot.mark) {
                        ModelData mdData = new ModelData();
                        mdData.id = currentAcLine.getMRID();
                        mdData.name = currentAcLine.getName();
                        mdData.physicsNodeBegin = Long.valueOf(aclDot.getPhysicNodeBegin());
                        mdData.type = "20103";
                        mdData.BusType = 0;
                        mdData.nodeTypeName = "平衡节点";
                        mdData.station = currentAcLine.getMRID();
                        mdData.stationName = currentAcLine.getName();

                        modelDataMap.put(currentAcLine.getMRID(), mdData);
                    }
                    i1++;
                }

                // Same two-ended rule as the series compensators, applied after the dot loop has
                // settled both nodes.
                if(lnodeBegin != 0 && lnodeEnd != 0){
                    if(!Node_NameMap.containsKey(lnodeBegin)){
                        List list = new ArrayList();
                        Node_NameMap.put(lnodeBegin, list);
                    }
                    List list_1 = (List) Node_NameMap.get(lnodeBegin);
                    list_1.add(busHashMap.getName());
                    if(!Node_NameMap.containsKey(lnodeEnd)){
                        List list = new ArrayList();
                        Node_NameMap.put(lnodeEnd, list);
                    }
                    List list_2 = (List) Node_NameMap.get(lnodeEnd);
                    list_2.add(busHashMap.getName());
                }else if(lnodeBegin== 0 && lnodeEnd == 0){
                    topoInfo.append(busHashMap.getName()+strMessage).append("\r\n");
                }else{
                    topoInfo.append(busHashMap.getName()+":该设备物理拓扑错误！").append("\r\n");
                    topoFlag = false;
                }

                buffer.append((++i)+sp+busHashMap.getName()+sp+sp+lnodeBegin+sp+sp +lnodeEnd + "\r\n");

                // Station key built as in buildControlAreaModel, with "@" only when the two end
                // stations differ.
                if (!busHashMap.getStartSt().equals(busHashMap.getEndSt())) {
                    data.station = busHashMap.getStartSt() + "@"
                            + busHashMap.getEndSt();
                } else {
                    data.station = busHashMap.getStartSt();
                }

                data.id = busHashMap.getMRID();
                data.name = busHashMap.getName();
                data.physicsNodeBegin = lnodeBegin;
                data.physicsNodeEnd = lnodeEnd;
                data.type = "20148";
                modelDataMap.put(busHashMap.getMRID(), data);
            }
        }

        // 开关 20113
        if (BreakerMap != null) {
            for (String key : (Set<String>) BreakerMap.keySet()) {
                Breaker busHashMap = (Breaker) BreakerMap.get(key);
                ModelData data = new ModelData();
                long lnodeBegin = getPhysicNodeId(busHashMap.getPhysicNodeBegin());
                long lnodeEnd = getPhysicNodeId(busHashMap.getPhysicNodeEnd());
                buffer.append((++i)+sp+busHashMap.getName()+sp+sp+lnodeBegin+sp+sp +lnodeEnd + "\r\n");

                if(lnodeBegin != 0 && lnodeEnd != 0){
                    if(!Node_NameMap.containsKey(lnodeBegin)){
                        List list = new ArrayList();
                        Node_NameMap.put(lnodeBegin, list);
                    }
                    List list_1 = (List) Node_NameMap.get(lnodeBegin);
                    list_1.add(busHashMap.getName());
                    if(!Node_NameMap.containsKey(lnodeEnd)){
                        List list = new ArrayList();
                        Node_NameMap.put(lnodeEnd, list);
                    }
                    List list_2 = (List) Node_NameMap.get(lnodeEnd);
                    list_2.add(busHashMap.getName());
                }else if(lnodeBegin==0 && lnodeEnd==0){
                    topoInfo.append(busHashMap.getName()+strMessage).append("\r\n");
                }else{
                    topoInfo.append(busHashMap.getName()+":该设备物理拓扑错误！").append("\r\n");
                    topoFlag = false;
                }

                // Unlike buildControlAreaModel, this method writes switch nodes back into the
                // device too.
                busHashMap.setPhysicNodeBegin(Long.toString(lnodeBegin));
                busHashMap.setPhysicNodeEnd(Long.toString((lnodeEnd)));
                currentAcLine = (ACLine) acLineMap.get(busHashMap.getSubStation());
                data.id = busHashMap.getMRID();
                data.type = "20113"; // 开关设备
                data.name = busHashMap.getName();
                data.physicsNodeBegin = lnodeBegin;
                data.physicsNodeEnd = lnodeEnd;
                if(currentAcLine != null){
                    data.station = currentAcLine.getMRID();
                    data.stationName = currentAcLine.getName();
                }
                modelDataMap.put(busHashMap.getMRID(), data);
            }
        }

        // 隔离开关 20118
        if (DisconnectorMap != null) {
            for (String key : (Set<String>) DisconnectorMap.keySet()) {
                Disconnector busHashMap = (Disconnector) DisconnectorMap.get(key);
                ModelData data = new ModelData();
                long lnodeBegin = getPhysicNodeId(busHashMap.getPhysicNodeBegin());
                long lnodeEnd = getPhysicNodeId(busHashMap.getPhysicNodeEnd());
                buffer.append((++i)+sp+busHashMap.getName()+sp+sp+lnodeBegin+sp+sp +lnodeEnd + "\r\n");
                if(lnodeBegin != 0 && lnodeEnd != 0){
                    if(!Node_NameMap.containsKey(lnodeBegin)){
                        List list = new ArrayList();
                        Node_NameMap.put(lnodeBegin, list);
                    }
                    List list_1 = (List) Node_NameMap.get(lnodeBegin);
                    list_1.add(busHashMap.getName());
                    if(!Node_NameMap.containsKey(lnodeEnd)){
                        List list = new ArrayList();
                        Node_NameMap.put(lnodeEnd, list);
                    }
                    List list_2 = (List) Node_NameMap.get(lnodeEnd);
                    list_2.add(busHashMap.getName());
                }else if(lnodeBegin == 0 && lnodeEnd == 0){
                    topoInfo.append(busHashMap.getName()+strMessage).append("\r\n");
                }else{
                    topoInfo.append(busHashMap.getName()+":该设备物理拓扑错误！").append("\r\n");
                    topoFlag = false;
                }

                busHashMap.setPhysicNodeBegin(Long.toString(lnodeBegin));
                busHashMap.setPhysicNodeEnd(Long.toString((lnodeEnd)));
                currentAcLine = (ACLine) acLineMap.get(busHashMap.getSubStation());
                data.id = busHashMap.getMRID();
                data.type = "20118"; // 隔离开关
                data.name = busHashMap.getName();
                data.physicsNodeBegin = lnodeBegin;
                data.physicsNodeEnd = lnodeEnd;
                if(currentAcLine != null){
                    data.station = currentAcLine.getMRID();
                    data.stationName = currentAcLine.getName();
                }
                modelDataMap.put(busHashMap.getMRID(), data);
            }
        }

        // The feeder keeps these records; loadAcLineModel indexes them later.
        acLine.setModelDataMap(modelDataMap);

        // The table goes after any messages. Deleting from the last line break removes the break
        // that ended the final row.
        topoInfo.append(buffer);
        topoInfo.delete(topoInfo.lastIndexOf("\r\n"), topoInfo.length());

        // Failure is also logged, but the caller gets the same answer through the return value.
        if(!topoFlag){
            FileLogger.log(FileLogger.marker + "物理拓扑存在错误，请检查拓扑数据！", LogLevel.INFO);
        }

        return topoFlag;
    }

    /**
     * 台区拓扑分析
     */
    public final boolean checkSpgTopology(LowControlArea lowControlArea, String key) {

        // Same checks for one transformer area with low-voltage kinds. Segments carry begin and
        // end nodes directly, residential users are single-ended, and station fields come from the
        // area's transformer map.
        Map modelDataMap = new HashMap();	// 模型数据列表

        // key must be in getSpgDisTraMap, or spgDisTra is null and the next line throws
        // NullPointerException.
        SpgDisTra spgDisTra = (SpgDisTra) lowControlArea.getSpgDisTraMap().get(key);

        Map devicesMap = spgDisTra.getDevicesMap();
        Map busbarSectionMap = (Map) devicesMap.get("20103");	// 母线列表
        Map ACLineSegmentMap = (Map) devicesMap.get("20148");	// 交流线段列表
        Map SpgUserMap = (Map) devicesMap.get("20149"); // 居民用户列表
        Map DisPowerTransformerMap = (Map) devicesMap.get("20147"); // 配变列表
        Map BreakerMap = (Map) devicesMap.get("20113");	// 开关列表
        Map DisconnectorMap = (Map) devicesMap.get("20118"); // 隔离开关列表

        PNodeDictionary = new HashMap();
        PNodeDictionaryReverse = new HashMap();
        new ModelData();

        int i=0;
        StringBuffer buffer = new StringBuffer();
        buffer.append("             物理拓扑信息            \r\n");
        buffer.append("----------------------------------------------\r\n");
        buffer.append("编号"+sp+"设备名称"+sp+sp+"首端节点"+sp+sp+"尾端节点" + "\r\n");

        Map Node_NameMap = new HashMap();	// 每个物理节点对应的设备名称列表
        new ArrayList();
        String strMessage = "：该设备缺少物理拓扑信息！";

        // 母线
        if (busbarSectionMap != null) {
            for (String key1 : (Set<String>) busbarSectionMap.keySet()) {
                BusbarSection busHashMap = (BusbarSection) busbarSectionMap.get(key1);
                ModelData data = new ModelData();
                long lnodeBegin = getPhysicNodeId(busHashMap.getPhysicNodeBegin());
                buffer.append((++i)+sp+busHashMap.getName()+sp+sp+lnodeBegin+sp+sp + "-" + "\r\n");
                if(lnodeBegin != 0){
                    if(!Node_NameMap.containsKey(lnodeBegin)){
                        List list = new ArrayList();
                        Node_NameMap.put(lnodeBegin, list);
                    }
                    List list = (List) Node_NameMap.get(lnodeBegin);
                    list.add(busHashMap.getName());
                }else{
                    topoInfo.append(busHashMap.getName()+":该设备物理拓扑错误！").append("\r\n");
                    topoFlag = false;
                }
                busHashMap.setPhysicNodeBegin(Long.toString(lnodeBegin));
                data.id = busHashMap.getMRID();
                data.type = "20103";
                data.BusType = busHashMap.getNotetype();
                if (busHashMap.getNotetype() == 0) {
                    data.nodeTypeName = "平衡节点";
                } else if (busHashMap.getNotetype() == -1) {
                    data.nodeTypeName = "PV节点";
                } else if (busHashMap.getNotetype() == 1) {
                    data.nodeTypeName = "PQ节点";
                }
                data.name = busHashMap.getName();
                data.physicsNodeBegin = lnodeBegin;

                // The bus's substation field is looked up in the type-20147 map and cast to
                // SpgDisTra. If devicesMap has no 20147 entry, that map is null and this lookup
                // throws NullPointerException.
                SpgDisTra disTra = (SpgDisTra) DisPowerTransformerMap.get(busHashMap.getSubStation());
                if(disTra != null){
                    data.station = disTra.getMRID();
                    data.stationName = disTra.getName();
                }

                modelDataMap.put(busHashMap.getMRID(), data);
            }
        }

        // 交流线段
        if (ACLineSegmentMap != null) {
            for (String key2 : (Set<String>) ACLineSegmentMap.keySet()) {
                SpgSegmentLine busHashMap = (SpgSegmentLine) ACLineSegmentMap.get(key2);
                ModelData data = new ModelData();
                long lnodeBegin = getPhysicNodeId(busHashMap.getPhysicNodeBegin());
                long lnodeEnd = getPhysicNodeId(busHashMap.getPhysicNodeEnd());
                buffer.append((++i)+sp+busHashMap.getName()+sp+sp+lnodeBegin+sp+sp +lnodeEnd + "\r\n");
                // Same two-ended rule: one missing end is an error that fails the check, while
                // both missing is only reported.
                if(lnodeBegin != 0 && lnodeEnd != 0){
                    if(!Node_NameMap.containsKey(lnodeBegin)){
                        List list = new ArrayList();
                        Node_NameMap.put(lnodeBegin, list);
                    }
                    List list_1 = (List) Node_NameMap.get(lnodeBegin);
                    list_1.add(busHashMap.getName());
                    if(!Node_NameMap.containsKey(lnodeEnd)){
                        List list = new ArrayList();
                        Node_NameMap.put(lnodeEnd, list);
                    }
                    List list_2 = (List) Node_NameMap.get(lnodeEnd);
                    list_2.add(busHashMap.getName());
                }else if(lnodeBegin== 0 && lnodeEnd == 0){
                    topoInfo.append(busHashMap.getName()+strMessage).append("\r\n");
                }else{
                    topoInfo.append(busHashMap.getName()+":该设备物理拓扑错误！").append("\r\n");
                    topoFlag = false;
                }
                busHashMap.setPhysicNodeBegin(Long.toString(lnodeBegin));
                busHashMap.setPhysicNodeEnd(Long.toString((lnodeEnd)));

                // Segment records get no station fields here, unlike in the other two build
                // methods.
                data.id = busHashMap.getMRID();
                data.name = busHashMap.getName();
                data.physicsNodeBegin = lnodeBegin;
                data.physicsNodeEnd = lnodeEnd;
                data.type = "20148";
                modelDataMap.put(busHashMap.getMRID(), data);
            }
        }

        // 居民用户列表 20149
        if (SpgUserMap != null) {
            for (String key3 : (Set<String>) SpgUserMap.keySet()) {
                SpgUser busHashMap = (SpgUser) SpgUserMap.get(key3);
                ModelData data = new ModelData();
                long lnodeBegin = getPhysicNodeId(busHashMap.getPhysicNodeBegin());
                buffer.append((++i)+sp+busHashMap.getName()+sp+sp+lnodeBegin+sp+sp + "-" + "\r\n");
                // Residential users follow the single-ended rule: a missing node is reported but
                // does not fail the check.
                if(lnodeBegin != 0){
                    if(!Node_NameMap.containsKey(lnodeBegin)){
                        List list = new ArrayList();
                        Node_NameMap.put(lnodeBegin, list);
                    }
                    List list = (List) Node_NameMap.get(lnodeBegin);
                    list.add(busHashMap.getName());
                }else{
                    topoInfo.append(busHashMap.getName()+strMessage).append("\r\n");
                }
                busHashMap.setPhysicNodeBegin(Long.toString(lnodeBegin));

                data.id = busHashMap.getMRID();
                data.name = busHashMap.getName();
                data.physicsNodeBegin = lnodeBegin;
                data.type = "20149";

                modelDataMap.put(busHashMap.getMRID(), data);
            }
        }

        // 开关 20113
        if (BreakerMap != null) {
            for (String key4 : (Set<String>) BreakerMap.keySet()) {
                Breaker busHashMap = (Breaker) BreakerMap.get(key4);
                ModelData data = new ModelData();
                long lnodeBegin = getPhysicNodeId(busHashMap.getPhysicNodeBegin());
                long lnodeEnd = getPhysicNodeId(busHashMap.getPhysicNodeEnd());
                buffer.append((++i)+sp+busHashMap.getName()+sp+sp+lnodeBegin+sp+sp +lnodeEnd + "\r\n");

                if(lnodeBegin != 0 && lnodeEnd != 0){
                    if(!Node_NameMap.containsKey(lnodeBegin)){
                        List list = new ArrayList();
                        Node_NameMap.put(lnodeBegin, list);
                    }
                    List list_1 = (List) Node_NameMap.get(lnodeBegin);
                    list_1.add(busHashMap.getName());
                    if(!Node_NameMap.containsKey(lnodeEnd)){
                        List list = new ArrayList();
                        Node_NameMap.put(lnodeEnd, list);
                    }
                    List list_2 = (List) Node_NameMap.get(lnodeEnd);
                    list_2.add(busHashMap.getName());
                }else if(lnodeBegin==0 && lnodeEnd==0){
                    topoInfo.append(busHashMap.getName()+strMessage).append("\r\n");
                }else{
                    topoInfo.append(busHashMap.getName()+":该设备物理拓扑错误！").append("\r\n");
                    topoFlag = false;
                }

                busHashMap.setPhysicNodeBegin(Long.toString(lnodeBegin));
                busHashMap.setPhysicNodeEnd(Long.toString((lnodeEnd)));
                // The result is kept in the tra field, not a local, so it still holds the last
                // lookup after the method returns.
                this.tra = (SpgDisTra) DisPowerTransformerMap.get(busHashMap.getSubStation());
                data.id = busHashMap.getMRID();
                data.type = "20113"; // 开关设备
                data.name = busHashMap.getName();
                data.physicsNodeBegin = lnodeBegin;
                data.physicsNodeEnd = lnodeEnd;
                if(this.tra != null){
                    data.station = this.tra.getMRID();
                    data.stationName = this.tra.getName();
                }
                modelDataMap.put(busHashMap.getMRID(), data);
            }
        }

        // 隔离开关 20118
        if (DisconnectorMap != null) {
            for (String key5 : (Set<String>) DisconnectorMap.keySet()) {
                Disconnector busHashMap = (Disconnector) DisconnectorMap.get(key5);
                ModelData data = new ModelData();
                long lnodeBegin = getPhysicNodeId(busHashMap.getPhysicNodeBegin());
                long lnodeEnd = getPhysicNodeId(busHashMap.getPhysicNodeEnd());
                buffer.append((++i)+sp+busHashMap.getName()+sp+sp+lnodeBegin+sp+sp +lnodeEnd + "\r\n");
                if(lnodeBegin != 0 && lnodeEnd != 0){
                    if(!Node_NameMap.containsKey(lnodeBegin)){
                        List list = new ArrayList();
                        Node_NameMap.put(lnodeBegin, list);
                    }
                    List list_1 = (List) Node_NameMap.get(lnodeBegin);
                    list_1.add(busHashMap.getName());
                    if(!Node_NameMap.containsKey(lnodeEnd)){
                        List list = new ArrayList();
                        Node_NameMap.put(lnodeEnd, list);
                    }
                    List list_2 = (List) Node_NameMap.get(lnodeEnd);
                    list_2.add(busHashMap.getName());
                }else if(lnodeBegin == 0 && lnodeEnd == 0){
                    topoInfo.append(busHashMap.getName()+strMessage).append("\r\n");
                }else{
                    topoInfo.append(busHashMap.getName()+":该设备物理拓扑错误！").append("\r\n");
                    topoFlag = false;
                }

                busHashMap.setPhysicNodeBegin(Long.toString(lnodeBegin));
                busHashMap.setPhysicNodeEnd(Long.toString((lnodeEnd)));
                this.tra = (SpgDisTra) DisPowerTransformerMap.get(busHashMap.getSubStation());
                data.id = busHashMap.getMRID();
                data.type = "20118"; // 隔离开关
                data.name = busHashMap.getName();
                data.physicsNodeBegin = lnodeBegin;
                data.physicsNodeEnd = lnodeEnd;
                if(this.tra != null){
                    data.station = this.tra.getMRID();
                    data.stationName = this.tra.getName();
                }
                modelDataMap.put(busHashMap.getMRID(), data);
            }
        }

        // 设置台区模型数据
        spgDisTra.setModelDataMap(modelDataMap);

        topoInfo.append(buffer);
        topoInfo.delete(topoInfo.lastIndexOf("\r\n"), topoInfo.length());

        if(!topoFlag){
            FileLogger.log(FileLogger.marker + "物理拓扑存在错误，请检查拓扑数据！", LogLevel.INFO);
        }

        return topoFlag;
    }

    /**
     * Numbers a physical identifier. Null, "NULL" in any letter case, "0" and the empty string all
     * give 0, meaning no node. Any other string gets MaxNode+1 the first time and the same number
     * after that. For example, with MaxNode at 5, "N1" → 6, "N2" → 7, and "N1" again → 6.
     */
    public long getPhysicNodeId(String strNode) {
        long nPhysicNode = 0;
        // PNodeDictionary must exist before this runs; the build and check methods create it.
        if (strNode != null && !strNode.toUpperCase().equals("NULL") && !strNode.equals("0") && !strNode.equals("")) {
            if (!PNodeDictionary.containsKey(strNode)) {
                MaxNode++;
                PNodeDictionary.put(strNode,MaxNode);
                PNodeDictionaryReverse.put(MaxNode, strNode);
            }
            nPhysicNode = (Long) PNodeDictionary.get(strNode);
        }
        return nPhysicNode;
    }

    /**
     * 根据控制区对象加载模型数据
     */
    public final Boolean loadModel(Object source) {

        // Nothing is rebuilt while bLoad is true; the method just reports the model as loaded.
        if (!bLoad) {
            if (items != null) {
                items.clear();
            }

            // Resetting MaxNode restarts the shared counter, so compact indexes from getNodeIndex
            // start at 1 whatever the physical numbering reached.
            MaxNodeNum = 0;
            stationIndex = 1;
            MaxNode = 0;
            StationHashtable = new HashMap();
            NodeHashtable = new HashMap();
            ElementHashtable = new HashMap();
            NodeDictionary = new HashMap();
            NodeDictionaryReverse = new HashMap();
            NodeModelDataItem = new HashMap();
            // The source is chosen by simple class name. If it matches none of the three names,
            // modelDataMap stays null and buildNodeIndex throws NullPointerException.
            Map modelDataMap = null; // 模型数据列表
            // 对象类型判断
            if ("ControlArea".equals(source.getClass().getSimpleName())) {
                ControlArea controlArea = (ControlArea) source;	// 控制区
                modelDataMap = controlArea.getModelDataMap();
            } else if ("DisControlArea".equals(source.getClass().getSimpleName())) {
                DisControlArea disControlArea = (DisControlArea) source;	// 控制区
                modelDataMap = disControlArea.getModelDataMap();
            }
            // 低压供电区域
            if("LowControlArea".equals(source.getClass().getSimpleName())){
                LowControlArea lowControlArea = (LowControlArea) source;
                modelDataMap = lowControlArea.getModelDataMap();
            }
            // The area's model-data map is the one a build or check method stored with
            // setModelDataMap.
            buildNodeIndex(modelDataMap);
        }
        // Set even when the block above was skipped, so repeated calls are cheap and leave the
        // model untouched.
        bLoad = true;
        return bLoad;
    }

    /**
     * Loads one transformer area's records with the same resets as loadModel, MaxNode included.
     */
    public final Boolean loadSpgModel(LowControlArea lowControlArea, String spgId) {
        if (!bLoad) {
            if (items != null) {
                items.clear();
            }

            MaxNodeNum = 0;
            stationIndex = 1;
            MaxNode = 0;
            StationHashtable = new HashMap();
            NodeHashtable = new HashMap();
            ElementHashtable = new HashMap();
            NodeDictionary = new HashMap();
            NodeDictionaryReverse = new HashMap();
            NodeModelDataItem = new HashMap();
            // spgId must be a key of the area map, or spgDisTra is null and its records can't be
            // read.
            SpgDisTra spgDisTra = (SpgDisTra) lowControlArea.getSpgDisTraMap().get(spgId);
            buildNodeIndex(spgDisTra.getModelDataMap());
        }
        bLoad = true;
        return bLoad;
    }

    /**
     * Loads one feeder's records and then writes the record table to a timestamped text file. The
     * file is written even when bLoad was already true.
     */
    public final Boolean loadAcLineModel(DisControlArea disControlArea,String deviceId) {

        if (!bLoad) {
            if (items != null) {
                items.clear();
            }

            // MaxNode is not reset here, so compact indexes continue after the last number used.
            // For example, after 30 physical numbers the first index is 31.
            MaxNodeNum = 0;
            stationIndex = 1;
            StationHashtable = new HashMap();
            NodeHashtable = new HashMap();
            ElementHashtable = new HashMap();
            NodeDictionary = new HashMap();
            NodeModelDataItem = new HashMap();
            NodeDictionaryReverse = new HashMap();

            // deviceId must be a key of getAcLineMap, or acLine is null when its records are read.
            ACLine acLine = (ACLine) disControlArea.getAcLineMap().get(deviceId);
            buildNodeIndex(acLine.getModelDataMap());
        }

        // Row per record: position, id, name, and the three physical node numbers.
        int i = 0;
        StringBuffer buffer = new StringBuffer();
        buffer.append("i　　　id  name  NodeBegin   NodeEnd   NodeThird    status\r\n");

        for (ModelData data : (List<ModelData>) items) {
            i++;
            buffer.append(i + " " + data.id + " " + data.name + "   " + data.physicsNodeBegin + "  " + data.physicsNodeEnd + "   " + data.physicsNodeThird + "\r\n");
        }

        String pre = "physics";
        StringBuffer buffer2 = buffer;
        // 将物理拓扑信息写入文件
        long ln = System.currentTimeMillis();
        // Only the last directory level is created, and only if missing. The file name adds the
        // current time in milliseconds, so each call writes a new file.
        String path = "D:\\潮流计算过程信息";
        File destDir = new File(path);
        if (!destDir.isDirectory()) {
            destDir.mkdir();
        }
        // The name joins the directory, the "physics" prefix and the timestamp, with the platform
        // separator.
        path = path + File.separator + pre + ln + ".txt";
        // A write failure is printed and otherwise ignored; the method still returns true.
        try {
            BufferedWriter bw = new BufferedWriter(new FileWriter(path));
            bw.write(buffer2.toString());
            System.out.println(path + "  数据保存成功");
            bw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // bLoad ends true whether or not the load block ran.
        bLoad = true;

        return bLoad;
    }

    /**
     * 根据模型数据建立节点索引、厂站索引及节点设备对应关系
     */
    public void buildNodeIndex(Map modelDataMap) {

        // For every record: turn physical nodes into compact indexes, assign station groups,
        // append it to items and the position lists, and link each physical node to it. i is the
        // record's position in items only when items starts empty, as the load methods arrange.
        ModelData data;
        int i = 0;
        for (Iterator it = modelDataMap.keySet().iterator(); it.hasNext();) {

            data = (ModelData) modelDataMap.get((String) it.next());

            // getNodeIndex keeps 0 as 0, so a missing end in the physical numbering stays 0 in the
            // compact numbering too.
            data.NodeBegin = getNodeIndex(data.physicsNodeBegin);
            data.NodeEnd = getNodeIndex(data.physicsNodeEnd);
            data.NodeThird = getNodeIndex(data.physicsNodeThird);
            data.NodeCenter = getNodeIndex(data.physicsNodeCenter);

            // A segment whose station key holds "@" is an inter-station line. Every other record,
            // including a segment within one station, takes the station branch below. data.station
            // must be non-null for segments, or contains throws.
            if(data.type.equals("20148") && data.station.contains("@")){  // 厂站间线路
                String strArray[] = data.station.split("@");
                int sta1 = 0;
                int sta2 = 0;
                int AC = 0;
                String str1 = strArray[0];
                String str2 = strArray[1];

                // Example with an empty table and stationIndex 1: the first such line creates
                // MainGraph = 1, its start station = 2 and its end station = 3, leaving
                // stationIndex at 4.
                if (!StationHashtable.containsKey("MainGraph")) {
                    StationHashtable.put("MainGraph", stationIndex);
                    AC = stationIndex;
                    stationIndex++;
                } else {
                    AC = (Integer) StationHashtable.get("MainGraph");
                }

                // Every inter-station line goes into the MainGraph group first, then into the
                // group of each end station.
                if (!ElementHashtable.containsKey(AC)) {
                    List list = new ArrayList();
                    list.add(data);
                    ElementHashtable.put(AC, list);
                } else {
                    List list = (List) ElementHashtable.get(AC);
                    list.add(data);
                }

                if (!StationHashtable.containsKey(str1)) {
                    StationHashtable.put(str1, stationIndex);
                    sta1 = stationIndex;
                    stationIndex++;
                } else {
                    sta1 = (Integer) StationHashtable.get(str1);
                }
                // The line's begin node is claimed for its start station and its end node for its
                // end station, each only if no earlier record claimed it.
                if (!NodeHashtable.containsKey(data.physicsNodeBegin)) {
                    NodeHashtable.put(data.physicsNodeBegin, sta1);
                }

                if (!ElementHashtable.containsKey(sta1)) {
                    List list = new ArrayList();
                    list.add(data);
                    ElementHashtable.put(sta1, list);
                } else {
                    List list = (List) ElementHashtable.get(sta1);
                    list.add(data);
                }

                if (!StationHashtable.containsKey(str2)) {
                    StationHashtable.put(str2, stationIndex);
                    sta2 = stationIndex;
                    stationIndex++;
                } else {
                    sta2 = (Integer) StationHashtable.get(str2);
                }

                if (!NodeHashtable.containsKey(data.physicsNodeEnd)) {
                    NodeHashtable.put(data.physicsNodeEnd, sta2);
                }

                if (!ElementHashtable.containsKey(sta2)) {
                    List list = new ArrayList();
                    list.add(data);
                    ElementHashtable.put(sta2, list);
                } else {
                    List list = (List) ElementHashtable.get(sta2);
                    list.add(data);
                }
            }else{	// 厂站内设备
                // Stations get indexes in first-seen order, which follows the model map's
                // iteration order.
                int nStationID = 0;
                if (!StationHashtable.containsKey(data.station)) {
                    StationHashtable.put(data.station, stationIndex);
                    nStationID = stationIndex;
                    stationIndex++;
                } else {
                    nStationID = (Integer) StationHashtable.get(data.station);
                }

                // Every nonzero node, including neutral ones, is claimed for this station unless
                // another record claimed it first.
                if (data.physicsNodeBegin != 0) {
                    if (!NodeHashtable.containsKey(data.physicsNodeBegin)) {
                        NodeHashtable.put(data.physicsNodeBegin, nStationID);
                    }
                }

                if (data.physicsNodeEnd != 0) {
                    if (!NodeHashtable.containsKey(data.physicsNodeEnd)) {
                        NodeHashtable.put(data.physicsNodeEnd, nStationID);
                    }
                }
                if (data.physicsNodeThird != 0) {
                    if (!NodeHashtable.containsKey(data.physicsNodeThird)) {
                        NodeHashtable.put(data.physicsNodeThird, nStationID);
                    }
                }
                if (data.physicsNodeCenter != 0) {
                    if (!NodeHashtable.containsKey(data.physicsNodeCenter)) {
                        NodeHashtable.put(data.physicsNodeCenter, nStationID);
                    }
                }

                if (data.PhysicsNodeNeutralBegin != 0) {
                    if (!NodeHashtable.containsKey(data.PhysicsNodeNeutralBegin)) {
                        NodeHashtable.put(data.PhysicsNodeNeutralBegin, nStationID);
                    }
                }
                if (data.PhysicsNodeNeutralEnd != 0) {
                    if (!NodeHashtable.containsKey(data.PhysicsNodeNeutralEnd)) {
                        NodeHashtable.put(data.PhysicsNodeNeutralEnd, nStationID);
                    }
                }
                if (data.PhysicsNodeNeutralThird != 0) {
                    if (!NodeHashtable.containsKey(data.PhysicsNodeNeutralThird)) {
                        NodeHashtable.put(data.PhysicsNodeNeutralThird, nStationID);
                    }
                }

                // The record joins its station's group, created on first use.
                if (!ElementHashtable.containsKey(nStationID)) {
                    List list = new ArrayList();
                    list.add(data);
                    ElementHashtable.put(nStationID, list);
                } else {
                    List list = (List) ElementHashtable.get(nStationID);
                    list.add(data);
                }
            }

            // Appended before the position lists are updated, so position i below matches this
            // record's place in items.
            items.add(data);

            // Position i is listed under this record's begin index, with 0 gathering records that
            // have no begin node.
            if (beginItems.get(data.NodeBegin) != null) {
                ((List) beginItems.get(data.NodeBegin)).add(i);
            } else {
                List listTemp = new ArrayList();
                listTemp.add(i);
                beginItems.put(data.NodeBegin, listTemp);
            }

            // Same for the end index; single-ended records all land under 0.
            if (endItems.get(data.NodeEnd) != null) {
                ((List) endItems.get(data.NodeEnd)).add(i);

            } else {
                List listTemp = new ArrayList();
                listTemp.add(i);
                endItems.put(data.NodeEnd, listTemp);
            }
            if (thirdItems.get(data.NodeThird) != null) {
                ((List) thirdItems.get(data.NodeThird)).add(i);

            } else {
                List listTemp = new ArrayList();
                listTemp.add(i);
                thirdItems.put(data.NodeThird, listTemp);
            }

            // i advances once per record, in step with items.
            i++;

            // NodeModelDataItem is keyed by physical numbers, not compact indexes; zero nodes are
            // skipped inside addNodeModelData.
            this.addNodeModelData(data, data.physicsNodeBegin);
            this.addNodeModelData(data, data.physicsNodeEnd);
            this.addNodeModelData(data, data.physicsNodeThird);
            this.addNodeModelData(data, data.physicsNodeCenter);
        }

    }

    /**
     * Gives each positive physical number a compact index from the shared MaxNode counter and
     * reuses it on repeat; 0 and negatives give 0. For example, right after a reset, physical 7,
     * 3, 7 in that order become 1, 2, 1.
     */
    private long getNodeIndex(long physicLong) {
        if (physicLong > 0) {
            if (!NodeDictionary.containsKey(physicLong)) {
                MaxNode++;
                NodeDictionary.put(physicLong, MaxNode);
                NodeDictionaryReverse.put(MaxNode, physicLong);
            }
            // The stored value is a boxed long, so the cast is to Long.
            return (Long) NodeDictionary.get(physicLong);

        } else {
            return 0;
        }

    }

    /**
     * Recomputes current nodes from station switch states. Every record first returns to its
     * loaded indexes. Then each closed breaker or disconnector folds its current begin node into
     * its current end node across all records.
     */
    public final Boolean propagateOutage(Map curObjMap, String sessid) {
        CommonFunction commonFunction = new CommonFunction(); // 公共函数类

        // Returns false and changes nothing until a load method has run.
        if (!bLoad) {
            return false;
        }

        // 恢复初始节点
        Iterator iter = items.iterator();
        // Starting from the loaded indexes undoes every earlier merge before the new switch states
        // are applied.
        ModelData x = null;
        while (iter.hasNext()) {
            x = (ModelData) iter.next();
            x.currentNodeBegin = x.NodeBegin;
            x.currentNodeEnd = x.NodeEnd;
            x.currentNodeCenter = x.NodeCenter;
            x.currentNodeThird = x.NodeThird;
        }
        // 按所在厂站的开关状态合并节点
        for (ModelData modelData : (List<ModelData>) items) {
            ModelData x1 = (ModelData) modelData;
            // Only breakers and disconnectors merge. Their station must be a key of curObjMap, and
            // that key's value is the station state map passed to getRunWayValue.
            if (x1.type.equals("20113") || x1.type.equals("20118")) {
                if (curObjMap.containsKey(x1.station)) {
                    // The state's string form is parsed as an int. Anything non-numeric throws
                    // NumberFormatException.
                    int ret = Integer.parseInt(commonFunction.getRunWayValue((Map) curObjMap.get(x1.station), x1.id, sessid).toString());
                    if (ret == 1) { // 开关合闸
                        // Merges chain in list order. For example, switch A on 3–4 turns every 3
                        // into 4; switch B on 4–5 then turns every 4, including the former 3s,
                        // into 5. Center nodes are not rewritten.
                        replaceNodeInItems(x1.currentNodeBegin, x1.currentNodeEnd);
                    }
                }
            }
        }

        // True only means the merge pass ran; it does not say whether any switch closed.
        return true;

    }

    /**
     * Prints each record's current nodes as a tab-separated table to standard output, leaving out
     * breakers.
     */
    private void printItems() {
        System.out.println("设备名称\t厂站\t类型\t首节点\t末节点\t第三节点\t中性点");
        for (ModelData modelData : (List<ModelData>) items) {
            ModelData m = (ModelData) modelData;
            if(m.type.equals("20113")) continue;
            System.out.println(m.name + "\t" + m.station + "\t" + m.type + "\t" + m.currentNodeBegin + "\t"
                    + m.currentNodeEnd + "\t" + m.currentNodeThird + "\t" + m.currentNodeCenter);
        }
    }

    /**
     * 按设备开关状态合并节点并打印设备节点信息
     */
    public final Boolean propagateOutageWithDevices(Map curObjMap, String sessid) {
        // Same reset and merge as propagateOutage, except each switch's state is looked up by its
        // own id in one flat map. The resulting nodes are printed afterwards.
        CommonFunction commonFunction = new CommonFunction(); // 公共函数类

        if (!bLoad) {
            return false;
        }

        // 恢复初始节点
        Iterator iter = items.iterator();
        ModelData x = null;
        while (iter.hasNext()) {
            x = (ModelData) iter.next();
            x.currentNodeBegin = x.NodeBegin;
            x.currentNodeEnd = x.NodeEnd;
            x.currentNodeCenter = x.NodeCenter;
            x.currentNodeThird = x.NodeThird;
        }
        // 按设备的开关状态合并节点
        for (ModelData modelData : (List<ModelData>) items) {
            ModelData x1 = (ModelData) modelData;
            if (x1.type.equals("20113") || x1.type.equals("20118")) {
                // curObjMap must contain the switch id itself, and the whole map is passed to
                // getRunWayValue.
                if (curObjMap.containsKey(x1.id)) {
                    int ret = Integer.parseInt(commonFunction.getRunWayValue(curObjMap, x1.id, sessid).toString());
                    if (ret == 1) { // 开关合闸
                        replaceNodeInItems(x1.currentNodeBegin, x1.currentNodeEnd);
                    }
                }
            }
        }

        // Breakers are left out of the printout, as in printItems.
        System.out.println("设备名称\t厂站\t类型\t首节点\t末节点\t第三节点\t中性点");
        for (ModelData modelData : (List<ModelData>) items) {
            ModelData m = (ModelData) modelData;
            if(m.type.equals("20113")) continue;
            System.out.println(m.name + "\t" + m.station + "\t" + m.type + "\t" + m.currentNodeBegin + "\t"
                    + m.currentNodeEnd + "\t" + m.currentNodeThird + "\t" + m.currentNodeCenter);
        }

        return true;

    }

    /**
     * 电源开关与运行开关的隔离区域分析
     */
    public final List analyzeIsolation(List devIdListSource,List devIdListPairRun,Map objMap, String sessid) {
        // Works on the current nodes left by a merge pass. Each source switch is closed. Each run
        // switch is then opened by detaching everything on its end node, and the nodes cut off are
        // collected. The result is [source map, run map]. Run switches are handled in list order,
        // and each one sees the node changes made before it.
        List result = new ArrayList();
        // LinkedHashMap keeps the switches in input order in both result maps.
        Map mapPair = new LinkedHashMap();
        Map mapRun = new LinkedHashMap();
        ModelData model;
        // A fresh edge log, so redirections made in this analysis are recorded even if the same
        // node pairs were logged before.
        reserveEdges = new ArrayList();
        CommonFunction commonFunction = new CommonFunction(); // 公共函数类

        // 电源方式处理
        for(int i=0;i<devIdListSource.size();i++){
            // If no record has the id, model stays a new ModelData rather than null, and its nodes
            // are merged as they stand.
            model = new ModelData();
            for (Iterator iterim = items.iterator(); iterim.hasNext();) {
                ModelData item = (ModelData) iterim.next();
                if (item.getId().equals(devIdListSource.get(i))) {
                    model = item;
                    break;
                }
            }
            // 分析主电源开关
            replaceNodeInItems(model.currentNodeBegin, model.currentNodeEnd);
            // Each source is recorded with its loaded begin index, after its current begin was
            // folded into its end like a closed switch.
            mapPair.put(model, model.NodeBegin);
        }

        // 运行方式处理
        for(int j=0; j<devIdListPairRun.size(); j++){
            // A new detached-record map and isolated-node list for each run switch.
            model = new ModelData();
            List listModelReturn = new ArrayList();
            Map mapRunIso = new LinkedHashMap();
            List listIso = new ArrayList();

            // First record with the run switch's id, found by linear search of items.
            for (Iterator iterim = items.iterator(); iterim.hasNext();) {
                ModelData item = (ModelData) iterim.next();
                if (item.getId().equals(devIdListPairRun.get(j))) {
                    model = item;
                    break;
                }
            }

            // 直接因联络开关断开造成的隔离区域计算
            for (ModelData modelData : (List<ModelData>) items) {
                // Every record touching the run switch's current end node is put back on its own
                // loaded node on that side. mapRunIso remembers which side with "b", "e" or "t".
                ModelData xa = modelData;
                // 处理方向
                if (xa.type.equals("20148") || xa.type.equals("20201") || xa.type.equals("20107")) {
                    // For two-ended kinds the begin side is checked first, so a record with both
                    // ends on that node is detached only on its begin side.
                    if (xa.currentNodeBegin == model.currentNodeEnd) {
                        recordNodeReserve(
                                xa.currentNodeBegin,
                                xa.NodeBegin);
                        xa.currentNodeBegin = xa.NodeBegin;

                        mapRunIso.put(xa, "b");
                    } else if (xa.currentNodeEnd == model.currentNodeEnd) {
                        xa.currentNodeEnd = xa.NodeEnd;

                        mapRunIso.put(xa, "e");
                    }
                }

                // 三卷变压器处理方向
                if (xa.type.equals("20202")) {
                    // Three-winding transformers are checked on begin, end and third in that
                    // order, and only the first match is detached.
                    if (xa.currentNodeBegin == model.currentNodeEnd) {
                        recordNodeReserve(
                                xa.currentNodeBegin,
                                xa.NodeBegin);
                        xa.currentNodeBegin = xa.NodeBegin;

                        mapRunIso.put(xa, "b");
                    } else if (xa.currentNodeEnd == model.currentNodeEnd) {
                        recordNodeReserve(
                                xa.currentNodeEnd,
                                xa.NodeEnd);
                        xa.currentNodeEnd = xa.NodeEnd;

                        mapRunIso.put(xa, "e");
                    } else if (xa.currentNodeThird == model.currentNodeEnd) {
                        recordNodeReserve(
                                xa.currentNodeThird,
                                xa.NodeThird);
                        xa.currentNodeThird = xa.NodeThird;

                        mapRunIso.put(xa, "t");
                    }
                }

                // 同步电机、母线、并联补偿器、负荷、等值源处理
                if (xa.type.equals("20111") || xa.type.equals("20103") || xa.type.equals("20108")
                        || xa.type.equals("20130") || xa.type.equals("20129")) {
                    // Single-ended kinds are detached when their begin node is on the switch's end
                    // node.
                    if (xa.currentNodeBegin - model.currentNodeEnd == 0) {
                        mapRunIso.put(xa, "b");
                        recordNodeReserve(
                                xa.currentNodeBegin,
                                xa.NodeBegin);
                        xa.currentNodeBegin = xa.NodeBegin;
                    }
                }

                // 直接连通的其他开关
                if (xa.type.equals("20113") || xa.type.equals("20118")) {
                    // Other switches on that node get both ends restored. Those not named as
                    // source or run switches are queued to be closed again if their state says so.
                    if (!xa.getId().equals(model.getId())) {
                        if (xa.currentNodeBegin - model.currentNodeEnd == 0) {
                            recordNodeReserve(
                                    xa.currentNodeBegin,
                                    xa.NodeBegin);
                            recordNodeReserve(
                                    xa.currentNodeEnd,
                                    xa.NodeEnd);
                            xa.currentNodeBegin = xa.NodeBegin;
                            xa.currentNodeEnd = xa.NodeEnd;
                            // Named source and run switches are never re-closed here, so their own
                            // analysis decides their nodes.
                            if (!(devIdListSource.contains(xa.getId()) || devIdListPairRun.contains(xa.getId()))) {
                                listModelReturn.add(xa);
                            }
                        }
                    }
                }
            }

            // 重新连接由开关断开造成的分支
            for (int m = 0; m < listModelReturn.size(); m++) {
                // Queued switches are re-closed from the station state in objMap, merging their
                // ends again so that only the part behind the run switch stays apart.
                ModelData xa = (ModelData) listModelReturn.get(m);
                if (objMap.containsKey(xa.station)) {
                    int ret = Integer.parseInt(commonFunction.getRunWayValue((Map) objMap.get(xa.station), xa.id, sessid).toString());
                    if (ret == 1) { // 开关合闸
                        this.replaceNodeInItems(xa.currentNodeBegin, xa.currentNodeEnd);
                    }
                }

            }

            // The run switch's current end node is the first isolated node.
            listIso.add(model.currentNodeEnd);
            // Its begin goes back to the loaded index, the supply side, which the detached records
            // are compared against below.
            model.currentNodeBegin = model.NodeBegin; // 电源侧端点

            for (Iterator iterim = mapRunIso.keySet().iterator();iterim.hasNext();) {
                ModelData item = (ModelData) iterim.next();
                // A two-ended record with one end on the supply-side node contributes its other
                // end. For example, supply node 8 and a line with current nodes 8 and 15 add 15. A
                // node already in the list is not added again.
                if (item.type.equals("20148") || item.type.equals("20201") || item.type.equals("20107")) {
                    if (model.currentNodeBegin - item.currentNodeBegin == 0 && !listIso.contains(item.currentNodeEnd)) {
                        listIso.add(item.currentNodeEnd);
                    } else if (model.currentNodeBegin - item.currentNodeEnd == 0 && !listIso.contains(item.currentNodeBegin)) {
                        listIso.add(item.currentNodeBegin);
                    }
                } else if (item.type.equals("20202")) {
                    // A three-winding record that touches the supply node on any side contributes
                    // its center node instead of a winding node.
                    if (model.currentNodeBegin - item.currentNodeBegin == 0 && !listIso.contains(item.currentNodeCenter)) {
                        listIso.add(item.currentNodeCenter);
                    } else if (model.currentNodeBegin - item.currentNodeEnd == 0 && !listIso.contains(item.currentNodeCenter)) {
                        listIso.add(item.currentNodeCenter);
                    } else if (model.currentNodeBegin - item.currentNodeThird == 0 && !listIso.contains(item.currentNodeCenter)) {
                        listIso.add(item.currentNodeCenter);
                    }
                }
            }

            // The run switch maps to its isolated nodes, with its current end node always first.
            mapRun.put(model, listIso);
        }

        // 按类型登记全部设备，供后续时刻刷新节点
        itemsByType = new HashMap();
        // Rebuilt after the switching so every record is listed once under its type.
        // replaceNodeInMap relies on this to add only records not yet listed.
        for (ModelData item : (List<ModelData>) items) {
            if (!itemsByType.containsKey(item.type)) {
                itemsByType.put(item.type, new ArrayList());
            }
            ((List) itemsByType.get(item.type)).add(item);
        }

        // Position 0 holds the source map and position 1 the run map.
        result.add(mapPair);
        result.add(mapRun);

        return result;
    }

    /**
     * Same algorithm as analyzeIsolation with three differences: both result maps are HashMaps
     * with no fixed order, each queued switch is looked up by id directly in objMap, and
     * itemsByType is left unchanged.
     */
    private List analyzeIsolationByRule(List devIdListSource,
            List devIdListRef, Map objMap, String sessid) {
        List result = new ArrayList();
        Map mapPair = new HashMap();
        Map mapRun = new HashMap();
        ModelData model;
        reserveEdges = new ArrayList();
        CommonFunction commonFunction = new CommonFunction(); // 公共函数类
        for(int i=0;i<devIdListSource.size();i++){
            model = new ModelData();
            for (Iterator iterim = items.iterator(); iterim.hasNext();) {
                ModelData item = (ModelData) iterim.next();
                if (item.getId().equals(devIdListSource.get(i))) {
                    model = item;
                    break;
                }
            }
            // 分析主电源开关
            replaceNodeInItems(model.currentNodeBegin, model.currentNodeEnd);
            mapPair.put(model, model.NodeBegin);
        }

        for(int j=0; j<devIdListRef.size(); j++){
            model = new ModelData();
            List listModelReturn = new ArrayList();
            Map mapRunIso = new HashMap();
            List listIso = new ArrayList();

            for (Iterator iterim = items.iterator(); iterim.hasNext();) {
                ModelData item = (ModelData) iterim.next();
                if (item.getId().equals(devIdListRef.get(j))) {
                    model = item;
                    break;
                }
            }

            // 直接因联络开关断开造成的隔离区域计算
            for (ModelData modelData : (List<ModelData>) items) {
                ModelData xa = modelData;
                // 处理方向
                if (xa.type.equals("20148") || xa.type.equals("20201") || xa.type.equals("20107")) {
                    if (xa.currentNodeBegin == model.currentNodeEnd) {
                        recordNodeReserve(
                                xa.currentNodeBegin,
                                xa.NodeBegin);
                        xa.currentNodeBegin = xa.NodeBegin;

                        mapRunIso.put(xa, "b");
                    } else if (xa.currentNodeEnd == model.currentNodeEnd) {
                        xa.currentNodeEnd = xa.NodeEnd;

                        mapRunIso.put(xa, "e");
                    }
                }

                // 三卷变压器处理方向
                if (xa.type.equals("20202")) {
                    if (xa.currentNodeBegin == model.currentNodeEnd) {
                        recordNodeReserve(
                                xa.currentNodeBegin,
                                xa.NodeBegin);
                        xa.currentNodeBegin = xa.NodeBegin;

                        mapRunIso.put(xa, "b");
                    } else if (xa.currentNodeEnd == model.currentNodeEnd) {
                        recordNodeReserve(
                                xa.currentNodeEnd,
                                xa.NodeEnd);
                        xa.currentNodeEnd = xa.NodeEnd;

                        mapRunIso.put(xa, "e");
                    } else if (xa.currentNodeThird == model.currentNodeEnd) {
                        recordNodeReserve(
                                xa.currentNodeThird,
                                xa.NodeThird);
                        xa.currentNodeThird = xa.NodeThird;

                        mapRunIso.put(xa, "t");
                    }
                }

                // 同步电机、母线、并联补偿器、负荷、等值源处理
                if (xa.type.equals("20111") || xa.type.equals("20103") || xa.type.equals("20108")
                        || xa.type.equals("20130") || xa.type.equals("20129")) {
                    if (xa.currentNodeBegin - model.currentNodeEnd == 0) {
                        mapRunIso.put(xa, "b");
                        recordNodeReserve(
                                xa.currentNodeBegin,
                                xa.NodeBegin);
                        xa.currentNodeBegin = xa.NodeBegin;
                    }
                }

                // 直接连通的其他开关
                if (xa.type.equals("20113") || xa.type.equals("20118")) {
                    if (!xa.getId().equals(model.getId())) {
                        if (xa.currentNodeBegin - model.currentNodeEnd == 0) {
                            recordNodeReserve(
                                    xa.currentNodeBegin,
                                    xa.NodeBegin);
                            recordNodeReserve(
                                    xa.currentNodeEnd,
                                    xa.NodeEnd);
                            xa.currentNodeBegin = xa.NodeBegin;
                            xa.currentNodeEnd = xa.NodeEnd;
                            if (!(devIdListSource.contains(xa.getId()) || devIdListRef.contains(xa.getId()))) {
                                listModelReturn.add(xa);
                            }
                        }
                    }
                }
            }

            // 重新连接由开关断开造成的分支
            for (int m = 0; m < listModelReturn.size(); m++) {
                ModelData xa = (ModelData) listModelReturn.get(m);
                // There is no key check here; objMap is passed to getRunWayValue for every queued
                // switch.
                int ret = Integer.parseInt(commonFunction.getRunWayValue(objMap, xa.id, sessid).toString());
                if (ret == 1) { // 开关合闸
                    this.replaceNodeInItems(xa.currentNodeBegin, xa.currentNodeEnd);
                }

            }

            listIso.add(model.currentNodeEnd);
            model.currentNodeBegin = model.NodeBegin; // 电源侧端点

            for (Iterator iterim = mapRunIso.keySet().iterator();iterim.hasNext();) {
                ModelData item = (ModelData) iterim.next();
                if (item.type.equals("20148") || item.type.equals("20201") || item.type.equals("20107")) {
                    if (model.currentNodeBegin - item.currentNodeBegin == 0 && !listIso.contains(item.currentNodeEnd)) {
                        listIso.add(item.currentNodeEnd);
                    } else if (model.currentNodeBegin - item.currentNodeEnd == 0 && !listIso.contains(item.currentNodeBegin)) {
                        listIso.add(item.currentNodeBegin);
                    }
                } else if (item.type.equals("20202")) {
                    if (model.currentNodeBegin - item.currentNodeBegin == 0 && !listIso.contains(item.currentNodeCenter)) {
                        listIso.add(item.currentNodeCenter);
                    } else if (model.currentNodeBegin - item.currentNodeEnd == 0 && !listIso.contains(item.currentNodeCenter)) {
                        listIso.add(item.currentNodeCenter);
                    } else if (model.currentNodeBegin - item.currentNodeThird == 0 && !listIso.contains(item.currentNodeCenter)) {
                        listIso.add(item.currentNodeCenter);
                    }
                }
            }

            mapRun.put(model, listIso);
        }

        result.add(mapPair);
        result.add(mapRun);

        return result;
    }

    /**
     * For each record in affectMap, the first character of its side string picks begin, end or
     * third. That node moves from oldNode to newNode; for example, side "e" with current end 9 and
     * oldNode 9 becomes newNode. A record already on newNode counts as well.
     */
    private void replaceNodeInMap(long oldNode, long newNode, Map affectMap) { // 更新受影响模型的节点信息
        for (Iterator i = affectMap.keySet().iterator(); i.hasNext(); ) {
            ModelData item = (ModelData) i.next();
            String side = (String) affectMap.get(item);
            boolean bFound = false;
            boolean bExist = false;
            // An empty side string throws StringIndexOutOfBoundsException. A first character other
            // than b, e or t changes nothing.
            if ("b".equals(side.substring(0, 1))) {
                if (item.getCurrentNodeBegin() == oldNode) {
                    item.currentNodeBegin = newNode;
                    bFound = true;
                } else if (item.getCurrentNodeBegin() == newNode) {
                    bExist = true;
                }
            } else if ("e".equals(side.substring(0, 1))) {
                if (item.getCurrentNodeEnd() == oldNode) {
                    item.currentNodeEnd = newNode;
                    bFound = true;
                } else if (item.getCurrentNodeEnd() == newNode) {
                    bExist = true;
                }
            } else if ("t".equals(side.substring(0, 1))) {
                if (item.getCurrentNodeThird() == oldNode) {
                    item.currentNodeThird = newNode;
                    bFound = true;
                } else if (item.getCurrentNodeThird() == newNode) {
                    bExist = true;
                }
            }

            // A moved or already-moved record is added to its type list unless it is already
            // there, creating the list when the type is new.
            if (bFound || bExist) {
                if (itemsByType.containsKey(item.type)) {
                    if (!((List) itemsByType.get(item.type)).contains(item)) {
                        ((List) itemsByType.get(item.type)).add(item);
                    }
                } else {
                    List listTemp = new ArrayList();
                    listTemp.add(item);
                    itemsByType.put(item.type, listTemp);
                }
            }

        }
    }

    /**
     * Each call appends a new one-entry map, so a node collects one branch per call. The far-node
     * key 0L is the case the traversals treat as a single-ended device.
     */
    private void addNodeToMap(long node, ModelData model) { // 将模型加入节点分支表
        if (nodeBranchMap.containsKey(node)) {
            Map map = new HashMap();
            map.put(0L, model);
            ((ArrayList) nodeBranchMap.get(node)).add(map);
        } else {
            List list = new ArrayList();
            Map map = new HashMap();
            map.put(0L, model);
            list.add(map);
            nodeBranchMap.put(node, list);
        }
    }

    /**
     * Starts one station walk per source node with no entry line.
     */
    private void analyzeSubstationTopology() {
        new ModelData();
        // Resets the traversal marks and both report buffers. visitedNodes and visitedStations are
        // not reset, so buses and lines seen in an earlier run stay skipped.
        traversedNodes = new ArrayList();
        reportBuffer = new StringBuffer();
        detailBuffer = new StringBuffer();
        reportBuffer.append("----------------电气拓扑后设备连接关系-----------------\r\n");
        detailBuffer.append("---------------------厂站内负荷参数验证----------------------\r\n");
        for (Long node : (Set<Long>) sourceNodeTable.keySet()) {
            ModelData source = (ModelData) sourceNodeTable.get(node);
            String station = source.station;
            reportBuffer.append("分析平衡母线：" + source.name + " ,节点号:" + node).append("\r\n");
            analyzeSubstationBranch(node, station, source.stationName, "");
        }
    }

    /**
     * Walks one station from node, reports its capacity and load, then recurses through each exit
     * line into the next station.
     */
    private void analyzeSubstationBranch(Long node, String fromSationId, String fromStationName, String fromDeviceId) {
        reportBuffer.append("厂站名称为：" + fromStationName).append("\r\n");
        detailBuffer.append("厂站名称为：" + fromStationName).append("\r\n");
        // The exit tables hold 100 entries. A station walk that finds more exits throws
        // ArrayIndexOutOfBoundsException.
        String branchDeviceIds[] = new String[100];
        String branchDeviceNames[] = new String[100];
        Long branchNodes[] = new Long[100];
        String branchStationIds[] = new String[100];
        String branchStationNames[] = new String[100];
        String branchAllNames[] = new String[100];
        Float loadCap = 0.00f;
        Float loadSum = 0.00f;

        List masterLines = new ArrayList();

        // The entry line's capacity is seeded with 0; the root call uses the empty id.
        stationCapacityMap.put(fromDeviceId, 0.00f);
        // traverseSubstation returns nine values in a fixed order: exit nodes, far station ids,
        // far station names, exit line ids, exit line names, exit count, joined station names,
        // capacity total and load total.
        List mnodelist2 = traverseSubstation(node, branchDeviceIds, branchDeviceNames, branchNodes, branchStationIds, branchStationNames, 0,
                fromDeviceId, fromSationId, fromStationName, branchAllNames, new ArrayList(), loadCap, loadSum, masterLines);
        Long mnode[] = (Long[]) mnodelist2.get(0);
        String mstationId[] = (String[]) mnodelist2.get(1);
        String mstationName[] = (String[]) mnodelist2.get(2);
        String mBranchDeviceId[] = (String[]) mnodelist2.get(3);
        String mBranchDeviceName[] = (String[]) mnodelist2.get(4);
        int mBranchNum = ((Integer) mnodelist2.get(5)).intValue();
        String mAllNames[] = (String[]) mnodelist2.get(6);
        Float loadCap1 = (Float) mnodelist2.get(7);
        Float loadSum1 = (Float) mnodelist2.get(8);

        // Totals cover the whole station, including buses reached through deferred walks.
        detailBuffer.append("－－－－当前厂站：" + fromStationName + "，容量：" + loadCap1 + ",负荷：" + loadSum1 + "－－－－").append("\r\n");

        // Each exit line is followed once. A line already in visitedStations is skipped; otherwise
        // it is marked and its far end starts a walk in the next station, with that line as the
        // entry to ignore.
        for (int i = 0; i < mBranchNum; i++) {   // 作为厂站遍历出口
            reportBuffer.append("分析主线路：" + mBranchDeviceName[i] + " ,节点号：" + mnode[i] + " ,厂站:" + mAllNames[i]).append("\r\n");
            if(this.visitedStations.contains(mBranchDeviceId[i])){
                reportBuffer.append(sp+sp+"主线路：" + mBranchDeviceName[i] +" 己经遍历过了！").append("\r\n");
                continue;
            }else{
                this.visitedStations.add(mBranchDeviceId[i]);
            }

            analyzeSubstationBranch(mnode[i], mstationId[i], mstationName[i], mBranchDeviceId[i]);
        }

    }

    /**
     * Sums load under each bus in two passes and writes the totals to reportBuffer.
     */
    private void analyzeBusLoads() {
        new ModelData();
        // The first pass walks from each source bus and fills loadSumMap, childNodesMap and
        // downstreamNodeMap. The second pass adds each bus's child totals to its own through
        // sumDownstreamLoad.
        traversedNodes = new ArrayList();
        reportBuffer = new StringBuffer();
        reportBuffer.append("----------------母线下负荷数据-----------------\r\n");
        for (Long node : (Set<Long>) sourceNodeTable.keySet()) {
            ModelData source = (ModelData) sourceNodeTable.get(node);
            reportBuffer.append("分析平衡母线：" + source.name + " ,节点号:" + node).append("\r\n");
            analyzeMotherLine(node, new ArrayList());
        }
        // Every bus in loadModelTable is listed, whether or not the first pass reached it.
        for (Long node : (Set<Long>) loadModelTable.keySet()) {
            // A bus the first pass never reached has no loadSumMap entry, and that null is passed
            // on.
            Float loadSum = (Float) loadSumMap.get(node);
            reportBuffer.append("分析母线：" + ((ModelData) loadModelTable.get(node)).name).append("\r\n");
            Float downstreamLoad = sumDownstreamLoad(node, loadSum);
            reportBuffer.append(((ModelData) loadModelTable.get(node)).name + sp + sp + "下级负荷值：" + downstreamLoad).append("\r\n");
        }
    }

    /**
     * Depth-first over childNodesMap. Each child's own load from loadSumMap is added to the
     * running total, and that total is carried into the child's children. Example: root 10 with
     * child a at 4, whose child c at 1 has an empty child list, gives 15. A node without a
     * childNodesMap entry has nothing below it.
     */
    private Float sumDownstreamLoad(Long rootNode, Float WorkingPower) {
        List node_dDown = (List) childNodesMap.get(rootNode);
        if (node_dDown == null) {
            return WorkingPower;
        }
        // The total also carries from one sibling to the next. For example, root 10 with childless
        // children a at 4 and b at 2 gives 14, then 16.
        for (int i = 0; i < node_dDown.size(); i++) {
            // A child with no loadSumMap entry throws NullPointerException when the null is
            // unboxed. A cycle in childNodesMap would recurse until the stack overflows.
            Float builtinLoad = WorkingPower + (Float) loadSumMap.get(node_dDown.get(i));
            WorkingPower = sumDownstreamLoad((Long) node_dDown.get(i), builtinLoad);
        }
        return WorkingPower;
    }

    /**
     * Sums the load under one bus, then descends into every downstream bus recorded so far.
     */
    private List analyzeMotherLine(Long node, List calStationNodeList) {
        List rlist = new ArrayList();
        // Marks the bus traversed so sumLoadRecursive does not re-enter it through a loop.
        traversedNodes.add(node);

        Queue queue = new Queue();    // 待遍历数组
        queue.add(node);
        Float loadSum = 0f;
        // Set before summing, so every child bus found during this sum is filed under this bus.
        currentRootNode = node;
        loadSum = sumLoadRecursive(node, calStationNodeList, loadSum);

        reportBuffer.append("-------------loadSum:" + loadSum + "---------------");
        // The bus's own total, excluding loads behind child buses, which sumDownstreamLoad adds
        // later.
        loadSumMap.put(node, loadSum);
        // Iterates a copy because the recursive calls add keys to downstreamNodeMap. It walks
        // every key in that map, including buses found from other roots.
        for (Iterator i = new ArrayList(downstreamNodeMap.keySet()).iterator(); i.hasNext(); ) {
            Long node2 = (Long) i.next();
            List calStationNodeList2 = (List) downstreamNodeMap.get(node2);
            reportBuffer.append(sp + "分析母线：" + ((ModelData) loadModelTable.get(node2)).name + sp + "节点号：" + node2).append("\r\n");
            // visitedNodes is never cleared in this class, so each bus is expanded at most once
            // per instance.
            if (visitedNodes.contains(node2)) {
                continue;
            } else {
                visitedNodes.add(node2);
            }
            ModelData model = (ModelData) loadModelTable.get(node2);
            // The bus is walked with the nodes that led to it as exclusions, so it does not sum
            // back toward its parent.
            rlist = analyzeMotherLine(node2, calStationNodeList2);

        }

        return rlist;
    }

    /**
     * Depth-first sum of load values reachable from node without crossing another bus. A bus at
     * the far end is recorded and left. Other nonzero far nodes are descended into, and a far node
     * of 0 adds the value of a load record.
     */
    private Float sumLoadRecursive(Long node, List calStationNodeList,
                                   Float loadAcmulate) {
        ModelData model_Temp = new ModelData();

        // node must have a nodeBranchMap entry, or ref is null and the loop throws
        // NullPointerException.
        List ref = (List) nodeBranchMap.get(node); // 当前节点的分支信息
        traversedNodes.add(node);

        Map a20202Map = new HashMap();
        for (Iterator h = ref.iterator(); h.hasNext(); ) {
            Map nodeMap = (Map) h.next();
            for (Iterator it = nodeMap.keySet().iterator(); it.hasNext(); ) {
                long nodeTemp = (Long) it.next(); // 当前节点的末端节点
                // Excluded nodes are those that led into the current bus, so the walk cannot go
                // back up.
                if (calStationNodeList.contains(nodeTemp)) {
                    continue;
                }
                if (traversedNodes.contains(nodeTemp)) { // 已遍历过
                    continue;
                }
                ModelData model_Check = (ModelData) nodeMap.get(nodeTemp);
                if (nodeTemp != 0) {
                    // A far bus becomes a child of currentRootNode, and this node is recorded as
                    // one that reaches it; the bus itself is summed in its own walk.
                    if (loadModelTable.containsKey(nodeTemp)) { // 末端节点为下一级母线
                        if (childNodesMap.containsKey(currentRootNode)) {
                            ((List) childNodesMap.get(currentRootNode)).add(nodeTemp);
                        } else {
                            List flag = new ArrayList();
                            flag.add(nodeTemp);
                            childNodesMap.put(currentRootNode, flag);
                        }
                        // The list gathers every node that reaches this bus and becomes its
                        // exclusion list.
                        if (downstreamNodeMap.containsKey(nodeTemp)) {
                            List flag = (List) downstreamNodeMap.get(nodeTemp);
                            flag.add(node);
                        } else {
                            List flag = new ArrayList();
                            flag.add(node);
                            downstreamNodeMap.put(nodeTemp, flag);
                        }
                        continue;
                    } else {
                        if (model_Check.type.equals("20201") || model_Check.type.equals("20202")) {
                            reportBuffer.append(sp + sp + sp + model_Check.name + sp + ",容量：" + model_Check.getValue()).append("\r\n");
                        }
                        if (model_Check.type.equals("20201") || model_Check.type.equals("20202")) {
                            a20202Map.put(nodeTemp, model_Check.name);
                        }

                        // The running total is passed down and returned, so it grows in
                        // depth-first order. For example, 0 at the root, a load of 5 below one
                        // transformer and 3 below another give 8.
                        loadAcmulate = sumLoadRecursive((Long) nodeTemp, calStationNodeList, loadAcmulate);
                    }
                } else {	// 等于0时
                    // Only load records add to the total at a 0 far node; other single-ended kinds
                    // are ignored here.
                    if (model_Check.type.equals("20130")) {
                        loadAcmulate = loadAcmulate + model_Check.getValue();
                        reportBuffer.append(sp + sp + sp + "下级负荷：" + model_Check.name + sp + ",功率:" + model_Check.getValue()).append("\r\n");
                        a20202Map.containsKey(nodeTemp);
                    }
                }
            }
        }

        return loadAcmulate;
    }

    /**
     * Breadth-first walk of one station's nodes from rootNode. Same-station buses are parked,
     * other non-line far nodes are queued, and AC line segments are recorded as exits at
     * num_Branch. Single-ended devices add to the totals. Each parked bus not yet visited is then
     * walked recursively, and the count and totals come back through its result.
     */
    private List traverseSubstation(long rootNode, String branchDeviceId[],
                                    String branchDeviceName[], Long branchNodes[],
                                    String branchStationId[], String branchStationName[], int num_Branch, String fromDeviceId,
                                    String stationId, String stationName, String branchAllNames[], List calStationNodeList,
                                    Float StationCap, Float WorkingPower, List ignoreDev) {

        List rlist = new ArrayList();
        // Marked before the loop so a branch leading back to the root is skipped.
        traversedNodes.add(rootNode);

        ModelData model_Temp = new ModelData();
        float capacityAcmulate = 0f;

        Queue queue = new Queue();
        queue.add(rootNode);     // 待遍历数组

        // Parked bus → nodes that reached it; these become that bus's exclusion list.
        Map pendingBusMap = new HashMap(); // 本厂站内稍后遍历的母线节点及其来源节点

        while (!queue.isEmpty()) {
            // Nodes are marked as traversed when taken from the queue, not when added.
            long ref = (Long) queue.remove(0); // 当前已遍历出口
            String inStationName = "";
            // The entry label is shown only for a bus of this station.
            if ((loadModelTable.containsKey(ref)) && (((ModelData) loadModelTable.get(ref)).station.equals(stationId))) {
                inStationName = ((ModelData) loadModelTable.get(ref)).name + "(" + ((ModelData) loadModelTable.get(ref)).currentNodeBegin + ")";
            }
            reportBuffer.append(sp + sp + "分析入口节点：" + ref + sp + inStationName).append("\r\n");
            traversedNodes.add(ref);

            // Every dequeued node must have a nodeBranchMap entry, or ref1 is null and the loop
            // throws.
            List ref1 = (List) nodeBranchMap.get(ref); // 当前节点的分支信息
            for (Iterator h = ref1.iterator(); h.hasNext(); ) {
                Map nodeMap = (Map) h.next();
                for (Iterator it = nodeMap.keySet().iterator(); it.hasNext(); ) {
                    long nodeTemp = (Long) it.next(); // 当前节点的末端节点
                    // Excluded nodes are those that led into a deferred bus, so its walk cannot go
                    // back.
                    if (calStationNodeList.contains(nodeTemp)) {
                        continue;
                    }
                    if (traversedNodes.contains(nodeTemp)) { // 已遍历过
                        continue;
                    }
                    ModelData model_Check = (ModelData) nodeMap.get(nodeTemp);
                    if (nodeTemp != 0) {
                        // A same-station bus is deferred so the current bus section is finished
                        // first.
                        if (loadModelTable.containsKey(nodeTemp) && ((ModelData) loadModelTable.get(nodeTemp)).station.equals(stationId)) { // 本厂站内母线，稍后遍历
                            if ((model_Check.type.equals("20107")) || (model_Check.type.equals("20201"))
                                    || (model_Check.type.equals("20202"))) {
                                reportBuffer.append(sp + sp + sp + "下级节点号：" + nodeTemp + "," + model_Check.name + " , " + DeviceTypeConverter.toDisplayName(model_Check.type)).append("\r\n");
                            } else {
                                reportBuffer.append(sp + sp + sp + "下级节点号：" + nodeTemp + "," + model_Check.name).append("\r\n");
                            }
                            reportBuffer.append(sp + sp + sp + sp + "节点号：" + nodeTemp + "," + ((ModelData) loadModelTable.get(nodeTemp)).name + " ,稍后遍历").append("\r\n");

                            if (pendingBusMap.containsKey(nodeTemp)) {
                                ((List) pendingBusMap.get(nodeTemp)).add(ref);
                            } else {
                                List MotherLine = new ArrayList();
                                MotherLine.add(ref);
                                pendingBusMap.put(nodeTemp, MotherLine);
                            }
                            continue;
                        } else {
                            // Anything but an AC line segment keeps the walk inside the station.
                            if (!(model_Check.type.equals("20148"))) { // 非交流线段，继续在厂站内遍历
                                if ((model_Check.type.equals("20107")) || (model_Check.type.equals("20201"))
                                        || (model_Check.type.equals("20202"))) {
                                    reportBuffer.append(sp + sp + sp + "下级节点号：" + nodeTemp + "," + model_Check.name + " , " + DeviceTypeConverter.toDisplayName(model_Check.type)).append("\r\n");
                                } else {
                                    reportBuffer.append(sp + sp + sp + "下级节点号：" + nodeTemp + "," + model_Check.name).append("\r\n");
                                }
                                // Transformer capacity is added once for each branch that reaches
                                // it, unless its id is in ignoreDev.
                                if ((model_Check.type.equals("20201") || model_Check.type.equals("20202"))
                                        && !ignoreDev.contains(model_Check.id)) {
                                    detailBuffer.append(sp + sp + model_Check.name + sp + "容量：" + model_Check.value).append("\r\n");
                                    StationCap = StationCap + model_Check.value;
                                }
                                // The far node joins the queue and is expanded in turn.
                                queue.add(nodeTemp);

                            } else { // 交流线段作为厂站出口
                                // The line the walk came in on is not an exit. This check is
                                // skipped when fromDeviceId is empty, as for the root station.
                                if (model_Check.getId().equals(fromDeviceId) && (!fromDeviceId.equals(""))) {  // 来源线路
                                    continue;
                                }
                                reportBuffer.append(sp + sp + sp + "下级节点号：" + nodeTemp + "," + model_Check.name + sp + sp + "厂站：" + model_Check.stationName).append("\r\n");
                                // The far station is the half of "A@B" that is not this station,
                                // so station "S1@S2" seen from S1 gives S2. Names are chosen the
                                // same way from stationName.
                                branchStationId[num_Branch] = model_Check.station.split("@")[0].equals(stationId) ? model_Check.station.split("@")[1] : model_Check.station.split("@")[0];
                                branchStationName[num_Branch] = model_Check.stationName.split("@")[0].equals(stationName) ? model_Check.stationName.split("@")[1] : model_Check.stationName.split("@")[0];
                                branchAllNames[num_Branch] = model_Check.stationName;

                                branchNodes[num_Branch] = nodeTemp;
                                branchDeviceId[num_Branch] = model_Check.getId();
                                branchDeviceName[num_Branch] = model_Check.name;

                                // The next exit goes in the next slot; the count is shared with
                                // deferred walks through the return list.
                                num_Branch++;
                            }
                        }
                    } else {	// 节点等于0：单端设备
                        // Loads, generators and shunt compensators add their value to
                        // capacityAcmulate.
                        if ((model_Check.type.equals("20130")) || model_Check.type.equals("20111")
                                || model_Check.type.equals("20108")) {
                            capacityAcmulate += model_Check.getValue();
                            reportBuffer.append(sp + sp + sp + "下级设备：" + model_Check.name + " , " + DeviceTypeConverter.toDisplayName(model_Check.type)
                                    + sp + "负荷值：" + model_Check.getValue()).append("\r\n");
                        } else{
                            reportBuffer.append(sp + sp + sp + "下级节点号：" + nodeTemp + "," + model_Check.name).append("\r\n");
                        }

                        // Only loads add to the WorkingPower total, which feeds the load figure in
                        // the report.
                        if (model_Check.type.equals("20130")) {
                            detailBuffer.append(sp + sp + model_Check.name + sp + "负荷：" + model_Check.value).append("\r\n");
                            WorkingPower = WorkingPower + model_Check.value;
                        }
                    }
                }
            }
        }
        // Stored per root before the parked buses are walked, so it covers this call's own queue
        // only.
        subtreeLoadMap.put(rootNode, capacityAcmulate);
        for (Long node1 : (Set<Long>) pendingBusMap.keySet()) {
            List MotherLine = (List) pendingBusMap.get(node1);
            reportBuffer.append(sp + "分析母线：" + ((ModelData) loadModelTable.get(node1)).name + " ,节点号：" + node1).append("\r\n");
            // A bus already walked from anywhere is skipped and reported as done.
            if (visitedNodes.contains(node1)) {
                reportBuffer.append(sp + sp + "母线：" + ((ModelData) loadModelTable.get(node1)).name + " 己经遍历过了！").append("\r\n");
                continue;
            } else {
                visitedNodes.add(node1);
            }
            // The exit arrays are shared, and the count and totals are read back from the inner
            // result.
            rlist = traverseSubstation(node1, branchDeviceId, branchDeviceName, branchNodes, branchStationId, branchStationName,
                    num_Branch, "", stationId, stationName, branchAllNames, MotherLine, StationCap, WorkingPower, ignoreDev);
            num_Branch = (Integer) rlist.get(5);
            StationCap = (Float) rlist.get(7);
            WorkingPower = (Float) rlist.get(8);
        }
        // When inner walks ran, rlist is the last inner result and these nine values are appended
        // after its own. Callers read positions 0 to 8, which hold the same values because this
        // call just copied them from it.
        rlist.add(branchNodes);
        rlist.add(branchStationId);
        rlist.add(branchStationName);
        rlist.add(branchDeviceId);
        rlist.add(branchDeviceName);
        rlist.add(num_Branch);
        rlist.add(branchAllNames);
        rlist.add(StationCap);
        rlist.add(WorkingPower);
        return rlist;
    }

    /**
     * Builds text summaries from the equipment state table, whose keys are either a station id or
     * an "A@B" station pair. Each key holds device id → state.
     */
    private void buildElectricityReport(LostElecResource electricityResources, Map substationMap, Map modelDataMap, Map ACLineSegmentMap,
                                        Map BaseVoltageMap, Map PowerTransformerMap) {
        // Lines are grouped by voltage level and transformers by winding voltage levels for the
        // parameter listings. Live lines between stations build a name adjacency map for the
        // connection listing.
        Hashtable hashTable = electricityResources.getEquipmentHashTable();
        String strTab1 = "  ";
        reportBuffer = new StringBuffer();
        Map stationSet = new HashMap();

        StringBuffer lineAlive = new StringBuffer();
        StringBuffer tfAlive = new StringBuffer();
        StringBuffer stationConnectInfo = new StringBuffer();
        StringBuffer pairInfo = new StringBuffer();

        Map lineLive = new HashMap();
        Map lineLost = new HashMap();
        Map tfLive = new HashMap();
        Map tfLost = new HashMap();
        ACLineSegment acLine = new ACLineSegment();
        PowerTransformer pt = new PowerTransformer();


        for (String strObj : (Set<String>) hashTable.keySet()) {
            // A key not in substationMap is taken as a station pair, and both halves must be
            // station ids in substationMap.
            if (substationMap.get(strObj) == null) { // 厂站间线路设备

                String[] strStationID = strObj.split("@");
                String str1 = ((Substation) substationMap.get(strStationID[0])).getName();
                String str2 = ((Substation) substationMap.get(strStationID[1])).getName();
                reportBuffer.append("分析厂站：" + (strObj + strTab1 + str1 + "与" + str2) + "之间线路设备：").append("\r\n");
                pairInfo.append("厂站：" + strTab1 + str1 + "与" + str2 + "之间线路设备：").append("\r\n");
                Hashtable stateTable = (Hashtable) hashTable.get(strObj);
                reportBuffer.append("    STATE  ID  NAME  NODEBEGIN  NODEEND").append("\r\n");
                for (String key : (Set<String>) stateTable.keySet()) {
                    ModelData model = (ModelData) modelDataMap.get(key);
                    // Every key in a pair table is expected to be an AC line segment present in
                    // ACLineSegmentMap.
                    if (((LostElectricityState) stateTable.get(key)).haveElectricity == true) {
                        reportBuffer.append(strTab1 + strTab1 + "带电" + strTab1 + model.id + strTab1 + model.name + strTab1 + model.NodeBegin + strTab1 + model.NodeEnd).append("\r\n");
                        pairInfo.append(strTab1 + strTab1 + model.name + strTab1 + "带电").append("\r\n");
                        // 线路暂存
                        acLine = (ACLineSegment) ACLineSegmentMap.get(key);
                        if (lineLive.containsKey(acLine.getVoltageLevel())) {
                            List list = (List) lineLive.get(acLine.getVoltageLevel());
                            list.add(acLine);
                        } else {
                            List list = new ArrayList();
                            list.add(acLine);
                            lineLive.put(acLine.getVoltageLevel(), list);
                        }

                        // Adjacency is recorded both ways: a live line between A and B adds B to
                        // A's set and A to B's set.
                        if (stationSet.containsKey(str1)) {
                            Set set = (Set) stationSet.get(str1);
                            set.add(str2);
                        } else {
                            Set set = new HashSet();
                            set.add(str2);
                            stationSet.put(str1, set);
                        }
                        if (stationSet.containsKey(str2)) {
                            Set set = (Set) stationSet.get(str2);
                            set.add(str1);
                        } else {
                            Set set = new HashSet();
                            set.add(str1);
                            stationSet.put(str2, set);
                        }
                    } else {
                        // Lost lines are grouped but add no adjacency, so the connection listing
                        // follows live lines only.
                        reportBuffer.append(strTab1 + strTab1 + "失电" + strTab1 + model.id + strTab1 + model.name + strTab1 + model.NodeBegin + strTab1 + model.NodeEnd).append("\r\n");
                        // 线路暂存
                        acLine = (ACLineSegment) ACLineSegmentMap.get(key);
                        if (lineLost.containsKey(acLine.getVoltageLevel())) {
                            List list = (List) lineLost.get(acLine.getVoltageLevel());
                            list.add(acLine);
                        } else {
                            List list = new ArrayList();
                            list.add(acLine);
                            lineLost.put(acLine.getVoltageLevel(), list);
                        }
                    }
                }
            } else { // 厂站设备
                // Station keys group their devices by type into live and lost tables.
                String str1 = ((Substation) substationMap.get(strObj)).getName();
                reportBuffer.append("分析厂站：" + str1).append("\r\n");
                Hashtable stateTable = (Hashtable) hashTable.get(strObj);
                Map stalive = new HashMap();
                Map stalost = new HashMap();
                for (String key : (Set<String>) stateTable.keySet()) {
                    String type = ((LostElectricityState) stateTable.get(key)).type;
                    // The state's own type field decides the grouping, not the record's type.
                    if (((LostElectricityState) stateTable.get(key)).haveElectricity) { // 带电设备分类
                        if (stalive.containsKey(type)) {
                            List list = (List) stalive.get(type);
                            list.add((ModelData) modelDataMap.get(key));
                        } else {
                            List list = new ArrayList();
                            list.add((ModelData) modelDataMap.get(key));
                            stalive.put(type, list);
                        }
                        // 线路暂存
                        if (type.equals("20148")) {
                            acLine = (ACLineSegment) ACLineSegmentMap.get(key);
                            if (lineLive.containsKey(acLine.getVoltageLevel())) {
                                List list = (List) lineLive.get(acLine.getVoltageLevel());
                                list.add(acLine);
                            } else {
                                List list = new ArrayList();
                                list.add(acLine);
                                lineLive.put(acLine.getVoltageLevel(), list);
                            }
                        }

                        // 两卷变压器
                        if (type.equals("20201")) {
                            pt = (PowerTransformer) PowerTransformerMap.get(key);
                            // The group key joins the winding voltage-level ids, high@low. The
                            // listing below splits it again to look up each level's name.
                            String key1 = pt.getTransformerWinding("高").getVoltageLevel() + "@" + pt.getTransformerWinding("低").getVoltageLevel();
                            if (tfLive.containsKey(key1)) {
                                List list = (List) tfLive.get(key1);
                                list.add(pt);
                            } else {
                                List list = new ArrayList();
                                list.add(pt);
                                tfLive.put(key1, list);
                            }
                        } else if (type.equals("20202")) {
                            pt = (PowerTransformer) PowerTransformerMap.get(key);
                            // Three windings give high@middle@low.
                            String key1 = pt.getTransformerWinding("高").getVoltageLevel() + "@" + pt.getTransformerWinding("中").getVoltageLevel() + "@" + pt.getTransformerWinding("低").getVoltageLevel();
                            if (tfLive.containsKey(key1)) {
                                List list = (List) tfLive.get(key1);
                                list.add(pt);
                            } else {
                                List list = new ArrayList();
                                list.add(pt);
                                tfLive.put(key1, list);
                            }
                        }

                    } else {	// 失电设备分类
                        if (stalost.containsKey(type)) {
                            List list = (List) stalost.get(type);
                            list.add((ModelData) modelDataMap.get(key));
                        } else {
                            List list = new ArrayList();
                            list.add((ModelData) modelDataMap.get(key));
                            stalost.put(type, list);
                        }
                        // 线路暂存
                        if (type.equals("20148")) {
                            acLine = (ACLineSegment) ACLineSegmentMap.get(key);
                            if (lineLost.containsKey(acLine.getVoltageLevel())) {
                                List list = (List) lineLost.get(acLine.getVoltageLevel());
                                list.add(acLine);
                            } else {
                                List list = new ArrayList();
                                list.add(acLine);
                                lineLost.put(acLine.getVoltageLevel(), list);
                            }
                        }

                        // 两卷变压器
                        if (type.equals("20201")) {
                            pt = (PowerTransformer) PowerTransformerMap.get(key);
                            String key1 = pt.getTransformerWinding("高").getVoltageLevel() + "@" + pt.getTransformerWinding("低").getVoltageLevel();
                            if (tfLost.containsKey(key1)) {
                                List list = (List) tfLost.get(key1);
                                list.add(pt);
                            } else {
                                List list = new ArrayList();
                                list.add(pt);
                                tfLost.put(key1, list);
                            }
                        } else if (type.equals("20202")) {
                            pt = (PowerTransformer) PowerTransformerMap.get(key);
                            String key1 = pt.getTransformerWinding("高").getVoltageLevel() + "@" + pt.getTransformerWinding("中").getVoltageLevel() + "@" + pt.getTransformerWinding("低").getVoltageLevel();
                            if (tfLost.containsKey(key1)) {
                                List list = (List) tfLost.get(key1);
                                list.add(pt);
                            } else {
                                List list = new ArrayList();
                                list.add(pt);
                                tfLost.put(key1, list);
                            }
                        }
                    }
                }

                // Each type section lists id, name and the four loaded indexes.
                reportBuffer.append("以下是带电设备：");
                reportBuffer.append("    ID  NAME  NODEBEGIN  NODEEND  NodeThird  NodeCenter\r\n");
                for (String key : (Set<String>) stalive.keySet()) {
                    reportBuffer.append("----------------" + key + "----------------").append("\r\n");
                    List list = (List) stalive.get(key);
                    if (key.equals("20113") || key.equals("20118")) { // 开关、刀闸单独列出状态
                        for (int i = 0; i < list.size(); i++) {
                            String stateonff = "";
                            ModelData item = (ModelData) list.get(i);
                            // Switch state comes from BusBegin: 0 is shown as open, any other
                            // value as closed.
                            if (item.BusBegin == 0) {
                                stateonff = "断开";
                            } else {
                                stateonff = "闭合";
                            }

                            reportBuffer.append(strTab1 + strTab1 + item.getId() + strTab1 + item.name + strTab1 + item.NodeBegin + strTab1 + item.NodeEnd + strTab1 + item.NodeThird + strTab1 + item.NodeCenter + strTab1 + stateonff).append("\r\n");
                        }
                    } else {
                        for (int i = 0; i < list.size(); i++) {
                            ModelData item = (ModelData) list.get(i);
                            reportBuffer.append(strTab1 + strTab1 + item.getId() + strTab1 + item.name + strTab1 + item.NodeBegin + strTab1 + item.NodeEnd + strTab1 + item.NodeThird + strTab1 + item.NodeCenter).append("\r\n");
                        }
                    }
                }
                reportBuffer.append("以下是失电设备：\r\n");
                reportBuffer.append("    ID  NAME  NODEBEGIN  NODEEND  NodeThird  NodeCenter\r\n");
                for (String key : (Set<String>) stalost.keySet()) {
                    reportBuffer.append("----------------" + key + "----------------").append("\r\n");
                    List list = (List) stalost.get(key);
                    if (key.equals("20113") || key.equals("20118")) { // 开关、刀闸单独列出状态
                        for (int i = 0; i < list.size(); i++) {
                            String stateonff = "";
                            ModelData item = (ModelData) list.get(i);
                            if (item.BusBegin == 0) {
                                stateonff = "断开";
                            } else {
                                stateonff = "闭合";
                            }

                            reportBuffer.append(strTab1 + strTab1 + item.getId() + strTab1 + item.name + strTab1 + item.NodeBegin + strTab1 + item.NodeEnd + strTab1 + item.NodeThird + strTab1 + item.NodeCenter + strTab1 + stateonff).append("\r\n");
                        }
                    } else {
                        for (int i = 0; i < list.size(); i++) {
                            ModelData item = (ModelData) list.get(i);
                            reportBuffer.append(strTab1 + strTab1 + item.getId() + strTab1 + item.name + strTab1 + item.NodeBegin + strTab1 + item.NodeEnd + strTab1 + item.NodeThird + strTab1 + item.NodeCenter).append("\r\n");
                        }
                    }
                }
            }

            reportBuffer.append("").append("\r\n");
        }

        // 线路电阻、电抗按电压等级分别列出
        acLine = new ACLineSegment();
        // Lines are listed by voltage-level name, live first.
        lineAlive.append("以下是带电线路：").append("\r\n");
        lineAlive.append("---Name" + "----R" + "----X" + "---").append("\r\n");
        for (String key : (Set<String>) lineLive.keySet()) {
            lineAlive.append("分析电压为：" + ((BaseVoltage) BaseVoltageMap.get(key)).getName()).append("\r\n");
            List line = (List) lineLive.get(key);
            for (int i = 0; i < line.size(); i++) {
                acLine = (ACLineSegment) line.get(i);
                // The ratio uses format "%2f", which means width 2 with the default six decimals,
                // so R 0.5 and X 2 print 0.250000. With X at 0 the float division gives Infinity
                // or NaN, not an exception.
                lineAlive.append(strTab1 + strTab1 + acLine.getName() + strTab1 + acLine.getR() + strTab1 + acLine.getX() + strTab1 + String.format("%2f", Float.valueOf(acLine.getR().floatValue() / acLine.getX().floatValue())) + strTab1 + "带电").append("\r\n");
            }
        }

        lineAlive.append("以下是失电线路：").append("\r\n");
        for (String key : (Set<String>) lineLost.keySet()) {
            lineAlive.append("分析电压为：" + ((BaseVoltage) BaseVoltageMap.get(key)).getName()).append("\r\n");
            List line = (List) lineLost.get(key);
            for (int i = 0; i < line.size(); i++) {
                acLine = (ACLineSegment) line.get(i);
                lineAlive.append(strTab1 + strTab1 + acLine.getName() + strTab1 + acLine.getR() + strTab1 + acLine.getX() + strTab1 + String.format("%2f", Float.valueOf(acLine.getR().floatValue() / acLine.getX().floatValue())) + strTab1 + "失电").append("\r\n");
            }
        }

        // 变压器模型参数信息单独列出
        String vol = "";
        pt = new PowerTransformer();
        tfAlive.append("以下是带电变压器的电阻和电抗信息：").append("\r\n");
        tfAlive.append("---Type" + "----R" + "----X" + "---").append("\r\n");
        for (String key1 : (Set<String>) tfLive.keySet()) {
            String key = key1;
            // vol keeps the previous group's text if a key has neither two nor three parts.
            if (key.split("@").length == 2) {
                vol = ((BaseVoltage) BaseVoltageMap.get(key.split("@")[0])).getName() + "@" + ((BaseVoltage) BaseVoltageMap.get(key.split("@")[1])).getName();
            } else if (key.split("@").length == 3) {
                vol = ((BaseVoltage) BaseVoltageMap.get(key.split("@")[0])).getName() + "@" + ((BaseVoltage) BaseVoltageMap.get(key.split("@")[1])).getName() + "@" + ((BaseVoltage) BaseVoltageMap.get(key.split("@")[2])).getName();
            }
            tfAlive.append("分析电压为：" + vol).append("\r\n");
            List pts = (List) tfLive.get(key1);
            for (int i = 0; i < pts.size(); i++) {
                pt = (PowerTransformer) pts.get(i);
                Map ptset = pt.getTransformerWindingMap();
                tfAlive.append(strTab1 + pt.getName() + ":").append("\r\n");
                // A live transformer with another winding count prints only its name.
                if(ptset.size() == 2){
                    tfAlive.append(strTab1 + strTab1 + strTab1 + strTab1 + strTab1 + strTab1 + strTab1 + "高:" + strTab1 + ((TransformerWinding) ptset.get("高")).getR() + strTab1 + ((TransformerWinding) ptset.get("高")).getX()).append(strTab1 + strTab1);
                    tfAlive.append(strTab1 + strTab1 + "低:" + strTab1 + ((TransformerWinding) ptset.get("低")).getR() + strTab1 + ((TransformerWinding) ptset.get("低")).getX()).append("\r\n");
                }
                if(ptset.size() == 3){
                    tfAlive.append(strTab1 + strTab1 + strTab1 + strTab1 + strTab1 + strTab1 + strTab1 + "高:" + strTab1 + ((TransformerWinding) ptset.get("高")).getR() + strTab1 + ((TransformerWinding) ptset.get("高")).getX()).append(strTab1 + strTab1);
                    tfAlive.append(strTab1 + strTab1 + "中:" + strTab1 + ((TransformerWinding) ptset.get("中")).getR() + strTab1 + ((TransformerWinding) ptset.get("中")).getX()).append(strTab1 + strTab1);
                    tfAlive.append(strTab1 + strTab1 + "低:" + strTab1 + ((TransformerWinding) ptset.get("低")).getR() + strTab1 + ((TransformerWinding) ptset.get("低")).getX()).append("\r\n");
                }
            }
        }

        tfAlive.append("以下是失电变压器的电阻和电抗信息：").append("\r\n");
        for (String key1 : (Set<String>) tfLost.keySet()) {
            String key = key1;
            if (key.split("@").length == 2) {
                vol = ((BaseVoltage) BaseVoltageMap.get(key.split("@")[0])).getName() + "@" + ((BaseVoltage) BaseVoltageMap.get(key.split("@")[1])).getName();
            } else if (key.split("@").length == 3) {
                vol = ((BaseVoltage) BaseVoltageMap.get(key.split("@")[0])).getName() + "@" + ((BaseVoltage) BaseVoltageMap.get(key.split("@")[1])).getName() + "@" + ((BaseVoltage) BaseVoltageMap.get(key.split("@")[2])).getName();
            }
            tfAlive.append("分析电压为：" + vol).append("\r\n");
            List pts = (List) tfLost.get(key1);
            for (int i = 0; i < pts.size(); i++) {
                pts.get(i);
                pt = (PowerTransformer) pts.get(i);
                Map ptset = pt.getTransformerWindingMap();
                tfAlive.append(strTab1 + pt.getName() + ":").append("\r\n");
                // The lost listing uses an if-else chain, so any other winding count gets an
                // abnormal-device line with the count.
                if(ptset.size() == 2){
                    tfAlive.append(strTab1 + strTab1 + strTab1 + strTab1 + strTab1 + strTab1 + strTab1 + "高:" + strTab1 + ((TransformerWinding) ptset.get("高")).getR() + strTab1 + ((TransformerWinding) ptset.get("高")).getX()).append(strTab1 + strTab1);
                    tfAlive.append(strTab1 + strTab1 + "低:" + strTab1 + ((TransformerWinding) ptset.get("低")).getR() + strTab1 + ((TransformerWinding) ptset.get("低")).getX()).append("\r\n");
                } else if(ptset.size() == 3){
                    tfAlive.append(strTab1 + strTab1 + strTab1 + strTab1 + strTab1 + strTab1 + strTab1 + "高:" + strTab1 + ((TransformerWinding) ptset.get("高")).getR() + strTab1 + ((TransformerWinding) ptset.get("高")).getX()).append(strTab1 + strTab1);
                    tfAlive.append(strTab1 + strTab1 + "中:" + strTab1 + ((TransformerWinding) ptset.get("中")).getR() + strTab1 + ((TransformerWinding) ptset.get("中")).getX()).append(strTab1 + strTab1);
                    tfAlive.append(strTab1 + strTab1 + "低:" + strTab1 + ((TransformerWinding) ptset.get("低")).getR() + strTab1 + ((TransformerWinding) ptset.get("低")).getX()).append("\r\n");
                } else{
                    // The count shown is the actual number of windings in the map.
                    tfAlive.append(strTab1 + strTab1 + "此设备异常！" + ptset.size()).append("\r\n");
                }
            }
        }

        // 厂站连接关系
        stationConnectInfo.append("----------分析厂站连接关系--------------").append("\r\n");
        // One connection listing per source station. Stations already expanded for an earlier
        // source are skipped.
        for (Long key : (Set<Long>) sourceNodeTable.keySet()) {
            String str1 = ((ModelData) sourceNodeTable.get(key)).stationName;
            stationConnectInfo.append("分析电源点：" + str1);
            stationConnectInfo = appendStationConnections(str1, stationSet, stationConnectInfo);
        }
    }

    /**
     * Breadth-first over the station adjacency map from first, writing each station with its
     * neighbours; subAlready stops repeats.
     */
    private StringBuffer appendStationConnections(String first, Map connectStaion, StringBuffer stationConnectInfo) {
        Queue queue = new Queue();
        queue.add(first);
        while (!queue.isEmpty()) {
            String station = (String) queue.remove(0);
            // The check runs when a station is dequeued, so a station may sit in the queue more
            // than once and is still written only once.
            if (subAlready.contains(station)) { // 已分析过的厂站不再处理
                continue;
            } else {
                subAlready.add(station);
            }
            stationConnectInfo.append("  分析厂站：" + station).append("\r\n");
            // A station with no adjacency entry gives a null set, and the next line throws
            // NullPointerException.
            Set set = (Set) connectStaion.get(station);
            Iterator iterator1 = set.iterator();
            stationConnectInfo.append("     支路：");
            while (iterator1.hasNext()) {
                String neighbor = (String) iterator1.next();
                if (neighbor != first) {
                    queue.add(neighbor);
                    stationConnectInfo.append("    " + neighbor);
                }
            }
            stationConnectInfo.append("\r\n");
        }

        return stationConnectInfo;
    }

    /**
     * Writes the buffer to a new file named by fileName plus the current milliseconds.
     */
    private static void saveBufferToFile(StringBuffer stringBuffer, String fileName) {
        // 将计算过程信息写入文件
        long ln = System.currentTimeMillis();
        String path = "D:\\潮流计算过程信息";
        File destDir = new File(path);
        if (!destDir.isDirectory()) {
            destDir.mkdir();
        }
        // Only the last directory level is created, and write errors are printed and ignored.
        path = path + "\\" + fileName + ln + ".txt";
        try {
            BufferedWriter bw = new BufferedWriter(new FileWriter(path));
            bw.write(stringBuffer.toString());
            System.out.println(path + "  数据保存成功");
            bw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compacts node indexes to 1..n: each index with no device is filled by moving down the
     * highest remaining index that has one. For example, with indexes 1, 2, 4 and 5 in use and
     * MaxNodeNum 5, index 3 is empty, so 5 moves to 3 and the range drops to 4. With MaxNodeNum at
     * 0, as the load methods leave it, the loop does not run.
     */
    private void mergeNodes() {
        int TotalNum = MaxNodeNum;
        // 开始进行节点合并
        for (int nCheckNumNew = 1; nCheckNumNew <= TotalNum; nCheckNumNew++) {
            int nCheckNum = nCheckNumNew;
            boolean bExist = false;

            for (ModelData modeldata2 : (List<ModelData>) items) {
                ModelData x = (ModelData) modeldata2;
                // isCurrentNodeMatch decides what counts as being on the index.
                if (x.isCurrentNodeMatch(nCheckNum)) { // 当前节点上存在设备
                    bExist = true;
                    break;
                }
            }
            // An empty index is filled from the top down.
            if (bExist == false) { // 此点不存在，用后面的节点补位
                int loop = TotalNum;
                // TotalNum drops for every index tried, including empty ones, so an unused top
                // index also leaves the range.
                for (int k = loop; k > nCheckNum; k--) {
                    TotalNum = TotalNum - 1;
                    int nDevForm = k;
                    // Stops at the first index that had devices; replaceNodeInItems also logs the
                    // move in nodeReserve.
                    if (this.replaceNodeInItems(nDevForm, nCheckNum) == true) {
                        break;
                    }
                }
            }
        }

    }

    /**
     * 模型数据建立节点对应关系
     *
     * @param x
     * @param i
     */
    private void addNodeModelData(ModelData x, long i) {
        // Node 0 means no node and is not listed.
        if (i == 0) {
            return;
        }
        // A record is listed once per node, even when two of its sides share it.
        if (!this.NodeModelDataItem.containsKey(i)) {
            List list = new ArrayList();
            list.add(x);
            this.NodeModelDataItem.put(i, list);
        } else {
            List list = (List) this.NodeModelDataItem.get(i);
            if (!list.contains(x)) {
                list.add(x);
            }
        }
    }

    /**
     * 获取当前节点上所有母线的ID，以@连接
     *
     * @param n
     * @return
     */
    public final String getBusIdsAtNode(long n) {
        // Rebuilds strBusResult on each call with the ids of buses whose current begin equals n,
        // in items order, and joins them with "@", as in "B1@B2". With no bus the result is an
        // empty string.
        this.strBusResult=new ArrayList();
        String strBusIds = "";
        for (ModelData modelData : (List<ModelData>) this.items) {
            ModelData x = (ModelData) modelData;
            if (x.type.equals("20103")) {
                if (x.currentNodeBegin == n) {
                    this.strBusResult.add(x.id);
                }
            } else {
                continue;
            }
        }
        for (Object aStrBusResult : this.strBusResult) {
            String s = (String) aStrBusResult;
            if (strBusIds=="") {
                strBusIds = s;
            } else {
                strBusIds = strBusIds + "@" + s;
            }
        }
        return strBusIds;
    }

    /**
     * 根据设备ID获取设备模型
     *
     * @param lineName
     * @return
     */
    public final ModelData findModelDataById(String lineName) {

        // Returns the first record with the id in items order, or null if there is none.
        for (ModelData modelData : (List<ModelData>) this.items) {
            ModelData ss = (ModelData) modelData;
            if (ss.id.equals(lineName)) {
                return ss;
            } else {
                continue;
            }
        }
        return null;
    }

    /**
     * Clears the isSearch mark on every record.
     */
    private void clearSearchFlags() {
        for (int i = 0; i < items.size(); i++) {
            ModelData _model = (ModelData) items.get(i);
            _model.isSearch = false;
        }
    }

    private boolean replaceNodeInItems(long nSourceNode, long nTargetNode) {
        boolean flag = false;
        for (Object modelData2 : items) {
            ModelData x = (ModelData) modelData2;
            if (x.currentNodeBegin == nSourceNode) {
                x.currentNodeBegin = nTargetNode;
                flag = true;
            }
            if (x.currentNodeEnd == nSourceNode) {
                x.currentNodeEnd = nTargetNode;
                flag = true;
            }
            if (x.currentNodeThird == nSourceNode) {
                x.currentNodeThird = nTargetNode;
                flag = true;
            }
        }
        // Only an actual move is logged in nodeReserve.
        if (flag) {
            recordNodeReserve(nSourceNode, nTargetNode);
        }
        return flag;
    }

    /**
     * Keeps nodeReserve as target node → every node redirected into it, so earlier merges follow
     * when a target is itself merged.
     */
    private void recordNodeReserve(long oldNode, long newNode) {
        // Moving a node onto itself logs nothing.
        if (newNode == oldNode)
            return;

        // 同一对节点只记录一次，防止死循环
        if (reserveEdges.contains(oldNode + "@" + newNode)) {
            return;
        } else {
            // The "old@new" string, for example "3@4", makes each directed pair count once until
            // reserveEdges is reset.
            reserveEdges.add(oldNode + "@" + newNode);
        }

        // oldNode was itself the target of earlier merges.
        if (nodeReserve.containsKey(oldNode)) {
            HashSet set = (HashSet) nodeReserve.get(oldNode);
            // This reverses an earlier merge: newNode had been folded into oldNode. So newNode
            // leaves old's set and oldNode joins new's set; {4:{3}} followed by (4,3) gives {4:{},
            // 3:{4}}.
            if (set.contains(newNode)) {
                set.remove(newNode);
                if (nodeReserve.containsKey(newNode)) {
                    ((HashSet) nodeReserve.get(newNode)).add(oldNode);
                } else {
                    HashSet set2 = new HashSet();
                    set2.add(oldNode);
                    nodeReserve.put(newNode, set2);
                }
            } else {
                // Otherwise old's set, plus old itself, moves under newNode and merges with new's
                // own set; {4:{3}} followed by (4,5) gives {5:{3,4}}.
                if (nodeReserve.containsKey(newNode) == true) {
                    HashSet setTemp = (HashSet) nodeReserve.get(newNode);
                    set.addAll(setTemp);
                    set.add(oldNode);
                    nodeReserve.put(newNode, set);
                    nodeReserve.remove(oldNode);
                } else {
                    set.add(oldNode);
                    nodeReserve.put(newNode, set);
                    nodeReserve.remove(oldNode);
                }
            }
        } else {
            // oldNode had nothing merged into it, so it just joins new's set; (3,4) on an empty
            // map gives {4:{3}}.
            if (nodeReserve.containsKey(newNode)) {
                ((HashSet) nodeReserve.get(newNode)).add(oldNode);
            } else {
                HashSet set = new HashSet();
                set.add(oldNode);
                nodeReserve.put(newNode, set);
            }
        }
    }

    /**
     * Largest physical number over the begin, end, third and center nodes of all records; 0 for an
     * empty list.
     */
    private long getPhysicsMaxNodeNum() {
        long max = 0;
        for (ModelData modelData : (List<ModelData>) items) {
            ModelData x = (ModelData) modelData;
            if (x.physicsNodeBegin > max) {
                max = x.physicsNodeBegin;
            }
            if (x.physicsNodeEnd > max) {
                max = x.physicsNodeEnd;
            }
            if (x.physicsNodeThird > max) {
                max = x.physicsNodeThird;
            }
            if(x.physicsNodeCenter > max){
                max = x.physicsNodeCenter;
            }
        }
        return max;
    }

    /**
     * True at the first record whose isCurrentNodeMatch accepts the index.
     */
    private boolean hasDeviceAtNode(int nCheckNum) {
        for (ModelData modelData2 : (List<ModelData>) items) {
            ModelData x = (ModelData) modelData2;
            if (x.isCurrentNodeMatch(nCheckNum) == true) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan as hasDeviceAtNode, using isBayNodeMatch.
     */
    private boolean hasBranchAtNode(int nCheckNum) {
        for (ModelData modelData2 : (List<ModelData>) items) {
            ModelData x = (ModelData) modelData2;
            if (x.isBayNodeMatch(nCheckNum) == true) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks, on physical numbers, whether a disconnector touching either end of the device leads
     * to a device of type power on its other end; power 20103 looks for type "20103". If the id
     * has no record, x is null and the next line throws.
     */
    private boolean checkDisconnectorPath(String deviceId, int power) {
        ModelData x = findModelDataById(deviceId);
        long x_node_begin = x.physicsNodeBegin;
        long x_node_end = x.physicsNodeEnd;
        for (int i = 0; i < this.items.size(); i++) {
            ModelData _model = (ModelData) this.items.get(i);
            if (_model.type == "20118" && (_model.physicsNodeBegin == x_node_begin || _model.physicsNodeBegin == x_node_end)) {
                // The disconnector's begin touches the device, so its end is the node to check.
                long nNodeCheckPoint = _model.physicsNodeEnd;
                for (int j = 0; j < items.size(); j++) {
                    ModelData model2 = (ModelData) items.get(j);
                    if (model2.type.equals(String.valueOf(power))) {
                        if (model2.physicsNodeBegin == nNodeCheckPoint
                                || model2.physicsNodeEnd == nNodeCheckPoint || model2.physicsNodeThird == nNodeCheckPoint) {
                            return true;
                        }
                    }
                }
            }

            if (_model.type == "20118" && (_model.physicsNodeEnd == x_node_begin || _model.physicsNodeEnd == x_node_end)) {
                // Mirror case: the disconnector's end touches the device, so its begin is checked.
                long nNodeCheckPoint = _model.physicsNodeBegin;
                for (int j = 0; j < items.size(); j++) {
                    ModelData model2 = (ModelData) items.get(j);
                    if (model2.type.equals(String.valueOf(power))) {
                        if (model2.physicsNodeBegin == nNodeCheckPoint
                                || model2.physicsNodeEnd == nNodeCheckPoint || model2.physicsNodeThird == nNodeCheckPoint) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * True when a bus or breaker has nCheckNum as its physical begin or end.
     */
    private boolean hasSourceAtNode(int nCheckNum) {
        for (ModelData modelData2 : (List<ModelData>) items) {
            ModelData x = (ModelData) modelData2;
            if (x.type == "20103" || x.type == "20113") { // 母线或开关
                if (x.physicsNodeBegin == nCheckNum || x.physicsNodeEnd == nCheckNum) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Records with nCheckNum as their physical begin, end or third node, each listed once, in
     * items order. Center nodes are not matched.
     */
    private List getModelsAtNode(int nCheckNum) {
        List listTemp = new ArrayList();
        for (ModelData modelData2 : (List<ModelData>) items) {
            ModelData x = (ModelData) modelData2;
            if (x.physicsNodeBegin == nCheckNum || x.physicsNodeEnd == nCheckNum ||
                    x.physicsNodeThird == nCheckNum) {
                listTemp.add(x);
            }
        }
        return listTemp;
    }

    // 获取连接到此节点的模型，包括第三节点和中性点，便于处理双卷、三卷变压器
    private List getModelsConnectedToNode(int nNodeIndex) {
        // Like getModelsAtNode but also matches center nodes. The else-if chain adds each record
        // once.
        List listTemp = new ArrayList();
        for (ModelData modelData2 : (List<ModelData>) items) {
            ModelData x = (ModelData) modelData2;
            if (x.physicsNodeBegin == nNodeIndex) {
                listTemp.add(x);
            } else if (x.physicsNodeEnd == nNodeIndex) {
                listTemp.add(x);
            } else if (x.physicsNodeThird == nNodeIndex) {
                listTemp.add(x);
            } else if (x.physicsNodeCenter == nNodeIndex) {
                listTemp.add(x);
            }
        }
        return listTemp;

    }

    /**
     * Index of an island whose nodelist holds i. It is 0 when no island matches or topisland is
     * null.
     */
    private int getIslandIndex(int i) {
        int n = 0;
        if (this.topisland != null) {
            for (TopIsland island : (List<TopIsland>) this.topisland) {
                for (long node : (List<Long>) island.nodelist) {
                    // The break leaves only the inner loop, so if i appears in several islands the
                    // last one's index is kept.
                    if (node == i) {
                        n = island.index;
                        break;
                    }
                }
            }

        } else {
            n = 0;
        }
        return n;
    }

    /**
     * Gives "3" for 3 and 3, and "3@5" for 3 and 5.
     */
    private static String joinNodePair(int nRunState, int nCheckNum) {
        if (nRunState == nCheckNum) {
            return String.valueOf(nRunState);
        }
        String joined = String.valueOf(nRunState);
        return joined + '@' + nCheckNum;
    }

    /**
     * Load objects from loadTemp, keyed by id, for load records whose current begin equals
     * nCheckNum, in items order. Loads without a loadTemp entry are left out.
     */
    public final List getLoadsAtNode(int nCheckNum, Map loadTemp) {
        List listTemp = new ArrayList();
        Load load = new Load();
        for (ModelData modelData : (List<ModelData>) items) {
            ModelData x = (ModelData) modelData;
            if (x.type.equals("20130")) { // 负荷
                if (x.currentNodeBegin == nCheckNum && loadTemp.containsKey(x.id)) {
                    load = (Load) loadTemp.get(x.id);
                    listTemp.add(load);
                }
            }
        }
        return listTemp;
    }

    /**
     * Groups load objects by current begin index, so loads L1 and L2 on index 6 give {6: [L1,
     * L2]}. Keys are boxed Long values from the records, and loads missing from loadTemp are
     * skipped.
     */
    public final Map groupLoadsByNode(Map loadTemp) {
        Map listTemp = new HashMap();
        List listload = new ArrayList();
        Load load = new Load();
        for (ModelData modelData : (List<ModelData>) items) {
            ModelData x = (ModelData) modelData;
            if (x.type.equals("20130")) {
                if (loadTemp.containsKey(x.id)) {
                    load = (Load) loadTemp.get(x.id);
                } else {
                    continue;
                }
                // The first load on an index creates its list; later ones append in items order.
                if (listTemp.containsKey(x.currentNodeBegin)) {
                    List listTemp2 = (List) listTemp.get(x.currentNodeBegin);
                    listTemp2.add(load);
                } else {
                    listload = new ArrayList();
                    listload.add(load);
                    listTemp.put(x.currentNodeBegin, listload);
                }
            }
        }
        return listTemp;
    }

    /**
     * Bus objects from busbarTemp for bus records whose current begin equals nCheckNum, in items
     * order.
     */
    private List getBusbarsAtNode(int nCheckNum, Map busbarTemp) {
        List listTemp = new ArrayList();
        BusbarSection busbar = new BusbarSection();
        for (ModelData modelData : (List<ModelData>) items) {
            ModelData x = (ModelData) modelData;
            if (x.type.equals("20103")) {
                if (x.currentNodeBegin == nCheckNum && busbarTemp.containsKey(x.id)) {
                    busbar = (BusbarSection) busbarTemp.get(x.id);
                    listTemp.add(busbar);
                }
            }

        }

        return listTemp;
    }

    /**
     * 从量测表中获取负荷的功率
     *
     * @param mapAnalog
     * @param load
     * @param loadId
     * @return
     */
    private static PowerSn getPowerSnOfLoad(Map mapAnalog,Load load, String loadId) {

        // Reads the measurement list stored under loadId and builds a PowerSn from each record
        // whose device id is the load's MRID, using value 1 as MW and value 2 as MVar. Returns
        // null when the list is missing or nothing matches.
        List mvList = null;
        PowerSn pp = null;

        if (mapAnalog.containsKey(loadId)) {
            mvList = (List) mapAnalog.get(loadId); // 遥测量测
            for (Iterator i = ((List<Analog>) mvList).iterator(); i.hasNext(); ) {
                Analog x = (Analog) i.next();
                // Each match makes a new PowerSn, so a later match replaces an earlier one.
                if (load.getMRID().equals(x.getDevID())) {
                    pp = new PowerSn();
                    Map valueMap = x.getValueMap();
                    // 有功
                    if (((Map) valueMap).get(1) != null) {
                        pp.setMW(((Float) ((Map) valueMap).get(1)));
                    }
                    // 无功
                    if (((Map) valueMap).get(2) != null) {
                        pp.setMVar((Float) ((Map) valueMap).get(2));
                    }
                }
            }
        }

        return pp;
    }

    /**
     * 按设备ID汇总量测表中的有功、无功
     *
     * @param mapAnalog
     * @param deviceId
     * @return
     */
    public static Map buildPowerMap(Map mapAnalog, String deviceId) {
        // Device id → PowerSn for every record in the list under deviceId. A later record with the
        // same device id replaces the earlier one. Returns null, not an empty map, when deviceId
        // has no list.
        List mvList = null;
        Map ppMap = null;

        if (mapAnalog.containsKey(deviceId)) {
            mvList = (List) mapAnalog.get(deviceId);
            ppMap = new HashMap();
            for (Iterator i = ((List<Analog>) mvList).iterator(); i.hasNext(); ) {
                Analog x = (Analog) i.next();
                PowerSn pp = new PowerSn();
                Map valueMap = x.getValueMap();
                // 有功
                if (((Map) valueMap).get(1) != null) {
                    pp.setMW(((Float) ((Map) valueMap).get(1)));
                }
                // 无功
                if (((Map) valueMap).get(2) != null) {
                    pp.setMVar((Float) ((Map) valueMap).get(2));
                }
                // Records with no device id are skipped.
                if (x.getDevID() != null) {
                    ppMap.put(x.getDevID(), pp); // 遥测量测
                }
            }
        }
        return ppMap;
    }

    /**
     * 累加指定设备的有功、无功量测值
     *
     * @param devId
     * @param mapAnalog
     * @param deviceId
     * @return
     */
    public static List sumAnalogByDevice(String devId, Map mapAnalog, String deviceId) {
        // Adds values 1 and 2 of every record for devId in the list under deviceId, so (3.0, 1.0)
        // and (2.0, 0.5) give [5.0, 1.5].
        List mvList = null;
        List result = new ArrayList();
        float MW = 0f;
        float MVAR = 0f;
        // Returns an empty list when deviceId has no entry, and [0, 0] when it has one but no
        // record matches.
        if (mapAnalog.containsKey(deviceId)) {
            mvList = (List) mapAnalog.get(deviceId);
            for (Iterator i = ((List<Analog>) mvList).iterator(); i.hasNext(); ) {
                Analog x = (Analog) i.next();
                if(devId.equals(x.getDevID())){
                    Map valueMap = x.getValueMap();
                    // 有功
                    if (((Map) valueMap).get(1) != null) {
                        MW += ((Float) ((Map) valueMap).get(1));
                    }
                    // 无功
                    if (((Map) valueMap).get(2) != null) {
                        MVAR += ((Float) ((Map) valueMap).get(2));
                    }
                }
            }
            result.add(MW);
            result.add(MVAR);
        }
        return result;
    }

    /**
     * Residential user objects from UserTemp for user records whose current begin equals
     * nCheckNum, in items order.
     */
    public final List getUsersAtNode(int nCheckNum, Map UserTemp) {
        List listTemp = new ArrayList();
        SpgUser user = new SpgUser();
        for (ModelData modelData : (List<ModelData>) items) {
            ModelData x = (ModelData) modelData;
            if (x.type.equals("20149")) { // 居民用户
                if (x.currentNodeBegin == nCheckNum && UserTemp.containsKey(x.id)) {
                    user = (SpgUser) UserTemp.get(x.id);
                    listTemp.add(user);
                }
            }
        }
        return listTemp;
    }

    /**
     * 取第一个含电压量测的记录，返回电压及三相电流
     *
     * @param mapAnalog
     * @param deviceId
     * @return
     */
    public static List getAnalogValues(Map mapAnalog, String deviceId) {

        // All four values start at 0, so with no map, no list or no qualifying record the result
        // is four zeros.
        List mvList = null;

        float IA = 0f;
        float IB = 0f;
        float IC = 0f;

        float PV = 0f;

        if (mapAnalog!=null && mapAnalog.containsKey(deviceId)) {
            mvList = (List) mapAnalog.get(deviceId); // 遥测量测
            for (Iterator i = ((List<Analog>) mvList).iterator(); i.hasNext(); ) {
                Analog x = (Analog) i.next();
                Map valueMap = x.getValueMap();
                // Values 25, 26 and 27 are read together with value 4. If any of them is missing,
                // unboxing the null throws NullPointerException.
                if (valueMap.get(4) != null) {
                    PV = ((Float) ((Map) valueMap).get(4));

                    IA = ((Float) ((Map) valueMap).get(25));
                    IB = ((Float) ((Map) valueMap).get(26));
                    IC = ((Float) ((Map) valueMap).get(27));

                    break;
                }
            }
        }

        // The order is fixed as PV, IA, IB, IC, and callers read the values by position.
        List result = new ArrayList();
        result.add(PV);
        result.add(IA);
        result.add(IB);
        result.add(IC);

        return result;
    }
}
