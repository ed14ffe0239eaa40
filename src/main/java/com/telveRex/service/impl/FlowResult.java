/*
 * Holds everything one power-flow loss calculation carries from input to output: base values and
 * run statistics, paths and writers for the CIME, INI and result files, the control areas, the
 * element maps and topology lists read from CIME data, and the node, line, transformer,
 * out-of-limit and other-loss result lists. Beyond accessors there is one appending setter and a
 * shallow clone, so producers and consumers share state by reading and writing the same
 * collections. Getters hand back the stored collection itself rather than a copy, so a caller that
 * adds to a returned list changes this object. All lists and maps are raw types, so nothing checks
 * element types on insert and readers must cast what they take out.
 */
package com.telveRex.service.impl;

import com.fenvezo.core.common.TheoCalcLogList;
import com.telveRex.device.model.loss10kV.DisControlArea;
import com.telveRex.device.model.lowLoss.LowControlArea;
import com.telveRex.device.model.main.ControlArea;

import java.io.FileWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cloneable lets clone() call Object.clone; Serializable lets a result be written to an object
 * stream, which only succeeds while the three FileWriter fields are null, because FileWriter does
 * not implement Serializable, and every other non-null field is itself serializable.
 */
public class FlowResult implements Serializable, Cloneable {
    /**
     * Kept fixed so streams written by one build can be read by another; changing it makes Java
     * reject earlier serialized FlowResult objects with InvalidClassException.
     */
    private static final long   serialVersionUID          = 1L;

    /**
     * 计算过程ID
     */
    private String              calProcessID              = "";

    /**
     * 基准功率
     */
    private Float               basePower                 = 0F;

    /**
     * 计算总共迭代次数
     */
    private int                 iterations;

    /**
     * 最大偏差
     */
    private float               deviation;

    /**
     * 其他网损
     */
    private String              otherLoss;

    /**
     * 温度
     */
    private float               temperature;

    /**
     * 计算时间
     */
    private String              mtime;

    /**
     * 总计算时间
     */
    private String              calTime;

    /**
     * 母线基准电压
     */
    private Map                 baseVoltages              = new HashMap(); // CBaseVoltage

    /**
     * CIME文件路径
     */
    private String              CIMEDataPath              = "";

    /**
     * CIME文件输出流
     */
    private FileWriter          CIMEData;

    /**
     * INI文件路径
     */
    private String              iniDataPath               = "";

    /**
     * INI文件输出流
     */
    private FileWriter          iniData;

    /**
     * 结果文件路径
     */
    private String              flowResultPath            = "";

    /**
     * 结果输出文件流
     */
    private FileWriter          flowResultData;

    /**
     * 控制区
     */
    private ControlArea         controlarea;
    
    /**
     * 配电网控制区
     */
    private DisControlArea PWcontrolarea;
    /**
     * 护线台区当量
     */
    private LowControlArea tqControlArea;

    /**
     * 负荷集合
     */
    private Map                 flowload;

    /**
     * 节点信息list flowNode<FlowNode>
     */
    private List                flowNode                  = new ArrayList();

    /**
     * 线路信息list flowLine<FlowLine>
     */
    private List                flowLine                  = new ArrayList();

    /**
     * 变压器信息list flowTransfor<FlowTransforemer>
     */
    private List                flowTransfor              = new ArrayList();

    /**
     * 节点结果list flowNodes<FlowNodeResult>
     */
    private List                flowNodeResults           = new ArrayList();

    /**
     * 线路结果list FlowLineResult<FlowLineResult>
     */
    private List                flowLineResult            = new ArrayList();

    /**
     * 变压器结果list flowTransFormerResult<FlowTransFormerResult>
     */
    private List                flowTransFormerResult     = new ArrayList();
    
    /**
     * 线路互阻抗结果
     */
    private List                lineMutualimpedanceResult  = new ArrayList();

    /**
     * 三相潮流结果
     */
    private Map                threeFlowLoss  = null;
    

    /**
     * 变电站信息映射
     */
    private Map                 substationMap             = new HashMap();

    /**
     * 变压器结果映射 mapBus<名字,FlowTransFormerResult>
     */
    private Map                 flowTransFormerMap        = new HashMap();

    /**
     * 超出设定限值的节点
     */
    private List                flowOutLimitNodeResults   = new ArrayList();

    /**
     * 超出设定限值的线路
     */
    private List                flowOutLimitLineResult    = new ArrayList();

    /**
     * 超出设定限值的变压器
     */
    private List                flowOutLimitTranResult    = new ArrayList();

    /**
     * 设备列表(Equivalent节点)
     */
    private List                devicesList               = new ArrayList();

    //缓存网络拓扑
    private CPhysicsModel       phymodel                  = null;


    /**
     * 算法接口返回的日志信息
     */
    private TheoCalcLogList logList = new TheoCalcLogList();
    
    
    /**
     * 计算是否成功
     */
    public boolean calSuc;
    
    
    /**
     * 其他网损
     */
    private List                flowOtherResult           = new ArrayList();

    ///////////////////用于读取CIME数据///////////////////////////
    /**
     * 变压器信息映射表 field=value
     */
    private Map                 transforMap               = new HashMap();

    /**
     * 发电机信息映射表
     */
    private Map                 synchronousMachineMap     = new HashMap();

    /**
     * 等值源信息映射表
     */
    private Map                 equivalentSourcesMap      = new HashMap();

    /**
     * 电容器信息映射表
     */
    private Map                 capacitorsMap             = new HashMap();

    /**
     * TN信息映射表
     */
    private Map                 busMap                    = new HashMap();

    /**
     * 负荷信息元素集合Map Key:ID value:LoadModel
     */
    private Map                 loadMap                   = new HashMap();

    /**
     * 拓扑结构 节点发电机list topologySynchronousMachines<name>
     */
    private List                topologySynchronousMachines      = new ArrayList();

    /**
     * 拓扑结构 等值源list topologyEquivalentSources<name>
     */
    private List                topologyEquivalentSources = new ArrayList();

    /**
     * 拓扑结构 电容list topologyCapacitors<name>
     */
    private List                topologyCapacitors        = new ArrayList();

    /**
     * 拓扑结构 线路map equTopologyLine<线路名称,TN1TN2>
     */
    private Map                 equTopologyLine           = new HashMap();

    /**
     * 线路集合 equLine <线路名称> CLine CUnit
     */
    private Map                 equLine                   = new HashMap();

    /**
     * 拓扑结构 变压器map equTopologyTransfor<变压器名称,TN1TN2>
     */
    private Map                 equTopologyTransfor       = new HashMap();

    /**
     * 变压器集合 equTransfor <变压器名称> CTransforemer
     */
    private Map                 equTransfor               = new HashMap();
    
    /**
     * Returns the live map, so entries put through it are seen by every holder of this object and
     * of its shallow clones.
     */
    public Map getFlowTransFormerMap() {
        return flowTransFormerMap;
    }

    /**
     * Replaces the map reference without clearing or merging the old one; passing null makes later
     * getFlowTransFormerMap calls return null.
     */
    public void setFlowTransFormerMap(Map flowTransFormerMap) {
        this.flowTransFormerMap = flowTransFormerMap;
    }

    public Map getSubstationMap() {
        return substationMap;
    }

    public void setSubstationMap(Map substationMap) {
        this.substationMap = substationMap;
    }

    /**
     * The cached model field starts as null, so this returns null until setPhymodel has been
     * called.
     */
    public CPhysicsModel getPhymodel() {
        return phymodel;
    }

    public void setPhymodel(CPhysicsModel phymodel) {
        this.phymodel = phymodel;
    }

    /**
     * Starts as an empty string, not null; no method in this class opens a file from this path.
     */
    public String getCIMEDataPath() {
        return CIMEDataPath;
    }

    public void setCIMEDataPath(String cIMEDataPath) {
        CIMEDataPath = cIMEDataPath;
    }

    /**
     * Returns the writer stored through setCIMEData, or null; opening, flushing and closing it are
     * left to the caller, since nothing here touches the stream.
     */
    public FileWriter getCIMEData() {
        return CIMEData;
    }

    public void setCIMEData(FileWriter cIMEData) {
        CIMEData = cIMEData;
    }

    /**
     * Unlike most collections here, flowload has no initializer, so this returns null until
     * setFlowload has run.
     */
    public Map getFlowload() {
        return flowload;
    }

    public void setFlowload(Map flowload) {
        this.flowload = flowload;
    }

    /**
     * The topology lists start as empty ArrayLists, so this is non-null unless a caller has passed
     * null to the setter.
     */
    public List getTopologySynchronousMachines() {
        return topologySynchronousMachines;
    }

    public void setTopologySynchronousMachines(List topologySynchronousMachines) {
        this.topologySynchronousMachines = topologySynchronousMachines;
    }

    public List getTopologyEquivalentSources() {
        return topologyEquivalentSources;
    }

    public void setTopologyEquivalentSources(List topologyEquivalentSources) {
        this.topologyEquivalentSources = topologyEquivalentSources;
    }

    public List getTopologyCapacitors() {
        return topologyCapacitors;
    }

    public void setTopologyCapacitors(List topologyCapacitors) {
        this.topologyCapacitors = topologyCapacitors;
    }

    /**
     * The CIME lookup maps for transformers, generators, equivalent sources, capacitors, buses and
     * loads all start as empty HashMaps, so readers can put entries without calling the setters
     * first.
     */
    public Map getTransforMap() {
        return transforMap;
    }

    public void setTransforMap(Map transforMap) {
        this.transforMap = transforMap;
    }

    public Map getSynchronousMachineMap() {
        return synchronousMachineMap;
    }

    public void setSynchronousMachineMap(Map synchronousMachineMap) {
        this.synchronousMachineMap = synchronousMachineMap;
    }

    public Map getEquivalentSourcesMap() {
        return equivalentSourcesMap;
    }

    public void setEquivalentSourcesMap(Map equivalentSourcesMap) {
        this.equivalentSourcesMap = equivalentSourcesMap;
    }

    public Map getCapacitorsMap() {
        return capacitorsMap;
    }

    public void setCapacitorsMap(Map capacitorsMap) {
        this.capacitorsMap = capacitorsMap;
    }

    public Map getBusMap() {
        return busMap;
    }

    public void setBusMap(Map busMap) {
        this.busMap = busMap;
    }

    public Map getLoadMap() {
        return loadMap;
    }

    public void setLoadMap(Map loadMap) {
        this.loadMap = loadMap;
    }

    /**
     * Defaults to an empty string rather than null until a process ID is set.
     */
    public String getCalProcessID() {
        return calProcessID;
    }

    public void setCalProcessID(String calProcessID) {
        this.calProcessID = calProcessID;
    }

    /**
     * Returns the boxed Float, starting at 0; because the setter accepts any Float this can be
     * null, and unboxing a null result throws NullPointerException.
     */
    public Float getBasePower() {
        return basePower;
    }

    public void setBasePower(Float basePower) {
        this.basePower = basePower;
    }

    public Map getBaseVoltages() {
        return baseVoltages;
    }

    public void setBaseVoltages(Map baseVoltages) {
        this.baseVoltages = baseVoltages;
    }

    public String getIniDataPath() {
        return iniDataPath;
    }

    public void setIniDataPath(String iniDataPath) {
        this.iniDataPath = iniDataPath;
    }

    public String getFlowResultPath() {
        return flowResultPath;
    }

    public void setFlowResultPath(String flowResultPath) {
        this.flowResultPath = flowResultPath;
    }

    public List getFlowNode() {
        return flowNode;
    }

    public void setFlowNode(List flowNode) {
        this.flowNode = flowNode;
    }

    public List getFlowLine() {
        return flowLine;
    }

    public void setFlowLine(List flowLine) {
        this.flowLine = flowLine;
    }

    public List getFlowTransfor() {
        return flowTransfor;
    }

    public void setFlowTransfor(List flowTransfor) {
        this.flowTransfor = flowTransfor;
    }

    /**
     * Returns the same list that setFlowNodeResult appends to, so after a run it holds the node
     * results in the order they were added.
     */
    public List getFlowNodeResults() {
        return flowNodeResults;
    }

    /**
     * Swaps in a new list; later setFlowNodeResult calls append to this one, and throw
     * NullPointerException if null was passed.
     */
    public void setFlowNodeResults(List flowNodeResults) {
        this.flowNodeResults = flowNodeResults;
    }

    public List getFlowLineResult() {
        return flowLineResult;
    }

    public void setFlowLineResult(List flowLineResult) {
        this.flowLineResult = flowLineResult;
    }

    public List getFlowTransFormerResult() {
        return flowTransFormerResult;
    }

    public void setFlowTransFormerResult(List flowTransFormerResult) {
        this.flowTransFormerResult = flowTransFormerResult;
    }

    public ControlArea getControlarea() {
        return controlarea;
    }

    public void setControlarea(ControlArea controlarea) {
        this.controlarea = controlarea;
    }

    public FileWriter getIniData() {
        return iniData;
    }

    public void setIniData(FileWriter iniData) {
        this.iniData = iniData;
    }

    public FileWriter getFlowResultData() {
        return flowResultData;
    }

    public void setFlowResultData(FileWriter flowResultData) {
        this.flowResultData = flowResultData;
    }

    /**
     * Despite the setter name this appends one result to flowNodeResults instead of replacing
     * anything; calling it twice with the same object stores it twice, and a null argument is
     * added as an element.
     */
    public void setFlowNodeResult(FlowNodeResult flowNodeResult) {
        this.flowNodeResults.add(flowNodeResult);
    }

    public Map getEquTopologyLine() {
        return equTopologyLine;
    }

    public void setEquTopologyLine(Map equTopologyLine) {
        this.equTopologyLine = equTopologyLine;
    }

    public Map getEquTopologyTransfor() {
        return equTopologyTransfor;
    }

    public void setEquTopologyTransfor(Map equTopologyTransfor) {
        this.equTopologyTransfor = equTopologyTransfor;
    }

    public Map getEquLine() {
        return equLine;
    }

    public void setEquLine(Map equLine) {
        this.equLine = equLine;
    }

    public Map getEquTransfor() {
        return equTransfor;
    }

    public void setEquTransfor(Map equTransfor) {
        this.equTransfor = equTransfor;
    }

    /**
     * Iteration count and maximum deviation are primitives that read 0 until the setters are
     * called.
     */
    public int getIterations() {
        return iterations;
    }

    public void setIterations(int iterations) {
        this.iterations = iterations;
    }

    public float getDeviation() {
        return deviation;
    }

    public void setDeviation(float deviation) {
        this.deviation = deviation;
    }

    public String getOtherLoss() {
        return otherLoss;
    }

    public void setOtherLoss(String otherLoss) {
        this.otherLoss = otherLoss;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public String getMtime() {
        return mtime;
    }

    public void setMtime(String mtime) {
        this.mtime = mtime;
    }

    public String getCalTime() {
        return calTime;
    }

    public void setCalTime(String calTime) {
        this.calTime = calTime;
    }

    /**
     * Starts as a fresh TheoCalcLogList, so this is non-null until setLogList replaces it.
     */
    public TheoCalcLogList getLogList() {
        return logList;
    }

    public void setLogList(TheoCalcLogList logList) {
        this.logList = logList;
    }

    /**
     * Declared final so subclasses cannot change how success is reported; calSuc is also public,
     * so code can assign it directly without going through setCalSuc.
     */
    public final boolean isCalSuc() {
        return calSuc;
    }

    public void setCalSuc(boolean calSuc) {
        this.calSuc = calSuc;
    }

    public List getFlowOtherResult() {
        return flowOtherResult;
    }

    public void setFlowOtherResult(List flowOtherResult) {
        this.flowOtherResult = flowOtherResult;
    }

    public List getDevicesList() {
        return devicesList;
    }

    public void setDevicesList(List devicesList) {
        this.devicesList = devicesList;
    }

    /**
     * The three out-of-limit lists start empty and are separate objects from the full result
     * lists, so adding to one does not change the others.
     */
    public List getFlowOutLimitNodeResults() {
        return flowOutLimitNodeResults;
    }

    public void setFlowOutLimitNodeResults(List flowOutLimitNodeResults) {
        this.flowOutLimitNodeResults = flowOutLimitNodeResults;
    }

    public List getFlowOutLimitLineResult() {
        return flowOutLimitLineResult;
    }

    public void setFlowOutLimitLineResult(List flowOutLimitLineResult) {
        this.flowOutLimitLineResult = flowOutLimitLineResult;
    }

    public List getFlowOutLimitTranResult() {
        return flowOutLimitTranResult;
    }

    public void setFlowOutLimitTranResult(List flowOutLimitTranResult) {
        this.flowOutLimitTranResult = flowOutLimitTranResult;
    }

    /**
     * threeFlowLoss is initialised to null, not an empty map, so callers get null until
     * setThreeFlowLoss is called.
     */
    public Map getThreeFlowLoss() {
        return threeFlowLoss;
    }

    public void setThreeFlowLoss(Map threeFlowLoss) {
        this.threeFlowLoss = threeFlowLoss;
    }

    /**
     * The distribution and low-voltage control areas have no initializer and read null until their
     * setters run.
     */
    public DisControlArea getPWcontrolarea() {
        return PWcontrolarea;
    }

    public void setPWcontrolarea(DisControlArea pWcontrolarea) {
        PWcontrolarea = pWcontrolarea;
    }

    public LowControlArea getTqControlArea() {
        return tqControlArea;
    }

    public void setTqControlArea(LowControlArea tqControlArea) {
        this.tqControlArea = tqControlArea;
    }

    /**
     * Makes a shallow copy: the clone has its own field slots, but every list, map, writer and
     * model is shared. For example, after FlowResult c = (FlowResult) r.clone(), adding to
     * c.getFlowNodeResults() also adds to r.getFlowNodeResults(), while c.setFlowNodeResults(new
     * ArrayList()) affects only c.
     */
    @Override
    public Object clone() {
        FlowResult o = null;
        try {
            // Object.clone copies each field value as is; the cast is needed because it returns
            // Object.
            o = (FlowResult) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    /**
     * Defaults to an empty list; as with the other raw lists, nothing checks what type of object
     * is added.
     */
    public List getLineMutualimpedanceResult() {
        return lineMutualimpedanceResult;
    }

    public void setLineMutualimpedanceResult(List lineMutualimpedanceResult) {
        this.lineMutualimpedanceResult = lineMutualimpedanceResult;
    }

}
