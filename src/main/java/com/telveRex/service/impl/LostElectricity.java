/*
 * Works out which nodes and devices of a network model are without power. It turns the model's
 * devices into an undirected adjacency table of node numbers, or edits an existing table from sets
 * of closed and opened devices. It then walks that table breadth-first into connected islands and
 * marks an island powered when it holds a source node. Finally it gives each device a powered
 * flag, an island number and a per-station state record. Each public entry point loads the shared
 * fields from the LostElecResource it is given, then runs topology, then findIslands, then a
 * device pass, in that order, because each step reads what the one before it wrote.
 * buildSupplyTreeLog separately writes a text tree of the powered network, starting at the
 * sources, into analysisLog.
 */
package com.telveRex.service.impl;

import com.fenvezo.core.common.FileLogger;
import com.fenvezo.core.common.LogLevel;
import com.fenvezo.core.common.TheoCalcLog;
import com.fenvezo.core.common.TheoCalcLogList;
import com.fenvezo.core.common.TheoCalcType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Nearly all working state lives in fields that every public entry point reassigns at its start,
 * so two analyses running at once on one instance would overwrite each other's tables.
 */
public class LostElectricity implements Serializable {// 失电中间类

    private static final long serialVersionUID = 1L;

    /**
     * Node number to 1L or 0L. A node with an adjacency entry starts at 1, and findIslands flips
     * it to 0 the first time it expands that node, so no node is expanded twice.
     */
    private Hashtable nodeFlags;    //节点标记
    /**
     * Starts as every node number from 1 to MaxNode. findIslands removes the nodes of each powered
     * island, so what is left is the set of unpowered nodes that the device passes test against.
     */
    private ArrayList lossNodes;    //失电节点集合
    /**
     * Nodes of powered islands, rebuilt by findIslands. traverseSupplyTree uses it to decide
     * whether a neighbouring node is live.
     */
    private ArrayList powerNodes;   //得电节点集合
    /**
     * Each entry point sets this to false, so the extra printing and resource updates at the end
     * of findIslands run only if it is changed.
     */
    private Boolean debug;          //debug跟踪标志
    /**
     * Copied from the resource at the start of each entry point, and written back only on the
     * debug path of findIslands.
     */
    private Long nodeNum;
    /**
     * Adjacency lists keyed by node number, each value an ArrayList of neighbour node numbers.
     * connectNodes adds both directions of every edge, and updateTopology rewires entries in
     * place.
     */
    private Hashtable sparseMatrix;  /* 定义数据字典(即:定义稀疏矩阵) */
    /**
     * For each node, a list of one-entry maps from the far node to the device that joins them. Key
     * 0L marks a device attached to that node alone. It is created with the instance and no method
     * here clears it.
     */
    private Hashtable nodeDevices = new Hashtable();
    /**
     * TopIsland objects found by the last findIslands run. Each one's index is its 1-based
     * position in this list.
     */
    private List islands;           //拓扑岛集合
    /**
     * Source node numbers. buildNetwork appends the begin node of every type 20103 device whose
     * BusType is 0, so a node can appear more than once.
     */
    private List electricalSource;
    /**
     * Source node to the device registered there. buildNetwork keeps only the first device per
     * node, and findIslands reads it to fill each island's EleNode.
     */
    private Hashtable electricalModelData;
    /**
     * Begin node of every type 20103 device to that device. A later device at the same node
     * overwrites an earlier one. The supply-tree walk uses it to recognise bus nodes.
     */
    private Hashtable mainLineDevices = new Hashtable();
    /**
     * Replaced by each entry point, then filled with timing entries, one WARN entry per unpowered
     * device, and an ERROR entry on failure. The result is handed back as calcLogList.
     */
    private TheoCalcLogList logList = new TheoCalcLogList();
    /**
     * Station to a Hashtable of device id to LostElectricityState. A baseline pass fills it, and a
     * comparison pass reads the old state from it and overwrites that state.
     */
    private Hashtable equipmentTable;                        //按电站记录设备的带电状态
    /**
     * Device type to the list of devices whose IsEle flag flipped. setEquipmentsStateR rebuilds it
     * on every call.
     */
    private Map eleStateChanged = new HashMap();
    /**
     * Station to a list of type 20130 devices. A baseline pass lists every unpowered one; a
     * comparison pass lists only those that have just lost power.
     */
    private Hashtable unpoweredStationDevices;
    /**
     * Set to true by analyze and analyzeWithObject, and to false by the two list variants. It
     * chooses between rebuilding equipmentTable as a baseline and comparing against it. Both
     * device passes clear it at the end.
     */
    private boolean initializing;
    /**
     * Bus nodes that traverseSupplyTree has already expanded. That method also has a parameter
     * with the same name, and only its recursion check at the end uses this field.
     */
    private List visitedMainNodes = new ArrayList();
    /**
     * Ids of inter-station line devices that appendStationTree has already followed. This stops
     * the walk from running round a loop of stations.
     */
    private List visitedStations = new ArrayList();
    /**
     * Node numbers that traverseSupplyTree has started from or dequeued. It is shared across the
     * whole tree walk, so no node's devices are listed twice.
     */
    private List visitedNodes = new ArrayList();
    /**
     * One nesting level of the text tree; deeper lines in analysisLog repeat it.
     */
    private String indent = "  ";
    /**
     * Text built by buildSupplyTreeLog and its helpers, with lines ending in CRLF. Nothing here
     * resets it.
     */
    private StringBuffer analysisLog = new StringBuffer();


    /**
     * 根据物理模型生成拓扑稀疏矩阵
     */
    private void buildNetwork(CPhysicsModel model) {
        // A fresh table on every build, so the sources found below replace whatever the resource
        // supplied.
        electricalModelData = new Hashtable();
        for (Iterator it = model.items.iterator(); it.hasNext();) {
            ModelData device = (ModelData) it.next();
            // Two-terminal types get one edge from their begin node to their end node.
            if (device.type.equals("20148") || device.type.equals("20107")
                    || device.type.equals("20201") || device.type.equals("20147")
                    || device.type.equals("20124") || device.type.equals("20126")) {
                connectNodes(device.currentNodeBegin, device.currentNodeEnd, device);
            } else if (device.type.equals("20202") || device.type.equals("20203")) {
                // For these types, each of the three terminals is joined to the centre node, so
                // all three become reachable from one another through it.
                connectNodes(device.currentNodeBegin, device.currentNodeCenter, device);
                connectNodes(device.currentNodeEnd, device.currentNodeCenter, device);
                connectNodes(device.currentNodeThird, device.currentNodeCenter, device);
            } else if (device.type.equals("20103")) {
                // Only balance buses with BusType 0 become sources. If two of them share a node,
                // the node is listed twice but only the first device is kept.
                if (device.BusType == 0) {// 平衡节点
                    electricalSource.add(device.currentNodeBegin);
                    if (!electricalModelData.containsKey(device.currentNodeBegin)) {
                        electricalModelData.put(device.currentNodeBegin, device);
                    }
                }
                // Every type 20103 device is recorded as a bus here, whether or not it is a
                // source.
                mainLineDevices.put(device.currentNodeBegin, device);
            } else if (device.type.equals("20130") || device.type.equals("20111")
                    || device.type.equals("20108") || device.type.equals("20129")) {
                // These single-node types only get a device entry under key 0. They add no edge,
                // so they never change the islands.
                long nodeBegin = device.currentNodeBegin;
                addDevice(nodeBegin, device);
            }
        }
        //对网络节点进行编号（从1开始  最大值为model.MaxNode：所有节点）
        nodeFlags = new Hashtable();
        // Numbers every node from 1 to MaxNode inclusive as unvisited and unpowered. lossNodes is
        // not cleared here, which is why each entry point hands in a new list.
        for (Long i = 1L; i < model.MaxNode + 1; i++) {
            nodeFlags.put(i, 0L);
            lossNodes.add(i);
        }

        // Only nodes that have an adjacency entry are marked for visiting. For example, with
        // MaxNode 5 and edges 1-2 and 2-3, the flags become 1,1,1,0,0, and nodes 4 and 5 stay in
        // lossNodes as unpowered.
        for (Iterator it = sparseMatrix.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            Long key = (Long) entry.getKey();
            nodeFlags.put(key, 1L);
        }
    }

    /**
     * 合环解环 - 更新拓扑结构数据： （合环、解环）
     *
     * @param setMaps
     */
    private void updateTopology(CPhysicsModel model, List setMaps) {
        // Index 0 holds the devices that have just been closed and index 1 the ones that have just
        // been opened. Both maps are keyed by the device, and only the opened map's values, which
        // are node paths, are read.
        Map open2close = (Map) setMaps.get(0);
        Map close2open = (Map) setMaps.get(1);

        // Closing a device merges its NodeBegin into currentNodeEnd. For example, if NodeBegin 7
        // has neighbours [3] and currentNodeEnd 9 has [4], then 9 becomes [4,3], node 3's
        // reference to 7 becomes 9, and key 7 is dropped.
        for (Iterator it = open2close.keySet().iterator(); it.hasNext();) {
            ModelData model_ = (ModelData) it.next();
            // The neighbours are carried over only when currentNodeEnd already has an adjacency
            // entry.
            if (sparseMatrix.containsKey(model_.currentNodeEnd)) {
                ((ArrayList) sparseMatrix.get(model_.currentNodeEnd)).addAll((ArrayList) sparseMatrix.get(model_.NodeBegin));
            }
            // Each neighbour of the merged node is visited so that its back-reference can be
            // pointed at the surviving node.
            for (int k = 0; k < ((ArrayList) sparseMatrix.get(model_.NodeBegin)).size(); k++) {
                Long kk = (Long) ((ArrayList) sparseMatrix.get(model_.NodeBegin)).get(k);
                for (int kkk = 0; kkk < ((ArrayList) sparseMatrix.get(kk)).size(); kkk++) {
                    Long temp = (Long) ((ArrayList) sparseMatrix.get(kk)).get(kkk);
                    // The replacement is appended to the end of the list first, and then the old
                    // entry is removed by its index.
                    if (temp == model_.NodeBegin) {
                        ((ArrayList) sparseMatrix.get(kk)).add(model_.currentNodeEnd);
                        ((ArrayList) sparseMatrix.get(kk)).remove(kkk);
                    }
                }
            }
            // The merged node's entry is removed only after every neighbour has been rewired,
            // because the loops above still read it.
            sparseMatrix.remove(model_.NodeBegin);
        }
        // Opening a device splits nodes off. The first path element is the node that stays; every
        // later element is detached from it and attached to the device's currentNodeBegin instead.
        for (Iterator it = close2open.keySet().iterator(); it.hasNext();) {
            ModelData model_ = (ModelData) it.next();
            List pathes = (List) close2open.get(model_);
            //起点
            Long nodeBegin = (Long) pathes.get(0);
            for (int i = 1; i < pathes.size(); i++) {
                Long node = (Long) pathes.get(i);
                // Only the first reference to nodeBegin in the moved node's list is swapped for
                // currentNodeBegin; the break stops the scan there.
                for (int k = 0; k < ((ArrayList) sparseMatrix.get(node)).size(); k++) {
                    Long start = (Long) ((ArrayList) sparseMatrix.get(node)).get(k);
                    // Subtracting unboxes both Longs, so this compares their numeric values rather
                    // than object references.
                    long temp2 = start - nodeBegin;
                    if (temp2 == 0) {
                        ((ArrayList) sparseMatrix.get(node)).remove(k);
                        ((ArrayList) sparseMatrix.get(node)).add(model_.currentNodeBegin);
                        break;
                    }
                }
                // Drops the edge from the staying node back to the moved node, again only its
                // first occurrence.
                for (int m = 0; m < ((ArrayList) sparseMatrix.get(nodeBegin)).size(); m++) {
                    Long end = (Long) ((ArrayList) sparseMatrix.get(nodeBegin)).get(m);
                    long temp3 = end - node;
                    if (temp3 == 0) {
                        ((ArrayList) sparseMatrix.get(nodeBegin)).remove(m);
                        break;
                    }
                }
                // Every moved node is appended, so the begin side keeps all of them.
                if (!sparseMatrix.containsKey(model_.currentNodeBegin)) {
                    // The new begin node may not have an entry yet, so one is created before the
                    // moved node is added.
                    sparseMatrix.put(model_.currentNodeBegin, new ArrayList());
                }
                ((ArrayList) sparseMatrix.get(model_.currentNodeBegin)).add(node);
            }
        }
        // The flags are rebuilt because the edits above removed and added keys. The renumbering is
        // the same as in buildNetwork.
        nodeFlags = new Hashtable();
        for (Long i = 1L; i < model.MaxNode + 1; i++) {
            nodeFlags.put(i, 0L);
            lossNodes.add(i);
        }

        for (Iterator it = sparseMatrix.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            Long key = (Long) entry.getKey();
            nodeFlags.put(key, 1L);
        }
    }


    /**
     * 设备连接拓扑关系
     *
     * @param nodeBegin
     * @param nodeEnd
     * @param e
     */
    private void connectNodes(long nodeBegin, long nodeEnd, ModelData e) {
        // Node 0 is treated as a virtual node (see the existing comment), so an edge to it records
        // nothing in either table.
        if (nodeBegin == 0 || nodeEnd == 0)
            return;  /* 判断虚拟节点 */
        // The adjacency list holds each neighbour only once, but nodeDevices gets an entry on
        // every call. For example, two devices that both join 4 and 6 give sparseMatrix[4]=[6] and
        // two maps in nodeDevices[4].
        if (sparseMatrix.containsKey(nodeBegin)) {
            List tempList = (List) sparseMatrix.get(nodeBegin);
            if (!tempList.contains(nodeEnd)) {
                tempList.add(nodeEnd);
            }
            Map map = new HashMap();
            map.put(nodeEnd, e);
            ((ArrayList) nodeDevices.get(nodeBegin)).add(map);
        } else {
            ArrayList tempList = new ArrayList();
            tempList.add(nodeEnd);
            sparseMatrix.put(nodeBegin, tempList);

            ArrayList tempList2 = new ArrayList();

            Map map = new HashMap();
            map.put(nodeEnd, e);
            tempList2.add(map);
            nodeDevices.put(nodeBegin, tempList2);
        }

        // The ends are swapped and the same steps are repeated, so every edge is stored in both
        // directions and the walks can start from either end.
        long tempNodeNumb = nodeBegin;
        nodeBegin = nodeEnd;
        nodeEnd = tempNodeNumb;

        if (sparseMatrix.containsKey(nodeBegin)) {
            List tempList = (List) sparseMatrix.get(nodeBegin);
            if (!tempList.contains(nodeEnd)) {
                tempList.add(nodeEnd);
            }
            Map map = new HashMap();
            map.put(nodeEnd, e);
            ((ArrayList) nodeDevices.get(nodeBegin)).add(map);
        } else {
            ArrayList tempList = new ArrayList();
            tempList.add(nodeEnd);
            sparseMatrix.put(nodeBegin, tempList);

            ArrayList tempList2 = new ArrayList();

            Map map = new HashMap();
            map.put(nodeEnd, e);
            tempList2.add(map);
            nodeDevices.put(nodeBegin, tempList2);
        }
    }


    /**
     * 设备添加
     *
     * @param nodeNumb
     * @param ModelData
     */
    private void addDevice(long nodeNumb, ModelData ModelData) {
        // The 0L key marks a device that hangs off one node with no far end, which tells it apart
        // from the edge entries that connectNodes stores.
        if (nodeDevices.containsKey(nodeNumb)) {
            ArrayList tempDevices = (ArrayList) nodeDevices.get(nodeNumb);
            Map map = new HashMap();
            map.put(0L, ModelData);
            tempDevices.add(map);
        } else {
            ArrayList tempDevices = new ArrayList();
            Map map = new HashMap();
            map.put(0L, ModelData);
            tempDevices.add(map);
            nodeDevices.put(nodeNumb, tempDevices);
        }
    }

    /**
     * 按合环解环数据更新拓扑后进行失电分析
     *
     * @param lostElecResource
     * @param model
     * @return
     */
    public final LostElecResource analyzeWithList(LostElecResource lostElecResource, CPhysicsModel model, List setMaps) {

        // Each run starts a fresh log, so calcLogList reflects only this call.
        logList = new TheoCalcLogList();
        try {
            lostElecResource.phymodel = model;
            // Loads the resource's existing topology and state. updateTopology then edits the
            // sparseMatrix obtained here, rather than building one from the model.
            equipmentTable = lostElecResource.getEquipmentHashTable();
            eleStateChanged = lostElecResource.getEleStateChanged();
            sparseMatrix = lostElecResource.getSparseMatrix();
            electricalSource = lostElecResource.getElectricalSource();
            electricalModelData = lostElecResource.getElectricalModelData();
            nodeNum = lostElecResource.getNodeNum();
            // Islands, loss nodes and flags are rebuilt on every run. The lossNodes list must be
            // empty before the renumbering in updateTopology fills it.
            islands = new ArrayList();
            lossNodes = new ArrayList();
            debug = false;
            nodeFlags = new Hashtable();
            Long times = System.currentTimeMillis();
            // false means setEquipmentsStateR compares each device with the state already stored
            // in equipmentTable instead of clearing it.
            initializing = false;
            Long timet = System.currentTimeMillis();
            System.out.println("参数初始化时间:" + (timet - times) + " milliseconds");
            TheoCalcLog log1 = new TheoCalcLog("参数初始化时间:" + (timet - times) + " milliseconds",
                    TheoCalcType.THEO_TREND_CALC, LogLevel.INFO);
            logList.addLog(log1);
            FileLogger.log("参数初始化时间:" + (timet - times) + " milliseconds", LogLevel.INFO);
            times = System.currentTimeMillis();
            // Order matters here: findIslands reads the sparseMatrix and nodeFlags that
            // updateTopology leaves behind, and setEquipmentsStateR reads the lossNodes and
            // islands that findIslands produces.
            updateTopology(model, setMaps);
            timet = System.currentTimeMillis();
            System.out.println("生成拓扑稀疏矩阵时间:" + (timet - times) + " milliseconds");
            TheoCalcLog log2 = new TheoCalcLog("生成拓扑稀疏矩阵时间:" + (timet - times) + " milliseconds",
                    TheoCalcType.THEO_TREND_CALC, LogLevel.INFO);
            logList.addLog(log2);
            FileLogger.log("生成拓扑稀疏矩阵时间:" + (timet - times) + " milliseconds", LogLevel.INFO);
            times = System.currentTimeMillis();
            findIslands(lostElecResource);
            timet = System.currentTimeMillis();
            System.out.println("拓扑分析时间:" + (timet - times) + " milliseconds");
            TheoCalcLog log3 = new TheoCalcLog("拓扑分析时间:" + (timet - times) + " milliseconds",
                    TheoCalcType.THEO_TREND_CALC, LogLevel.INFO);
            logList.addLog(log3);
            FileLogger.log("拓扑分析时间:" + (timet - times) + " milliseconds", LogLevel.INFO);
            times = System.currentTimeMillis();
            setEquipmentsStateR(lostElecResource);
            timet = System.currentTimeMillis();
            System.out.println("失电分析时间:" + (timet - times) + " milliseconds");
            TheoCalcLog log4 = new TheoCalcLog("失电分析时间:" + (timet - times) + " milliseconds",
                    TheoCalcType.THEO_TREND_CALC, LogLevel.INFO);
            logList.addLog(log4);
            FileLogger.log("失电分析时间:" + (timet - times) + " milliseconds", LogLevel.INFO);
        } catch (Exception exc) {
            exc.printStackTrace();
            System.out.println("失电分析失败......");
            TheoCalcLog log = new TheoCalcLog("失电分析失败......",
                    TheoCalcType.THEO_TREND_CALC, LogLevel.ERROR);
            logList.addLog(log);
            FileLogger.log("失电分析失败......", LogLevel.ERROR);
            // On failure the resource is returned as it is. calcLogList is assigned this run's
            // log, which ends with the error entry.
            lostElecResource.calcLogList = logList;
            return lostElecResource;
        }
        lostElecResource.calcLogList = logList;
        return lostElecResource;
    }

    /**
     * 模型为空时由模型数据创建物理模型后进行失电分析
     *
     * @param lostElecResource
     * @param model
     * @param modelObject      模型数据
     * @return
     */
    public final LostElecResource analyzeWithObject(LostElecResource lostElecResource, CPhysicsModel model, Object modelObject) {

        logList = new TheoCalcLogList();
        try {

            lostElecResource.phymodel = model;
            equipmentTable = lostElecResource.getEquipmentHashTable();
            sparseMatrix = lostElecResource.getSparseMatrix();
            electricalSource = lostElecResource.getElectricalSource();
            electricalModelData = lostElecResource.getElectricalModelData();
            nodeNum = lostElecResource.getNodeNum();
            islands = new ArrayList();
            lossNodes = new ArrayList();
            debug = false;
            nodeFlags = new Hashtable();
            Long times = System.currentTimeMillis();
            // true makes setEquipmentsState rebuild equipmentTable as a new baseline with every
            // change flag set to false.
            initializing = true;
            // When no model is passed, one is loaded from modelObject and also stored on the
            // resource, because setEquipmentsState reads its devices from
            // lostElecResource.phymodel.
            if (model == null) {
                CPhysicsModel cPhysicsModel = new CPhysicsModel();
                cPhysicsModel.loadModel(modelObject);
                model = cPhysicsModel;
                lostElecResource.phymodel = cPhysicsModel;
            }
            Long timet = System.currentTimeMillis();
            System.out.println("参数初始化时间:" + (timet - times) + " milliseconds");
            TheoCalcLog log1 = new TheoCalcLog("参数初始化时间:" + (timet - times) + " milliseconds",
                    TheoCalcType.THEO_TREND_CALC, LogLevel.INFO);
            logList.addLog(log1);
            FileLogger.log(FileLogger.marker + "参数初始化时间:" + (timet - times) + " milliseconds", LogLevel.INFO);
            times = System.currentTimeMillis();
            // Builds the topology from scratch rather than editing the resource's existing matrix.
            buildNetwork(model);
            timet = System.currentTimeMillis();
            System.out.println("生成拓扑稀疏矩阵时间:" + (timet - times) + " milliseconds");
            TheoCalcLog log2 = new TheoCalcLog("生成拓扑稀疏矩阵时间:" + (timet - times) + " milliseconds",
                    TheoCalcType.THEO_TREND_CALC, LogLevel.INFO);
            logList.addLog(log2);
            FileLogger.log(FileLogger.marker + "生成拓扑稀疏矩阵时间:" + (timet - times) + " milliseconds", LogLevel.INFO);
            times = System.currentTimeMillis();
            findIslands(lostElecResource);
            timet = System.currentTimeMillis();
            System.out.println("拓扑分析时间:" + (timet - times) + " milliseconds");
            TheoCalcLog log3 = new TheoCalcLog("拓扑分析时间:" + (timet - times) + " milliseconds",
                    TheoCalcType.THEO_TREND_CALC, LogLevel.INFO);
            logList.addLog(log3);
            FileLogger.log(FileLogger.marker + "拓扑分析时间:" + (timet - times) + " milliseconds", LogLevel.INFO);
            times = System.currentTimeMillis();
            // The plain pass is used here, so eleStateChanged is neither rebuilt nor handed to the
            // resource on this path.
            setEquipmentsState(lostElecResource);
            timet = System.currentTimeMillis();
            System.out.println("失电分析时间:" + (timet - times) + " milliseconds");
            TheoCalcLog log4 = new TheoCalcLog("失电分析时间:" + (timet - times) + " milliseconds",
                    TheoCalcType.THEO_TREND_CALC, LogLevel.INFO);
            logList.addLog(log4);
            FileLogger.log(FileLogger.marker + "失电分析时间:" + (timet - times) + " milliseconds", LogLevel.INFO);
        } catch (Exception exc) {
            exc.printStackTrace();
            System.out.println("失电分析失败......");
            TheoCalcLog log = new TheoCalcLog("失电分析失败......",
                    TheoCalcType.THEO_TREND_CALC, LogLevel.ERROR);
            logList.addLog(log);
            FileLogger.log(FileLogger.marker + "失电分析失败......", LogLevel.ERROR);
            lostElecResource.calcLogList = logList;
            return lostElecResource;
        }

        lostElecResource.calcLogList = logList;
        return lostElecResource;
    }

    /**
     * 合环解环重算
     *
     * @param lostElecResource
     * @param model
     * @param setMaps
     * @return
     */
    public final LostElecResource analyzeWithListRecalc(LostElecResource lostElecResource, CPhysicsModel model, List setMaps) {

        // Runs the same steps, in the same order and with the same flags, as analyzeWithList.
        logList = new TheoCalcLogList();
        try {
            lostElecResource.phymodel = model;
            equipmentTable = lostElecResource.getEquipmentHashTable();
            eleStateChanged = lostElecResource.getEleStateChanged();
            sparseMatrix = lostElecResource.getSparseMatrix();
            electricalSource = lostElecResource.getElectricalSource();
            electricalModelData = lostElecResource.getElectricalModelData();
            nodeNum = lostElecResource.getNodeNum();
            islands = new ArrayList();
            lossNodes = new ArrayList();
            debug = false;
            nodeFlags = new Hashtable();
            Long times = System.currentTimeMillis();
            initializing = false;
            Long timet = System.currentTimeMillis();
            System.out.println("参数初始化时间:" + (timet - times) + " milliseconds");
            TheoCalcLog log1 = new TheoCalcLog("参数初始化时间:" + (timet - times) + " milliseconds",
                    TheoCalcType.THEO_TREND_CALC, LogLevel.INFO);
            logList.addLog(log1);
            FileLogger.log("参数初始化时间:" + (timet - times) + " milliseconds", LogLevel.INFO);
            times = System.currentTimeMillis();
            // Edits the resource's existing matrix using the closed and opened device sets, then
            // renumbers the nodes.
            updateTopology(model, setMaps);
            timet = System.currentTimeMillis();
            System.out.println("生成拓扑稀疏矩阵时间:" + (timet - times) + " milliseconds");
            TheoCalcLog log2 = new TheoCalcLog("生成拓扑稀疏矩阵时间:" + (timet - times) + " milliseconds",
                    TheoCalcType.THEO_TREND_CALC, LogLevel.INFO);
            logList.addLog(log2);
            FileLogger.log("生成拓扑稀疏矩阵时间:" + (timet - times) + " milliseconds", LogLevel.INFO);
            times = System.currentTimeMillis();
            findIslands(lostElecResource);
            timet = System.currentTimeMillis();
            System.out.println("拓扑分析时间:" + (timet - times) + " milliseconds");
            TheoCalcLog log3 = new TheoCalcLog("拓扑分析时间:" + (timet - times) + " milliseconds",
                    TheoCalcType.THEO_TREND_CALC, LogLevel.INFO);
            logList.addLog(log3);
            FileLogger.log("拓扑分析时间:" + (timet - times) + " milliseconds", LogLevel.INFO);
            times = System.currentTimeMillis();
            setEquipmentsStateR(lostElecResource);
            timet = System.currentTimeMillis();
            System.out.println("失电分析时间:" + (timet - times) + " milliseconds");
            TheoCalcLog log4 = new TheoCalcLog("失电分析时间:" + (timet - times) + " milliseconds",
                    TheoCalcType.THEO_TREND_CALC, LogLevel.INFO);
            logList.addLog(log4);
            FileLogger.log("失电分析时间:" + (timet - times) + " milliseconds", LogLevel.INFO);
        } catch (Exception exc) {
            exc.printStackTrace();
            System.out.println("失电分析失败......");
            TheoCalcLog log = new TheoCalcLog("失电分析失败......",
                    TheoCalcType.THEO_TREND_CALC, LogLevel.ERROR);
            logList.addLog(log);
            FileLogger.log("失电分析失败......", LogLevel.ERROR);
            // On this path calcLogList is not assigned, so the error entry reaches only FileLogger
            // and this object's logList.
            return lostElecResource;
        }
        lostElecResource.calcLogList = logList;
        return lostElecResource;
    }

    /**
     * 生成拓扑后进行失电分析
     *
     * @return
     */
    public final LostElecResource analyze(LostElecResource lostElecResource, CPhysicsModel mododel) {

        logList = new TheoCalcLogList();
        try {
            lostElecResource.phymodel = mododel;
            equipmentTable = lostElecResource.getEquipmentHashTable();
            sparseMatrix = lostElecResource.getSparseMatrix();
            electricalSource = lostElecResource.getElectricalSource();
            electricalModelData = lostElecResource.getElectricalModelData();
            nodeNum = lostElecResource.getNodeNum();
            islands = new ArrayList();
            lossNodes = new ArrayList();
            debug = false;
            nodeFlags = new Hashtable();
            Long times = System.currentTimeMillis();
            // A full build, so the device pass treats its results as the baseline.
            initializing = true;
            Long timet = System.currentTimeMillis();
            System.out.println("参数初始化时间:" + (timet - times) + " milliseconds");
            TheoCalcLog log1 = new TheoCalcLog("参数初始化时间:" + (timet - times) + " milliseconds",
                    TheoCalcType.THEO_TREND_CALC, LogLevel.INFO);
            logList.addLog(log1);
            FileLogger.log(FileLogger.marker + "参数初始化时间:" + (timet - times) + " milliseconds", LogLevel.INFO);
            times = System.currentTimeMillis();
            // Builds the adjacency table from the model's devices, then renumbers and flags the
            // nodes.
            buildNetwork(mododel);
            timet = System.currentTimeMillis();
            System.out.println("生成拓扑稀疏矩阵时间:" + (timet - times) + " milliseconds");
            TheoCalcLog log2 = new TheoCalcLog("生成拓扑稀疏矩阵时间:" + (timet - times) + " milliseconds",
                    TheoCalcType.THEO_TREND_CALC, LogLevel.INFO);
            logList.addLog(log2);
            FileLogger.log(FileLogger.marker + "生成拓扑稀疏矩阵时间:" + (timet - times) + " milliseconds", LogLevel.INFO);
            times = System.currentTimeMillis();
            findIslands(lostElecResource);
            timet = System.currentTimeMillis();
            System.out.println("拓扑分析时间:" + (timet - times) + " milliseconds");
            TheoCalcLog log3 = new TheoCalcLog("拓扑分析时间:" + (timet - times) + " milliseconds",
                    TheoCalcType.THEO_TREND_CALC, LogLevel.INFO);
            logList.addLog(log3);
            FileLogger.log(FileLogger.marker + "拓扑分析时间:" + (timet - times) + " milliseconds", LogLevel.INFO);
            times = System.currentTimeMillis();
            // The plain pass is used, so the change lists by type are not produced here.
            setEquipmentsState(lostElecResource);
            timet = System.currentTimeMillis();
            System.out.println("失电分析时间:" + (timet - times) + " milliseconds");
            TheoCalcLog log4 = new TheoCalcLog("失电分析时间:" + (timet - times) + " milliseconds",
                    TheoCalcType.THEO_TREND_CALC, LogLevel.INFO);
            logList.addLog(log4);
            FileLogger.log(FileLogger.marker + "失电分析时间:" + (timet - times) + " milliseconds", LogLevel.INFO);
        } catch (Exception exc) {
            exc.printStackTrace();
            System.out.println("失电分析失败......");
            TheoCalcLog log = new TheoCalcLog("失电分析失败......",
                    TheoCalcType.THEO_TREND_CALC, LogLevel.ERROR);
            logList.addLog(log);
            FileLogger.log(FileLogger.marker + "失电分析失败......", LogLevel.ERROR);
            return lostElecResource;
        }
        lostElecResource.calcLogList = logList;
        return lostElecResource;
    }

    /**
     * 拓扑岛分析：按稀疏矩阵广度遍历，划分拓扑岛并判断是否带电
     *
     * @param lostElecResource
     */
    private void findIslands(LostElecResource lostElecResource) {
        // islands is cleared in place, so a list previously obtained from getTopisland sees the
        // new result.
        islands.clear();
        powerNodes = new ArrayList();
        // One queue is shared by every island. Each inner loop runs until the queue is empty, so
        // no nodes carry over from one island to the next.
        Queue nodeQueue = new Queue();
        TopIsland island = new TopIsland();// 拓扑岛逻辑概念。
        // Every key is tried as a start. A start that an earlier island already expanded has flag
        // 0 and adds nothing, so isIsland stays false and the island is discarded. For example, if
        // 1, 2 and 3 are all connected, start 1 finds them all, and starts 2 and 3 are dropped.
        for (Iterator it = sparseMatrix.keySet().iterator(); it.hasNext();) {
            boolean isIsland = false;
            Long startPoint = (Long) it.next();
            island = new TopIsland();
            island.index = 0;
            island.nodelist = new ArrayList();
            island.haveElectricity = false;
            island.EleNode = new ArrayList();
            nodeQueue.enqueue(startPoint);
            island.nodelist.add(startPoint);

            while (!nodeQueue.isQueueEmpty()) {
                Long list = (Long) nodeQueue.peek(); //第一个节点
                //判断是否已经入岛处理过了
                if (((Long) nodeFlags.get(list)).intValue() == 1) {
                    nodeFlags.put(list, 0L);/* 将其状态由1变为0 */
                    List tempList = (List) sparseMatrix.get(list);/* 该节点的邻接点集合 */
                    Iterator it1 = tempList.iterator();
                    while (it1.hasNext()) {
                        Long tempv = (Long) it1.next();/* 邻接点 */
                        // A zero neighbour is printed but still queued and added to the island.
                        if (tempv == 0) {
                            System.out.println(tempv);
                        }
                        nodeQueue.enqueue(tempv);/* 邻接点进队列 */
                        // The contains check keeps nodelist free of duplicates even though the
                        // queue is not.
                        if (!island.nodelist.contains(tempv))
                            island.nodelist.add(tempv);
                    }
                    isIsland = true;
                }
                nodeQueue.dequeue();/* 队头出队列 */
            }

            // This holds only when the start node itself was still unvisited, so each connected
            // group is kept exactly once.
            if (isIsland) {
                // 拓扑岛是否带电
                boolean haveElec = false;
                // Each source inside the island adds the physicsNodeBegin of its device to
                // EleNode. An island with two sources therefore gets two entries.
                for (Iterator it2 = electricalSource.iterator(); it2.hasNext();) {
                    Long source = (Long) it2.next();
                    if (island.nodelist.contains(source)) {
                        haveElec = true;
                        ModelData t = (ModelData) electricalModelData.get(source);
                        island.EleNode.add(t.physicsNodeBegin);
                    }
                }
                // Only powered islands leave lossNodes. Nodes of islands without a source stay
                // there and are treated as unpowered.
                if (haveElec) {
                    island.haveElectricity = true;/* 标识拓扑岛带电 */
                    /* 保存拓扑岛的得电节点 */
                    powerNodes.addAll(island.nodelist);
                    /* 从LossPowerNode中去除所有的带电节点 */
                    lossNodes.removeAll(island.nodelist);
                } else {// 说明这个岛上无电源。
                    island.haveElectricity = false;
                }
                // A 1-based index, which getIslandIndex returns for any node in this island. 0 is
                // left to mean that a node is in no island.
                island.index = islands.size() + 1;
                islands.add(island);
            }
        }
        // 设置LossPowerNode。
        lostElecResource.setLossPowerNode(lossNodes);
        lostElecResource.setElectricalModelData(electricalModelData);
        if (debug) {
            System.out.println("原有失电结点数：=" + lostElecResource.LossPowerNode.size());
            System.out.println("后追加失电结点数：=" + lossNodes.size() + "----" + lossNodes.toString());
            System.out.println("原有得电结点数：=" + lostElecResource.PowerNode.size());
            System.out.println("后追加得电结点数：=" + powerNodes.size() + "----" + powerNodes.toString());
            lostElecResource.setLossPowerNode(lossNodes);
            lostElecResource.setPowerNode(powerNodes);
            lostElecResource.setNodeNum(nodeNum);
            lostElecResource.setEquipmentHashTable(equipmentTable);
            lostElecResource.setEleStateChanged(eleStateChanged);
            lostElecResource.setTopisland(islands);
            lostElecResource.setElectricalModelData(electricalModelData);
        }
    }

    /**
     * 设置设备带电状态，并记录本次失电状态与上一次相比是否有变化。
     *
     * @param lostElecResource
     */
    private void setEquipmentsState(LostElecResource lostElecResource) {
        // A baseline pass starts equipmentTable over, so devices that have left the model lose
        // their records.
        if (initializing) {
            equipmentTable.clear();
        }
        //按电站记录失电设备
        if (unpoweredStationDevices == null)
            unpoweredStationDevices = new Hashtable();
        // Cleared on every pass, so it lists only the result of this pass.
        unpoweredStationDevices.clear();
        // Emptied and refilled below, so the resource's id lookup matches the current device list.
        lostElecResource.getModelDataItem().clear();
        for (Iterator it = lostElecResource.phymodel.items.iterator(); it.hasNext();) {
            ModelData device = (ModelData) it.next();
            String station = device.station;
            // Defaults to powered. A type that none of the branches below match stays powered, and
            // its island fields are not set.
            boolean powered = true;
            // A single-node device is unpowered when its one node is in lossNodes.
            if (device.type.equals("20103") || device.type.equals("20108")
                    || device.type.equals("20129") || device.type.equals("20111") || device.type.equals("20130")) {
                if (lossNodes.contains(device.currentNodeBegin))
                    powered = false;
                device.AreaNodeBegin = getIslandIndex(device.currentNodeBegin);
            } else if (device.type.equals("20201") || device.type.equals("20148")
                    || device.type.equals("20107") || device.type.equals("20124") || device.type.equals("20126")) {
                // A two-terminal device is unpowered only when both ends are in lossNodes. For
                // example, if begin 3 is unpowered and end 4 is powered, the device counts as
                // powered.
                if (lossNodes.contains(device.currentNodeBegin) && lossNodes.contains(device.currentNodeEnd))
                    powered = false;
                // Every island field is copied from the begin node's island, even when the end
                // node lies in another island.
                device.AreaNodeBegin = getIslandIndex(device.currentNodeBegin);
                device.AreaNodeEnd = device.AreaNodeBegin;
            } else if (device.type.equals("20202")) {
                // Type 20202 needs all three terminals unpowered. Type 20203 is not matched by any
                // branch here, so it takes the powered default.
                if (lossNodes.contains(device.currentNodeBegin) && lossNodes.contains(device.currentNodeEnd) && lossNodes.contains(device.currentNodeThird))
                    powered = false;
                device.AreaNodeBegin = getIslandIndex(device.currentNodeBegin);
                device.AreaNodeEnd = device.AreaNodeBegin;
                device.AreaNodeThird = device.AreaNodeBegin;
                device.AreaNodeCenter = device.AreaNodeBegin;
            } else if (device.type.equals("20113") || device.type.equals("20118")) {
                if (lossNodes.contains(device.currentNodeBegin) && lossNodes.contains(device.currentNodeEnd))
                    powered = false;
                device.AreaNodeBegin = getIslandIndex(device.currentNodeBegin);
                device.AreaNodeEnd = device.AreaNodeBegin;
            }
            //设置设备带电状态。
            device.IsEle = powered;
            //设置设备状态是否变化。
            if (initializing) {
                device.ischange = false;
                if (equipmentTable.containsKey(station)) {
                    Hashtable tempTable = (Hashtable) equipmentTable.get(station);
                    LostElectricityState s = new LostElectricityState();
                    s.haveElectricity = powered;
                    s.changed = false;
                    s.type = device.type;
                    tempTable.put(device.id, s);
                } else {
                    Hashtable tempTable = new Hashtable();
                    LostElectricityState s = new LostElectricityState();
                    s.haveElectricity = powered;
                    s.changed = false;
                    s.type = device.type;
                    tempTable.put(device.id, s);
                    equipmentTable.put(station, tempTable);
                }
                if (!powered) {
                    if (device.type.equals("20130")) {
                        if (unpoweredStationDevices.containsKey(station)) {
                            ArrayList list = (ArrayList) unpoweredStationDevices.get(station);
                            list.add(device);
                        } else {
                            ArrayList list = new ArrayList();
                            list.add(device);
                            unpoweredStationDevices.put(station, list);
                        }
                    }
                }
            } else {
                // A comparison pass only updates stations already recorded. A device in an
                // unrecorded station keeps its previous ischange value.
                if (equipmentTable.containsKey(station)) {
                    Hashtable tempTable = (Hashtable) equipmentTable.get(station);
                    LostElectricityState s = (LostElectricityState) tempTable.get(device.id);
                    // Compares against the stored state. For example, if the store says powered
                    // and the device is now unpowered, changed and ischange become true and the
                    // store is set to unpowered; if the next pass is unpowered again, both go back
                    // to false.
                    if (powered) {
                        if (!s.haveElectricity) {
                            s.changed = true;
                            device.ischange = true;
                        } else {
                            s.changed = false;
                            device.ischange = false;
                        }
                    } else {
                        if (s.haveElectricity) {
                            s.changed = true;
                            device.ischange = true;
                        } else {
                            s.changed = false;
                            device.ischange = false;
                        }
                    }
                    s.haveElectricity = powered;
                    // Only type 20130 devices that have just lost power are listed here, while the
                    // baseline branch lists every unpowered one.
                    if (!s.haveElectricity) {
                        if (s.changed) {
                            if ("20130".equals(device.type)) {
                                if (unpoweredStationDevices.containsKey(station)) {
                                    ArrayList list = (ArrayList) unpoweredStationDevices.get(station);
                                    list.add(device);
                                } else {
                                    ArrayList list = new ArrayList();
                                    list.add(device);
                                    unpoweredStationDevices.put(station, list);
                                }
                            }

                        }
                    }
                }
            }

            //设备的内存存储
            if (!lostElecResource.getModelDataItem().containsKey(device.id)) {
                lostElecResource.getModelDataItem().put(device.id, device);
            }

            // Every device is filed under its island index and type, in either the powered or the
            // lost collection. Unpowered ones also get a WARN log entry.
            if (powered) {
                lostElecResource.addElectricalDevice(device.AreaNodeBegin, device.type, device);
            } else {
                TheoCalcLog log = new TheoCalcLog("设备" + device.name + "为失电状态。",
                        TheoCalcType.THEO_TREND_CALC, LogLevel.WARN);
                logList.addLog(log);
                FileLogger.log("设备" + device.name + "为失电状态。", LogLevel.WARN);
                lostElecResource.addLostElectricalDevice(device.AreaNodeBegin, device.type, device);
            }

        }
        // Each entry point sets the flag again before it calls this pass.
        initializing = false;
    }


    /**
     * 设置设备带电状态，并按设备类型记录带电状态有变化的设备
     *
     * @param lostElecResource
     */
    private void setEquipmentsStateR(LostElecResource lostElecResource) {

        // This follows the same steps as setEquipmentsState, for the same types. It also groups
        // the devices whose state changed by type.
        if (initializing) {
            equipmentTable.clear();
        }
        // A fresh map on each call, so it lists only the changes from this pass. It is handed to
        // the resource, where the caller reads it.
        eleStateChanged = new HashMap();
        lostElecResource.setEleStateChanged(eleStateChanged);
        // Created on first use and emptied on every pass, as in setEquipmentsState.
        if (unpoweredStationDevices == null)
            unpoweredStationDevices = new Hashtable();
        unpoweredStationDevices.clear();
        lostElecResource.getModelDataItem().clear();

        //遍历物理模型各项设备
        for (Iterator it = lostElecResource.phymodel.items.iterator(); it.hasNext();) {
            ModelData device = (ModelData) it.next();
            String station = device.station;
            boolean powered = true; //默认为true

            //节点在lossNodes中表示失电，不在lossNodes中表示得电
            if (device.type.equals("20103") || device.type.equals("20108")
                    || device.type.equals("20129") || device.type.equals("20111") || device.type.equals("20130")) {
                if (lossNodes.contains(device.currentNodeBegin))
                    powered = false;
                device.AreaNodeBegin = getIslandIndex(device.currentNodeBegin);
            } else if (device.type.equals("20201") || device.type.equals("20148")
                    || device.type.equals("20107") || device.type.equals("20124") || device.type.equals("20126")
                    || device.type.equals("20113") || device.type.equals("20118")) {
                // 只要有一端与带电节点相连，设备就是带电的
                if (lossNodes.contains(device.currentNodeBegin) && lossNodes.contains(device.currentNodeEnd))
                    powered = false;
                device.AreaNodeBegin = getIslandIndex(device.currentNodeBegin);
                device.AreaNodeEnd = device.AreaNodeBegin;
            } else if (device.type.equals("20202")) {
                if (lossNodes.contains(device.currentNodeBegin) && lossNodes.contains(device.currentNodeEnd) && lossNodes.contains(device.currentNodeThird))
                    powered = false;
                device.AreaNodeBegin = getIslandIndex(device.currentNodeBegin);
                device.AreaNodeEnd = device.AreaNodeBegin;
                device.AreaNodeThird = device.AreaNodeBegin;
                device.AreaNodeCenter = device.AreaNodeBegin;
            }

            // The comparison uses the device's own IsEle flag from the last pass, not
            // equipmentTable, so it works even for stations that have no stored record. For
            // example, if IsEle was true and powered is now false, the device is appended to
            // eleStateChanged under its type.
            if (device.IsEle != powered) {//如果失电状态（上一次与此次）有变化，则记录
                if (eleStateChanged.containsKey(device.type)) {
                    List tempList = (List) eleStateChanged.get(device.type);
                    tempList.add(device);
                } else {
                    List tempList = new ArrayList();
                    tempList.add(device);
                    eleStateChanged.put(device.type, tempList);
                }
            }
            device.IsEle = powered;// 改变带电状态。

            // From here on the baseline and comparison handling matches setEquipmentsState step
            // for step.
            if (initializing) {
                device.ischange = false;
                if (equipmentTable.containsKey(station)) {
                    Hashtable tempTable = (Hashtable) equipmentTable.get(station);
                    LostElectricityState s = new LostElectricityState();
                    s.haveElectricity = powered;
                    s.changed = false;
                    s.type = device.type;
                    tempTable.put(device.id, s);
                } else {
                    Hashtable tempTable = new Hashtable();
                    LostElectricityState s = new LostElectricityState();
                    s.haveElectricity = powered;
                    s.changed = false;
                    s.type = device.type;
                    tempTable.put(device.id, s);
                    equipmentTable.put(station, tempTable);
                }
                if (!powered) {
                    if (device.type.equals("20130")) {
                        if (unpoweredStationDevices.containsKey(station)) {
                            ArrayList list = (ArrayList) unpoweredStationDevices.get(station);
                            list.add(device);
                        } else {
                            ArrayList list = new ArrayList();
                            list.add(device);
                            unpoweredStationDevices.put(station, list);
                        }
                    }
                }
            } else {
                if (equipmentTable.containsKey(station)) {
                    Hashtable tempTable = (Hashtable) equipmentTable.get(station);
                    LostElectricityState s = (LostElectricityState) tempTable.get(device.id);
                    if (powered) {
                        if (!s.haveElectricity) {
                            s.changed = true;
                            device.ischange = true;
                        } else {
                            s.changed = false;
                            device.ischange = false;
                        }
                    } else {
                        if (s.haveElectricity) {
                            s.changed = true;
                            device.ischange = true;
                        } else {
                            s.changed = false;
                            device.ischange = false;
                        }
                    }
                    s.haveElectricity = powered;
                    if (!s.haveElectricity) {
                        if (s.changed) {
                            if ("20130".equals(device.type)) {
                                if (unpoweredStationDevices.containsKey(station)) {
                                    ArrayList list = (ArrayList) unpoweredStationDevices.get(station);
                                    list.add(device);
                                } else {
                                    ArrayList list = new ArrayList();
                                    list.add(device);
                                    unpoweredStationDevices.put(station, list);
                                }
                            }

                        }
                    }
                }
            }

            //设备的内存存储
            if (!lostElecResource.getModelDataItem().containsKey(device.id)) {
                lostElecResource.getModelDataItem().put(device.id, device);
            }

            // Files the device by island index and type, and logs unpowered devices at WARN, as
            // the plain pass does.
            if (powered) {
                lostElecResource.addElectricalDevice(device.AreaNodeBegin, device.type, device);
            } else {
                TheoCalcLog log = new TheoCalcLog("设备" + device.name + "为失电状态。",
                        TheoCalcType.THEO_TREND_CALC, LogLevel.WARN);
                logList.addLog(log);
                FileLogger.log("设备" + device.name + "为失电状态。", LogLevel.WARN);
                lostElecResource.addLostElectricalDevice(device.AreaNodeBegin, device.type, device);
            }

        }
        initializing = false;
    }

    //状态分析接口
    private static boolean isPowered(LostElecResource lostElecResource, String id) {
        // Reads only the resource's saved loss list. A device counts as unpowered when either end
        // is a loss node, which is stricter than the both-ends rule the device passes use.
        boolean res = true;
        ArrayList lossNodes = lostElecResource.getLossPowerNode();
        ModelData cbModel = lostElecResource.phymodel.findModelDataById(id);
        if (lossNodes.contains(cbModel.currentNodeBegin) || lossNodes.contains(cbModel.currentNodeEnd))
            res = false;
        return res;
    }

    /**
     * A linear scan that returns the index of the first island whose node list holds the node. It
     * returns 0 when the node is in no island or islands is null.
     */
    private long getIslandIndex(long nodeNumber) {
        long res = 0;
        TopIsland island;
        if (islands != null) {
            for (Iterator it = islands.iterator(); it.hasNext();) {
                island = (TopIsland) it.next();
                if (island.nodelist.contains(nodeNumber))
                    return island.index.intValue();
            }
        }
        return res;
    }

    //设备带电判断
    public final boolean hasElectricity(String cbId, String finalStation, LostElecResource lostElecResource) {
        // Reads the stored state from the resource's table. The answer is false when either the
        // station or the device id is missing. It also replaces this object's equipmentTable with
        // the resource's.
        boolean res = false;
        equipmentTable = lostElecResource.getEquipmentHashTable();
        Hashtable ht;
        if (equipmentTable.containsKey(finalStation)) {//此处参数为电站
            ht = (Hashtable) equipmentTable.get(finalStation);//得到电站对应的表
            if (ht.containsKey(cbId)) {//此处参数为设备id
                LostElectricityState state = (LostElectricityState) ht.get(cbId);//得到设备对应的状态
                res = state.haveElectricity;
            }

        }
        return res;
    }

    //获取设备所在拓扑岛编号
    public static Long getAreaNode(String id, LostElecResource lostElecResource) {
        // Returns the begin-node island index that the last device pass saved, or 0 when the id is
        // not in the resource's lookup.
        Long res = 0L;
        if (lostElecResource.getModelDataItem().containsKey(id)) {
            res = ((ModelData) lostElecResource.getModelDataItem().get(id)).AreaNodeBegin;
        }
        return res;
    }

    //等电位判断
    private boolean isNodePowered(long nodeNumb, LostElecResource lostElecResource) {
        // Maps an outside node number to its matrix number through NodeDictionary. An unknown node
        // gives false; a known node is powered unless it is in the loss list. The loss list also
        // replaces this object's lossNodes field.
        boolean res = false;
        lossNodes = lostElecResource.getLossPowerNode();
        if (lostElecResource.phymodel.NodeDictionary.containsKey(nodeNumb)) {
            long matrixNodeNumb = (Long) lostElecResource.phymodel.NodeDictionary.get(nodeNumb);//矩阵对应的节点号
            if (lossNodes.contains(matrixNodeNumb)) {//节点在失电区域，带电状态为false
                res = false;
            } else {
                res = true;
            }
        }
        return res;
    }

    /**
     * 从平衡母线出发生成带电设备连接关系
     */
    private void buildSupplyTreeLog() {
        new ModelData();
        // Each source bus becomes the root of a depth-first walk over stations. Every source node
        // must have an entry in electricalModelData.
        analysisLog.append("----------------带电设备连接关系-----------------\r\n");
        for (Iterator it = electricalSource.iterator(); it.hasNext();) {
            Long nodeNumb = (Long) it.next();
            ModelData ModelData = (ModelData) electricalModelData.get(nodeNumb);
            String id = ModelData.station;
            analysisLog.append("分析平衡母线：" + ModelData.name + " ,节点号:" + nodeNumb).append("\r\n");
            // The empty finalStation means there is no incoming line to exclude at the root.
            appendStationTree(nodeNumb, id, ModelData.stationName, "");
        }
    }

    private void appendStationTree(Long currentNode, String id, String currentStationName,
                                   String finalStation) {
        analysisLog.append("厂站名称为：" + currentStationName).append("\r\n");
        int count = 0;
        // Each call has room for 100 inter-station lines, including those found under nested
        // buses. A 101st write would throw ArrayIndexOutOfBoundsException.
        Long[] mainNode = new Long[100];
        String[] nextStationId = new String[100];
        String[] nextStationName = new String[100];
        String[] childId = new String[100];
        String[] childName = new String[100];
        String[] nextFullStationName = new String[100];

        // A new empty list is passed as the exclusion list, so the walk from this bus excludes no
        // neighbours.
        List returnList = traverseSupplyTree(currentNode, childId, childName, mainNode,
                nextStationId, nextStationName, count, finalStation, id, currentStationName,
                nextFullStationName, new ArrayList());
        // The result list has a fixed layout: 0 bus nodes, 1 far-station ids, 2 far-station names,
        // 3 line ids, 4 line names, 5 count, 6 full station names.
        Long[] Mains = (Long[]) returnList.get(0);
        String[] Ids = (String[]) returnList.get(1);
        String[] Names = (String[]) returnList.get(2);
        String[] childs = (String[]) returnList.get(3);
        String[] childNames = (String[]) returnList.get(4);
        int length = ((Integer) returnList.get(5)).intValue();
        String[] fullStationNames = (String[]) returnList.get(6);
        // Depth-first over stations: every line not followed before leads into its far station,
        // and that line's id becomes finalStation so the walk does not come straight back along
        // it.
        for (int i = 0; i < length; i++) {
            analysisLog.append(indent + "分析主线路：" + childNames[i] + " ,节点号：" + Mains[i] + " ,厂站:" + fullStationNames[i]).append("\r\n");
            // 判断是否已经访问过
            if (visitedStations.contains(childs[i])) {
                analysisLog.append(indent + indent + "主线路：" + childNames[i] + " 己经遍历过了！").append("\r\n");
            } else {
                visitedStations.add(childs[i]);
                //递归深度遍历
                appendStationTree(Mains[i], Ids[i], Names[i], childs[i]);
            }
        }
    }

    /**
     * 遍历电网
     *
     * @param currentNode         父母线节点
     * @param childId             互联线路设备id
     * @param childName           互联线路设备名称
     * @param mainNode            互联线路的节点
     * @param nextStationId       互联电站id
     * @param nextStationName     互联电站name
     * @param count               已记录的互联线路数量
     * @param finalStation        上一级互联线路设备id
     * @param id                  当前电站id
     * @param currentStationName  当前电站名称
     * @param nextFullStationName 互联线路的完整厂站名称
     * @param visitedMainNodes    不再遍历的节点
     */
    private List traverseSupplyTree(long currentNode, String[] childId, String[] childName,
                                    Long[] mainNode, String[] nextStationId, String[] nextStationName, int count, String finalStation, String id,
                                    String currentStationName, String[] nextFullStationName, List visitedMainNodes) {
        List list = new ArrayList();

        // The starting bus is marked at once, so a neighbour that loops back to it is ignored.
        visitedNodes.add(currentNode);
        new ModelData();

        // 进行广度遍历
        Queue scopeNode = new Queue();
        // A breadth-first walk inside one station. It starts at the bus node and stops at buses
        // and inter-station lines, which are handled afterwards.
        scopeNode.add(currentNode);//currentNode:现在的节点/母线

        HashMap mains = new HashMap();
        while (scopeNode.isEmpty() != true) {
            //弹出节点（序列号）
            long nodeQ = (Long) scopeNode.remove(0);
            //分析入口节点
            analysisLog.append(indent + indent + "分析入口节点：" + nodeQ).append("\r\n");
            visitedNodes.add(nodeQ);
            // The device map list for the dequeued node; each map gives a neighbour node and the
            // device that leads to it.
            List tempList = (List) nodeDevices.get(nodeQ);
            Iterator it2 = tempList.iterator();
            while (it2.hasNext()) {
                Map map = (Map) it2.next();
                Set keys = map.keySet();
                for (Iterator iterator = keys.iterator(); iterator.hasNext();) {
                    Long nodeNumb = (Long) iterator.next();
                    // The parameter list excludes the nodes this bus was reached from, and the
                    // shared visitedNodes keeps any node from being processed twice across the
                    // whole walk.
                    if (!visitedMainNodes.contains(nodeNumb) && !visitedNodes.contains(nodeNumb)) {
                        //获取设备
                        ModelData ModelData = (ModelData) map.get(nodeNumb);
                        // A powered neighbour goes one of three ways: a bus is postponed in mains,
                        // a type 20148 line is recorded as a link to another station, and anything
                        // else is queued so the walk stays inside the station.
                        if (powerNodes.contains(nodeNumb)) {
                            analysisLog
                                    .append(
                                            indent + indent + indent + "下级节点号：" + nodeNumb + "," + ModelData.name + " 带电")
                                    .append("\r\n");
                            // 判断是否为母线
                            if (mainLineDevices.containsKey(nodeNumb)) {
                                ModelData mainLine = (ModelData) mainLineDevices.get(nodeNumb);
                                analysisLog
                                        .append(
                                                indent + indent + indent + indent + "节点号：" + nodeNumb + ","
                                                        + mainLine.name + " 所连接为母线,稍后遍历")
                                        .append("\r\n");
                                // Keeps every node from which the bus was reached. These become
                                // the exclusion list when the bus is expanded below.
                                if (mains.containsKey(nodeNumb)) {
                                    List temp1 = (List) mains.get(nodeNumb);
                                    temp1.add(nodeQ);
                                } else {
                                    List temp2 = new ArrayList();
                                    temp2.add(nodeQ);
                                    mains.put(nodeNumb, temp2);
                                }
                            } else if (ModelData.type.equals("20148")) {
                                // Skips the line this station was entered by; an empty
                                // finalStation means there is no such line.
                                if (ModelData.getId().equals(finalStation) && !finalStation.equals(""))
                                    continue;
                                // 互联电站
                                analysisLog.append(
                                        indent + indent + indent + indent + "厂站：" + ModelData.stationName)
                                        .append("\r\n");
                                // The station field holds both end stations joined by "@", and the
                                // one that is not the current station is the far end. For example,
                                // "A@B" seen from A gives B. Names are split the same way.
                                nextStationId[count] = ModelData.station.split("@")[0].equals(id)
                                        ? ModelData.station.split("@")[1]
                                        : ModelData.station.split("@")[0];
                                nextStationName[count] = ModelData.stationName.split("@")[0].equals(currentStationName)
                                        ? ModelData.stationName.split("@")[1]
                                        : ModelData.stationName.split("@")[0];
                                nextFullStationName[count] = ModelData.stationName;
                                mainNode[count] = nodeNumb;
                                childId[count] = ModelData.getId();
                                childName[count] = ModelData.name;
                                // The arrays are shared with the recursive calls below, and count
                                // is read back from them, so lines found under nested buses are
                                // appended after this station's own lines.
                                count++;
                            } else {
                                scopeNode.add(nodeNumb);
                            }
                        } else if (ModelData.type.equals("20130") || ModelData.type.equals("20111")
                                || ModelData.type.equals("20108")) {
                            analysisLog.append(indent + indent + indent + "下级设备：" + ModelData.name + " 带电")
                                    .append("\r\n");
                        } else {
                            analysisLog.append(indent + indent + indent + "下级节点号：" + nodeNumb + "," + ModelData.name + " 失电").append("\r\n");
                        }
                    }
                }
            }
        }
        // Each postponed bus is expanded recursively, after the station's own breadth-first walk
        // has finished.
        for (Iterator temp = mains.keySet().iterator(); temp.hasNext();) {
            Long next = (Long) temp.next();
            List nodeList = (List) mains.get(next);
            ModelData ModelData = (ModelData) mainLineDevices.get(next);
            analysisLog.append(indent + "分析母线：" + ModelData.name + " ,节点号：" + next).append("\r\n");
            // 判断是否已经访问过
            if (this.visitedMainNodes.contains(next)) {
                analysisLog.append(indent + indent + "母线：" + ModelData.name + " 己经遍历过了！").append("\r\n");
                continue;
            }
            this.visitedMainNodes.add(next);
            // An empty finalStation is passed, so no line is excluded inside the nested bus. Its
            // exclusion list is the set of nodes that reached it.
            List resultList = traverseSupplyTree(next, childId, childName, mainNode, nextStationId,
                    nextStationName, count, "", id, currentStationName, nextFullStationName, nodeList);
            count = (Integer) resultList.get(5);
        }
        // Packs the results in the fixed order that appendStationTree unpacks.
        list.add(mainNode);
        list.add(nextStationId);
        list.add(nextStationName);
        list.add(childId);
        list.add(childName);
        list.add(Integer.valueOf(count));
        list.add(nextFullStationName);
        return list;
    }

    /**
     * The list from the last findIslands run; the next run clears and refills it.
     */
    public List getTopisland() {
        return this.islands;
    }

    /**
     * Replaces the island list that getIslandIndex and the device passes read, until the next
     * entry point sets a new list.
     */
    public void setTopisland(List islands) {
        this.islands = islands;
    }

    /**
     * After buildNetwork this holds the newly built source table, not the one that was taken from
     * the resource.
     */
    public Hashtable getElectricalModelData() {
        return electricalModelData;
    }

    /**
     * buildNetwork replaces whatever is set here, but updateTopology keeps it.
     */
    public void setElectricalModelData(Hashtable electricalModelData) {
        this.electricalModelData = electricalModelData;
    }

}
