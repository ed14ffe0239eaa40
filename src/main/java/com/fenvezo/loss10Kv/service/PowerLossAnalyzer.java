/*
 * Turns a distribution control area's device data into a node-numbered topology and writes text
 * reports about supply paths, loads, capacities and which equipment has or has lost power.
 * buildModelData gives every device terminal a compact node number and stores one ModelData per
 * device on the area; prepareModel then maps those into topology numbers, sorts models into
 * per-station graphs and fills modelDataList, which the switching, tracing and lookup methods
 * scan. applySwitchStates resets each model's current nodes and merges the two nodes of every
 * switch whose run-way value is 1, and traceIslands and the node helpers read those current nodes.
 * The report methods walk nodeBranches from the nodes in rootNodes, classify nodes through
 * busModels and share the visited lists, report buffers and per-bus load maps held in fields, so
 * results depend on those fields being filled before the call and on which reports ran earlier.
 */
package com.fenvezo.loss10Kv.service;

import com.fenvezo.core.common.ParseUtil;
import com.telveRex.core.service.DeviceTypeConverter;
import com.telveRex.device.model.loss10kV.DisControlArea;
import com.telveRex.device.model.loss10kV.DisPowerTransformer;
import com.telveRex.device.model.loss10kV.Load;
import com.telveRex.device.model.main.ACLineDot;
import com.telveRex.device.model.main.ACLineSegment;
import com.telveRex.device.model.main.Analog;
import com.telveRex.device.model.main.BaseVoltage;
import com.telveRex.device.model.main.Breaker;
import com.telveRex.device.model.main.BusbarSection;
import com.telveRex.device.model.main.Disconnector;
import com.telveRex.device.model.main.EquivalentLoad;
import com.telveRex.device.model.main.PowerTransformer;
import com.telveRex.device.model.main.SeriesCompensator;
import com.telveRex.device.model.main.ShuntCompensator;
import com.telveRex.device.model.main.Substation;
import com.telveRex.device.model.main.SynchronousMachine;
import com.telveRex.device.model.main.TransformerWinding;
import com.telveRex.service.impl.CommonFunction;
import com.telveRex.service.impl.LostElecResource;
import com.telveRex.service.impl.LostElectricityState;
import com.telveRex.service.impl.ModelData;
import com.telveRex.service.impl.PowerSn;
import com.telveRex.service.impl.Queue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every collection here is raw, so values are cast at each read; a value of the wrong type fails
 * with ClassCastException where it is read, not where it was stored.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class PowerLossAnalyzer {

    // Shown by substationName in place of a station name when a line end's station id has no entry
    // in the substation map.
    private static String UNKNOWN_LABEL = "未知";

    // Set by the first prepareModel call and never cleared in this class, so later prepareModel
    // calls keep the existing model list; applySwitchStates returns false while it is still false.
    private boolean initialized = false;
    // Upper bound for the renumbering loop in mergeLevels; prepareModel resets it to 0.
    private Integer maxLevel = 0;
    // Single counter behind both assignNodeId and mapPhysicNode, and neither resets it. If
    // assignNodeId has handed out 1 to 5, the first physical node that mapPhysicNode sees gets 6,
    // so the two kinds of number never share a value within one instance.
    private long nodeCounter;
    // 模型库
    private List modelDataList = new ArrayList<ModelData>();

    private Map typeMap = new HashMap();
    private Map groupMap = new HashMap();
    private Map nodeTable = new HashMap();
    private Map reservedMap = new HashMap();

    private List pendingList = new ArrayList();

    /**
     * 存儲個廠站母排的mrid
     */
    private List busbarIds;

    private List spareList;

    private Map graphIndexMap; // 存儲每個電廠站下標 (電廠站名 , 下標)
    private Map nodeGraphMap; // 存儲電廠站的所有節點(節點id , 下標)
    private Map graphMembers; // 存介電廠站的所有模型(下標 , ModelData)
    private int graphCounter; // 記錄下標次數

    // Maps a compact node number from assignNodeId to the topology number mapPhysicNode gave it;
    // rebuilt by prepareModel.
    private Map physicNodeIds;

    private Map extraMap;

    private Map scratchMap;
    private List scratchList;

    // Compact node number to the models with a terminal on it, each model listed once per node;
    // filled by registerNodeModel, which never stores number 0.
    private Map nodeModelMap = new HashMap();
    // Model type to models whose terminal relinkBranches moved onto, or found already on, the
    // target node; it grows across calls and is not reset in this class.
    private Map typeModelMap = new HashMap();

    // Station names already printed by appendStationBranches. Never cleared there, so a station
    // reached from one source in generateLineReport is skipped for every later source.
    private List visitedStations = new ArrayList();

    // Start nodes for the connection and load reports, node id to the ModelData that names it;
    // generateLineReport also reads each entry's stationName as a starting station.
    private Hashtable rootNodes = new Hashtable();

    // Bus node ids already walked. The connection and load reports add to this list but do not
    // clear it, so a second run skips buses seen in the first.
    private List visitedBuses = new ArrayList();
    // Line ids whose far side reportStation has already walked, so a line between two stations is
    // not followed back and forth.
    private List visitedLines = new ArrayList();
    // Node ids the current traversal has passed; generateConnectionReport and generateLoadReport
    // each start it afresh.
    private List visitedNodes = new ArrayList();
    private String INDENT = "  ";
    // Main text output, rebuilt by each generate method, every line ending in CRLF.
    private StringBuffer report;
    // Capacity and load lines written by generateConnectionReport, reportStation and
    // walkSupplyPath.
    private StringBuffer capacityReport;
    // Node id to the ModelData of the bus on that node. Traversals stop at a node found here and
    // hand it to a separate walk.
    private Hashtable busModels = new Hashtable();
    // Keyed by the id of the line a station was entered by; reportStation only ever sets entries
    // to 0.
    private Map stationLoads = new HashMap();
    // Per start node, the danwei sum walkSupplyPath gathers from 20130, 20111 and 20108 devices on
    // the nodes it reaches.
    private Map stationLoadTotals = new HashMap();
    // Compact node lookup, reference string to number; nodeNameById holds the reverse, with the
    // reference parsed as a long. buildModelData recreates both.
    private Map nodeIdByName;
    private Map nodeNameById;
    private Hashtable spareTable = new Hashtable();
    // Node id to a list of single-entry maps, each mapping a neighbouring node id to the model
    // that links it. A neighbour key of 0 marks a device sitting on the node itself, which the
    // traversals treat as a leaf.
    private Hashtable nodeBranches = new Hashtable();
    private Map spareMap = new HashMap();

    // Bus node to the bus nodes from which sumBusLoad reached it; analyzeBus passes that list on
    // as the nodes its walk may not re-enter.
    private Map childBuses = new HashMap();
    // Bus node to the bus nodes met while summing it, read by sumDownstreamLoad.
    private Map busLoads = new HashMap();
    // The bus analyzeBus is summing; sumBusLoad files each bus it reaches under this one in
    // busLoads.
    private Long currentBus = 0L;
    // Scratch holder reused for every device in buildModelData; after that method it holds the
    // last lookup.
    private Substation currentSubstation = null;
    // Bus node to the load sum analyzeBus found for that bus alone, without the buses below it.
    private Map busLoadSums = new HashMap();

    // 按id查找模型的当前首端节点
    private long findCurrentNodeBegin(String modelId) {
        // Linear scan where the first model with this id wins. A missing id also yields 0, the
        // same value a terminal without a reference ends up with.
        long nodeBegin = 0L;
        for (ModelData model : (List<ModelData>) modelDataList) {
            if (model.getId().equals(modelId)) {
                nodeBegin = model.getCurrentNodeBegin();
                break;
            }
        }
        return nodeBegin;
    }

    /**
     * 装配设备CIM数据转设备模型
     */
    private void buildModelData(DisControlArea area) {
        // Each device type is read from the area, every terminal reference is swapped for a
        // compact number by assignNodeId, and for every type except breakers and disconnectors
        // that number is written back into the device as a string, so the device no longer holds
        // its original reference. Station fields stay unset when the device's substation id has no
        // entry. All models go into one map keyed by MRID, so a later device with the same MRID
        // replaces an earlier one.
        Map subStationMap = area.getSubStationMap();
        Map modelDataMap = new HashMap();
        Map devicesMap = area.getDevicesMap();
        // Device maps are keyed by type code; a code with no map leaves its block skipped, and the
        // same code is stored as the model's type.
        Map synchronousMachineMap = (Map) devicesMap.get("20111");
        Map disPowerTransformerMap = (Map) devicesMap.get("20147");
        Map shuntCompensatorMap = (Map) devicesMap.get("20108");
        Map seriesCompensatorMap = (Map) devicesMap.get("20107");
        Map acLineSegmentMap = area.getAcLineSegmentMap();
        List breakerList = area.getBreakerList();
        List disconnectorList = area.getDisList();
        // Recreated on each call while nodeCounter is not, so a second call hands out numbers
        // after those of the first.
        nodeIdByName = new HashMap();
        nodeNameById = new HashMap();
        ModelData mdMaxNode = new ModelData();
        if (synchronousMachineMap != null) {
            //构建同步发电机列表
            Set keySet = synchronousMachineMap.keySet();
            Iterator setIterator = keySet.iterator();
            while (setIterator.hasNext()) {
                String sms = (String) setIterator.next();
                SynchronousMachine synchronousMachine = (SynchronousMachine) synchronousMachineMap.get(sms);
                ModelData model = new ModelData();
                // Writing the number back makes the device's begin reference the compact number
                // from here on.
                long pNodeBegin = assignNodeId(synchronousMachine.getPhysicNodeBegin());
                synchronousMachine.setPhysicNodeBegin(Long.toString(pNodeBegin));
                currentSubstation = (Substation) subStationMap.get(synchronousMachine.getSubStation());
                if (currentSubstation != null) {
                    model.station = currentSubstation.getMRID();
                    model.stationName = currentSubstation.getName();
                }
                model.setId(synchronousMachine.getMRID());
                model.name = synchronousMachine.getName();
                model.physicsNodeBegin = pNodeBegin;
                model.type = "20111";
                modelDataMap.put(synchronousMachine.getMRID(), model);
            }
        }
        if (disPowerTransformerMap != null) {
            //构建双绕组电力变压器列表
            Set disPowerTransformerSet = disPowerTransformerMap.keySet();
            Iterator setIterator = disPowerTransformerSet.iterator();
            while (setIterator.hasNext()) {
                String sms = (String) setIterator.next();
                DisPowerTransformer disPowerTransformer = (DisPowerTransformer) disPowerTransformerMap.get(sms);
                ModelData model = new ModelData();
                // The 高 winding becomes the model's begin node and the 低 winding its end node;
                // both windings must exist, as the lookup result is used without a check.
                long pNode1 = assignNodeId(disPowerTransformer.getWindingByType("高").getPhysicNodeBegin());
                long pNode2 = assignNodeId(disPowerTransformer.getWindingByType("低").getPhysicNodeBegin());
                disPowerTransformer.getWindingByType("高").setPhysicNodeBegin(Long.toString(pNode1));
                disPowerTransformer.getWindingByType("低").setPhysicNodeBegin(Long.toString(pNode2));
                currentSubstation = (Substation) subStationMap.get(disPowerTransformer.getSubStation());
                if (currentSubstation != null) {
                    model.station = currentSubstation.getMRID();
                    model.stationName = currentSubstation.getName();
                }
                model.setId(disPowerTransformer.getMRID());
                model.name = disPowerTransformer.getName();
                model.physicsNodeBegin = pNode1;
                model.physicsNodeEnd = pNode2;
                model.type = "20147";
                modelDataMap.put(disPowerTransformer.getMRID(), model);
            }
        }
        // Handled like generators with a single begin terminal, plus a value.
        if (shuntCompensatorMap != null) {
            Set shuntCompensatorSet = shuntCompensatorMap.keySet();
            Iterator shuntCompensatorIterator = shuntCompensatorSet.iterator();
            while (shuntCompensatorIterator.hasNext()) {
                String sm = (String) shuntCompensatorIterator.next();
                ShuntCompensator shuntCompensator = (ShuntCompensator) shuntCompensatorMap.get(sm);
                ModelData model = new ModelData();
                long pNodeBegin = assignNodeId(shuntCompensator.getPhysicNodeBegin());
                shuntCompensator.setPhysicNodeBegin(Long.toString(pNodeBegin));
                currentSubstation = (Substation) subStationMap.get(shuntCompensator.getSubStation());
                if (currentSubstation != null) {
                    model.station = currentSubstation.getMRID();
                    model.stationName = currentSubstation.getName();
                }
                model.setId(shuntCompensator.getMRID());
                model.name = shuntCompensator.getName();
                model.physicsNodeBegin = pNodeBegin;
                // The compensator's Q becomes the model value, with 0f handed to
                // ParseUtil.orDefault as the fallback; walkSupplyPath later adds this value into a
                // station's danwei sum.
                model.setValue(ParseUtil.orDefault(shuntCompensator.getQ(), 0f));
                model.type = "20108";
                modelDataMap.put(shuntCompensator.getMRID(), model);
            }
        }
        // Two terminals, both numbered and both written back into the device.
        if (seriesCompensatorMap != null) {
            Set seriesCompensatorSet = seriesCompensatorMap.keySet();
            Iterator seriesCompensatorIterator = seriesCompensatorSet.iterator();
            while (seriesCompensatorIterator.hasNext()) {
                String sm = (String) seriesCompensatorIterator.next();
                SeriesCompensator seriesCompensator = (SeriesCompensator) seriesCompensatorMap.get(sm);
                ModelData model = new ModelData();
                long pNode1 = assignNodeId(seriesCompensator.getPhysicNodeBegin());
                long pNode2 = assignNodeId(seriesCompensator.getPhysicNodeEnd());
                seriesCompensator.setPhysicNodeBegin(Long.toString(pNode1));
                seriesCompensator.setPhysicNodeEnd(Long.toString(pNode2));
                currentSubstation = (Substation) subStationMap.get(seriesCompensator.getSubStation());
                if (currentSubstation != null) {
                    model.station = currentSubstation.getMRID();
                    model.stationName = currentSubstation.getName();
                }
                model.setId(seriesCompensator.getMRID());
                model.name = seriesCompensator.getName();
                model.physicsNodeBegin = pNode1;
                model.physicsNodeEnd = pNode2;
                model.type = "20107";
                modelDataMap.put(seriesCompensator.getMRID(), model);
            }
        }
        if (acLineSegmentMap != null) {
            Set acLineSegmentSet = acLineSegmentMap.keySet();
            Iterator acLineSegmentIterator = acLineSegmentSet.iterator();
            while (acLineSegmentIterator.hasNext()) {
                ACLineSegment acLineSegment = (ACLineSegment) acLineSegmentMap.get(acLineSegmentIterator.next());
                ModelData model = new ModelData();
                Map acLineDotMap = acLineSegment.getAcLineDotMap();
                Set acLineDotSet = acLineDotMap.keySet();
                Iterator acLineDotIterator = acLineDotSet.iterator();
                long pNode1 = 0L;
                long pNode2 = 0L;
                // i counts dots in the key set's order: the first gives the begin node, the second
                // the end node, and any further dot still consumes a number but is neither kept
                // nor written back. A line with one dot keeps 0 as its end node.
                int i = 0;
                while (acLineDotIterator.hasNext()) {
                    ACLineDot acLineDot = (ACLineDot) acLineDotMap.get(acLineDotIterator.next());
                    long pNodeBegin = assignNodeId(acLineDot.getPhysicNodeBegin());
                    if (i == 0) {
                        pNode1 = pNodeBegin;
                        acLineDot.setPhysicNodeBegin(Long.toString(pNode1));
                    } else if (i == 1) {
                        pNode2 = pNodeBegin;
                        acLineDot.setPhysicNodeBegin(Long.toString(pNode2));
                    }
                    i++;
                }
                // Ends in different stations give a station string "start@end", for example
                // "S1@S2", which assignGraphNodes splits to put the line in both stations' graphs;
                // names are joined the same way, with UNKNOWN_LABEL for a missing station.
                if (!acLineSegment.getStartSt().equals(acLineSegment.getEndSt())) {
                    model.station = acLineSegment.getStartSt() + "@" + acLineSegment.getEndSt();
                    model.stationName = substationName(subStationMap, acLineSegment.getStartSt()) + "@" + substationName(subStationMap, acLineSegment.getEndSt());
                } else {
                    model.station = acLineSegment.getStartSt();
                    model.stationName = substationName(subStationMap, acLineSegment.getStartSt());
                }
                model.setId(acLineSegment.getMRID());
                model.name = acLineSegment.getName();
                model.physicsNodeBegin = pNode1;
                model.physicsNodeEnd = pNode2;
                model.type = "20148";
                modelDataMap.put(acLineSegment.getMRID(), model);
            }
        }
        // Breakers and disconnectors keep their numbers only on the model; the device objects are
        // not updated here.
        for (int i = 0; i < breakerList.size(); i++) {
            Breaker breaker = (Breaker) breakerList.get(i);
            ModelData model = new ModelData();
            long pNodeBegin = assignNodeId(breaker.getPhysicNodeBegin());
            long pNodeEnd = assignNodeId(breaker.getPhysicNodeEnd());
            currentSubstation = (Substation) subStationMap.get(breaker.getSubStation());
            model.setId(breaker.getMRID());
            model.type = "20113";
            model.name = breaker.getName();
            model.physicsNodeBegin = pNodeBegin;
            model.physicsNodeEnd = pNodeEnd;
            if (currentSubstation != null) {
                model.station = currentSubstation.getMRID();
                model.stationName = currentSubstation.getName();
            }
            modelDataMap.put(breaker.getMRID(), model);
        }
        for (int i = 0; i < disconnectorList.size(); i++) {
            Disconnector disconnector = (Disconnector) disconnectorList.get(i);
            ModelData model = new ModelData();
            long pNodeBegin = assignNodeId(disconnector.getPhysicNodeBegin());
            long pNodeEnd = assignNodeId(disconnector.getPhysicNodeEnd());
            currentSubstation = (Substation) subStationMap.get(disconnector.getSubStation());
            model.setId(disconnector.getMRID());
            model.type = "20118";
            model.name = disconnector.getName();
            model.physicsNodeBegin = pNodeBegin;
            model.physicsNodeEnd = pNodeEnd;
            if (currentSubstation != null) {
                model.station = currentSubstation.getMRID();
                model.stationName = currentSubstation.getName();
            }
            modelDataMap.put(disconnector.getMRID(), model);
        }
        // Replaces the area's model map; prepareModel reads it back on its first run.
        area.setModelDataMap(modelDataMap);
    }

    // Returns the name of the substation with this id, or UNKNOWN_LABEL when none is found.
    private static String substationName(Map subStationMap, String stationId) {
        Substation substation = (Substation) subStationMap.get(stationId);
        return substation != null ? substation.getName() : UNKNOWN_LABEL;
    }

    private long assignNodeId(String nodeRef) {
        // Absent terminals, null or the literal NULL, share number 0, which the later steps treat
        // as no node.
        if ((nodeRef == null) || nodeRef.equals("NULL")) {
            return 0L;
        }

        // Sequential and stable per reference: with the counter at 0, references 900, 901, 900 get
        // 1, 2, 1. The reverse map parses the reference with Long.valueOf, so a non-numeric
        // reference throws NumberFormatException after its forward entry is already stored.
        if (!nodeIdByName.containsKey(nodeRef)) {
            nodeCounter++;
            nodeIdByName.put(nodeRef, nodeCounter);
            nodeNameById.put(nodeCounter, Long.valueOf(nodeRef));
        }
        return ((Long) nodeIdByName.get(nodeRef)).longValue();
    }

    /**
     * 准备模型拓扑图
     */
    private Boolean prepareModel(DisControlArea area) {
        // Only the first call builds: it clears the model list, restarts the graph counter at 1
        // and rebuilds every lookup map from the area's model map, so buildModelData must have run
        // on the area first. Later calls leave all state as it is and return true.
        if (!initialized) {
            if (modelDataList != null) {
                modelDataList.clear();
            }
            maxLevel = 0;
            graphCounter = 1;
            graphIndexMap = new HashMap();
            nodeGraphMap = new HashMap();
            graphMembers = new HashMap();
            physicNodeIds = new HashMap();
            nodeModelMap = new HashMap();
            assignGraphNodes(area.getModelDataMap());
        }
        initialized = true;
        return initialized;
    }

    private void assignGraphNodes(Map modelDataMap) {
        // For each model, maps its four compact nodes to topology nodes, files it in one or more
        // per-station graphs, appends it to modelDataList and registers it in nodeModelMap. The
        // graph of a node is fixed by the first model that reaches it, since existing nodeGraphMap
        // entries are never overwritten.
        Iterator iter = modelDataMap.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            ModelData model = (ModelData) modelDataMap.get(key);
            // Topology numbers come from the same counter as compact numbers, so they start above
            // every number assignNodeId has already handed out.
            model.NodeBegin = mapPhysicNode(model.physicsNodeBegin);
            model.NodeEnd = mapPhysicNode(model.physicsNodeEnd);
            model.NodeThird = mapPhysicNode(model.physicsNodeThird);
            model.NodeCenter = mapPhysicNode(model.physicsNodeCenter);
            int iv = 0;
            // A line between two stations joins three graphs: the shared MainGraph, its start
            // station's graph, which claims its begin node, and its end station's graph, which
            // claims its end node. If the first model seen is such a line "S1@S2" with
            // graphCounter at 1, MainGraph gets 1, S1 gets 2, S2 gets 3 and the counter ends at 4.
            if (model.type.equals("20148") && model.station.contains("@")) {
                String[] station = model.station.split("@");
                String station1 = station[0];
                String station2 = station[1];
                if (!graphIndexMap.containsKey("MainGraph")) {
                    graphIndexMap.put("MainGraph", graphCounter);
                    iv = graphCounter;
                    graphCounter = graphCounter + 1;
                } else {
                    iv = (Integer) graphIndexMap.get("MainGraph");
                }
                if (!graphMembers.containsKey(iv)) {
                    List mList = new ArrayList();
                    mList.add(model);
                    graphMembers.put(iv, mList);
                } else {
                    List mList = (List) graphMembers.get(iv);
                    mList.add(model);
                }

                if (!graphIndexMap.containsKey(station1)) {
                    graphIndexMap.put(station1, graphCounter);
                    iv = graphCounter;
                    graphCounter = graphCounter + 1;
                } else {
                    iv = (Integer) graphIndexMap.get(station1);
                }
                if (!nodeGraphMap.containsKey(model.physicsNodeBegin)) {
                    nodeGraphMap.put(model.physicsNodeBegin, iv);
                }
                if (!graphMembers.containsKey(iv)) {
                    List mList = new ArrayList();
                    mList.add(model);
                    graphMembers.put(iv, mList);
                } else {
                    List mList = (List) graphMembers.get(iv);
                    mList.add(model);
                }

                if (!graphIndexMap.containsKey(station2)) {
                    graphIndexMap.put(station2, graphCounter);
                    iv = graphCounter;
                    graphCounter = graphCounter + 1;
                } else {
                    iv = (Integer) graphIndexMap.get(station2);
                }
                if (!nodeGraphMap.containsKey(model.physicsNodeEnd)) {
                    nodeGraphMap.put(model.physicsNodeEnd, iv);
                }
                if (!graphMembers.containsKey(iv)) {
                    List mList = new ArrayList();
                    mList.add(model);
                    graphMembers.put(iv, mList);
                } else {
                    List mList = (List) graphMembers.get(iv);
                    mList.add(model);
                }
            } else {
                // Any other model, a line within one station included, joins only its station's
                // graph, and each non-zero node is claimed for that graph if no graph has it yet.
                // A model whose substation was not found has a null station and is grouped under
                // the null key.
                if (!graphIndexMap.containsKey(model.station)) {
                    graphIndexMap.put(model.station, graphCounter);
                    iv = graphCounter;
                    graphCounter = graphCounter + 1;
                } else {
                    iv = (Integer) graphIndexMap.get(model.station);
                }
                if (model.physicsNodeBegin != 0 && !nodeGraphMap.containsKey(model.physicsNodeBegin)) {
                    nodeGraphMap.put(model.physicsNodeBegin, iv);
                }
                if (model.physicsNodeEnd != 0 && !nodeGraphMap.containsKey(model.physicsNodeEnd)) {
                    nodeGraphMap.put(model.physicsNodeEnd, iv);
                }
                if (model.physicsNodeThird != 0 && !nodeGraphMap.containsKey(model.physicsNodeThird)) {
                    nodeGraphMap.put(model.physicsNodeThird, iv);
                }
                if (model.physicsNodeCenter != 0 && !nodeGraphMap.containsKey(model.physicsNodeCenter)) {
                    nodeGraphMap.put(model.physicsNodeCenter, iv);
                }
                if (model.PhysicsNodeNeutralBegin != 0 && !nodeGraphMap.containsKey(model.PhysicsNodeNeutralBegin)) {
                    nodeGraphMap.put(model.PhysicsNodeNeutralBegin, iv);
                }
                if (model.PhysicsNodeNeutralEnd != 0 && !nodeGraphMap.containsKey(model.PhysicsNodeNeutralEnd)) {
                    nodeGraphMap.put(model.PhysicsNodeNeutralEnd, iv);
                }
                if (model.PhysicsNodeNeutralThird != 0 && !nodeGraphMap.containsKey(model.PhysicsNodeNeutralThird)) {
                    nodeGraphMap.put(model.PhysicsNodeNeutralThird, iv);
                }
                if (!graphMembers.containsKey(iv)) {
                    List mList = new ArrayList();
                    mList.add(model);
                    graphMembers.put(iv, mList);
                } else {
                    List mList = (List) graphMembers.get(iv);
                    mList.add(model);
                }
            }

            // nodeModelMap is keyed by the compact numbers, not the topology numbers just
            // assigned.
            modelDataList.add(model);
            registerNodeModel(model, model.physicsNodeBegin);
            registerNodeModel(model, model.physicsNodeEnd);
            registerNodeModel(model, model.physicsNodeThird);
            registerNodeModel(model, model.physicsNodeCenter);
        }

    }

    private long mapPhysicNode(long id) {
        // Zero and negative numbers give 0; any other number gets the next counter value the first
        // time and that same value after.
        if (id > 0L) {
            if (!physicNodeIds.containsKey(id)) {
                nodeCounter++;
                physicNodeIds.put(id, nodeCounter);
            }
            return (Long) physicNodeIds.get(id);
        }
        return 0;
    }

    /**
     * 将变位遥信应用于模型拓扑图
     */
    private Boolean applySwitchStates(Map disMap, String modelRunWayCode) {
        int i;
        CommonFunction common = new CommonFunction();
        // Returns false before prepareModel has run.
        if (!initialized) {
            return false;
        }
        // Every model's current nodes are first reset to its mapped nodes, so each call starts
        // from the unswitched topology and earlier switch states do not carry over.
        Iterator modelIterator = modelDataList.iterator();
        while (modelIterator.hasNext()) {
            ModelData model = (ModelData) modelIterator.next();
            model.setCurrentNodeBegin(model.NodeBegin);
            model.setCurrentNodeEnd(model.NodeEnd.intValue());
            model.setCurrentNodeCenter(model.NodeCenter.intValue());
            model.setCurrentNodeThird(model.NodeThird);
        }
        // Switches are processed in list order, each reading current nodes that earlier merges may
        // have renamed, so a chain of switches collapses onto one node. Example: switch A joins 7
        // to 9 and switch B joins 9 to 12; after A every terminal on 7 reads 9, after B everything
        // on 7 or 9 reads 12.
        for (i = 0; i < modelDataList.size(); i++) {
            ModelData model = (ModelData) modelDataList.get(i);
            if (model.type.equals("20113") || model.type.equals("20118")) {
                // The run-way map is found by the switch's station and the value parsed as an int,
                // so a value that is not a whole number throws NumberFormatException; only 1
                // triggers a merge.
                Map switchRunWayMap = (Map) disMap.get(model.station);
                Object value = common.getRunWayValue(switchRunWayMap, model.getId(), modelRunWayCode);
                int intValue = Integer.parseInt(value.toString());
                // A merge renames the switch's current begin node to its current end node in every
                // model's begin, end and third terminals.
                if (intValue == 1) {
                    replaceNodeId(model.getCurrentNodeBegin(), model.getCurrentNodeEnd());
                }
            }
        }

        return true;
    }

    /**
     * 根据一个或多个出线开关，追踪索所有联络开关
     */
    private List traceIslands(List fromSn, List nodes) {
        // Each model in fromSn has its two current nodes merged and is mapped to its original
        // begin node in the first result map. For each model in nodes, models with a terminal on
        // its current end are tagged and that terminal is reset to its mapped node, switches
        // sharing the node are relinked, and the nodes reached beyond are collected. Returns a
        // two-element list: the fromSn map, then a map from each model in nodes to its list of
        // node numbers, beginning with its own current end.
        List returnResult = new ArrayList();
        Map fromMap = new HashMap();
        Map toMap = new HashMap();
        for (int i = 0; i < fromSn.size(); i++) {
            ModelData fromModelData = new ModelData();
            // This search does not break, so with duplicate ids the last match is used; with no
            // match the fresh ModelData created above is used instead.
            for (ModelData modelData : (List<ModelData>) modelDataList) {
                ModelData model = (ModelData) modelData;
                if (model.getId().equals(fromSn.get(i))) {
                    fromModelData = model;
                }
            }
            // Merging here makes both sides of the switch one node before the second loop compares
            // nodes.
            replaceNodeId(fromModelData.getCurrentNodeBegin(), fromModelData.getCurrentNodeEnd());
            fromMap.put(fromModelData, fromModelData.NodeBegin);
        }
        for (int i = 0; i < nodes.size(); i++) {
            ModelData toModelData = new ModelData();
            List sameNodeModel = new ArrayList();
            Map toFatherMap = new HashMap();//需要连接的拓扑
            List lostElectricityModel = new ArrayList();
            for (ModelData modelData : (List<ModelData>) modelDataList) {
                ModelData model = (ModelData) modelData;
                if (model.getId().equals(nodes.get(i))) {
                    toModelData = model;
                    break;
                }
            }
            // Tags each model by the terminal that sat on the traced model's current end: be or eb
            // for two-ended types, bc, ec or tc for the three-terminal type 20202, and b for
            // single-terminal types. The tagged terminal is reset to its mapped node, splitting it
            // off the merged node; only the first matching terminal of a model is reset.
            for (ModelData modelData : (List<ModelData>) modelDataList) {
                ModelData model = (ModelData) modelData;
                if (model.type.equals("20148") || model.type.equals("20201") || model.type.equals("20107")) {
                    if ((model.getCurrentNodeBegin() == toModelData.getCurrentNodeEnd())) {
                        model.setCurrentNodeBegin(model.NodeBegin);
                        toFatherMap.put(model, "be");
                    } else if (model.getCurrentNodeEnd() == toModelData.getCurrentNodeEnd()) {
                        model.setCurrentNodeEnd(model.NodeEnd.intValue());
                        toFatherMap.put(model, "eb");
                    }
                } else if (model.type.equals("20202")) {
                    if ((model.getCurrentNodeBegin() == toModelData.getCurrentNodeEnd())) {
                        model.setCurrentNodeBegin(model.NodeBegin);
                        toFatherMap.put(model, "bc");
                    } else if (model.getCurrentNodeEnd() == toModelData.getCurrentNodeEnd()) {
                        model.setCurrentNodeEnd(model.NodeEnd.intValue());
                        toFatherMap.put(model, "ec");
                    } else if (model.getCurrentNodeThird() == toModelData.getCurrentNodeEnd()) {
                        model.setCurrentNodeThird(model.NodeThird);
                        toFatherMap.put(model, "tc");
                    }
                } else if (model.type.equals("20111") || model.type.equals("20103") || model.type.equals("20108")) {
                    if (((model.getCurrentNodeBegin() - toModelData.getCurrentNodeEnd()) == 0)) {
                        toFatherMap.put(model, "b");
                        model.setCurrentNodeBegin(model.NodeBegin);
                    }
                } else if (model.type.equals("20113") || model.type.equals("20118")) {
                    //更新开关节点
                    if (!model.getId().equals(toModelData.getId())) {
                        // Other switches whose current begin is on that node get both ends reset
                        // and are relinked below; the traced model itself is excluded by id.
                        if ((model.getCurrentNodeBegin() - toModelData.getCurrentNodeEnd()) == 0) {
                            model.setCurrentNodeBegin(model.NodeBegin);
                            model.setCurrentNodeEnd(model.NodeEnd.intValue());
                            sameNodeModel.add(model);
                        }
                    }
                }
            }
            // For each such switch, tagged terminals sitting on its original begin node move to
            // its original end node, carrying the connection across that switch. Example: a model
            // tagged eb with end 4, relinked by a switch from 4 to 9, ends with end 9.
            for (int h = 0; h < sameNodeModel.size(); h++) {
                ModelData node = (ModelData) sameNodeModel.get(h);
                long currentNodeA = node.getCurrentNodeBegin();
                long currentNodeB = node.getCurrentNodeEnd();
                relinkBranches(currentNodeA, currentNodeB, toFatherMap);
            }
            // The list starts with the traced model's current end. After its begin is reset, each
            // tagged model whose begin or end equals that begin adds its opposite end, or its
            // center for 20202, once. Example: traced switch with mapped begin 5 and current end
            // 12, and a line tagged be reset to begin 5 with end 8: the list becomes 12, 8.
            lostElectricityModel.add(toModelData.getCurrentNodeEnd());
            toModelData.setCurrentNodeBegin(toModelData.NodeBegin);
            for (ModelData item : (Set<ModelData>) toFatherMap.keySet()) {
                ModelData model = (ModelData) item;
                if (model.type.equals("20148") || model.type.equals("20201") || model.type.equals("20107")) {
                    if ((toModelData.getCurrentNodeBegin() - model.getCurrentNodeBegin() == 0) && !lostElectricityModel.contains(model.getCurrentNodeEnd())) {
                        lostElectricityModel.add(model.getCurrentNodeEnd());
                    } else if ((toModelData.getCurrentNodeBegin() - model.getCurrentNodeEnd() == 0) && !lostElectricityModel.contains(model.getCurrentNodeBegin())) {
                        lostElectricityModel.add(model.getCurrentNodeBegin());
                    }
                } else if (model.type.equals("20202")) {
                    if ((toModelData.getCurrentNodeBegin() - model.getCurrentNodeBegin() == 0) && !lostElectricityModel.contains(model.getCurrentNodeCenter())) {
                        lostElectricityModel.add(model.getCurrentNodeCenter());
                    } else if ((toModelData.getCurrentNodeBegin() - model.getCurrentNodeEnd() == 0) && !lostElectricityModel.contains(model.getCurrentNodeCenter())) {
                        lostElectricityModel.add(model.getCurrentNodeCenter());
                    } else if ((toModelData.getCurrentNodeBegin() - model.getCurrentNodeThird() == 0) && !lostElectricityModel.contains(model.getCurrentNodeCenter())) {
                        lostElectricityModel.add(model.getCurrentNodeCenter());
                    }


                }
            }

            toMap.put(toModelData, lostElectricityModel);
        }
        // Index 0 holds the fromSn map, index 1 the per-model node lists.
        returnResult.add(fromMap);
        returnResult.add(toMap);
        return returnResult;
    }

    /**
     * 根据开关连接关系更新模型节点号
     */
    private void relinkBranches(long oldNode, long newNode, Map toFatherMap) {
        // Only the first letter of the tag matters: b checks the begin terminal, e the end, t the
        // third. A terminal on oldNode moves to newNode, one already on newNode counts as linked
        // without change, and each linked model is added once to typeModelMap under its type. The
        // tags traceIslands passes are one or two letters long, as substring needs at least one.
        for (ModelData item : (Set<ModelData>) toFatherMap.keySet()) {
            ModelData model = item;
            String relBranch = (String) toFatherMap.get(item);
            boolean relinkRecord = false;
            if (("b".equals(relBranch.substring(0, 1)))) {
                if (model.getCurrentNodeBegin() == oldNode) {
                    model.setCurrentNodeBegin(newNode);
                    relinkRecord = true;
                } else if (model.getCurrentNodeBegin() == newNode) {
                    relinkRecord = true;
                }
            }
            if (("e".equals(relBranch.substring(0, 1)))) {
                if (model.getCurrentNodeEnd() == oldNode) {
                    // The end setter takes an int, so newNode is narrowed here.
                    model.setCurrentNodeEnd((int) newNode);
                    relinkRecord = true;
                } else if (model.getCurrentNodeEnd() == newNode) {
                    relinkRecord = true;
                }
            }
            if (("t".equals(relBranch.substring(0, 1)))) {
                if (model.getCurrentNodeThird() == oldNode) {
                    model.setCurrentNodeThird(newNode);
                    relinkRecord = true;
                } else if (model.getCurrentNodeThird() == newNode) {
                    relinkRecord = true;
                }
            }
            if (relinkRecord) {
                if (typeModelMap.containsKey(model.type)) {
                    if (!((List) typeModelMap.get(model.type)).contains(model)) {
                        List mList = (List) typeModelMap.get(model.type);
                        mList.add(model);
                    }
                } else {
                    List mList = new ArrayList();
                    mList.add(model);
                    typeModelMap.put(model.type, mList);
                }
            }
        }
    }

    private void registerNodeModel(ModelData model, long currentNode) {
        // Node 0 means no terminal and is skipped; a model already listed for the node is not
        // added again.
        if (currentNode == 0)
            return;
        if (!nodeModelMap.containsKey(currentNode)) {
            List mList = new ArrayList();
            mList.add(model);
            nodeModelMap.put(currentNode, mList);
        } else {
            List mList = (List) nodeModelMap.get(currentNode);
            if (!mList.contains(model)) {
                mList.add(model);
            }
        }
    }

    /**
     * 把节点带来的模型分支收集起来
     */
    private void addNodeModel(long nodeId, ModelData model) {
        // Adds a single-entry map with neighbour key 0, which the traversals read as a device on
        // nodeId rather than a link to another node. The list is created on the node's first
        // entry, and there is no duplicate check, so repeated calls for one model add repeated
        // entries.
        if (nodeBranches.containsKey(nodeId)) {
            Map map = new HashMap();
            map.put(0L, model);
            ((ArrayList) nodeBranches.get(nodeId)).add(map);
        } else {
            List list = new ArrayList();
            Map map = new HashMap();
            map.put(0L, model);
            list.add(map);
            nodeBranches.put(nodeId, list);
        }
    }


    //生成电气拓扑后设备连接关系
    private void generateConnectionReport() {
        // Resets visitedNodes and both buffers, then reports every root node's station in the
        // Hashtable's key order. visitedLines and visitedBuses are not reset, so lines and buses
        // walked by an earlier run are reported as already walked.
        ModelData disConnectModel = new ModelData();
        visitedNodes = new ArrayList();
        report = new StringBuffer();
        capacityReport = new StringBuffer();
        report.append("----------------电气拓扑后设备连接关系-----------------" + "\r\n");
        capacityReport.append("---------------------厂站内负荷参数验证----------------------" + "\r\n");
        Set nodeSet = rootNodes.keySet();
        Iterator nodeIterator = nodeSet.iterator();
        while (nodeIterator.hasNext()) {
            long nodeId = (Long) nodeIterator.next();

            ModelData supplySubstation = (ModelData) rootNodes.get(nodeId);
            String stationId = supplySubstation.station;
            report.append("分析平衡母线：" + supplySubstation.name + " ,节点号:" + nodeId).append("\r\n");
            // Root stations are entered by no line, so walkSupplyPath has no arrival line to skip.
            reportStation(nodeId, stationId, supplySubstation.stationName, "");
        }
    }

    // Walks one station from nodeId, then recurses into the far station of each outgoing line not
    // yet in visitedLines, passing that line's id so the far station does not record it again.
    // Recursion depth follows the chain of stations, so a long chain makes a deep stack.
    private void reportStation(long nodeId, String stationId, String stationName, String lineId) {
        report.append("厂站名称为：" + stationName).append("\r\n");
        capacityReport.append("厂站名称为：" + stationName).append("\r\n");
        // Outgoing lines are written into these fixed arrays at positions 0 to lineSum-1; more
        // than 100 lines found from one station make walkSupplyPath throw
        // ArrayIndexOutOfBoundsException.
        Long[] nodeIds = new Long[100];
        String[] otherStations = new String[100];
        String[] otherStationNames = new String[100];
        String[] ids = new String[100];
        String[] names = new String[100];
        String[] stationNames = new String[100];
        Float capacity = 0F;
        Float stationLoad = 0F;
        List lineIds = new ArrayList();
        stationLoads.put(lineId, 0F);
        // Float totals are passed by value, so they come back only through the returned list: 0
        // far node ids, 1 far station ids, 2 far station names, 3 line ids, 4 line names, 5 line
        // count, 6 line station strings, 7 capacity, 8 load.
        List returnList = walkSupplyPath(nodeId, ids, names, nodeIds, otherStations, otherStationNames, 0, lineId, stationId, stationName, stationNames, new ArrayList(), capacity, stationLoad, lineIds);
        Long[] downNodeIds = (Long[]) returnList.get(0);
        String[] downStations = (String[]) returnList.get(1);
        String[] downStationNames = (String[]) returnList.get(2);
        String[] downLineIds = (String[]) returnList.get(3);
        String[] downNames = (String[]) returnList.get(4);
        int capacityBranchs = ((Integer) returnList.get(5)).intValue();
        String[] forwardNames = (String[]) returnList.get(6);
        capacity = (Float) returnList.get(7);
        stationLoad = (Float) returnList.get(8);
        capacityReport.append("－－－－当前厂站：" + stationName + "，容量：" + capacity + ",负荷：" + stationLoad + "－－－－").append("\r\n");
        // Only the first capacityBranchs entries are filled; later array slots are still null.
        for (int i = 0; i < capacityBranchs; i++) {
            report.append("分析主线路：" + downNames[i] + " ,节点号：" + downNodeIds[i] + " ,厂站:" + forwardNames[i]).append("\r\n");
            if (visitedLines.contains(downLineIds[i])) {
                report.append(INDENT + INDENT + "主线路：" + downNames[i] + " 己经遍历过了！").append("\r\n");
            } else {
                // Marking the line before recursing also stops any later station from following it
                // again.
                visitedLines.add(downLineIds[i]);
                reportStation(downNodeIds[i], downStations[i], downStationNames[i], downLineIds[i]);
            }
        }
    }

    private StringBuffer appendStationBranches(String stationName, Map feedLines, StringBuffer report) {
        // Works through a queue of station names from stationName, taking each from index 0;
        // feedLines maps a station name to the names it has energized lines to. Each station is
        // printed once per instance because visitedStations persists, and its neighbours other
        // than the start are queued and printed. Every queued name needs an entry in feedLines,
        // since its set is iterated without a check.
        Queue queue = new Queue();
        queue.add(stationName);
        while (!queue.isEmpty()) {
            String item = (String) queue.remove(0);
            if (!visitedStations.contains(item)) {
                visitedStations.add(item);
                report.append("  分析厂站：" + item).append("\r\n");
                Iterator iterator = ((Set) feedLines.get(item)).iterator();
                report.append("     支路：");
                while (iterator.hasNext()) {
                    String lineIt = (String) iterator.next();
                    if (lineIt != stationName) {
                        queue.add((String) lineIt);
                        report.append("    " + lineIt);
                    }
                }
                report.append("\r\n");
            }
        }
        return report;
    }


    private void generateLoadReport() {
        // First pass: analyzeBus from each root node fills busLoadSums with each bus's own load
        // and busLoads with the buses found below it. Second pass: for every bus in busModels,
        // sumDownstreamLoad adds the sums of all buses below it to its own, and the total is
        // reported.
        ModelData disConnectModel = new ModelData();
        visitedNodes = new ArrayList();
        report = new StringBuffer();
        report.append("----------------母线下负荷数据-----------------" + "\r\n");
        Set nodeSet = rootNodes.keySet();
        Iterator nodeIterator = nodeSet.iterator();
        while (nodeIterator.hasNext()) {
            long nodeId = (Long) nodeIterator.next();
            ModelData style = (ModelData) rootNodes.get(nodeId);
            report.append("分析平衡母线：" + style.name + " ,节点号:" + nodeId).append("\r\n");
            analyzeBus(nodeId, new ArrayList());
        }
        Set busSet = busModels.keySet();
        Iterator busIterator = busSet.iterator();
        while (busIterator.hasNext()) {
            long nodeId = (Long) busIterator.next();
            // A bus that analyzeBus never reached has no sum here, so its reported total is null
            // when it also has no entry in busLoads.
            Float sumLoad = (Float) busLoadSums.get(nodeId);
            report.append("分析母线：" + ((ModelData) busModels.get(nodeId)).name).append("\r\n");
            sumLoad = sumDownstreamLoad(nodeId, sumLoad);
            report.append(((ModelData) busModels.get(nodeId)).name + INDENT + INDENT + "下级负荷值：" + sumLoad).append("\r\n");
        }
    }

    private Float sumDownstreamLoad(Long nodeId, Float sumLoad) {
        // Depth-first: each bus listed under nodeId in busLoads adds its own sum, then everything
        // below it. Example: A lists B and B lists C, with sums A 10, B 4, C 3; starting at A with
        // 10 gives 14, then 17. A bus listed under two parents is counted under each, and with no
        // visited check busLoads must hold no cycle. Each step is also printed to standard output.
        List mainBuses = (List) busLoads.get(nodeId);
        if (mainBuses == null) {
            return sumLoad;
        }
        for (int i = 0; i < mainBuses.size(); i++) {
            System.out.println(((ModelData) busModels.get(mainBuses.get(i))).name + "    " + busLoadSums.get(mainBuses.get(i)));
            Float tempValue1 = sumLoad + (Float) busLoadSums.get(mainBuses.get(i));
            sumLoad = sumDownstreamLoad((Long) mainBuses.get(i), tempValue1);
        }
        return sumLoad;
    }

    private List analyzeBus(Long nodeId, List childBuses) {
        // Marks nodeId visited, makes it currentBus so sumBusLoad files the buses it meets under
        // it, stores the bus's own load sum, then recurses into each bus in the childBuses field
        // that visitedBuses does not hold yet. The childBuses parameter, not the field, lists the
        // buses this walk may not re-enter. The returned list is empty in every case.
        List returnValue = new ArrayList();
        visitedNodes.add(nodeId);
        Queue branchQueue = new Queue();
        branchQueue.add(nodeId);
        Float sumLoad = 0F;
        currentBus = nodeId;
        sumLoad = sumBusLoad(nodeId, childBuses, sumLoad);
        report.append("-------------loadSum:" + sumLoad + "---------------");
        busLoadSums.put(nodeId, sumLoad);
        // Iterates a copy of the keys because the recursive calls add keys to the field while this
        // loop runs; the live key set's iterator would throw ConcurrentModificationException once
        // a key is added.
        Set busesIdSet = new HashSet(this.childBuses.keySet());
        Iterator busesIterator = busesIdSet.iterator();
        while (busesIterator.hasNext()) {
            long childId = (Long) busesIterator.next();
            List childesBuses = (List) this.childBuses.get(childId);
            report.append(INDENT + "分析母线：" + ((ModelData) busModels.get(childId)).name + INDENT + "节点号：" + childId).append("\r\n");
            if (!visitedBuses.contains(childId)) {
                visitedBuses.add(childId);
                ModelData busModel = (ModelData) busModels.get(childId);
                returnValue = analyzeBus(childId, childesBuses);
            }
        }
        return returnValue;
    }

    private Float sumBusLoad(Long nodeId, List childBuses, Float sumLoad) {
        // Depth-first from nodeId through nodeBranches, sharing visitedNodes with every other bus
        // in the report, so a node's devices count only toward the first bus that reaches it. A
        // neighbour that is a bus is recorded, under currentBus in busLoads and with nodeId under
        // it in the childBuses field, and not entered; any other neighbour is entered, and key 0
        // adds the value of a 20130 device. Example: from node 3 through a 20201 model to node 5
        // holding 20130 devices of 2.5 and 1.0, the sum is 3.5. Every node reached needs an entry
        // in nodeBranches.
        ModelData busModel = new ModelData();
        List branches = (List) nodeBranches.get(nodeId);
        visitedNodes.add(nodeId);
        Map extraLine = new HashMap();
        Iterator branchIterator = branches.iterator();
        while (branchIterator.hasNext()) {
            Map branch = (Map) branchIterator.next();
            Set bKeySet = branch.keySet();
            Iterator bKeySetIterator = bKeySet.iterator();
            while (bKeySetIterator.hasNext()) {
                long childNode = (Long) bKeySetIterator.next();
                // The childBuses parameter holds the buses this bus was reached from, so the walk
                // never turns back into them.
                if ((childBuses.contains(childNode)) || visitedNodes.contains(childNode)) {
                    continue;
                }
                ModelData childModel = (ModelData) branch.get(childNode);
                if (childNode != 0L) {
                    if (busModels.containsKey(childNode)) {
                        if (busLoads.containsKey(currentBus)) {
                            List mainBuses = (List) busLoads.get(currentBus);
                            mainBuses.add(childNode);
                        } else {
                            List mainBuses = new ArrayList();
                            mainBuses.add(childNode);
                            busLoads.put(currentBus, mainBuses);
                        }

                        if (this.childBuses.containsKey(childNode)) {
                            List childes = (List) this.childBuses.get(childNode);
                            childes.add(nodeId);
                        } else {
                            List childes = new ArrayList();
                            childes.add(nodeId);
                            this.childBuses.put(childNode, childes);
                        }
                        continue;
                    }
                    if (childModel.type.equals("20201") || childModel.type.equals("20202")) {
                        report.append(INDENT + INDENT + INDENT + childModel.name + INDENT + ",容量：" + childModel.getValue()).append("\r\n");
                    }
                    if (childModel.type.equals("20201") || childModel.type.equals("20202")) {
                        extraLine.put(childNode, childModel.name);
                    }
                    sumLoad = sumBusLoad(childNode, childBuses, sumLoad);
                } else {
                    if (childModel.type.equals("20130")) {
                        sumLoad = sumLoad + childModel.getValue();
                        report.append(INDENT + INDENT + INDENT + "下级负荷：" + childModel.name + INDENT + ",功率:" + childModel.getValue()).append("\r\n");
                        if (extraLine.containsKey(childNode)) {

                        }
                    }

                }
            }
        }
        return sumLoad;
    }

    // 遍历厂站内节点，汇总负荷与容量并收集出站线路
    private List walkSupplyPath(long nodeId, String[] lineIds, String[] downLineNames, Long[] nodeIds, String[] otherStations, String[] otherStationNames, int lineSum, String lineId, String stationId, String stationName, String[] stationNames, List childBuses, Float capacity, Float stationLoad, List lineIds1) {
        // Walks one station outward from nodeId: a node queue covers every node reachable without
        // passing a bus of this station or a 20148 line. Buses of the station are gathered with
        // the nodes they were reached from and walked afterwards by recursion, 20148 lines other
        // than the arrival line are recorded as outgoing, and devices on a node add to the
        // station's sums.
        List outBranchs = new ArrayList();
        visitedNodes.add(Long.valueOf(nodeId));
        ModelData busModel = new ModelData();
        // Unlike stationLoad, this also takes in 20111 and 20108 values, and it covers only this
        // call's nodes, not the buses walked by recursion.
        float danwei = 0;//本厂站的总负荷
        Queue branchQueue = new Queue();
        branchQueue.add(Long.valueOf(nodeId));
        // Local map shadowing the currentBus field: bus node of this station to the nodes it was
        // reached from, walked after the queue empties.
        Map currentBus = new HashMap();
        while (!branchQueue.isEmpty()) {
            long busId = ((Long) branchQueue.remove(0)).longValue();
            String description = "";


            if ((busModels.containsKey(Long.valueOf(busId))) && (((ModelData) busModels.get(Long.valueOf(busId))).station.equals(stationId))) {
                description = ((ModelData) busModels.get(Long.valueOf(busId))).name + "(" + ((ModelData) busModels.get(Long.valueOf(busId))).getCurrentNodeBegin() + ")";
            }
            report.append(INDENT + INDENT + "分析入口节点：" + busId + INDENT + description).append("\r\n");
            visitedNodes.add(Long.valueOf(busId));
            // Every dequeued node needs an entry in nodeBranches, as its list is iterated without
            // a check.
            List busBranch = (List) nodeBranches.get(Long.valueOf(busId));
            Iterator branchIterator = busBranch.iterator();
            while (branchIterator.hasNext()) {
                Map branch = (Map) branchIterator.next();
                Set bKeySet = branch.keySet();
                Iterator bKeySetIterator = bKeySet.iterator();
                while (bKeySetIterator.hasNext()) {
                    long childNode = ((Long) bKeySetIterator.next()).longValue();
                    // childBuses holds the nodes this bus was reached from, so the walk does not
                    // step back through them.
                    if ((childBuses.contains(childNode)) || visitedNodes.contains(childNode)) {
                        continue;
                    }
                    ModelData childModel = (ModelData) branch.get(Long.valueOf(childNode));
                    if (childNode != 0L) {
                        // A bus of this same station is not entered now: the node it was reached
                        // from is remembered and the bus gets its own call below. A bus of another
                        // station is passed through like any other node.
                        if ((busModels.containsKey(Long.valueOf(childNode))) && (((ModelData) busModels.get(Long.valueOf(childNode))).station.equals(stationId))) {
                            if ((childModel.type.equals("20107")) || (childModel.type.equals("20201")) || (childModel.type.equals("20202"))) {
                                report.append(INDENT + INDENT + INDENT + "下级节点号：" + childNode + "," + childModel.name + " , " + DeviceTypeConverter.toDisplayName(childModel.type)).append("" + "\r\n");
                            } else {
                                report.append(INDENT + INDENT + INDENT + "下级节点号：" + childNode + "," + childModel.name).append("\r\n");
                            }
                            report.append(INDENT + INDENT + INDENT + INDENT + "节点号：" + childNode + "," + ((ModelData) busModels.get(Long.valueOf(childNode))).name + " ,稍后遍历").append("\r\n");
                            if (currentBus.containsKey(Long.valueOf(childNode))) {
                                List mainBuses = (List) currentBus.get(Long.valueOf(childNode));
                                mainBuses.add(Long.valueOf(busId));
                            } else {
                                List mainBuses = new ArrayList();
                                mainBuses.add(Long.valueOf(busId));
                                currentBus.put(Long.valueOf(childNode), mainBuses);
                            }
                            continue;
                        }

                        // Any non-line model leads onward: its node is queued and, for 20201 or
                        // 20202 models whose id is not in lineIds1, its value counts toward
                        // capacity.
                        if ((!childModel.type.equals("20148"))) {
                            if ((childModel.type.equals("20107")) || (childModel.type.equals("20201")) || (childModel.type.equals("20202"))) {
                                report.append(INDENT + INDENT + INDENT + "下级节点号：" + childNode + "," + childModel.name + " , " + DeviceTypeConverter.toDisplayName(childModel.type)).append("" + "\r\n");
                            } else {
                                report.append(INDENT + INDENT + INDENT + "下级节点号：" + childNode + "," + childModel.name).append("\r\n");
                            }
                            if (((childModel.type.equals("20201")) || (childModel.type.equals("20202"))) && (!lineIds1.contains(childModel.getId()))) {
                                capacityReport.append(INDENT + INDENT + childModel.name + INDENT + "容量：" + childModel.getValue()).append("\r\n");
                                capacity = capacity + childModel.getValue();
                            }
                            branchQueue.add(Long.valueOf(childNode));
                            continue;
                        }
                        // The line the station was entered by is not recorded again; with no
                        // arrival line every 20148 line counts.
                        if ((childModel.getId().equals(lineId)) && (!lineId.equals(""))) {
                            continue;
                        }
                        report.append(INDENT + INDENT + INDENT + "下级节点号：" + childNode + "," + childModel.name + INDENT + INDENT + "厂站：" + childModel.stationName).append("\r\n");
                        // Picks the side of "a@b" that is not this station. Example: "S1@S2" seen
                        // from S1 gives "S2", and seen from any other id gives "S1". A station
                        // without "@" is used as it is.
                        String[] lineStations = childModel.station.split("@");
                        String[] lineStationNames = childModel.stationName.split("@");
                        String tempStation = lineStations.length > 1 && lineStations[0].equals(stationId) ? lineStations[1] : lineStations[0];
                        String tempStationName = lineStationNames.length > 1 && lineStationNames[0].equals(stationName) ? lineStationNames[1] : lineStationNames[0];
                        // Records the outgoing line in slot lineSum of each parallel array, with
                        // its far node, far station and name; the count is then raised, so
                        // recursive calls continue after the slots already used.
                        otherStations[lineSum] = tempStation;
                        otherStationNames[lineSum] = tempStationName;
                        stationNames[lineSum] = childModel.stationName;
                        nodeIds[lineSum] = Long.valueOf(childNode).longValue();
                        lineIds[lineSum] = childModel.getId();
                        downLineNames[lineSum] = childModel.name;
                        lineSum++;
                        continue;
                    }
                    // Reached only for key 0 devices: 20130, 20111 and 20108 values add to danwei,
                    // and 20130 alone also adds to stationLoad and the capacity report. Other
                    // devices are only listed.
                    if ((childModel.type.equals("20130")) || (childModel.type.equals("20111")) || (childModel.type.equals("20108"))) {
                        danwei += childModel.getValue();
                        report.append(INDENT + INDENT + INDENT + "下级设备：" + childModel.name + " , " + DeviceTypeConverter.toDisplayName(childModel.type) + INDENT + "负荷值：" + childModel.getValue()).append("\r\n");
                        if (childModel.type.equals("20130")) {
                            this.capacityReport.append(INDENT + INDENT + childModel.name + INDENT + "负荷：" + childModel.getValue()).append("\r\n");
                            stationLoad = stationLoad + childModel.getValue();
                        }
                        continue;
                    }
                    report.append(INDENT + INDENT + INDENT + "下级节点号：" + childNode + "," + childModel.name).append("\r\n");
                }
            }

        }


        // Stored under the start node, so each bus walked by recursion gets its own entry.
        this.stationLoadTotals.put(Long.valueOf(nodeId), Float.valueOf(danwei));
        Set busesIdSet = currentBus.keySet();
        Iterator busesIterator = busesIdSet.iterator();
        while (busesIterator.hasNext()) {
            long childId = ((Long) busesIterator.next()).longValue();
            List childesBuses = (List) currentBus.get(Long.valueOf(childId));
            report.append(INDENT + "分析母线：" + ((ModelData) busModels.get(Long.valueOf(childId))).name + " ,节点号：" + childId).append("\r\n");
            // Recursion gets the running count and totals and they are read back from positions 5,
            // 7 and 8, because the int and Floats are copied into the call. The list returned is
            // then the last recursive call's list with this call's nine items added after it;
            // positions 0 to 8 still hold the same arrays and the current totals, which is what
            // callers read.
            if (!visitedBuses.contains(Long.valueOf(childId))) {
                visitedBuses.add(Long.valueOf(childId));
                outBranchs = walkSupplyPath(childId, lineIds, downLineNames, nodeIds, otherStations, otherStationNames, lineSum, "", stationId, stationName, stationNames, childesBuses, capacity, stationLoad, lineIds1);
                lineSum = ((Integer) outBranchs.get(5)).intValue();
                capacity = (Float) outBranchs.get(7);
                stationLoad = (Float) outBranchs.get(8);
                continue;
            }
            report.append(INDENT + INDENT + "母线：" + ((ModelData) busModels.get(Long.valueOf(childId))).name + " 己经遍历过了！").append("\r\n");
        }
        outBranchs.add(nodeIds);
        outBranchs.add(otherStations);
        outBranchs.add(otherStationNames);
        outBranchs.add(lineIds);
        outBranchs.add(downLineNames);
        outBranchs.add(Integer.valueOf(lineSum));
        outBranchs.add(stationNames);
        outBranchs.add(capacity);
        outBranchs.add(stationLoad);
        return outBranchs;
    }

    private void generateLineReport(LostElecResource allDev, Map substations, Map modelDataMap, Map acLineSegMap, Map baseVolgateMap, Map transFormerMap) {
        // Builds the equipment report from the power-state table, whose keys are either substation
        // ids, whose models are listed as energized or lost and grouped by type, or "a@b" keys for
        // lines between two stations. Along the way line segments are grouped by voltage level and
        // transformers by their joined winding levels, and energized lines between stations build
        // feedLines, the station adjacency walked at the end from each root node's station.
        Hashtable stationTable = allDev.getEquipmentHashTable();
        String TAB = "  ";
        report = new StringBuffer();
        Map feedLines = new HashMap();
        StringBuffer line_report = new StringBuffer();
        StringBuffer transFormer_report = new StringBuffer();
        StringBuffer station_report = new StringBuffer();
        StringBuffer unLostElectfy_report = new StringBuffer();
        Map aClineStatesMapHave = new HashMap();
        Map aClineStatesMapLost = new HashMap();
        Map transformerStateMapHave = new HashMap();
        Map transformerStateMapLost = new HashMap();
        new ACLineSegment();
        new PowerTransformer();
        Set keySet;
        Iterator iterator;
        String stationKey, substationName;
        Hashtable hashtable;
        Set modelSet;
        Iterator modelIterator;
        String modelId;
        Map modelHaveMap;
        Map modelLostMap;
        String typeId;
        ModelData model;
        ACLineSegment acLineSegModea;
        String baseVoltage;
        PowerTransformer transform;
        String baseVoltageAlls;
        Set listKeySet;
        Iterator listIterator;
        String key;
        List list;
        int i;
        Map windingMap;
        ACLineSegment acLineSegModel;
        PowerTransformer transFormerModel;

        keySet = stationTable.keySet();
        iterator = keySet.iterator();
        while (iterator.hasNext()) {
            stationKey = (String) iterator.next();
            // Keys found in the substation map are station tables; every other key is taken as
            // "a@b", and both parts must be substation ids, since their names are read without a
            // check.
            if (substations.get(stationKey) != null) {
                substationName = ((Substation) substations.get(stationKey)).getName();
                report.append("分析厂站：" + substationName).append("\r\n");
                hashtable = (Hashtable) stationTable.get(stationKey);
                modelHaveMap = new HashMap();
                modelLostMap = new HashMap();
                modelSet = hashtable.keySet();
                modelIterator = modelSet.iterator();
                while (modelIterator.hasNext()) {
                    modelId = (String) modelIterator.next();
                    // The model's state picks the energized or lost side and its type code picks
                    // the group; 20148, 20201 and 20202 also feed the voltage groups. Every model
                    // id needs an entry in modelDataMap, and line and transformer ids one in
                    // acLineSegMap or transFormerMap.
                    if (((LostElectricityState) hashtable.get(modelId)).haveElectricity) {
                        typeId = ((LostElectricityState) hashtable.get(modelId)).type;
                        if (modelHaveMap.containsKey(typeId)) {
                            ((List) modelHaveMap.get(typeId)).add((ModelData) modelDataMap.get(modelId));
                        } else {
                            List dataLists = new ArrayList();
                            dataLists.add(modelDataMap.get(modelId));
                            modelHaveMap.put(typeId, dataLists);
                        }
                        if (typeId.equals("20148")) {
                            acLineSegModea = (ACLineSegment) acLineSegMap.get(modelId);
                            String baseVoltageAll = acLineSegModea.getVoltageLevel();
                            if (aClineStatesMapHave.containsKey(baseVoltageAll)) {
                                ((List) aClineStatesMapHave.get(baseVoltageAll)).add(acLineSegModea);
                            } else {
                                List acLineSegmentList = new ArrayList();
                                acLineSegmentList.add(acLineSegModea);
                                aClineStatesMapHave.put(baseVoltageAll, acLineSegmentList);
                            }
                        }
                        if (typeId.equals("20201")) {
                            transform = (PowerTransformer) transFormerMap.get(modelId);
                            // Two-winding key: the 高 winding's level then the 低 level joined by
                            // "@", for example "V1@V2"; the three-winding key puts the 中 level
                            // between them. The transformer report splits these keys again to look
                            // up each level's name.
                            baseVoltageAlls = transform.getTransformerWinding("高").getVoltageLevel() + "@" + transform.getTransformerWinding("低").getVoltageLevel();
                            if (transformerStateMapHave.containsKey(baseVoltageAlls)) {
                                ((List) transformerStateMapHave.get(baseVoltageAlls)).add(transform);
                            } else {
                                List mListPowerTransformer = new ArrayList();
                                mListPowerTransformer.add(transform);
                                transformerStateMapHave.put(baseVoltageAlls, mListPowerTransformer);
                            }
                        } else if (typeId.equals("20202")) {
                            transform = (PowerTransformer) transFormerMap.get(modelId);
                            baseVoltageAlls = transform.getTransformerWinding("高").getVoltageLevel() + "@" + transform.getTransformerWinding("中").getVoltageLevel() + "@" + transform.getTransformerWinding("低").getVoltageLevel();
                            if (transformerStateMapHave.containsKey(baseVoltageAlls)) {
                                ((List) transformerStateMapHave.get(baseVoltageAlls)).add(transform);
                            } else {
                                List mListPowerTransformer = new ArrayList();
                                mListPowerTransformer.add(transform);
                                transformerStateMapHave.put(baseVoltageAlls, mListPowerTransformer);
                            }
                        }
                    } else {
                        typeId = ((LostElectricityState) hashtable.get(modelId)).type;
                        if (modelLostMap.containsKey(typeId)) {
                            ((List) modelLostMap.get(typeId)).add((ModelData) modelDataMap.get(modelId));
                        } else {
                            List dataLists = new ArrayList();
                            dataLists.add(modelDataMap.get(modelId));
                            modelLostMap.put(typeId, dataLists);
                        }
                        if (typeId.equals("20148")) {
                            acLineSegModea = (ACLineSegment) acLineSegMap.get(modelId);
                            String baseVoltageAll = acLineSegModea.getVoltageLevel();
                            if (aClineStatesMapLost.containsKey(baseVoltageAll)) {
                                ((List) aClineStatesMapLost.get(baseVoltageAll)).add(acLineSegModea);
                            } else {
                                List acLineSegmentList = new ArrayList();
                                acLineSegmentList.add(acLineSegModea);
                                aClineStatesMapLost.put(baseVoltageAll, acLineSegmentList);
                            }
                        }
                        if (typeId.equals("20201")) {
                            transform = (PowerTransformer) transFormerMap.get(modelId);
                            baseVoltageAlls = transform.getTransformerWinding("高").getVoltageLevel() + "@" + transform.getTransformerWinding("低").getVoltageLevel();
                            if (transformerStateMapLost.containsKey(baseVoltageAlls)) {
                                ((List) transformerStateMapLost.get(baseVoltageAlls)).add(transform);
                            } else {
                                List mListPowerTransformer = new ArrayList();
                                mListPowerTransformer.add(transform);
                                transformerStateMapLost.put(baseVoltageAlls, mListPowerTransformer);
                            }
                        } else if (typeId.equals("20202")) {
                            transform = (PowerTransformer) transFormerMap.get(modelId);
                            baseVoltageAlls = transform.getTransformerWinding("高").getVoltageLevel() + "@" + transform.getTransformerWinding("中").getVoltageLevel() + "@" + transform.getTransformerWinding("低").getVoltageLevel();
                            if (transformerStateMapLost.containsKey(baseVoltageAlls)) {
                                ((List) transformerStateMapLost.get(baseVoltageAlls)).add(transform);
                            } else {
                                List mListPowerTransformer = new ArrayList();
                                mListPowerTransformer.add(transform);
                                transformerStateMapLost.put(baseVoltageAlls, mListPowerTransformer);
                            }
                        }
                    }
                }
                report.append("以下是带电设备：");
                report.append("    ID  NAME  NODEBEGIN  NODEEND  NodeThird  NodeCenter\r\n");
                Set typeSet = modelHaveMap.keySet();
                for (Iterator iterator2 = typeSet.iterator(); iterator2.hasNext(); ) {
                    key = (String) iterator2.next();
                    report.append("----------------" + key + "----------------").append("\r\n");
                    list = (List) modelHaveMap.get(key);
                    // Switch types 20113 and 20118 get an extra state column: BusBegin of 0 picks
                    // the first label, any other value the second.
                    if ((!key.equals("20113")) && (!key.equals("20118"))) {
                        for (i = 0; i < list.size(); i++) {
                            model = (ModelData) list.get(i);
                            report.append(TAB + TAB + model.getId() + TAB + model.name + TAB + model.NodeBegin + TAB + model.NodeEnd + TAB + model.NodeThird + TAB + model.NodeCenter).append("\r\n");
                        }
                        continue;
                    } else {
                        for (i = 0; i < list.size(); i++) {
                            model = (ModelData) list.get(i);
                            String modelState = model.BusBegin == 0 ? "断开" : "闭合";
                            report.append(TAB + TAB + model.getId() + TAB + model.name + TAB + model.NodeBegin + TAB + model.NodeEnd + TAB + model.NodeThird + TAB + model.NodeCenter + TAB + modelState).append("\r\n");
                        }
                    }
                }
                report.append("以下是失电设备：" + "\r\n");
                report.append("    ID  NAME  NODEBEGIN  NODEEND  NodeThird  NodeCenter\r\n");
                keySet = modelLostMap.keySet();
                for (Iterator iterator3 = keySet.iterator(); iterator3.hasNext(); ) {
                    key = (String) iterator3.next();
                    report.append("----------------" + key + "----------------").append("\r\n");
                    list = (List) modelLostMap.get(key);
                    if ((!key.equals("20113")) && (!key.equals("20118"))) {
                        for (i = 0; i < list.size(); i++) {
                            model = (ModelData) list.get(i);
                            report.append(TAB + TAB + model.getId() + TAB + model.name + TAB + model.NodeBegin + TAB + model.NodeEnd + TAB + model.NodeThird + TAB + model.NodeCenter).append("\r\n");
                        }
                        continue;
                    } else {
                        for (i = 0; i < list.size(); i++) {
                            model = (ModelData) list.get(i);
                            String modelState = model.BusBegin == 0 ? "断开" : "闭合";
                            report.append(TAB + TAB + model.getId() + TAB + model.name + TAB + model.NodeBegin + TAB + model.NodeEnd + TAB + model.NodeThird + TAB + model.NodeCenter + TAB + modelState).append("\r\n");
                        }
                    }
                }
            } else {
                // Line keys between two stations: both parts must be substation ids, as their
                // names are read without a check.
                String[] stationIds = stationKey.split("@");
                String stationName = ((Substation) substations.get(stationIds[0])).getName();
                String stationEnd = ((Substation) substations.get(stationIds[1])).getName();
                report.append("分析厂站：" + stationKey + TAB + stationName + "与" + stationEnd + "之间线路设备：").append("\r\n");
                unLostElectfy_report.append("厂站：" + TAB + stationName + "与" + stationEnd + "之间线路设备：").append("\r\n");
                hashtable = (Hashtable) stationTable.get(stationKey);
                report.append("    STATE  ID  NAME  NODEBEGIN  NODEEND" + "\r\n");
                keySet = hashtable.keySet();
                for (Iterator iterator4 = keySet.iterator(); iterator4.hasNext(); ) {
                    modelId = (String) iterator4.next();
                    ModelData mDataLine = (ModelData) modelDataMap.get(modelId);
                    if (((LostElectricityState) hashtable.get(modelId)).haveElectricity) {
                        report.append(TAB + TAB + "带电" + TAB + mDataLine.getId() + TAB + mDataLine.name + TAB + mDataLine.NodeBegin + TAB + mDataLine.NodeEnd).append("\r\n");
                        unLostElectfy_report.append(TAB + TAB + mDataLine.name + TAB + "带电").append("\r\n");
                        ACLineSegment acLineSegment = (ACLineSegment) acLineSegMap.get(modelId);
                        String voltageLevel = acLineSegment.getVoltageLevel();
                        if (aClineStatesMapHave.containsKey(voltageLevel)) {
                            ((List) aClineStatesMapHave.get(voltageLevel)).add(acLineSegment);
                        } else {
                            List acLineSegmentList = new ArrayList();
                            acLineSegmentList.add(acLineSegment);
                            aClineStatesMapHave.put(voltageLevel, acLineSegmentList);
                        }
                        // Each energized line links both station names both ways, so
                        // appendStationBranches can walk from either end; the sets drop repeats.
                        if (feedLines.containsKey(stationName)) {
                            ((Set) feedLines.get(stationName)).add(stationEnd);
                        } else {
                            Set mModelSet = new HashSet();
                            mModelSet.add(stationEnd);
                            feedLines.put(stationName, mModelSet);
                        }

                        if (feedLines.containsKey(stationEnd)) {
                            ((Set) feedLines.get(stationEnd)).add(stationName);
                        } else {
                            Set mModelSet = new HashSet();
                            mModelSet.add(stationName);
                            feedLines.put(stationEnd, mModelSet);
                        }
                        continue;
                    }

                    report.append(TAB + TAB + "失电" + TAB + mDataLine.getId() + TAB + mDataLine.name + TAB + mDataLine.NodeBegin + TAB + mDataLine.NodeEnd).append("\r\n");
                    ACLineSegment acLineSegment = (ACLineSegment) acLineSegMap.get(modelId);
                    if (aClineStatesMapLost.containsKey(acLineSegment.getVoltageLevel())) {
                        ((List) aClineStatesMapLost.get(acLineSegment.getVoltageLevel())).add(acLineSegment);
                    } else {
                        List acLineSegmentList = new ArrayList();
                        acLineSegmentList.add(acLineSegment);
                        aClineStatesMapLost.put(acLineSegment.getVoltageLevel(), acLineSegmentList);
                    }
                }
            }
            report.append("\r\n");

        }
        acLineSegModel = new ACLineSegment();
        line_report.append("以下是带电线路：" + "\r\n");
        line_report.append("---Name----R----X---" + "\r\n");
        listKeySet = aClineStatesMapHave.keySet();
        for (listIterator = listKeySet.iterator(); listIterator.hasNext(); ) {
            key = (String) listIterator.next();
            // Every voltage key needs a BaseVoltage entry, since its name is read without a check.
            line_report.append("分析电压为：" + ((BaseVoltage) baseVolgateMap.get(key)).getName()).append("\r\n");
            list = (List) aClineStatesMapHave.get(key);
            for (i = 0; i < list.size(); i++) {
                acLineSegModel = (ACLineSegment) list.get(i);
                // R over X is formatted with %2f, where 2 is a minimum width, so six decimal
                // places appear.
                line_report.append(TAB + TAB + acLineSegModel.getName() + TAB + acLineSegModel.getR() + TAB + acLineSegModel.getX() + TAB + String.format("%2f", acLineSegModel.getR() / acLineSegModel.getX()) + TAB + "带电").append("\r\n");
            }
        }
        line_report.append("以下是失电线路：" + "\r\n");
        keySet = aClineStatesMapLost.keySet();
        for (Iterator iterator5 = keySet.iterator(); iterator5.hasNext(); ) {
            key = (String) iterator5.next();
            line_report.append("分析电压为：" + ((BaseVoltage) baseVolgateMap.get(key)).getName()).append("\r\n");
            list = (List) aClineStatesMapLost.get(key);
            for (i = 0; i < list.size(); i++) {
                acLineSegModel = (ACLineSegment) list.get(i);
                line_report.append(TAB + TAB + acLineSegModel.getName() + TAB + acLineSegModel.getR() + TAB + acLineSegModel.getX() + TAB + String.format("%2f", acLineSegModel.getR() / acLineSegModel.getX()) + TAB + "失电").append("\r\n");
            }
        }

        baseVoltage = "";
        transFormerModel = new PowerTransformer();
        transFormer_report.append("以下是带电变压器的电阻和电抗信息：" + "\r\n");
        transFormer_report.append("---Type----R----X---" + "\r\n");
        listKeySet = transformerStateMapHave.keySet();
        for (listIterator = listKeySet.iterator(); listIterator.hasNext(); ) {
            key = (String) listIterator.next();
            // The key's part count picks the label: two parts for a two-winding key, three for a
            // three-winding one. Another count keeps the previous group's label, as baseVoltage is
            // not reset between groups.
            if (key.split("@").length == 2) {
                baseVoltage = ((BaseVoltage) baseVolgateMap.get(key.split("@")[0])).getName() + "@" + ((BaseVoltage) baseVolgateMap.get(key.split("@")[1])).getName();
            } else if (key.split("@").length == 3) {
                baseVoltage = ((BaseVoltage) baseVolgateMap.get(key.split("@")[0])).getName() + "@" + ((BaseVoltage) baseVolgateMap.get(key.split("@")[1])).getName() + "@" + ((BaseVoltage) baseVolgateMap.get(key.split("@")[2])).getName();
            }
            transFormer_report.append("分析电压为：" + baseVoltage).append("\r\n");
            list = (List) transformerStateMapHave.get(key);
            for (i = 0; i < list.size(); i++) {
                transFormerModel = (PowerTransformer) list.get(i);
                windingMap = transFormerModel.getTransformerWindingMap();


                transFormer_report.append(TAB + transFormerModel.getName() + ":").append("\r\n");
                // Winding count picks the layout: 2 prints 高 and 低, 3 adds 中; any other count
                // prints only the transformer's name in this energized list.
                if (windingMap.size() == 2) {
                    transFormer_report.append(TAB + TAB + TAB + TAB + TAB + TAB + TAB + "高:" + TAB + ((TransformerWinding) windingMap.get("高")).getR() + TAB + ((TransformerWinding) windingMap.get("高")).getX()).append(TAB + TAB);
                    transFormer_report.append(TAB + TAB + "低:" + TAB + ((TransformerWinding) windingMap.get("低")).getR() + TAB + ((TransformerWinding) windingMap.get("低")).getX()).append("\r\n");

                }
                if (windingMap.size() == 3) {
                    transFormer_report.append(TAB + TAB + TAB + TAB + TAB + TAB + TAB + "高:" + TAB + ((TransformerWinding) windingMap.get("高")).getR() + TAB + ((TransformerWinding) windingMap.get("高")).getX()).append(TAB + TAB);
                    transFormer_report.append(TAB + TAB + "中:" + TAB + ((TransformerWinding) windingMap.get("中")).getR() + TAB + ((TransformerWinding) windingMap.get("中")).getX()).append(TAB + TAB);
                    transFormer_report.append(TAB + TAB + "低:" + TAB + ((TransformerWinding) windingMap.get("低")).getR() + TAB + ((TransformerWinding) windingMap.get("低")).getX()).append("\r\n");

                }
            }
        }
        transFormer_report.append("以下是失电变压器的电阻和电抗信息：" + "\r\n");
        listKeySet = transformerStateMapLost.keySet();
        for (listIterator = listKeySet.iterator(); listIterator.hasNext(); ) {
            key = (String) listIterator.next();
            if (key.split("@").length == 2) {
                baseVoltage = ((BaseVoltage) baseVolgateMap.get(key.split("@")[0])).getName() + "@" + ((BaseVoltage) baseVolgateMap.get(key.split("@")[1])).getName();
            } else if (key.split("@").length == 3) {
                baseVoltage = ((BaseVoltage) baseVolgateMap.get(key.split("@")[0])).getName() + "@" + ((BaseVoltage) baseVolgateMap.get(key.split("@")[1])).getName() + "@" + ((BaseVoltage) baseVolgateMap.get(key.split("@")[2])).getName();
            }
            transFormer_report.append("分析电压为：" + baseVoltage).append("\r\n");
            list = (List) transformerStateMapLost.get(key);
            for (i = 0; i < list.size(); i++) {
                list.get(i);
                transFormerModel = (PowerTransformer) list.get(i);
                windingMap = transFormerModel.getTransformerWindingMap();
                transFormer_report.append(TAB + transFormerModel.getName() + ":").append("\r\n");
                if (windingMap.size() == 2) {
                    transFormer_report.append(TAB + TAB + TAB + TAB + TAB + TAB + TAB + "高:" + TAB + ((TransformerWinding) windingMap.get("高")).getR() + TAB + ((TransformerWinding) windingMap.get("高")).getX()).append(TAB + TAB);
                    transFormer_report.append(TAB + TAB + "低:" + TAB + ((TransformerWinding) windingMap.get("低")).getR() + TAB + ((TransformerWinding) windingMap.get("低")).getX()).append("\r\n");

                } else if (windingMap.size() == 3) {
                    transFormer_report.append(TAB + TAB + TAB + TAB + TAB + TAB + TAB + "高:" + TAB + ((TransformerWinding) windingMap.get("高")).getR() + TAB + ((TransformerWinding) windingMap.get("高")).getX()).append(TAB + TAB);
                    transFormer_report.append(TAB + TAB + "中:" + TAB + ((TransformerWinding) windingMap.get("中")).getR() + TAB + ((TransformerWinding) windingMap.get("中")).getX()).append(TAB + TAB);
                    transFormer_report.append(TAB + TAB + "低:" + TAB + ((TransformerWinding) windingMap.get("低")).getR() + TAB + ((TransformerWinding) windingMap.get("低")).getX()).append("\r\n");

                } else {
                    transFormer_report.append(TAB + TAB + "此设备异常！" + windingMap.size()).append("\r\n");
                }
            }
        }
        station_report.append("----------分析厂站连接关系--------------" + "\r\n");


        // Each root node's station name starts a walk over feedLines; a station printed under an
        // earlier source is not printed again.
        keySet = rootNodes.keySet();
        for (iterator = keySet.iterator(); iterator.hasNext(); ) {
            Long rootNode = (Long) iterator.next();
            String station2 = ((ModelData) rootNodes.get(rootNode)).stationName;
            station_report.append("分析电源点：" + station2);
            station_report = appendStationBranches(station2, feedLines, station_report);
        }
    }

    private void mergeLevels() {
        // For each level from 1 up, if isCurrentNodeMatch is false for every model, numbers are
        // tried from the bound downward, lowering the bound for each one tried, until
        // replaceNodeId finds one on a terminal and renames it to that level, which closes gaps in
        // the numbering. Example with bound 5 and numbers 1, 2, 4, 5 in use: level 3 is missing, 5
        // becomes 3 and the bound becomes 4, so 1 to 4 remain.
        int maxLvl = maxLevel;
        for (int lv = 1; lv <= maxLvl; lv++) {
            int currentLvl = lv;
            PowerLossAnalyzer refre = this;
            //查看当前电位
            Iterator modeIterator = modelDataList.iterator();
            boolean findLvl = false;
            while (modeIterator.hasNext()) {
                ModelData item = (ModelData) modeIterator.next();
                if (item.isCurrentNodeMatch(currentLvl)) {
                    findLvl = true;
                    break;
                }
            }
            if (!findLvl) {
                for (int k = maxLvl; k > lv; k--) {
                    maxLvl--;
                    boolean result = replaceNodeId(k, lv);
                    if (result) {
                        break;
                    }
                }
            }

        }

    }

    /**
     * 收集节点上的母排id，以@连接
     */
    private String collectBusbarNames(long nodeBegin) {
        // Collects ids of 20103 models whose current begin is nodeBegin into the busbarIds field,
        // replacing its earlier content, and joins them with "@": ids B1 and B2 give "B1@B2", one
        // id gives itself, and no match leaves busbarShow at its initial value.
        busbarIds = new ArrayList();
        String busbarShow = "";
        for (ModelData modelData : (List<ModelData>) modelDataList) {
            ModelData model = (ModelData) modelData;
            if (model.type.equals("20103")) {
                if (model.getCurrentNodeBegin() == nodeBegin) {
                    busbarIds.add(model.getId());
                }
            }
        }
        for (String item : (List<String>) busbarIds) {
            if (busbarShow == "") {
                busbarShow = item;
            } else {
                busbarShow += "@" + item;
            }
        }
        return busbarShow;
    }

    private ModelData findModelById(String modelId) {
        // Linear scan returning the first model with this id, or null when none has it.
        Iterator iterator = modelDataList.iterator();
        while (iterator.hasNext()) {
            ModelData item = (ModelData) iterator.next();
            if (item.getId().equals(modelId)) {
                return item;
            }
        }
        return null;
    }

    private void clearSearchFlags() {
        // Clears isSearch on every model in the list.
        for (int i = 0; i < modelDataList.size(); i++) {
            ModelData model = (ModelData) modelDataList.get(i);
            model.isSearch = false;
        }
    }

    private boolean replaceNodeId(long oldNodeId, long newNodeId) {
        // Renames a node in every model's current begin, end and third terminals, leaving center
        // untouched, and reports whether any terminal held oldNodeId. The end setter takes an int,
        // so newNodeId is narrowed there.
        boolean found = false;
        Iterator iterator = modelDataList.iterator();
        while (iterator.hasNext()) {
            ModelData item = (ModelData) iterator.next();
            if (item.getCurrentNodeBegin() == oldNodeId) {
                item.setCurrentNodeBegin(newNodeId);
                found = true;
            }
            if (item.getCurrentNodeEnd() == oldNodeId) {
                item.setCurrentNodeEnd((int) newNodeId);
                found = true;
            }
            if (item.getCurrentNodeThird() == oldNodeId) {
                item.setCurrentNodeThird(newNodeId);
                found = true;
            }
        }
        return found;
    }

    private long maxPhysicNode() {
        // Largest of the four compact terminal numbers over all models; 0 when the list is empty
        // or holds no positive number.
        Iterator iterator = modelDataList.iterator();
        long maxValue = 0;
        while (iterator.hasNext()) {
            ModelData item = (ModelData) iterator.next();
            if (item.physicsNodeBegin > maxValue) {
                maxValue = item.physicsNodeBegin;
            }
            if (item.physicsNodeEnd > maxValue) {
                maxValue = item.physicsNodeEnd;
            }
            if (item.physicsNodeThird > maxValue) {
                maxValue = item.physicsNodeThird;
            }
            if (item.physicsNodeCenter > maxValue) {
                maxValue = item.physicsNodeCenter;
            }

        }
        return maxValue;
    }

    private boolean hasNodeConnection(int nodeId) {
        // True as soon as isCurrentNodeMatch holds for any model, false for an empty list.
        Iterator iterator = modelDataList.iterator();
        while (iterator.hasNext()) {
            ModelData item = (ModelData) iterator.next();
            if (item.isCurrentNodeMatch(nodeId)) {
                return true;
            }
        }
        return false;
    }

    private boolean hasNodeRelation(int nodeId) {
        // True as soon as isBayNodeMatch holds for any model, false for an empty list.
        Iterator iterator = modelDataList.iterator();
        boolean found = false;
        while (iterator.hasNext()) {
            ModelData item = (ModelData) iterator.next();
            if (item.isBayNodeMatch(nodeId)) {
                found = true;
                break;
            }
        }
        return found;
    }

    private boolean checkDisconnectorPath(String modelId, int range) {
        // Looks for a model of type String.valueOf(range) one 20118 model away from modelId: a
        // 20118 model with either end on this model's begin or end node is followed to its other
        // end, and any model of that type with begin, end or third there gives true. Example:
        // model on nodes 4 and 6, a 20118 model from 4 to 7, a 20113 model ending on 7, range
        // 20113: true. modelId must be in the list, as its nodes are read without a check.
        Iterator iterator = modelDataList.iterator();
        ModelData thisModel = null;
        while (iterator.hasNext()) {
            ModelData item = (ModelData) iterator.next();
            if (item.getId().equals(modelId)) {
                thisModel = item;
                break;
            }
        }
        long thisNodeB = thisModel.physicsNodeBegin;
        long thisNodeE = thisModel.physicsNodeEnd;
        for (int i = 0; i < modelDataList.size(); i++) {
            ModelData model = (ModelData) modelDataList.get(i);
            if (model.type == "20118") {
                long thisNodeE2;
                if (model.physicsNodeBegin == thisNodeB || model.physicsNodeBegin == thisNodeE) {
                    thisNodeE2 = model.physicsNodeEnd;
                    for (int j = 0; j < modelDataList.size(); j++) {
                        ModelData model2 = (ModelData) modelDataList.get(j);
                        if (model2.type.equals(String.valueOf(range))) {
                            if (model2.physicsNodeBegin == thisNodeE2 || model2.physicsNodeEnd == thisNodeE2 || model2.physicsNodeThird == thisNodeE2) {
                                return true;
                            }
                        }
                    }
                }
                if (model.physicsNodeEnd == thisNodeB || model.physicsNodeEnd == thisNodeE) {
                    thisNodeE2 = model.physicsNodeBegin;
                    for (int j = 0; j < modelDataList.size(); j++) {
                        ModelData model2 = (ModelData) modelDataList.get(j);
                        if (model2.type.equals(String.valueOf(range))) {
                            if (model2.physicsNodeBegin == thisNodeE2 || model2.physicsNodeEnd == thisNodeE2 || model2.physicsNodeThird == thisNodeE2) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    private boolean hasLoadOrBusAt(int nodeId) {
        // True when a model of type 20103 or 20113 has nodeId as its compact begin or end; third
        // and center terminals are not checked.
        Iterator iterator = modelDataList.iterator();
        boolean found = false;
        while (iterator.hasNext()) {
            ModelData item = (ModelData) iterator.next();
            if (item.type == "20103" || item.type == "20113") {
                if (item.physicsNodeBegin == nodeId || item.physicsNodeEnd == nodeId) {
                    //发现与本节点相关联的模型,
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

    private List findModelsAtNode(int nodeId) {
        // Models with nodeId on the compact begin, end or third terminal, each at most once and in
        // list order.
        List finded = new ArrayList();
        Iterator iterator = modelDataList.iterator();
        while (iterator.hasNext()) {
            ModelData item = (ModelData) iterator.next();
            if (item.physicsNodeBegin == nodeId || item.physicsNodeEnd == nodeId || item.physicsNodeThird == nodeId) {
                finded.add(item);
            }
        }
        return finded;
    }

    private List findModelsAtNodeAll(int nodeId) {
        // Same as findModelsAtNode but the center terminal counts too; the else-if chain keeps
        // each model to one entry.
        List finded = new ArrayList();
        Iterator iterator = modelDataList.iterator();
        while (iterator.hasNext()) {
            ModelData item = (ModelData) iterator.next();
            if (item.physicsNodeBegin == nodeId) {
                finded.add(item);
            } else if (item.physicsNodeEnd == nodeId) {
                finded.add(item);
            } else if (item.physicsNodeThird == nodeId) {
                finded.add(item);
            } else if (item.physicsNodeCenter == nodeId) {
                finded.add(item);
            }
        }
        return finded;
    }

    private int resolveLevel(int nodeId) {
        return 0;
    }

    private static String joinIndexRange(int begin, int last) {
        // One index gives just that number, a range gives both joined by "@": 3 and 3 give "3", 3
        // and 7 give "3@7".
        if (begin == last) {
            return String.valueOf(begin);
        }
        return String.valueOf(begin) + '@' + last;
    }


    private List findEquivalentLoads(int supplyNodeId, Map dictLoad) {
        // Returns the dictLoad entries, cast to EquivalentLoad, of 20130 models whose current
        // begin is supplyNodeId; models without an entry are skipped.
        List loadList = new ArrayList();
        EquivalentLoad load = new EquivalentLoad();
        Iterator iterator = modelDataList.iterator();
        while (iterator.hasNext()) {
            ModelData item = (ModelData) iterator.next();
            if (item.type.equals("20130")) {
                if (item.getCurrentNodeBegin() == supplyNodeId) {
                    if (dictLoad.containsKey(item.getId())) {
                        load = (EquivalentLoad) dictLoad.get(item.getId());
                        loadList.add(load);
                    }
                }
            }
        }
        return loadList;
    }

    private Map groupLoadsByNode(Map dictLoad) {
        // Groups the dictLoad entries of 20130 models, cast to Load, by current begin node,
        // leaving out models without an entry. The local groupMap shadows the field.
        Map groupMap = new HashMap();
        List loadList = new ArrayList();
        Load load = new Load();
        Iterator iterator = modelDataList.iterator();
        while (iterator.hasNext()) {
            ModelData item = (ModelData) iterator.next();
            if (item.type.equals("20130")) {
                if (!dictLoad.containsKey(item.getId())) {
                    continue;
                }
                load = (Load) dictLoad.get(item.getId());
                if (groupMap.containsKey(item.getCurrentNodeBegin())) {
                    loadList = (List) groupMap.get(item.getCurrentNodeBegin());
                    loadList.add(load);
                } else {
                    loadList = new ArrayList();
                    loadList.add(load);
                    groupMap.put(item.getCurrentNodeBegin(), loadList);
                }
            }
        }
        return groupMap;
    }


    private List findBusbarSections(int nodeId, Map busbarMap) {

        // Returns the busbarMap entries, cast to BusbarSection, of 20103 models whose current
        // begin is nodeId, in list order; models without an entry are skipped.
        List busbarList = new ArrayList();
        BusbarSection section = new BusbarSection();
        Iterator iterator = modelDataList.iterator();
        while (iterator.hasNext()) {
            ModelData item = (ModelData) iterator.next();
            if (item.type.equals("20103")) {
                if (item.getCurrentNodeBegin() == nodeId) {
                    if (busbarMap.containsKey(item.getId())) {
                        section = (BusbarSection) busbarMap.get(item.getId());
                        busbarList.add(section);
                    }
                }
            }
        }
        return busbarList;
    }


    private static PowerSn buildPowerSn(Map dictAnalog, String id, String map) {
        // Looks up dictAnalog[id][map] and builds a PowerSn from each analog in that list, each
        // replacing the last, so only the final analog's values come back. Value key 1 sets MW and
        // key 2 sets MVar, each only when present, and the position becomes PNodeId. Null comes
        // back when id or map has no entry or the list is empty.
        List analogList = null;
        Map analogMap = null;
        PowerSn power = null;
        if (dictAnalog.containsKey(id)) {
            analogMap = (Map) dictAnalog.get(id);
            if (analogMap.containsKey(map)) {
                analogList = (List) analogMap.get(map);
            } else {
                return power;
            }
            Map valueMap = null;
            Iterator analogIterator = analogList.iterator();
            while (analogIterator.hasNext()) {
                Analog analogItem = (Analog) analogIterator.next();
                power = new PowerSn();
                valueMap = analogItem.getValueMap();
                if (valueMap.get(1) != null) {
                    power.setMW((Float) (valueMap.get(1)));
                }
                if (valueMap.get(2) != null) {
                    power.setMVar((Float) valueMap.get(2));
                }
                power.setPNodeId(Long.valueOf(analogItem.getPosition()));
            }
        }
        return power;
    }

    private static Map buildPowerSnMap(Map dictAnalog, String id, String map) {
        // Like buildPowerSn but keeps one PowerSn per analog keyed by position, a later analog
        // with the same position replacing an earlier one. Null when id or map has no entry, an
        // empty map when the list is empty.
        List analogList = null;
        Map analogMap = null;
        Map valueMap = null;
        Map powerMap = null;
        PowerSn power = null;
        if (dictAnalog.containsKey(id)) {
            analogMap = (Map) dictAnalog.get(id);
            if (analogMap.containsKey(map)) {
                analogList = (List) analogMap.get(map);
            } else {
                return powerMap;
            }
        } else {
            return powerMap;
        }
        Iterator analogIterator = analogList.iterator();
        powerMap = new HashMap();
        while (analogIterator.hasNext()) {
            Analog analogItem = (Analog) analogIterator.next();
            power = new PowerSn();
            valueMap = analogItem.getValueMap();
            if (valueMap.get(1) != null) {
                power.setMW((Float) (valueMap.get(1)));
            }
            if (valueMap.get(2) != null) {
                power.setMVar((Float) valueMap.get(2));
            }
            powerMap.put(Long.valueOf(analogItem.getPosition()), power);
        }
        return powerMap;
    }


}
