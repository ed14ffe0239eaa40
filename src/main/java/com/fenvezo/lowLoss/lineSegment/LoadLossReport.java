/*
 * Builds a per-node load report for one calculation time. buildReport first checks the control
 * area's measurements for nonzero per-phase active readings. It then makes one MeasurementReport
 * row for each distinct node id taken from line projects and device endpoints. Finally it binds
 * rows to busbars and refreshes their node type, voltage and limits. Each new row gets its user
 * loads from sumUserPower, which asks the physics model for the users at the node and adds what
 * readPower copies from their analogs. The rows list and the log counter rowIndex are instance
 * state shared by these methods, so a second call on the same object replaces rows but continues
 * the log numbering.
 */
package com.fenvezo.lowLoss.lineSegment;

import com.fenvezo.core.common.FileLogger;
import com.fenvezo.core.common.LogLevel;
import com.telveRex.branch.DeviceInfo;
import com.telveRex.branch.MeasurementReport;
import com.telveRex.branch.ProjectInfo;
import com.telveRex.device.model.lowLoss.LowControlArea;
import com.telveRex.device.model.lowLoss.SpgDisTra;
import com.telveRex.device.model.lowLoss.SpgUser;
import com.telveRex.device.model.main.Analog;
import com.telveRex.device.model.main.BaseVoltage;
import com.telveRex.device.model.main.BusbarSection;
import com.telveRex.service.impl.CPhysicsModel;
import com.telveRex.service.impl.MaxminValue;
import com.telveRex.service.impl.PowerSn;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 负荷统计报表
 *
 */
public final class LoadLossReport {

    /**
     * 所有行记录
     */
    public List rows = new ArrayList();
    /**
     * 日志
     */
    private StringBuffer logBuffer = new StringBuffer();
    /**
     * 日志行序号
     */
    private int rowIndex = 1;

    /**
     * 建立运行报表
     *
     * @param subStationBusbarMap ：母线信息类BusbarSection的哈希表
     * @param subStationSpgDisTraMap ：以变电站编号为键的供电区域变压器类SpgDisTra的哈希表
     * @param projects ：ProjectInfo列表
     * @param deviceInfos ：DeviceInfo列表
     * @param code ：写入每行记录的字符串
     * @param columnCount ：未使用
     * @param divisor ：浮点型除法因子
     * @param subtitle ：基准电压类BaseVoltage的哈希表
     * @param description ：字符串计算时刻
     * @param physicsModel ：CPhysicsModel电力系统模型
     * @param cField ：低压控制区域LowControlArea
     * @param siteManager ：用于筛选量测的变电站编号
     * @return 布尔型报告是否完整
     */
    public final boolean buildReport(Map subStationBusbarMap,
            Map subStationSpgDisTraMap,
            List projects,
            List deviceInfos,
            String code,
            int columnCount,
            float divisor,
            Map subtitle,
            String description,
            CPhysicsModel physicsModel,
            LowControlArea cField,
            String siteManager) {
        // Starts true and is cleared by each missing base voltage, missing voltage level or
        // missing busbar run data. Those cases are logged and the row is still kept, so false
        // means an incomplete report, not an empty one.
        boolean isCompleted = true;
        BaseVoltage baseVoltage = new BaseVoltage();
        // Keyed by id; each value maps a time string to a list of Analog. The same map serves the
        // gate below, the busbar readings and, through sumUserPower, the user readings.
        Map subAnalogMap = cField.getAnalogs(); //从状态厅中获取所有量测信息
        boolean isContainAbcForceUndefined = false;
        // Gate: only analogs of type "0300349" at substation siteManager for the time description
        // are checked. Keys 11, 13 and 15 are the keys that readPower copies into MW_A, MW_B and
        // MW_C.
        for (String subesMRID : (Set<String>) subAnalogMap.keySet()) {
            Map timeSubAnalogListMap;
            if ((timeSubAnalogListMap = (Map) subAnalogMap.get(subesMRID)) != null
                    && timeSubAnalogListMap.containsKey(description)) {
                List analogList;
                if ((analogList = (List) timeSubAnalogListMap.get(description)) != null) {
                    for (Analog analog : (List<Analog>) analogList) {
                        if (!(analog).getType().equals("0300349")) {
                            continue;
                        }
                        if (!(analog).getSubStation().equals(siteManager)) {
                            continue;
                        }
                        Map valueMap;
                        // Null and zero both count as absent. One nonzero value on any phase of
                        // any matching analog is enough, and the scan still runs to the end.
                        if ((valueMap = (analog).getValueMap()).get(11) != null
                                && (Float) valueMap.get(11) != 0.0F) {
                            isContainAbcForceUndefined = true;
                        }
                        if (valueMap.get(13) != null
                                && (Float) valueMap.get(13) != 0.0F) {
                            isContainAbcForceUndefined = true;
                        }
                        if (valueMap.get(15) != null
                                && (Float) valueMap.get(15) != 0.0F) {
                            isContainAbcForceUndefined = true;
                        }
                    }
                }
            }
        }
        // This return comes before rows.clear(), so rows from an earlier call stay in place when
        // the gate fails.
        if (!isContainAbcForceUndefined) {
            FileLogger.log("用户不存在ABC三相有功电量", LogLevel.ERROR);
            return false;
        }

        this.rows.clear();
        // These headers precede the per-user lines that readPower logs while sumUserPower runs for
        // each new row.
        FileLogger.log("                    负荷参数                                     单位：kWh,kVarh  ", LogLevel.INFO);
        FileLogger.log("----------------------------------------------", LogLevel.INFO);
        FileLogger.log("编号\t负荷名称\t\tA相有功电量\tA相无功电量\tB相有功电量\tB相无功电量\tC相有功电量\tC相无功电量", LogLevel.INFO);

        MeasurementReport spgMR;
        // Passed to getUsersAtNode to resolve which users hang off a node.
        Map userDeviceMap = (Map) cField.getDevicesMap().get("20149");
        // Rows are keyed by node id, and each project adds at most a begin row and an end row. The
        // check covers rows from all earlier projects, so a node shared by several projects is
        // built once, from the first project, and its users are summed once.
        for (Object project : projects) {
            // Looked up once per project and shared by its begin and end rows.
            BaseVoltage bv = (BaseVoltage) subtitle.get(((ProjectInfo) project).voltageLevel);
            MaxminValue mv;

            // An empty node id means the project has no node on that side.
            if (!"".equals(((ProjectInfo) project).nodeBegin)) {
                boolean isCn = false;
                // The "0" test sits inside the loop, so it only applies when rows already holds at
                // least one row. When rows is empty, a node "0" is added.
                for (MeasurementReport sr : (List<MeasurementReport>) this.rows) {
                    // A candidate row is skipped if a row with the same name exists, or if its
                    // node id is "0".
                    if ("0".equals(((ProjectInfo) project).nodeBegin) || sr.name.equals(((ProjectInfo) project).nodeBegin)) {
                        isCn = true;
                        break;
                    }
                }
                if (!isCn) {
                    // The first node row comes from nodeBegin and areaNodeBegin, and the end
                    // node row below from nodeEnd and areaNodeEnd.
                    spgMR = new MeasurementReport();
                    // False marks the row as not yet bound to a busbar. The busbar pass only
                    // matches rows in this state and sets them to true.
                    spgMR.visible = false;
                    spgMR.code = ((ProjectInfo) project).testName;
                    // Type 1 is the starting node type. The busbar pass merges it with the bus
                    // notetype, and a merged type of 0 or below selects measured voltages.
                    spgMR.type = 1;
                    spgMR.displayName = code;
                    spgMR.areaNode = String.valueOf(((ProjectInfo) project).areaNodeBegin);
                    spgMR.name = ((ProjectInfo) project).nodeBegin;
                    spgMR.mRID = ((ProjectInfo) project).mRID;
                    spgMR.shortName = ((ProjectInfo) project).unitCode + "&首节点";
                    spgMR.substationId = ((ProjectInfo) project).startSt;
                    // Validity drives both fields, so enabled rows start at 1.0 pu. maxOrDefault
                    // later treats this as the lower bound for the measured amplitude.
                    spgMR.voltageAmplitudePU = ((ProjectInfo) project).valid ? 1.0F : 0.0F;
                    spgMR.enabled = ((ProjectInfo) project).valid;
                    spgMR.voltageAngle = 0;
                    spgMR.voltageLevel = ((ProjectInfo) project).voltageLevel;
                    if (null != bv) {
                        spgMR.nomkV = bv.getNomkV(); //电压等级
                        // scoreI first holds the nominal kV. The busbar pass overwrites it with a
                        // measured value for rows whose merged type is 0 or below.
                        spgMR.scoreI = bv.getNomkV(); //电压等级
                        // Limits come from the base voltage whose nominal kV matches this one
                        // within 0.00001, for example 10.0 against 10.000005.
                        mv = findVoltageLimits(spgMR.nomkV, subtitle);
                        // A max not above zero is treated as no usable match, and the fixed band
                        // 1.1 to 0.95 is used instead.
                        if (mv.getMax() > 0.0F) {
                            spgMR.maxVoltage = mv.getMax(); //电压上限
                            spgMR.minVoltage = mv.getMin(); //电压下限
                        } else {
                            spgMR.maxVoltage = 1.1F; //电压上限
                            spgMR.minVoltage = 0.95F; //电压下限
                        }
                    } else {
                        FileLogger.log(((ProjectInfo) project).mRID + " " + ((ProjectInfo) project).machineNo
                                + "的电压等级" + ((ProjectInfo) project).voltageLevel + "不存在基准电压中", LogLevel.INFO);
                        // The row is still added. Its nomkV, scoreI and limits keep whatever a new
                        // MeasurementReport holds.
                        isCompleted = false;
                    }
                    // Zeroed because sumUserPower adds to these totals rather than setting them.
                    spgMR.loadMwPu = 0.0F;
                    spgMR.loadMvarPu = 0.0F;
                    // sumUserPower parses the row name as an integer node id to find the users.
                    spgMR = sumUserPower(spgMR, userDeviceMap,
                            subAnalogMap, divisor, description, physicsModel);
                    this.rows.add(spgMR);
                }
            }
            // Mirrors the begin branch with nodeEnd, areaNodeEnd, endSt and the "&末节点" suffix,
            // using the same project base voltage.
            if (!"".equals(((ProjectInfo) project).nodeEnd)) {
                boolean hasCn = false;
                for (MeasurementReport sr : (List<MeasurementReport>) this.rows) {
                    if ("0".equals(((ProjectInfo) project).nodeEnd) || sr.name.equals(((ProjectInfo) project).nodeEnd)) {
                        hasCn = true;
                        break;
                    }
                }
                if (!hasCn) {
                    spgMR = new MeasurementReport();
                    spgMR.visible = false;
                    spgMR.code = ((ProjectInfo) project).testName;
                    spgMR.type = 1;
                    spgMR.displayName = code;
                    spgMR.areaNode = String.valueOf(((ProjectInfo) project).areaNodeEnd);
                    spgMR.name = ((ProjectInfo) project).nodeEnd;
                    spgMR.mRID = ((ProjectInfo) project).mRID;
                    spgMR.shortName = ((ProjectInfo) project).unitCode + "&末节点";
                    spgMR.substationId = ((ProjectInfo) project).endSt;
                    spgMR.voltageAmplitudePU = ((ProjectInfo) project).valid ? 1.0F : 0.0F;
                    spgMR.enabled = ((ProjectInfo) project).valid;
                    spgMR.voltageAngle = 0;
                    spgMR.voltageLevel = ((ProjectInfo) project).voltageLevel;
                    if (null != bv) {
                        spgMR.nomkV = bv.getNomkV(); //电压等级
                        spgMR.scoreI = bv.getNomkV(); //电压等级
                        mv = findVoltageLimits(spgMR.nomkV, subtitle);
                        if (mv.getMax() > 0.0F) {
                            spgMR.maxVoltage = mv.getMax(); //电压上限
                            spgMR.minVoltage = mv.getMin(); //电压下限
                        } else {
                            spgMR.maxVoltage = 1.1F; //电压上限
                            spgMR.minVoltage = 0.95F; //电压下限
                        }
                    } else {
                        FileLogger.log(((ProjectInfo) project).mRID + " " + ((ProjectInfo) project).machineNo
                                + "的电压等级" + ((ProjectInfo) project).voltageLevel + "不存在基准电压中", LogLevel.INFO);
                        isCompleted = false;
                    }
                    spgMR.loadMwPu = 0.0F;
                    spgMR.loadMvarPu = 0.0F;

                    spgMR = this.sumUserPower(spgMR, userDeviceMap,
                            subAnalogMap, divisor, description, physicsModel);
                    this.rows.add(spgMR);
                }
            }
        }

        // Devices are deduplicated against every row so far, including project rows. A device row
        // takes its code from title, its short name from alias and its substation from zone. The
        // base voltage is resolved per end: voltageLevel for the begin row and voltageLevel2 for
        // the end row.
        for (DeviceInfo deviceInfo : (List<DeviceInfo>) deviceInfos) {
            MaxminValue mv;
            if (!"".equals((deviceInfo).nodeBegin)) {
                boolean isCn = false;
                for (MeasurementReport sr : (List<MeasurementReport>) this.rows) {
                    if ("0".equals(deviceInfo.nodeBegin) || sr.name.equals(deviceInfo.nodeBegin)) {
                        isCn = true;
                        break;
                    }
                }
                if (!isCn) {
                    spgMR = new MeasurementReport();
                    spgMR.visible = false;
                    spgMR.code = deviceInfo.title;
                    spgMR.type = 1;
                    spgMR.displayName = code;
                    spgMR.areaNode = String.valueOf(deviceInfo.areaNodeBegin);
                    spgMR.name = deviceInfo.nodeBegin;
                    spgMR.mRID = deviceInfo.mRID;
                    spgMR.shortName = deviceInfo.alias + "&首节点";
                    spgMR.substationId = deviceInfo.zone;
                    spgMR.voltageAmplitudePU = (deviceInfo).enabled ? 1.0F : 0.0F;
                    spgMR.enabled = (deviceInfo).enabled;
                    spgMR.voltageAngle = 0;
                    spgMR.voltageLevel = deviceInfo.voltageLevel;
                    // A null voltage level is logged and clears isCompleted, leaving nomkV and the
                    // limits unset.
                    if (null != spgMR.voltageLevel) {
                        BaseVoltage bv;
                        if ((null != (bv = (BaseVoltage) subtitle.get(spgMR.voltageLevel)))) {
                            spgMR.nomkV = bv.getNomkV(); //电压等级
                            spgMR.scoreI = bv.getNomkV(); //电压等级
                        } else {
                            FileLogger.log(deviceInfo.mRID + " " + (deviceInfo).name + "的电压等级" + deviceInfo.voltageLevel + "不存在基准电压中", LogLevel.INFO);
                            isCompleted = false;
                        }
                        subtitle.get(deviceInfo.voltageLevel2);
                        // Runs even when the base voltage lookup failed, using whatever nomkV the
                        // row holds.
                        mv = findVoltageLimits(spgMR.nomkV, subtitle);
                        if (mv.getMax() > 0.0F) {
                            spgMR.maxVoltage = mv.getMax(); //电压上限
                            spgMR.minVoltage = mv.getMin(); //电压下限
                        } else {
                            spgMR.maxVoltage = 1.1F; //电压上限
                            spgMR.minVoltage = 0.95F; //电压下限
                        }
                    } else {
                        FileLogger.log(deviceInfo.mRID + " " + deviceInfo.name + "不存在电压等级", LogLevel.INFO);
                        isCompleted = false;
                    }

                    // Unlike project rows, loadMwPu and loadMvarPu are not zeroed first, so the
                    // sums start from the values a new MeasurementReport holds.
                    spgMR = this.sumUserPower(spgMR, userDeviceMap,
                            subAnalogMap, divisor, description, physicsModel);
                    this.rows.add(spgMR);
                }
            }
            if (!"".equals(deviceInfo.nodeEnd)) {
                boolean isCn = false;
                for (MeasurementReport sr : (List<MeasurementReport>) this.rows) {
                    if ("0".equals(deviceInfo.nodeEnd) || sr.name.equals(deviceInfo.nodeEnd)) {
                        isCn = true;
                        break;
                    }
                }
                if (!isCn) {
                    spgMR = new MeasurementReport();
                    spgMR.visible = false;
                    spgMR.code = deviceInfo.title;
                    spgMR.type = 1;
                    spgMR.displayName = code;
                    spgMR.areaNode = String.valueOf(deviceInfo.areaNodeBegin);
                    spgMR.name = deviceInfo.nodeEnd;
                    spgMR.mRID = deviceInfo.mRID;
                    spgMR.shortName = deviceInfo.alias + "&末节点";
                    spgMR.substationId = deviceInfo.zone;
                    spgMR.voltageAmplitudePU = deviceInfo.enabled ? 1.0F : 0.0F;
                    spgMR.enabled = deviceInfo.enabled;
                    spgMR.voltageAngle = 0;
                    // The end row's voltage level comes from voltageLevel2, while the begin row
                    // used voltageLevel.
                    spgMR.voltageLevel = deviceInfo.voltageLevel2;
                    if (null != spgMR.voltageLevel) {
                        BaseVoltage bv;
                        if ((null != (bv = (BaseVoltage) subtitle.get(spgMR.voltageLevel)))) {
                            spgMR.nomkV = bv.getNomkV(); //电压等级
                            spgMR.scoreI = bv.getNomkV(); //电压等级
                        } else {
                            FileLogger.log(deviceInfo.mRID + " " + deviceInfo.name + "的电压等级" + deviceInfo.voltageLevel + "不存在基准电压中", LogLevel.INFO);
                            isCompleted = false;
                        }
                        subtitle.get(deviceInfo.voltageLevel);
                        mv = findVoltageLimits(spgMR.nomkV, subtitle);
                        if (mv.getMax() > 0.0F) {
                            spgMR.maxVoltage = mv.getMax(); //电压上限
                            spgMR.minVoltage = mv.getMin(); //电压下限
                        } else {
                            spgMR.maxVoltage = 1.1F; //电压上限
                            spgMR.minVoltage = 0.95F; //电压下限
                        }
                    } else {
                        FileLogger.log(deviceInfo.mRID + " " + deviceInfo.name + "不存在电压等级", LogLevel.INFO);
                        isCompleted = false;
                    }
                    spgMR = this.sumUserPower(spgMR, userDeviceMap, subAnalogMap, divisor, description, physicsModel);
                    this.rows.add(spgMR);
                }

            }
        }
        MeasurementReport sr;
        // With a null map no row is bound, and all rows stay invisible with their starting type
        // and voltages.
        if (null != subStationBusbarMap) {
            for (String busesID : (Set<String>) subStationBusbarMap.keySet()) {
                long com;
                BusbarSection busbarSection = (BusbarSection) subStationBusbarMap.get(busesID);
                // This node id is compared with each row name parsed as a long.
                com = physicsModel.findBeginNodeById(busbarSection.getMRID());
                SpgDisTra stationXfmr;
                // Only busbars whose substation has an entry in the SpgDisTra map are processed.
                // The entry itself is not used further.
                if ((stationXfmr = (SpgDisTra) subStationSpgDisTraMap.get(busbarSection.getSubStation())) == null) {
                    continue;
                }

                // 只处理第一条匹配且尚未关联母线的记录
                for (MeasurementReport _measurementReport : (List<MeasurementReport>) this.rows) {
                    sr = (MeasurementReport) _measurementReport;
                    // Only the first invisible row with this node id is taken. Setting visible
                    // binds a row to at most one busbar, and the break below binds each busbar to
                    // at most one row.
                    if (Long.valueOf(sr.name).longValue() == com && !sr.visible) {
                        sr.visible = true;
                        // The busbar's identity replaces the project or device identity on the
                        // row.
                        sr.mRID = busbarSection.getMRID();
                        sr.shortName = busbarSection.getName();
                        sr.substationId = busbarSection.getSubStation();
                        // 按母线的节点类型合并节点类型
                        int v = sr.type;
                        // Going through String.valueOf lets parseInt read the notetype whatever
                        // type it prints from. Non-integer text throws NumberFormatException.
                        int v1 = Integer.parseInt(String.valueOf(busbarSection.getNotetype()));
                        switch (v) {
                            case -1:
                                if (v1 == 0) {
                                    v = v1;
                                }
                                break;
                            case 0:
                                v = v;
                                break;
                            case 1:
                                if (v1 == 1) {
                                    v = v;
                                } else {
                                    v = v1;
                                }
                                break;
                            default:
                                v = 100;
                        }
                        sr.type = v;
                        // nomkV is replaced using the busbar's own voltage level, which matters
                        // for the per-unit division below.
                        BaseVoltage bv = (BaseVoltage) subtitle.get(busbarSection.getVoltageLevel());
                        sr.voltageLevel = busbarSection.getVoltageLevel();
                        if (null != bv) {
                            sr.nomkV = bv.getNomkV();
                        } else {
                            FileLogger.log(busbarSection.getMRID() + " " + busbarSection.getName() + "的电压等级" + busbarSection.getVoltageLevel() + "不存在基准电压中", LogLevel.INFO);
                            isCompleted = false;
                        }

                        Map busbarModelAnalogsMap;
                        // Each of these breaks leaves the row loop, so the limit update at the end
                        // is skipped. The row stays visible with the busbar's identity and type.
                        if ((busbarModelAnalogsMap = (Map) subAnalogMap.get(busbarSection.getMRID())) == null) {
                            FileLogger.log("节点" + busbarSection.getName() + "不存在运行数据", LogLevel.INFO);
                            isCompleted = false;
                            break;
                        }
                        List analogList;
                        if ((analogList = (List) busbarModelAnalogsMap.get(description)) == null) {
                            FileLogger.log("节点" + busbarSection.getName() + "不存在" + description + "时刻的运行数据", LogLevel.INFO);
                            isCompleted = false;
                            break;
                        }
                        Analog analog;
                        if ((analog = (Analog) analogList.get(0)) == null) {
                            FileLogger.log("节点" + busbarSection.getName() + "不存在" + description + "时刻的运行数据", LogLevel.INFO);
                            isCompleted = false;
                            break;
                        }
                        // Disabled rows skip this block and keep amplitude 0 and angle 0.
                        if (sr.enabled) {
                            if (analog != null) {
                                if (sr.type <= 0) {
                                    // The first four values for the busbar at this time go into
                                    // scoreI to scoreL. This replaces the nominal kV copy in
                                    // scoreI.
                                    List ao = CPhysicsModel.getAnalogValues((Map) subAnalogMap.get(busbarSection.getMRID()), description);
                                    sr.scoreI = (Float) ao.get(0);
                                    sr.scoreJ = (Float) ao.get(1);
                                    sr.scoreK = (Float) ao.get(2);
                                    sr.scoreL = (Float) ao.get(3);
                                    // An enabled row starts at 1.0. With nomkV 10, a key-4 reading
                                    // of 10.3 gives 1.03, which is kept; 9.8 gives 0.98, below the
                                    // current 1.0, so 1.0 stays.
                                    sr.voltageAmplitudePU = maxOrDefault(sr.voltageAmplitudePU, (Float) analog.getValueMap().get(4) / sr.nomkV);
                                    // The current angle is 0, which is not above zero, so
                                    // maxOrDefault returns the bus angle unchanged, even a
                                    // negative one such as -2.5.
                                    sr.voltageAngle = maxOrDefault(sr.voltageAngle, busbarSection.getVoltage_Angle().floatValue());
                                    // Reached when the row was invalid (voltageAmplitudePU 0) and the
                                    // per-unit reading was not positive.
                                    if (sr.voltageAmplitudePU == 0) {
                                        sr.voltageAmplitudePU = 1.0F;
                                    }
                                } else {
                                    // Rows of positive merged type get a flat 1.0 pu and zero
                                    // angle, with no readings taken.
                                    sr.voltageAmplitudePU = 1.0F;
                                    sr.voltageAngle = 0;
                                }
                            }
                        }
                        // maxOrDefault keeps the larger value when the current one is positive. A
                        // max of 1.1 against a bus 1.07 stays 1.1, and a min of 0.95 against a bus
                        // 0.9 stays 0.95. If the current value is 0 or less, the bus value is
                        // taken.
                        sr.maxVoltage = maxOrDefault(sr.maxVoltage, busbarSection.getMax_Voltage_Amplitude_pu().floatValue());
                        sr.minVoltage = maxOrDefault(sr.minVoltage, busbarSection.getMin_Voltage_Amplitude_pu().floatValue());
                        // Ends the row search, so each busbar updates one row at most.
                        break;
                    }
                }
            }
        }

        // The rows themselves stay in the public field for the caller to read.
        return isCompleted;
    }

    /**
     * 合并用户负荷电量
     *
     * @param spgMR ：MeasurementReport对象
     * @param subAnalogMap ：用于查找节点下用户的设备哈希表
     * @param subStationAnalogsMap ：量测类Analog分组的二级嵌套哈希表
     * @param divisor ：浮点型除法因子
     * @param streamTime ：字符串计算时刻
     * @param physicsModel ：CPhysicsModel电力系统
     * @return MeasurementReport对象
     */
    public MeasurementReport sumUserPower(MeasurementReport spgMR,
            Map subAnalogMap,
            Map subStationAnalogsMap,
            float divisor,
            String streamTime,
            CPhysicsModel physicsModel) {
        // Row names must be integer strings: they are parsed here and again with Long.valueOf in
        // the busbar pass, and a non-numeric nodeBegin or nodeEnd of a line or transformer throws
        // NumberFormatException.
        List users = physicsModel.getUsersAtNode(Integer.parseInt(String.valueOf(spgMR.name)), subAnalogMap);
        PowerSn mValue;
        // Each user found at the node adds one PowerSn. A user with no readings at streamTime adds
        // a fresh PowerSn.
        for (SpgUser spgMeasurReport : (List<SpgUser>) users) {
            mValue = new PowerSn();
            mValue = readPower(subStationAnalogsMap, (spgMeasurReport).getMRID(), streamTime);
            // Only the totals are divided. With a divisor of 1000 and two users at 500 and 1500,
            // loadMwPu grows by 2.0. The per-phase values are added raw. A zero divisor gives infinite
            // or NaN totals.
            spgMR.loadMwPu = spgMR.loadMwPu + mValue.getMW() / divisor;
            spgMR.loadMvarPu = spgMR.loadMvarPu + mValue.getMVar() / divisor;
            // Phase A active goes into toleranceHigh, and the reactive values and the B and C
            // phases go into scoreA to scoreE in the order phase A reactive, phase B active and
            // reactive, phase C active and reactive.
            spgMR.toleranceHigh = spgMR.toleranceHigh + mValue.getMW_A();
            spgMR.scoreA = spgMR.scoreA + mValue.getMVar_A();
            spgMR.scoreB = spgMR.scoreB + mValue.getMW_B();
            spgMR.scoreC = spgMR.scoreC + mValue.getMVar_B();
            spgMR.scoreD = spgMR.scoreD + mValue.getMW_C();
            spgMR.scoreE = spgMR.scoreE + mValue.getMVar_C();
        }
        // The same object passed in is returned, so the callers' reassignment keeps the same row.
        return spgMR;
    }

    /**
     * 查找电压上下限范围。
     *
     * @param value ：浮点型额定电压
     * @param m ：基准电压类BaseVoltage的哈希表
     * @return MaxminValue对象
     */
    public static MaxminValue findVoltageLimits(Float value, Map m) {
        MaxminValue maxminValue = new MaxminValue();
        // The first entry within 0.00001 in map iteration order wins. If several base voltages
        // share a nominal kV, which one is used depends on the map's order.
        for (String v : (Set<String>) m.keySet()) {
            BaseVoltage bv = (BaseVoltage) m.get(v);
            if (bv.getNomkV() - value < 0.00001 && bv.getNomkV() - value > -0.00001) {
                maxminValue.setMax(bv.getMaxVoltage());
                maxminValue.setMin(bv.getMinVoltage());
                break;
            }
        }
        // With no match, the result keeps whatever a new MaxminValue holds. buildReport treats a
        // max not above zero as no match.
        return maxminValue;
    }

    /**
     * 获取当前值，但最低不应低于某参考值；当前值不大于0时取参考值。
     *
     * @param currentValue ：浮点型计算值
     * @param baseValue ：浮点型基准值
     * @return 输出cv或者fd值
     */
    public static float maxOrDefault(float currentValue, float baseValue) {
        float cv, fd = baseValue;
        // This yields the larger of the two when currentValue is positive, and baseValue
        // otherwise. For example (1.0, 1.03) gives 1.03, (1.0, 0.98) gives 1.0, (0, -2.5) gives
        // -2.5 and (-1, 0.5) gives 0.5.
        if (currentValue > 0.0F) {
            if (currentValue < fd) {
                cv = fd;
            } else {
                cv = currentValue;
            }
        } else {
            cv = fd;
        }
        return cv;
    }

    /**
     * 按母线的节点类型合并节点类型
     *
     * @param nodeType ：当前节点类型
     * @param busNodeType ：母线节点类型
     * @return 合并后的节点类型
     */
    private static int mergeNodeType(int nodeType, int busNodeType) {
        int result = 100;
        // Traces: (-1, 0) gives 0, (-1, 1) gives -1, (0, any) gives 0, (1, 1) gives 1, (1, 0)
        // gives 0 and (5, any) gives 100. These match the inline switch in buildReport.
        switch (nodeType) {
            case -1:
                if (busNodeType != 0) {
                    return nodeType;
                }
                break;
            case 0:
                return nodeType;
            case 1:
                if (busNodeType == 1) {
                    return nodeType;
                }
                break;
            default:
                return result;
        }
        result = busNodeType;
        return result;
    }

    /**
     * 从量测哈希表中读取用户电量并写入日志
     *
     * @param subAnalogMap ：量测类Analog分组的二级嵌套哈希表
     * @param subesMRID ：字符串编号
     * @param streamTime ：字符串时间
     * @return 输出PowerSn电能表底值
     */
    private PowerSn readPower(Map subAnalogMap, String subesMRID, String streamTime) {
        PowerSn mPw = new PowerSn();
        // An unknown id or time returns a fresh PowerSn and writes no log line.
        if (!subAnalogMap.containsKey(subesMRID)) {
            return mPw;
        }
        Map<String, List<Analog>> timeAnalogMap;
        if (!(timeAnalogMap = (Map) subAnalogMap.get(subesMRID)).containsKey(streamTime)) {
            return mPw;
        }
        List analogList = timeAnalogMap.get(streamTime);
        Map valueMap;
        // Each analog overwrites only the keys it holds with nonzero values. A later analog wins
        // for the same key, and a zero never erases an earlier reading.
        for (Analog analog : (List<Analog>) analogList) {
            // A new buffer for each analog keeps each log line to one analog.
            logBuffer = new StringBuffer();
            valueMap = (analog).getValueMap();
            // Key 1 feeds MW and key 2 feeds MVar. Keys 11 to 16 alternate active and reactive
            // values for phases A, B and C.
            if (valueMap.get(1) != null && (Float) valueMap.get(1) != 0) {
                mPw.setMW((float) valueMap.get(1));
            }
            if (valueMap.get(2) != null && (Float) valueMap.get(2) != 0) {
                mPw.setMVar((float) valueMap.get(2));
            }
            if (valueMap.get(11) != null && (Float) valueMap.get(11) != 0) {
                mPw.setMW_A((float) valueMap.get(11));
            }
            if (valueMap.get(12) != null && (Float) valueMap.get(12) != 0) {
                mPw.setMVar_A((float) valueMap.get(12));
            }
            if (valueMap.get(13) != null && (Float) valueMap.get(13) != 0) {
                mPw.setMW_B((float) valueMap.get(13));
            }
            if (valueMap.get(14) != null && (Float) valueMap.get(14) != 0) {
                mPw.setMVar_B((float) valueMap.get(14));
            }
            if (valueMap.get(15) != null && (Float) valueMap.get(15) != 0) {
                mPw.setMW_C((float) valueMap.get(15));
            }
            if (valueMap.get(16) != null && (Float) valueMap.get(16) != 0) {
                mPw.setMVar_C((float) valueMap.get(16));
            }
            logBuffer.append(rowIndex + "\t");
            logBuffer.append(analog.getName() + "\t");
            // The logged values are the running PowerSn after this analog, so a line can show
            // phases filled by an earlier analog of the same user.
            logBuffer.append(mPw.getMW_A() + "\t");
            logBuffer.append(mPw.getMVar_A() + "\t");
            logBuffer.append(mPw.getMW_B() + "\t");
            logBuffer.append(mPw.getMVar_B() + "\t");
            logBuffer.append(mPw.getMW_C() + "\t");
            logBuffer.append(mPw.getMVar_C() + "");
            FileLogger.log(logBuffer.toString(), LogLevel.INFO);
            // Counts log lines across all users and calls. Nothing in this class resets it.
            rowIndex++;
        }
        return mPw;
    }
}
