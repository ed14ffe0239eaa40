/*
 * Holds the inputs and results of one power-loss analysis: the network description (equipment,
 * sparse matrix, sources, node count and node-to-index table), the lost and powered node lists,
 * and two node-keyed device maps. The static build methods pass an instance and the physics model
 * to a LostElectricity analysis method and return whatever that method returns. The constructor
 * creates every collection field except topisland empty, so the add methods and getters work at
 * once. The getters return the live collections, so a change made through one reference is seen
 * through every other reference to the same instance.
 */
package com.telveRex.service.impl;

import com.fenvezo.core.common.TheoCalcLogList;
import com.telveRex.device.model.loss10kV.DisControlArea;
import com.telveRex.device.model.main.ControlArea;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class LostElecResource implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;
	/*----------影响到的开关等设备列表——以Hashtable形式存储——Hashtable保证线程安全，而普通的HashMap是线程不安全的---------*/
	private Hashtable equipmentHashTable = null;

	/*----------------------------状态变化的开关，以及其状态的map---------------------*/
	private Map eleStateChanged = null;
	
	
	/*----------------失电节点列表------------------*/
	public ArrayList LossPowerNode = null;
	public ArrayList PowerNode = null;
	/*----------稀疏矩阵，以Hashtable格式存储---------*/
	public Hashtable SparseMatrix = null;

	/*--------------电源节点列表----------*/
	public ArrayList ElectricalSource = null;

	/*------------节点数目---------------*/
	public Long NodeNum = null;

	/*--------------节点与Hashtable索引编号对应表——Hashtable保证线程安全，而普通的HashMap是线程不安全的---*/
	private Hashtable nodeTOhashtableindex = null;

	/*----------分析结果，表示哪些节点失电——Hashtable保证线程安全，而普通的HashMap是线程不安全的-----------*/
	private Hashtable lostLoadHashTable = null;

	/*----------分析结果，表示哪些电气模型的信息——Hashtable保证线程安全，而普通的HashMap是线程不安全的-----*/
	private Hashtable electricalModelData = null;
	
	/**
	 * Left null by the constructor, so getTopisland returns null until setTopisland is called.
	 */
	private List topisland; //存放节点和节点所连的设备
	
	/**
	 * 变电站名称map
	 */
	private Map stationMap;
	
	/**
	 * Public and not assigned by the constructor or by the build methods here; it stays null
	 * unless some caller sets it.
	 */
	public CPhysicsModel phymodel;
	/**
	 * 模型编号map
	 */
	private Map modelDataItem;

	/**
	 * Each instance gets its own log list at construction; it has package access and no getter or
	 * setter.
	 */
	TheoCalcLogList calcLogList = new TheoCalcLogList();
	
	public Map getStationMap() {
		return stationMap;
	}
	public void setStationMap(Map stationMap) {
		this.stationMap = stationMap;
	}
	
	
	/**
	 * 为stationMap添加值，如果已存在，不覆盖
	 * @param bayid
	 * @param displayName
	 */
	private void addStationIfAbsent(String bayid, String displayName) {
		// The first display name stored for a bay id wins, and a later call with the same id
		// leaves it unchanged: adding ("B1", "North") and then ("B1", "South") keeps "North".
		// stationMap must not be null here, so calling setStationMap(null) before this method
		// makes it throw.
		if(!stationMap.containsKey(bayid)) {
			stationMap.put(bayid, displayName);
		}
	}
	
	public Map getModelDataItem() {
		return modelDataItem;
	}
	public void setModelDataItem(Map modelDataItem) {
		this.modelDataItem = modelDataItem;
	}





	public Map getElectricalDeviceHashTable() {
		return electricalDeviceHashTable;
	}

	public void setElectricalDeviceHashTable(Map electricalDeviceHashTable) {
		this.electricalDeviceHashTable = electricalDeviceHashTable;
	}
	
	
	/**
	 * 添加有电电气设备及其模型数据
	 * @param nodeID
	 * @param modelID
	 * @param modelData
	 */
	public final void addElectricalDevice(Long nodeID,
										  String modelID,
										  ModelData modelData) {
		// Builds a two-level map of node id to model id to list of ModelData. Adding (7, "A", d1),
		// (7, "A", d2) and (7, "B", d3) gives {7: {A: [d1, d2], B: [d3]}}. The lists are never
		// deduplicated, so adding the same ModelData twice stores it twice. The inner values are
		// cast to Map and List, so a map installed through the setter must keep that shape.
		if (electricalDeviceHashTable.containsKey(nodeID)) {
			Map modelMap = (Map)electricalDeviceHashTable.get(nodeID);
			if (modelMap.containsKey(modelID)) {
				List modelDataList = (List)modelMap.get(modelID);
				modelDataList.add(modelData);
			} else {
				List modelDataList = new ArrayList();
				modelDataList.add(modelData);
				modelMap.put(modelID, modelDataList);
			}
		} else {
			Map modelMap = new HashMap();
			List modelDataList = new ArrayList();
			modelDataList.add(modelData);
			modelMap.put(modelID, modelDataList);
			electricalDeviceHashTable.put(nodeID, modelMap);			
		}
	}

	public Map getLostElectricalDeviceHashTable() {
		return lostElectricalDeviceHashTable;
	}

	public void setLostElectricalDeviceHashTable(
			Map lostElectricalDeviceHashTable) {
		this.lostElectricalDeviceHashTable = lostElectricalDeviceHashTable;
	}
	
	/**
	 * 添加失电电气设备及其模型数据
	 * @param nodeID
	 * @param modelID
	 * @param modelData
	 */
	public final void addLostElectricalDevice(Long nodeID,
											  String modelID,
											  ModelData modelData) {
		// Same layout as addElectricalDevice but in a separate map, so a node added to both shows
		// up in both; nothing here moves a node from one map to the other.
		if (lostElectricalDeviceHashTable.containsKey(nodeID)) {
			Map modelMap = (Map)lostElectricalDeviceHashTable.get(nodeID);
			if (modelMap.containsKey(modelID)) {
				List modelDataList = (List)modelMap.get(modelID);
				modelDataList.add(modelData);
			} else {
				List modelDataList = new ArrayList();
				modelDataList.add(modelData);
				modelMap.put(modelID, modelDataList);
			}
		} else {
			Map modelMap = new HashMap();
			List modelDataList = new ArrayList();
			modelDataList.add(modelData);
			modelMap.put(modelID, modelDataList);
			lostElectricalDeviceHashTable.put(nodeID, modelMap);			
		}
	}
	
	
	
	
	
	
	/**
	 * Declared after the methods but created in the constructor as HashMap, unlike the Hashtable
	 * fields above, so these two are not synchronized.
	 */
	private Map electricalDeviceHashTable = null;
	private Map lostElectricalDeviceHashTable = null;

	public LostElecResource() {
		equipmentHashTable = new Hashtable();
		eleStateChanged = new HashMap();
		LossPowerNode = new ArrayList();
		PowerNode = new ArrayList();

		SparseMatrix = new Hashtable();

		ElectricalSource = new ArrayList();
		nodeTOhashtableindex = new Hashtable();
		lostLoadHashTable = new Hashtable();
		electricalModelData = new Hashtable();
		modelDataItem = new HashMap();
		stationMap = new HashMap();
		electricalDeviceHashTable = new HashMap();
		lostElectricalDeviceHashTable = new HashMap();

		// Starts at a boxed 0 rather than null, so unboxing getNodeNum on a new instance does not
		// throw.
		NodeNum = (long) 0;
	}

	/**
	 * Analyzes a fresh, empty instance together with the extra query object and returns the result
	 * of analyzeWithObject, which need not be the instance created here.
	 */
	public static LostElecResource buildFromModel(CPhysicsModel phymodel, Object phyQuery) {
		LostElecResource lostElec = new LostElecResource();
		LostElectricity analy = new LostElectricity();
		return analy.analyzeWithObject(lostElec, phymodel, phyQuery);
	}
	/**
	 * Runs analyze on a fresh, empty instance with only the physics model.
	 */
	public static LostElecResource buildFromDisArea(CPhysicsModel phymodel,DisControlArea disconArea) {
		LostElecResource lostElec = new LostElecResource();
		LostElectricity analy = new LostElectricity();
		return analy.analyze(lostElec, phymodel);
	}
	/**
	 * Unlike the first two builders, this one reuses the caller's instance, so whatever it already
	 * holds is what analyzeWithList starts from, and the state list is handed to the analysis.
	 */
	public static LostElecResource buildFromControlArea(List statelist,
														CPhysicsModel phymodel,
														ControlArea lostControl,
														LostElecResource lostElec) {
		LostElectricity analy = new LostElectricity();
		return analy.analyzeWithList(lostElec, phymodel, statelist);
	}
	
	/**
	 * Same shape as buildFromControlArea but calls analyzeWithListRecalc on the given instance.
	 */
	private static LostElecResource buildLostFromDisArea(List statelist,
														 CPhysicsModel phymodel,
														 DisControlArea lostControl,
														 LostElecResource lostElec) {
		LostElectricity analy = new LostElectricity();
		return analy.analyzeWithListRecalc(lostElec, phymodel, statelist);
		
	}
	public Hashtable getNodeTOhashtableindex() {
		return nodeTOhashtableindex;
	}

	public void setNodeTOhashtableindex(Hashtable nodeTOhashtableindex) {
		this.nodeTOhashtableindex = nodeTOhashtableindex;
	}

	public void setEquipmentHashTable(Hashtable equipmentHashTable) {
		this.equipmentHashTable = equipmentHashTable;
	}

	public Hashtable getEquipmentHashTable() {
		return equipmentHashTable;
	}

	public Hashtable getSparseMatrix() {
		return SparseMatrix;
	}

	public void setSparseMatrix(Hashtable sparseMatrix) {
		SparseMatrix = sparseMatrix;
	}

	public ArrayList getLossPowerNode() {
		return LossPowerNode;
	}

	public void setLossPowerNode(ArrayList lossPowerNode) {
		LossPowerNode = lossPowerNode;
	}

	public List getPowerNode() {
		return PowerNode;
	}

	public void setPowerNode(ArrayList powerNode) {
		PowerNode = powerNode;
	}
	

	public ArrayList getElectricalSource() {
		return ElectricalSource;
	}

	public void setElectricalSource(ArrayList electricalSource) {
		ElectricalSource = electricalSource;
	}

	public Long getNodeNum() {
		return NodeNum;
	}

	public void setNodeNum(Long nodeNum) {
		NodeNum = nodeNum;
	}

	public Hashtable getLostLoadHashTable() {
		return lostLoadHashTable;
	}

	public void setLostLoadHashTable(Hashtable lostLoadHashTable) {
		this.lostLoadHashTable = lostLoadHashTable;
	}

	public Hashtable getElectricalModelData() {
		return electricalModelData;
	}

	public void setElectricalModelData(Hashtable electricalModelData) {
		this.electricalModelData = electricalModelData;
	}

	public List getTopisland() {
		return topisland;
	}

	public void setTopisland(List topisland) {
		this.topisland = topisland;
	}

	public Map getEleStateChanged() {
		return eleStateChanged;
	}

	public void setEleStateChanged(Map map) {
		this.eleStateChanged = map;
	}  
	

	
}
