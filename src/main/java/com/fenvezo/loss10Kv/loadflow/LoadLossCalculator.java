/*
 * Builds the node table for a loss calculation at one timestamp. calculateLossData first checks
 * that the default device has a nonzero per-phase active value. It then sums source readings per
 * node, scales compensators and groups them per node, and creates one MeasurementReport per
 * distinct node name found at line and transformer ends. accumulateEntryLoss fills each new report
 * with compensation, source and load values, and busbar sections then overwrite identity, type,
 * voltage and limit fields of the report on their node. The result lives in the instance's entries
 * list, and a shared static counter numbers the load rows that readPowerSn logs.
 */
package com.fenvezo.loss10Kv.loadflow;

import com.fenvezo.core.common.FileLogger;
import com.fenvezo.core.common.LogLevel;
import com.fenvezo.core.common.TheoCalcLog;
import com.fenvezo.core.common.TheoCalcLogList;
import com.fenvezo.core.common.TheoCalcType;
import com.telveRex.branch.DeviceInfo;
import com.telveRex.branch.FlowReading;
import com.telveRex.branch.FlowRecord;
import com.telveRex.branch.MeasurementReport;
import com.telveRex.branch.ProjectInfo;
import com.telveRex.device.model.loss10kV.DisControlArea;
import com.telveRex.device.model.loss10kV.Load;
import com.telveRex.device.model.main.ACLine;
import com.telveRex.device.model.main.Analog;
import com.telveRex.device.model.main.BaseVoltage;
import com.telveRex.device.model.main.BusbarSection;
import com.telveRex.device.model.main.Substation;
import com.telveRex.service.impl.CPhysicsModel;
import com.telveRex.service.impl.MaxminValue;
import com.telveRex.service.impl.PowerSn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the node list of the last successful calculateLossData call; the static fields further
 * down are shared by every instance and every call.
 */
public final class LoadLossCalculator {
    /**
     * One MeasurementReport per distinct node name, in the order nodes are first met: line ends
     * first, then transformer ends. The list is raw, so readers must cast each element.
     */
    public List entries;

    public LoadLossCalculator() {
        super();
        this.entries = new ArrayList();
    }

    /**
     * 汇总电源、补偿和负荷参数，按线路和变压器两端生成计算节点，并用母线运行数据修正节点
     * @return 配变不存在ABC三相有功电量时返回false
     **/
    public final boolean calculateLossData(Map busbarSections, Map acLines, List lineSegments, List transformers, List sources, List compensators, String remark, int value, float scale, Map baseVoltages, Map loadModel, String timestamp, int column, Map substations, CPhysicsModel physicsModel, DisControlArea src, String defaultDevice) {
        new BaseVoltage();
        new PowerSn();

        // Analogs keyed by device id, then by time string, each giving a list of Analog. The same
        // map feeds the validity check, the load sums in accumulateEntryLoss and the busbar
        // correction below.
        Map analogs = src.getDeviceAnalogMap();


        // Becomes true when any matching analog of the default device holds a nonzero value under
        // key 11, 13 or 15, the keys readPowerSn stores as the A, B and C active values; one
        // nonzero phase is enough.
        boolean isEffective = false;
        for (Object key : analogs.keySet()) {
            String devId = (String) key;

            Map devAnalogs = (Map) analogs.get(devId);
            // Devices with no list for this exact timestamp are skipped, so readings at other
            // times never make the data count as present.
            if (devAnalogs == null || !devAnalogs.containsKey(timestamp)) continue;
            List list = (List) devAnalogs.get(timestamp);

            if (list == null) continue;
            for (Object item : list) {
                Analog tmpAnalog = (Analog) item;
                Map kv;
                if (tmpAnalog.getType().equals("0301502")) {
                    // Only analogs whose substation equals defaultDevice take part in the check.
                    if (tmpAnalog.getSubStation().equals(defaultDevice)) {
                        // kv is assigned inside this condition and reused by the two checks that
                        // follow; a missing key counts the same as zero.
                        if ((kv = tmpAnalog.getValueMap()).get(11) != null && ((Float) kv.get(11)).floatValue() != 0.0F)
                            isEffective = true;
                        if (kv.get(13) != null && ((Float) kv.get(13)).floatValue() != 0.0F)
                            isEffective = true;
                        if (kv.get(15) != null && ((Float) kv.get(15)).floatValue() != 0.0F)
                            isEffective = true;
                    }
                }
            }
        }

        // Returning here leaves the entries of a previous call in place, because the list is
        // cleared only after this check passes.
        if (!isEffective) {
            FileLogger.log( "配变不存在ABC三相有功电量", LogLevel.ERROR);
            return false;
        }

        this.entries.clear();

        // Header of the per-load table; its rows are written by readPowerSn, one for each analog
        // of each new node's own device.
        FileLogger.log("                    负荷参数                                     单位：kWh,kVarh  ", LogLevel.INFO);
        FileLogger.log("----------------------------------------------", LogLevel.INFO);

        FileLogger.log("编号\t负荷名称\t\tA相有功电量\tA相无功电量\tB相有功电量\tB相无功电量\tC相有功电量\tC相无功电量", LogLevel.INFO);

        // 按节点汇总电源参数
        Map readingMap = new HashMap();

        FlowReading tmpForecast;
        // Only sources whose substation id is in substations count. Readings sharing a node id are
        // summed into a new FlowReading, so the caller's objects stay unchanged; for example,
        // active values 3 and 2 at the same node give 5. Only the six power fields are carried
        // into the total.
        for (Object force2 : sources) {
            tmpForecast = (FlowReading) force2;
            Substation sst = (Substation) substations.get(tmpForecast.substationId);
            if (sst != null) {
                if (readingMap.containsKey(tmpForecast.nodeId)) {
                    FlowReading calForecast = (FlowReading) readingMap.get(tmpForecast.nodeId);
                    calForecast.activePower = calForecast.activePower + tmpForecast.activePower;
                    calForecast.reactivePower = calForecast.reactivePower + tmpForecast.reactivePower;
                    calForecast.minReactivePower = calForecast.minReactivePower + tmpForecast.minReactivePower;
                    calForecast.maxReactivePower = calForecast.maxReactivePower + tmpForecast.maxReactivePower;
                    calForecast.minActivePower = calForecast.minActivePower + tmpForecast.minActivePower;
                    calForecast.maxActivePower = calForecast.maxActivePower + tmpForecast.maxActivePower;
                } else {
                    // The first reading at a node starts its total as a copy of those six fields.
                    FlowReading calForecast = new FlowReading();
                    calForecast.activePower = tmpForecast.activePower;
                    calForecast.reactivePower = tmpForecast.reactivePower;
                    calForecast.minReactivePower = tmpForecast.minReactivePower;
                    calForecast.maxReactivePower = tmpForecast.maxReactivePower;
                    calForecast.minActivePower = tmpForecast.minActivePower;
                    calForecast.maxActivePower = tmpForecast.maxActivePower;

                    readingMap.put(tmpForecast.nodeId, calForecast);
                }
            }
        }

        new ArrayList();

        // 补偿参数按基准值折算后按节点分组
        Map resistorMap = new HashMap();

        FlowRecord tmpResistor;
        // Unlike the source loop, each compensator record is changed in place. capacity becomes
        // ratedCapacity / scale and the phase capacities are divided by scale, so 300 with scale
        // 100 gives 3. Passing the same records to a second call divides the phase capacities
        // again.
        for (Object aResistor : compensators) {
            tmpResistor = (FlowRecord) aResistor;
            Substation sst = (Substation) substations.get(tmpResistor.substationId);
            if (sst != null) {
                tmpResistor.capacity = tmpResistor.ratedCapacity / scale;
                tmpResistor.capacityA = tmpResistor.capacityA / scale;
                tmpResistor.capacityB = tmpResistor.capacityB / scale;
                tmpResistor.capacityC = tmpResistor.capacityC / scale;
                // With the unit blanked, the formula that accumulateEntryLoss joins from these
                // records holds only separators: three records at one node give "@@".
                tmpResistor.unit = "";

                // Records are grouped per node in arrival order, and the group is later summed
                // into the report for that node.
                if (resistorMap.containsKey(tmpResistor.nodeId)) {
                    List lrp = (List) resistorMap.get(tmpResistor.nodeId);
                    lrp.add(tmpResistor);
                } else {
                    List lrp = new ArrayList();
                    lrp.add(tmpResistor);
                    resistorMap.put(tmpResistor.nodeId, lrp);
                }
            }
        }

        MeasurementReport tmpReport;
        // Lines are handled before transformers, so a node shared by both takes its code, names,
        // voltage and substation from the first line that reaches it.
        for (Object segment : lineSegments) {
            ProjectInfo line = (ProjectInfo) segment;
            // Looked up once per line and used for both of its ends.
            BaseVoltage lineVoltage = (BaseVoltage) baseVoltages.get(line.voltageLevel);

            // An empty node id gives that end no report.
            if (!"".equals(line.nodeBegin)) {
                boolean projectFound = false;
                // A linear search by name keeps entries unique per node, so the work grows with
                // the square of the node count.
                for (Object hashPrj : this.entries) {
                    MeasurementReport r = (MeasurementReport) hashPrj;

                    String nodeSectionNumber = r.name;
                    if (nodeSectionNumber.equals(line.nodeBegin)) {
                        projectFound = true;
                        break;
                    }
                }

                if (!projectFound) {
                    tmpReport = new MeasurementReport();

                    // visible stays false until a busbar section claims this report in the final
                    // loop.
                    tmpReport.visible = false;
                    tmpReport.code = line.aCLine;
                    tmpReport.type = 1;
                    tmpReport.displayName = remark;
                    tmpReport.name = line.nodeBegin;
                    tmpReport.areaNode = String.valueOf(line.areaNodeBegin);
                    tmpReport.mRID = line.mRID;
                    tmpReport.shortName = new StringBuilder(String.valueOf(line.unitCode)).append("&首节点").toString();
                    tmpReport.substationId = line.startSt;
                    // Out-of-service lines start at 0 per-unit voltage and disabled. The busbar
                    // loop then leaves their voltage magnitude and angle alone.
                    if (line.valid) {
                        tmpReport.voltageAmplitudePU = 1.0F;
                    } else {
                        tmpReport.voltageAmplitudePU = 0.0F;
                    }
                    tmpReport.enabled = line.valid;
                    tmpReport.voltageAngle = 0.0F;
                    tmpReport.voltageLevel = line.voltageLevel;

                    // If the level is missing, nomkV keeps the value MeasurementReport is
                    // constructed with, and the limit lookup below runs on that value.
                    if (lineVoltage != null) {
                        tmpReport.nomkV = lineVoltage.getNomkV();
                        tmpReport.scoreI = lineVoltage.getNomkV();
                    } else {
                        FileLogger.log(new StringBuilder(String.valueOf(line.mRID)).append(" ").append(line.machineNo).append("的电压等级").append(line.voltageLevel).append("不存在基准电压中").toString(), LogLevel.INFO);
                    }

                    // Limits come from the first base voltage whose nominal kV matches within
                    // 1e-05. A maximum that is not above zero means no match, and the defaults 1.1
                    // and 0.95 apply.
                    MaxminValue value1 = findLimit(Float.valueOf(tmpReport.nomkV), baseVoltages);

                    if (value1.getMax() > 0.0F) {
                        tmpReport.maxVoltage = value1.getMax();
                        tmpReport.minVoltage = value1.getMin();

                    } else {
                        tmpReport.maxVoltage = 1.1F;
                        tmpReport.minVoltage = 0.95F;
                    }

                    // Load sums are reset before accumulateEntryLoss adds the node's load readings
                    // and device readings to them.
                    tmpReport.loadMwPu = 0.0F;
                    tmpReport.loadMvarPu = 0.0F;

                    // accumulateEntryLoss reads its second argument as lists of FlowRecord and its
                    // third as FlowReading totals, which is what resistorMap and readingMap hold.
                    entries.add(accumulateEntryLoss(tmpReport, resistorMap, readingMap, acLines, loadModel, scale, timestamp, physicsModel, analogs));
                }
            }

            // The end node repeats the begin-node steps with areaNodeEnd, endSt and the end
            // suffix, and uses the same line voltage.
            if (!"".equals(line.nodeEnd)) {
                boolean isPrjFound = false;
                for (Object hashPrj : this.entries) {
                    MeasurementReport r = (MeasurementReport) hashPrj;

                    String valAdd = r.name;
                    if (valAdd.equals(line.nodeEnd)) {
                        isPrjFound = true;
                        break;
                    }
                }
                if (!isPrjFound) {
                    tmpReport = new MeasurementReport();

                    tmpReport.visible = false;
                    tmpReport.code = line.aCLine;
                    tmpReport.type = 1;
                    tmpReport.displayName = remark;
                    tmpReport.areaNode = String.valueOf(line.areaNodeEnd);
                    tmpReport.name = line.nodeEnd;
                    tmpReport.mRID = line.mRID;
                    tmpReport.shortName = new StringBuilder(String.valueOf(line.unitCode)).append("&末节点").toString();
                    tmpReport.substationId = line.endSt;
                    if (line.valid) {
                        tmpReport.voltageAmplitudePU = 1.0F;
                    } else {
                        tmpReport.voltageAmplitudePU = 0.0F;
                    }
                    tmpReport.enabled = line.valid;
                    tmpReport.voltageAngle = 0.0F;
                    tmpReport.voltageLevel = line.voltageLevel;

                    if (lineVoltage != null) {
                        tmpReport.nomkV = lineVoltage.getNomkV();
                        tmpReport.scoreI = lineVoltage.getNomkV();
                    } else {
                        FileLogger.log(new StringBuilder(String.valueOf(line.mRID)).append(" ").append(line.machineNo).append("的电压等级").append(line.voltageLevel).append("不存在基准电压中").toString(), LogLevel.INFO);
                    }

                    MaxminValue value1 = findLimit(Float.valueOf(tmpReport.nomkV), baseVoltages);

                    if (value1.getMax() > 0.0F) {
                        tmpReport.maxVoltage = value1.getMax();
                        tmpReport.minVoltage = value1.getMin();

                    } else {
                        tmpReport.maxVoltage = 1.1F;
                        tmpReport.minVoltage = 0.95F;
                    }

                    tmpReport.loadMwPu = 0.0F;
                    tmpReport.loadMvarPu = 0.0F;

                    entries.add(accumulateEntryLoss(tmpReport, resistorMap, readingMap, acLines, loadModel, scale, timestamp, physicsModel, analogs));
                }
            }

        }

        for (Object device : transformers) {
            DeviceInfo di = (DeviceInfo) device;

            // Transformer ends follow the same node rule as line ends. Both ends take di.areaNodeBegin
            // and di.zone, and the load fields are not zeroed before accumulation.
            if (!"".equals(di.nodeBegin)) {
                boolean deviceFound = false;
                for (Object row2 :this.entries) {
                    MeasurementReport r = (MeasurementReport) row2;

                    String node = r.name;
                    if (node.equals(di.nodeBegin)) {
                        deviceFound = true;
                        break;
                    }
                }

                if (!deviceFound) {
                    tmpReport = new MeasurementReport();
                    tmpReport.visible = false;

                    tmpReport.code = di.title;
                    tmpReport.type = 1;
                    tmpReport.displayName = remark;
                    tmpReport.areaNode = String.valueOf(di.areaNodeBegin);
                    tmpReport.name = di.nodeBegin;
                    tmpReport.mRID = di.mRID;
                    tmpReport.shortName = new StringBuilder(String.valueOf(di.alias)).append("&首节点").toString();
                    tmpReport.substationId = di.zone;
                    if (di.enabled) {
                        tmpReport.voltageAmplitudePU = 1.0F;
                    } else {
                        tmpReport.voltageAmplitudePU = 0.0F;
                    }
                    tmpReport.enabled = di.enabled;
                    tmpReport.voltageAngle = 0.0F;
                    tmpReport.voltageLevel = di.voltageLevel;

                    // The begin end looks up voltageLevel, and the end end looks up voltageLevel2,
                    // for both nomkV and the limit lookup.
                    BaseVoltage voltage = (BaseVoltage) baseVoltages.get(tmpReport.voltageLevel);
                    if (voltage != null) {
                        tmpReport.nomkV = voltage.getNomkV();
                        tmpReport.scoreI = voltage.getNomkV();
                    } else {
                        FileLogger.log(new StringBuilder(String.valueOf(di.mRID)).append(" ").append(di.name).append("的电压等级").append(di.voltageLevel).append("不存在基准电压中").toString(), LogLevel.INFO);
                    }

                    baseVoltages.get(di.voltageLevel2);
                    MaxminValue value1 = findLimit(Float.valueOf(tmpReport.nomkV), baseVoltages);
                    if (value1.getMax() > 0.0F) {
                        tmpReport.maxVoltage = value1.getMax();
                        tmpReport.minVoltage = value1.getMin();

                    } else {
                        tmpReport.maxVoltage = 1.1F;
                        tmpReport.minVoltage = 0.95F;
                    }

                    entries.add(accumulateEntryLoss(tmpReport, resistorMap, readingMap, acLines, loadModel, scale, timestamp, physicsModel, analogs));
                }
            }

            if (!"".equals(di.nodeEnd)) {
                boolean deviceFound = false;
                for (Object row2 :this.entries) {
                    MeasurementReport r = (MeasurementReport) row2;

                    String node = r.name;
                    if (node.equals(di.nodeEnd)) {
                        deviceFound = true;
                        break;
                    }
                }

                if (!deviceFound) {
                    tmpReport = new MeasurementReport();
                    tmpReport.visible = false;

                    tmpReport.code = di.title;
                    tmpReport.type = 1;
                    tmpReport.displayName = remark;
                    tmpReport.areaNode = String.valueOf(di.areaNodeBegin);
                    tmpReport.name = di.nodeEnd;
                    tmpReport.mRID = di.mRID;
                    tmpReport.shortName = new StringBuilder(String.valueOf(di.alias)).append("&末节点").toString();
                    tmpReport.substationId = di.zone;
                    if (di.enabled) {
                        tmpReport.voltageAmplitudePU = 1.0F;
                    } else {
                        tmpReport.voltageAmplitudePU = 0.0F;
                    }
                    tmpReport.enabled = di.enabled;
                    tmpReport.voltageAngle = 0.0F;
                    tmpReport.voltageLevel = di.voltageLevel2;

                    BaseVoltage voltage = (BaseVoltage) baseVoltages.get(tmpReport.voltageLevel);
                    if (voltage != null) {
                        tmpReport.nomkV = voltage.getNomkV();
                        tmpReport.scoreI = voltage.getNomkV();
                    } else {
                        FileLogger.log(new StringBuilder(String.valueOf(di.mRID)).append(" ").append(di.name).append("的电压等级").append(di.voltageLevel2).append("不存在基准电压中").toString(), LogLevel.INFO);
                    }

                    baseVoltages.get(di.voltageLevel);
                    MaxminValue value1 = findLimit(Float.valueOf(tmpReport.nomkV), baseVoltages);
                    if (value1.getMax() > 0.0F) {
                        tmpReport.maxVoltage = value1.getMax();
                        tmpReport.minVoltage = value1.getMin();

                    } else {
                        tmpReport.maxVoltage = 1.1F;
                        tmpReport.minVoltage = 0.95F;
                    }

                    entries.add(accumulateEntryLoss(tmpReport, resistorMap, readingMap, acLines, loadModel, scale, timestamp, physicsModel, analogs));
                }
            }
        }

        // Busbar sections refine reports that already exist. When the map is null, the values from
        // lines and transformers stand as built.
        if (busbarSections != null) {

            for (Object analog : busbarSections.keySet()) {
                BusbarSection tmpSection;

                BaseVoltage sectionVoltage;

                Map devAnalogs;
                List list;

                Analog sm;
                tmpSection = (BusbarSection) busbarSections.get(analog);
                // The busbar's begin node id is compared numerically with report names, so every
                // report name must parse as a long, or Long.valueOf throws.
                long sst = physicsModel.findBeginNodeById(tmpSection.getMRID());
                ACLine acids = (ACLine) acLines.get(tmpSection.getSubStation());
                // A busbar whose substation id has no ACLine entry is skipped entirely.
                if (acids == null) continue;

                // 取母线所在节点上第一个尚未匹配母线的计算节点
                tmpReport = null;
                // visible marks a report that a busbar has already claimed. Since names are
                // unique, a second busbar on the same node finds the report claimed and is
                // skipped.
                for (Object reportItem : this.entries) {
                    MeasurementReport candidate = (MeasurementReport) reportItem;

                    if (Long.valueOf(candidate.name).longValue() == sst && !candidate.visible) {
                        tmpReport = candidate;
                        break;
                    }
                }
                if (tmpReport == null) continue;

                // Identity fields and the type are set before the data checks below, so a busbar
                // without readings still claims and renames the report.
                tmpReport.visible = true;
                tmpReport.mRID = tmpSection.getMRID();
                tmpReport.shortName = tmpSection.getName();
                tmpReport.substationId = tmpSection.getSubStation();
                int ntype = tmpReport.type;
                // The note type is parsed through its string form, so a non-numeric value throws
                // NumberFormatException.
                int acstatus = Integer.parseInt(String.valueOf(tmpSection.getNotetype()));


                // A report of type 1 with a busbar status of 0 becomes type 0, which lets the
                // measured-value branch below run.
                ntype = mergeNotetype(ntype, acstatus);

                tmpReport.type = ntype;

                sectionVoltage = (BaseVoltage) baseVoltages.get(tmpSection.getVoltageLevel());
                tmpReport.voltageLevel = tmpSection.getVoltageLevel();

                // nomkV is refreshed from the busbar's level, but scoreI keeps its earlier value
                // unless the measured branch replaces it.
                if (sectionVoltage != null)  tmpReport.nomkV = sectionVoltage.getNomkV();
                else
                    FileLogger.log(new StringBuilder(String.valueOf(tmpSection.getMRID())).append(" ").append(tmpSection.getName()).append("的电压等级").append(tmpSection.getVoltageLevel()).append("不存在基准电压中").toString(), LogLevel.INFO);

                devAnalogs = (Map) analogs.get(tmpSection.getMRID());

                if (devAnalogs == null) {
                    FileLogger.log(new StringBuilder("节点").append(tmpSection.getName()).append("不存在运行数据").toString(), LogLevel.INFO);
                    continue;
                }

                list = (List) devAnalogs.get(timestamp);

                if (list == null) {
                    FileLogger.log(new StringBuilder("节点").append(tmpSection.getName()).append("不存在").append(timestamp).append("时刻的运行数据").toString(), LogLevel.INFO);
                    continue;
                }

                // Only the first analog in the list supplies the voltage magnitude, read under key
                // 4.
                sm = (Analog) list.get(0);
                if (sm == null) {
                    FileLogger.log(new StringBuilder("节点").append(tmpSection.getName()).append("不存在").append(timestamp).append("时刻的运行数据").toString(), LogLevel.INFO);
                    continue;
                }

                // Disabled reports keep their 0 per-unit voltage. Only enabled reports of type 0
                // or below take measured values.
                if (tmpReport.enabled) {

                    if (tmpReport.type <= 0) {

                        Map devAmps = (Map) analogs.get(tmpSection.getMRID());

                        // The first four returned values replace scoreI to scoreL, so the list
                        // must hold at least four.
                        List returnAmps = CPhysicsModel.getAnalogValues(devAmps, timestamp);

                        tmpReport.scoreI = (Float) returnAmps.get(0);

                        tmpReport.scoreJ = (Float) returnAmps.get(1);

                        tmpReport.scoreK = (Float) returnAmps.get(2);

                        tmpReport.scoreL = (Float) returnAmps.get(3);


                        // The measured kV is divided by nomkV, and pickValidValue keeps the larger
                        // of that and the current value, which starts at 1.0 for enabled nodes.
                        // For example, 10.4 / 10 = 1.04 replaces 1.0, but 9.8 / 10 = 0.98 leaves
                        // 1.0.
                        tmpReport.voltageAmplitudePU = pickValidValue(tmpReport.voltageAmplitudePU, ((Float) sm.getValueMap().get(4)).floatValue() / tmpReport.nomkV);

                        // The angle starts at 0, so pickValidValue returns the busbar angle as it
                        // is.
                        tmpReport.voltageAngle = pickValidValue(tmpReport.voltageAngle, tmpSection.getVoltage_Angle().floatValue());

                        if (tmpReport.voltageAmplitudePU == 0.0F)
                            tmpReport.voltageAmplitudePU = 1.0F;
                    } else {
                        // Positive types get a flat start of 1.0 at angle 0, whatever the readings
                        // are.
                        tmpReport.voltageAmplitudePU = 1.0F;
                        tmpReport.voltageAngle = 0.0F;
                    }
                }

                // Each limit keeps the larger of the current value and the busbar per-unit value,
                // so a min of 0.95 against 0.93 stays 0.95. This step is reached only when the
                // busbar has readings at this timestamp.
                tmpReport.maxVoltage = pickValidValue(tmpReport.maxVoltage, tmpSection.getMax_Voltage_Amplitude_pu().floatValue());

                tmpReport.minVoltage = pickValidValue(tmpReport.minVoltage, tmpSection.getMin_Voltage_Amplitude_pu().floatValue());
            }
            // Both exits report success; the only false result comes from the validity check.
            return true;
        }
        return true;
    }

    /**
     * Row buffer that readPowerSn replaces with a fresh one for each analog row it logs.
     */
    private static StringBuffer loss = new StringBuffer();
    /**
     * Row number for the load table. It is static and nothing in this class resets it, so it keeps
     * counting across calls and instances.
     */
    private static int index = 0;
    private static TheoCalcLog theoCalcLog;
    /**
     * Shared list that writeLog appends to; theoCalcLog holds only the most recent entry.
     */
    private static TheoCalcLogList theoCalcLogList = new TheoCalcLogList();

    /**
     * Adds a node's compensation, source and load data to report and returns the same object.
     * Nothing is added unless acLines has an entry keyed by report.substationId. The second map is
     * read as node name to a list of FlowRecord, the third as node name to one FlowReading, and
     * physModel is handed on to find the loads at the node.
     */
    public static MeasurementReport accumulateEntryLoss(MeasurementReport report, Map forecast, Map resistor, Map acLines, Map physModel, float scale, String step, CPhysicsModel physicsModel, Map analogMap) {
        new Analog();
        new ArrayList();
        new ArrayList();

        List kv;
        ACLine matchedLine = (ACLine) acLines.get(report.substationId);


        if (matchedLine == null) return report;
        matchedLine.getAnalogs();

        // formula is rebuilt from scratch each time, while the compensator values below are added
        // to whatever the report already holds.
        report.formula = "";


        // Sums capacities and flows of every compensator at this node and joins their units with
        // "@".
        if (forecast.containsKey(report.name)) {
            kv = (List) forecast.get(report.name);
            for (Object o : kv) {
                FlowRecord tmp = (FlowRecord) o;
                report.compensatorMvarPu = report.compensatorMvarPu + tmp.capacity;
                report.scoreF = report.scoreF + tmp.capacityA;
                report.scoreG = report.scoreG + tmp.capacityB;
                report.scoreH = report.scoreH + tmp.capacityC;
                report.outputHigh = report.outputHigh + tmp.maxFlow;
                report.inputLow = report.inputLow + tmp.scale;
                report.inputHigh = report.inputHigh + tmp.offset;
                if (report.formula.equals("")) report.formula = tmp.unit;
                else report.formula = new StringBuilder(String.valueOf(report.formula)).append("@").append(tmp.unit).toString();
            }
        }

        // Source values are assigned, not added, so the single per-node total from
        // calculateLossData decides them.
        if (resistor.containsKey(report.name)) {
            FlowReading calForecast = (FlowReading) resistor.get(report.name);
            report.generatorMwPu = calForecast.activePower;
            report.constA = calForecast.volume;
            report.constB = calForecast.mass;
            report.constC = calForecast.energy;
            report.generatorMvarPu = calForecast.reactivePower;
            report.temperatureCoef = calForecast.minReactivePower;
            report.pressureCoef = calForecast.maxReactivePower;
            report.humidityCoef = calForecast.minActivePower;
            report.flowCoef = calForecast.maxActivePower;
            report.alarmMin = calForecast.correction;
            report.alarmMax = calForecast.tolerance;
            report.warnMin = calForecast.interval;
            report.warnMax = calForecast.delay;
            report.targetValue = calForecast.period;
            report.toleranceLow = calForecast.slope;
        }

        // The node name is parsed as an int here, so names must also fit an int.
        List devices = physicsModel.getLoadsAtNode(Integer.parseInt(new StringBuilder(String.valueOf(report.name)).toString()), physModel);

        for (Object d : devices) {
            Analog sm = new Analog();
            Load load = (Load) d;
            // Loads without analogs are skipped. For a load with analogs, a list must exist for
            // step, because its first element is read directly.
            if (analogMap.containsKey(load.getMRID())) {
                Map devAnalogs = (Map) analogMap.get(load.getMRID());

                kv = (List) devAnalogs.get(step);

                sm = (Analog) kv.get(0);
                Map kVMap = sm.getValueMap();

                // Keys 8 and 9 are divided by scale, so 250 with scale 100 adds 2.5; keys 10 to 15
                // are added unscaled.
                report.loadMwPu += (Float) kVMap.get(8) / scale;
                report.loadMvarPu += (Float) kVMap.get(9) / scale;
                report.toleranceHigh += (Float) kVMap.get(10);
                report.scoreA += (Float) kVMap.get(11);
                report.scoreB += (Float) kVMap.get(12);
                report.scoreC += (Float) kVMap.get(13);
                report.scoreD += (Float) kVMap.get(14);
                report.scoreE += (Float) kVMap.get(15);
            }
        }

        PowerSn sn = new PowerSn();
        // The device's own analogs, looked up by report.mRID, are added on top of the load sums
        // with the same scaling rule.
        sn = readPowerSn(analogMap, report.mRID, step);

        // The device's MW and MVar are scaled like the load totals, and MW_A through MVar_C are
        // added unscaled to toleranceHigh and scoreA to scoreE, in that order.
        report.loadMwPu += sn.getMW() / scale;
        report.loadMvarPu += sn.getMVar() / scale;
        report.toleranceHigh += sn.getMW_A();
        report.scoreA += sn.getMVar_A();
        report.scoreB += sn.getMW_B();
        report.scoreC += sn.getMVar_B();
        report.scoreD += sn.getMW_C();
        report.scoreE += sn.getMVar_C();

        return report;
    }

    /**
     * Scans the base voltages for one whose nominal kV lies within 1e-05 of nomKv and copies its
     * max and min. With several matches, the first one the map's iteration reaches wins. With no
     * match, the object is returned as constructed, and callers detect this by a max that is not
     * above zero.
     */
    public static MaxminValue findLimit(Float nomKv, Map baseVoltages) {
        MaxminValue value = new MaxminValue();
        for (Object key : baseVoltages.keySet()) {
            BaseVoltage voltage = (BaseVoltage) baseVoltages.get(key);
            if (voltage.getNomkV() - nomKv < 1e-05 && voltage.getNomkV() - nomKv > -1e-05) {
                value.setMax(voltage.getMaxVoltage());
                value.setMin(voltage.getMinVoltage());
                break;
            }
        }
        return value;
    }

    /**
     * Returns property when cfgValue is zero or negative, otherwise the larger of the two: (1.0,
     * 1.04) gives 1.04, (1.0, 0.98) gives 1.0 and (0, 0.98) gives 0.98.
     */
    public static float pickValidValue(float cfgValue, float property) {
        if (cfgValue > 0.0F) {
            if (cfgValue < property) {
                return property;
            }
            return cfgValue;
        }
        return property;
    }

    /**
     * Combines a report's type with a busbar status. Type 0 is always kept, type -1 is kept unless
     * the status is 0, type 1 is kept only when the status is 1, and any other type gives 100. In
     * the remaining cases the status is returned, so (-1, 0) gives 0, (1, 2) gives 2 and (5, 1)
     * gives 100.
     */
    private static int mergeNotetype(int ntype, int acStatus) {
        int result = 100;
        switch (ntype) {
            case -1:
                if (acStatus != 0) {
                    return ntype;
                }
                break;
            case 0:
                return ntype;
            case 1:
                if (acStatus == 1) {
                    return ntype;
                }
                break;
            default:
                return result;
        }
        result = acStatus;
        return result;
    }

    /**
     * Reads one device's power values at startTime into a new PowerSn. Every analog in the list is
     * scanned, and each nonzero value overwrites its field, so the last nonzero value per key wins
     * and zero or missing keys keep earlier ones. A device or time without data returns the
     * PowerSn as constructed.
     */
    private static PowerSn readPowerSn(Map physAnalogs, String id, String startTime) {
        PowerSn powerSn = new PowerSn();

        if (physAnalogs.containsKey(id)) {
            Map devAnalogs = (Map) physAnalogs.get(id);

            if (devAnalogs.containsKey(startTime)) {
                List listAnalog = (List) devAnalogs.get(startTime);

                for (Object sn : listAnalog) {
                    Analog sm = (Analog) sn;
                    loss = new StringBuffer();
                    Map kVMap = sm.getValueMap();

                    if (kVMap.get(1) != null && ((Float) kVMap.get(1)).floatValue() != 0.0F) {
                        powerSn.setMW((Float) kVMap.get(1));
                    }
                    if (kVMap.get(2) != null && ((Float) kVMap.get(2)).floatValue() != 0.0F) {
                        powerSn.setMVar((Float) kVMap.get(2));
                    }
                    if (kVMap.get(11) != null && ((Float) kVMap.get(11)).floatValue() != 0.0F) {
                        powerSn.setMW_A((Float) kVMap.get(11));
                    }
                    if (kVMap.get(12) != null && ((Float) kVMap.get(12)).floatValue() != 0.0F) {
                        powerSn.setMVar_A((Float) kVMap.get(12));
                    }
                    if (kVMap.get(13) != null && ((Float) kVMap.get(13)).floatValue() != 0.0F) {
                        powerSn.setMW_B((Float) kVMap.get(13));
                    }
                    if (kVMap.get(14) != null && ((Float) kVMap.get(14)).floatValue() != 0.0F) {
                        powerSn.setMVar_B((Float) kVMap.get(14));
                    }
                    if (kVMap.get(15) != null && ((Float) kVMap.get(15)).floatValue() != 0.0F) {
                        powerSn.setMW_C((Float) kVMap.get(15));
                    }
                    if (kVMap.get(16) != null && ((Float) kVMap.get(16)).floatValue() != 0.0F) {
                        powerSn.setMVar_C((Float) kVMap.get(16));
                    }

                    // Each analog writes one row of the table whose header calculateLossData logs.
                    // The row shows the running PowerSn values, so a later row still carries
                    // nonzero phases from earlier analogs.
                    loss.append(new StringBuilder(String.valueOf(index)).append("\t").toString());
                    loss.append(sm.getName()).append("\t");
                    loss.append(powerSn.getMW_A()).append("\t");
                    loss.append(powerSn.getMVar_A()).append("\t");
                    loss.append(powerSn.getMW_B()).append("\t");
                    loss.append(powerSn.getMVar_B()).append("\t");
                    loss.append(powerSn.getMW_C()).append("\t");
                    loss.append(powerSn.getMVar_C());
                    FileLogger.log(loss.toString(), LogLevel.INFO);

                    index++;

                }
            }
        }

        return powerSn;
    }

    /**
     * Prints the message and stores it in the shared static log list under the THEO_620_CALC type;
     * the list grows by one entry per call.
     */
    private static void writeLog(String msg, LogLevel type) {
        // 输出到控制台
        System.out.println(msg);
        // 创建日志对象并添加到日志列表
        theoCalcLog = new TheoCalcLog(msg, TheoCalcType.THEO_620_CALC, type);
        theoCalcLogList.addLog(theoCalcLog);
    }
}
