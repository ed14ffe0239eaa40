/*
 * Turns the transformers of one calculation into DeviceInfo records for the loss calculation.
 * buildRecords walks the transformer map, finds each transformer in the physical model and parses
 * its run-way tap data. It then builds one record per kept winding with node and bus ids, nominal
 * voltages, rated values, per-unit impedances against a base impedance from the winding voltage
 * and basCap, and tap data. Records are appended to the shared records list with a running index,
 * while log prints a message and adds it to logList.
 */
package com.fenvezo.loss10Kv.loadflow;

import com.fenvezo.core.common.FileLogger;
import com.fenvezo.core.common.LogLevel;
import com.fenvezo.core.common.TheoCalcLog;
import com.fenvezo.core.common.TheoCalcLogList;
import com.fenvezo.core.common.TheoCalcType;
import com.telveRex.branch.DeviceInfo;
import com.telveRex.device.model.loss10kV.DisPowerTransformer;
import com.telveRex.device.model.main.BaseVoltage;
import com.telveRex.device.model.main.TapChangerType;
import com.telveRex.device.model.main.TransformerWinding;
import com.telveRex.service.impl.CPhysicsModel;
import com.telveRex.service.impl.CommonFunction;
import com.telveRex.service.impl.LostElecResource;
import com.telveRex.service.impl.LostElectricity;
import com.telveRex.service.impl.ModelData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TransformerLossCalc {
    /**
     * Appended to by buildRecords and never cleared here, so a second call adds its records after
     * those of the first, with index starting again at 1.
     */
    public List records = new ArrayList();
    /**
     * Newest entry created by log; null until log first runs.
     */
    private TheoCalcLog lastLog;
    private TheoCalcLogList logList = new TheoCalcLogList();

    /**
     * Returns false when any transformer is missing from the model or any voltage lookup fails;
     * the first case skips the transformer, while the others still add its records with zero
     * voltages. Missing run-way data is only logged and does not change the result.
     */
    public final boolean buildRecords(Map runWayMap, String calcid, Map transformerMap, Map voltageLevelMap, float basCap, LostElecResource lostElecResource, CPhysicsModel model, String fileMrid, String runWayMrid) {
        boolean ok = true;
        CommonFunction publicFunction = new CommonFunction();
        Map runWay = new HashMap();
        DeviceInfo deviceInfo = new DeviceInfo();
        // Records and their index follow the key order of transformerMap, which depends on the map
        // implementation the caller passes.
        Iterator it = transformerMap.keySet().iterator();
        int index = 0;
        while (it.hasNext()) {
            Object key = it.next();
            transformerMap.get(key);
            DisPowerTransformer tf = (DisPowerTransformer)transformerMap.get(key);
            ModelData md = model.findModelDataById(tf.getMRID());
            // Reset for each transformer so one transformer's tap data never carries over to the
            // next; without an entry in runWayMap it stays empty.
            runWay = new HashMap();
            if (runWayMap.containsKey(tf.getMRID())) {
                runWay = CommonFunction.parseTaps(CommonFunction.getRunWayValue(runWayMap, tf.getMRID(), runWayMrid));
            }
            if (runWay.size() == 0) {
                FileLogger.log(tf.getName() + "没有运行方式数据", LogLevel.ERROR);
                System.out.println(tf.getMRID() + "没有运行方式数据");
            }
            if (md == null) {
                System.out.println(tf.getMRID() + " " + tf.getName() + "不存在数据模型中");
                FileLogger.log(tf.getMRID() + " " + tf.getName() + "不存在数据模型中", LogLevel.INFO);
                ok = false;
                continue;
            }
            String tfType = tf.getType();
            // Stores the electricity flag on md, and later steps read md.IsEle for count, total
            // and enabled.
            md.IsEle = new LostElectricity().hasElectricity(md.id, md.station, lostElecResource);
            Map winds = tf.getTransformerWindingMap();
            boolean flag = false;
            // flag is reset to true for every winding, so the skip decision made for one winding
            // does not carry over to the next.
            for (String id : (Set<String>) winds.keySet()) {
                flag = true;
                TransformerWinding wind = (TransformerWinding)winds.get(id);
                TapChangerType tapChanger = wind.getTapChangerType();
                // middle and low windings of these transformer types get no record of their own
                if (wind.getWindingType().equals("中") || wind.getWindingType().equals("低")) {
                    if (!(tfType.equals("20147") || tfType.equals("20124"))) {
                    } else flag = false;
                    if (!tfType.equals("20126")) {
                    } else flag = false;
                }
                // For example, a type 20147 transformer with high, middle and low windings yields
                // one record, from its high winding, while a type other than 20147, 20124 and
                // 20126 yields one record per winding.
                if (!flag) {
                    continue;
                }
                DeviceInfo rec = new DeviceInfo();
                rec.mRID = tf.getMRID();
                rec.alias = tf.getName();
                rec.model = tf.getType();
                rec.note = calcid;
                rec.areaNodeBegin = LostElectricity.getAreaNode(md.id, lostElecResource);
                rec.areaNodeEnd = rec.areaNodeBegin;
                rec.region = String.valueOf(rec.areaNodeBegin);
                rec.phaseNum = tf.getPhasenum();
                rec.noLoadLoss = tf.getNoLoadLoss();
                rec.pointPosition = tf.getPointPosition();
                // count, total and enabled all follow md.IsEle, so a record without electricity is
                // still added, only with zero counts.
                if (!md.IsEle) {
                    rec.count = 0;
                    rec.total = 0;
                } else {
                    rec.count = 1;
                    rec.total = 1;
                }
                Map voltageLevelMap_p = tf.getVoltageLevels();
                // These "0" defaults become the lookup keys when the transformer has no
                // voltage-level map, so the base-voltage lookups that follow use "0" and clear ok
                // if it is absent.
                String low_tra_vol = "0";
                String vol = "0";
                if (voltageLevelMap_p != null) {
                    low_tra_vol = (String)voltageLevelMap_p.get("低");
                    vol = (String)voltageLevelMap_p.get("高");
                } else {
                    FileLogger.log(tf.getMRID() + " " + tf.getName() + "的电压等级集合为空", LogLevel.INFO);
                    ok = false;
                }
                // A failed lookup leaves the nominal kV at 0 and the name as "0" and clears ok,
                // but the record is still built and added.
                BaseVoltage basevoltage = (BaseVoltage)voltageLevelMap.get(low_tra_vol);
                float nomkv_low_tra_vol = 0.0f;
                String name_low_tra_vol = "0";
                if (basevoltage != null) {
                    nomkv_low_tra_vol = basevoltage.getNomkV();
                    name_low_tra_vol = basevoltage.getName();
                } else {
                    FileLogger.log(tf.getMRID() + " " + tf.getName() + "的低压侧电压等级" + tf.getVoltageLevel() + "不存在基准电压中", LogLevel.INFO);
                    ok = false;
                }
                basevoltage = (BaseVoltage)voltageLevelMap.get(vol);
                float nomkv_high_tra_vol = 0.0f;
                String name_high_tra_vol = "0";
                if (basevoltage != null) {
                    nomkv_high_tra_vol = basevoltage.getNomkV();
                    name_high_tra_vol = basevoltage.getName();
                } else {
                    FileLogger.log(tf.getMRID() + " " + tf.getName() + "的高压侧电压等级" + tf.getVoltageLevel() + "不存在基准电压中", LogLevel.INFO);
                    ok = false;
                }
                BaseVoltage ba = (BaseVoltage)voltageLevelMap.get(wind.getVoltageLevel());
                // Stays 0 when the winding's level is not in voltageLevelMap. The basImp uses
                // below are guarded by the > 0 checks, but ratedCurrent divides by this value
                // directly, and float division by 0 gives Infinity or NaN rather than an
                // exception.
                Float windNomkv = 0.0f;
                if (ba != null) {
                    windNomkv = Float.valueOf(ba.getNomkV());
                } else {
                    FileLogger.log(tf.getMRID() + " " + tf.getName() + "的电压等级" + tf.getVoltageLevel() + "不存在基准电压中", LogLevel.INFO);
                    ok = false;
                }
                // basImp comes from the winding's nominal kV and basCap, and each per-unit
                // conversion below uses it only when it is above 0.
                float basImp = CommonFunction.calcImpedance(windNomkv.floatValue(), basCap);
                float windNom = windNomkv.floatValue();
                // Only the high winding assigns name, nodes, buses, shunt values, ratio and
                // stepVolIncre; the other kept windings do not assign these fields.
                if (wind.getWindingType() != null && wind.getWindingType().equals("高")) {
                    rec.name = tf.getName() + "@2";
                    rec.nodeBegin = String.valueOf(md.currentNodeBegin);
                    rec.busBegin = model.getBusIdsAtNode(md.currentNodeBegin);
                    // These three types end at md.currentNodeEnd and its buses; any other type
                    // ends at the center node, with the end bus named after the transformer plus a
                    // fixed suffix.
                    if (tfType.equals("20147") || tfType.equals("20124") || tfType.equals("20126")) {
                        rec.nodeEnd = String.valueOf(md.currentNodeEnd);
                        rec.busEnd = model.getBusIdsAtNode(md.currentNodeEnd);
                    } else {
                        rec.nodeEnd = String.valueOf(md.currentNodeCenter);
                        rec.busEnd = tf.getName() + "中性点";
                    }
                    rec.gch = tf.getGch();
                    rec.bch = tf.getBch();
                    // Gch and Bch are scaled by the base impedance only when it is positive;
                    // otherwise both are stored as 0.
                    if (basImp > 0.0f) {
                        rec.gchPU = tf.getGch() * basImp;
                        rec.bchPU = tf.getBch() * basImp;
                    } else {
                        rec.gchPU = 0.0f;
                        rec.bchPU = 0.0f;
                    }

                    if (runWay.size() == 0) {
                        System.out.println(tf.getMRID() + "没有运行方式数据!");
                    }
                    // tapRatio is called only when there is both a tap changer and run-way data;
                    // otherwise ratio is not assigned here.
                    if (tapChanger != null && runWay.size() > 0) {
                        rec.ratio = CommonFunction.calcPerUnitAtTap(vol, low_tra_vol, nomkv_high_tra_vol, nomkv_low_tra_vol, runWay, 2, tapChanger.getHighStep().intValue(), tapChanger.getLowStep().intValue(), tapChanger.getStepVolIncre().floatValue(), 1, voltageLevelMap);
                    }
                    if (tapChanger != null) {
                        // stepVolIncre is copied whenever a tap changer exists, even when ratio
                        // was not computed because run-way data is missing.
                        rec.stepVolIncre = tapChanger.getStepVolIncre();
                    }
                }
                // Worked example: a 0.63 MVA winding with basCap 100 gives ratedMVA_PU 0.0063, and
                // at 10 kV ratedCurrent is 0.63 / 1.73205 / 10 * 1000 ≈ 36.37, in amperes when the
                // inputs are MVA and kV.
                rec.ratedMVA_PU = wind.getRatedMVA() / basCap;
                rec.ratedMVA = wind.getRatedMVA();
                // rated current from rated power and winding voltage
                rec.ratedCurrent = wind.getRatedMVA() / 1.73205f / windNomkv.floatValue() * 1000.0f;
                rec.voltageLevel = wind.getVoltageLevel();
                rec.voltage = windNomkv.floatValue();
                rec.highNomkV = nomkv_high_tra_vol;
                rec.highVoltageName = name_high_tra_vol;
                rec.lowNomkV = nomkv_low_tra_vol;
                rec.lowVoltageName = name_low_tra_vol;
                // Types 20201, 20147, 20124 and 20126 take the low-side level for voltageLevel2 and
                // voltage2; all other types take the high side.
                if (tfType.equals("20201") || tfType.equals("20147") || tfType.equals("20124") || tfType.equals("20126")) {
                    rec.voltageLevel2 = low_tra_vol;
                    rec.voltage2 = nomkv_low_tra_vol;
                } else {
                    rec.voltageLevel2 = vol;
                    rec.voltage2 = nomkv_high_tra_vol;
                }
                rec.r = wind.getR();
                rec.x = wind.getX();
                if (basImp > 0.0f) {
                    // Non-high windings scale the impedance over basImp by (windNom / high-side
                    // nominal kV) squared; with R 0.5, basImp 1, a 10 kV high side and a 0.4 kV
                    // winding, rPU is 0.5 / 1 / 10 / 10 * 0.4 * 0.4 = 0.0008.
                    if (wind.getWindingType().equals("高")) {
                        rec.rPU = wind.getR() / basImp;
                        rec.xPU = wind.getX() / basImp;
                    } else {
                        // refer the impedance to the winding's own voltage level
                        rec.rPU = wind.getR() / basImp / nomkv_high_tra_vol / nomkv_high_tra_vol * windNom * windNom;
                        rec.xPU = wind.getX() / basImp / nomkv_high_tra_vol / nomkv_high_tra_vol * windNom * windNom;
                    }
                } else {
                    rec.rPU = 0.0f;
                    rec.xPU = 0.0f;
                    // r0PU and x0PU are only written on this branch, when basImp is not
                    // positive.
                    rec.r0PU = 0.0f;
                    rec.x0PU = 0.0f;
                }
                rec.zone = tf.getSubStation();
                rec.zone = fileMrid;
                rec.enabled = md.IsEle;
                // alpha is highStep + lowStep + 1, so steps of 2 and 2 give 5; floor is 1 when
                // there is a tap changer and 0 when there is not.
                if (tapChanger != null) {
                    rec.alpha = tapChanger.getHighStep().intValue() + tapChanger.getLowStep().intValue() + 1;
                    rec.floor = 1.0f;
                } else {
                    rec.floor = 0.0f;
                    rec.alpha = 0.0f;
                }
                // Pre-increment makes the first record 1, and the counter runs over all windings
                // of all transformers in this call, not per transformer.
                rec.index = ++index;
                records.add(rec);
            }
        }
        return ok;
    }

    /**
     * Each message goes both to standard output and to logList as a THEO_620_CALC entry at the
     * given level, and lastLog then points to that entry.
     */
    private void log(String msg, LogLevel lvl) {
        System.out.println(msg);
        lastLog = new TheoCalcLog(msg, TheoCalcType.THEO_620_CALC, lvl);
        logList.addLog(lastLog);
    }
}
