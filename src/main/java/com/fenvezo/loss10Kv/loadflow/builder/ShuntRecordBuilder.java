/*
 * Builds FlowRecord entries for shunt compensators for a load-flow run. Each call clears records,
 * looks up every compensator in the CPhysicsModel by mRID, and prints, logs and skips any that are
 * missing. A found compensator gets its node, area node, nominal voltage and substation. When the
 * control area has analogs for it, it also gets a capacity in raw and per-unit form. The call
 * returns false if any compensator was missing from the model or had an unknown voltage level.
 */
package com.fenvezo.loss10Kv.loadflow.builder;

import com.fenvezo.core.common.FileLogger;
import com.fenvezo.core.common.LogLevel;
import com.telveRex.branch.FlowRecord;
import com.telveRex.device.model.loss10kV.DisControlArea;
import com.telveRex.device.model.main.BaseVoltage;
import com.telveRex.device.model.main.ShuntCompensator;
import com.telveRex.service.impl.CPhysicsModel;
import com.telveRex.service.impl.LostElectricity;
import com.telveRex.service.impl.ModelData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ShuntRecordBuilder implements Serializable {

    private static final long serialVersionUID = 1L;

    public List records = new ArrayList();

    /**
     * compensators, baseVoltages, model and area must be non-null. The area supplies both the
     * lost-electricity resource used for area nodes and the per-device analog map.
     */
    public final boolean buildRecords(Map compensators, Map baseVoltages, float basePower, CPhysicsModel model, DisControlArea area, String analogKey) {
        boolean success = true;
        Iterator iterator;
        Float nomKv;

        if (this.records != null) {
            this.records.clear();
        }

        new LostElectricity();
        new FlowRecord();

        iterator = compensators.keySet().iterator();
        while (iterator.hasNext()) {
            Object key = iterator.next();
            Object compensator = compensators.get(key);
            ModelData data = model.findModelDataById(((ShuntCompensator) compensator).getMRID());
            if (data == null) {
                System.out.println(((ShuntCompensator) compensator).getMRID() + " " + ((ShuntCompensator) compensator).getName() + "\u4e0d\u5b58\u5728\u6570\u636e\u6a21\u578b\u4e2d");
                FileLogger.log(((ShuntCompensator) compensator).getMRID() + " " + ((ShuntCompensator) compensator).getName() + "\u4e0d\u5b58\u5728\u6570\u636e\u6a21\u578b\u4e2d", LogLevel.INFO);
                success = false;
            } else {
                FlowRecord record = new FlowRecord();
                record.nodeId = data.currentNodeBegin;
                record.mRID = data.id;
                // The area node is looked up through the area's own lost-electricity resource,
                // keyed by the model data id.
                record.areaNode = LostElectricity.getAreaNode(data.id, area.getLostElecresource());
                BaseVoltage voltage = (BaseVoltage) baseVoltages.get(((ShuntCompensator) compensator).getVoltageLevel());
                // Both branches append a record. Without a base voltage the record is still added
                // with nomkV 0, and the call reports false.
                if (voltage != null) {
                    nomKv = voltage.getNomkV();
                    record.nomkV = nomKv.floatValue();
                    // maxFlow and scale are fixed constants, set the same way for every
                    // compensator.
                    record.maxFlow = 1000f;
                    record.scale = 1f;
                    List analogs = new ArrayList();
                    // With no analogs for this mRID the list stays empty, so ratedCapacity and
                    // capacity keep their defaults.
                    if (area.getDeviceAnalogMap().containsKey(((ShuntCompensator) compensator).getMRID())) {
                        analogs = CPhysicsModel.sumAnalogByDevice(((ShuntCompensator) compensator).getMRID(), (Map) area.getDeviceAnalogMap().get(((ShuntCompensator) compensator).getMRID()), analogKey);
                    }

                    // ratedCapacity keeps the raw analog value and capacity is the same value in
                    // per-unit. For example, 50 with basePower 100 gives 0.5.
                    if (analogs.size() > 1) {
                        // Index 1 is read only when the size check shows the list has at least two
                        // entries. Index 0 is not used here.
                        record.ratedCapacity = (((Float) analogs.get(1))).floatValue();
                        record.capacity = (((Float) analogs.get(1))).floatValue() / basePower;
                    }
                    record.substationId = ((ShuntCompensator) compensator).getSubStation();
                    this.records.add(record);
                } else {
                    // Apart from the zero nominal voltage and the log entry naming the missing
                    // voltage level, this branch fills the record just as the one above does.
                    nomKv = 0f;
                    FileLogger.log(((ShuntCompensator) compensator).getMRID() + " " + ((ShuntCompensator) compensator).getName() + "\u7684\u7535\u538b\u7b49\u7ea7" + ((ShuntCompensator) compensator).getVoltageLevel() + "\u4e0d\u5b58\u5728\u57fa\u51c6\u7535\u538b\u4e2d", LogLevel.INFO);
                    success = false;
                    record.nomkV = nomKv.floatValue();
                    record.maxFlow = 1000f;
                    record.scale = 1f;
                    List analogs = new ArrayList();
                    if (area.getDeviceAnalogMap().containsKey(((ShuntCompensator) compensator).getMRID())) {
                        analogs = CPhysicsModel.sumAnalogByDevice(((ShuntCompensator) compensator).getMRID(), (Map) area.getDeviceAnalogMap().get(((ShuntCompensator) compensator).getMRID()), analogKey);
                    }

                    // The same two-entry check as above, applied in the case with no base voltage.
                    if (analogs.size() > 1) {
                        record.ratedCapacity = (((Float) analogs.get(1))).floatValue();
                        record.capacity = (((Float) analogs.get(1))).floatValue() / basePower;
                    }
                    record.substationId = ((ShuntCompensator) compensator).getSubStation();
                    this.records.add(record);
                }
            }
        }

        // success stays true only if every compensator had model data and a known voltage level.
        return success;
    }
}
