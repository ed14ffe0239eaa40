/*
 * Builds FlowReading entries for synchronous machines for a load-flow run, with power values in
 * per-unit on the given base power. Each call clears records and then adds one reading per machine
 * that the CPhysicsModel knows by mRID. Any other machine is printed, logged and skipped, and the
 * call then returns false. Node and area data come from the model's ModelData, and measured power
 * comes from the control area's per-device analogs.
 */
package com.fenvezo.loss10Kv.loadflow.builder;

import com.fenvezo.core.common.FileLogger;
import com.fenvezo.core.common.LogLevel;
import com.telveRex.branch.FlowReading;
import com.telveRex.device.model.loss10kV.DisControlArea;
import com.telveRex.device.model.main.SynchronousMachine;
import com.telveRex.service.impl.CPhysicsModel;
import com.telveRex.service.impl.ModelData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MachineRecordBuilder implements Serializable {

    private static final long serialVersionUID = 1L;

    public List records = new ArrayList();

    /**
     * machines, model and area must be non-null. analogKey is passed on unchanged to
     * CPhysicsModel.sumAnalogByDevice.
     */
    public final boolean buildMachineRecords(Map machines, float basePower, CPhysicsModel model, DisControlArea area, String analogKey) {
        Object analogs;
        boolean success = true;
        Iterator iterator;

        if (this.records != null) {
            this.records.clear();
        }

        new FlowReading();

        iterator = machines.keySet().iterator();
        while (iterator.hasNext()) {
            Object key = iterator.next();
            Object machine = machines.get(key);
            ModelData data = model.findModelDataById(((SynchronousMachine) machine).getMRID());
            if (data == null) {
                System.out.println(((SynchronousMachine) machine).getMRID() + " " + ((SynchronousMachine) machine).getName() + "\u4e0d\u5b58\u5728\u6570\u636e\u6a21\u578b\u4e2d");
                FileLogger.log(((SynchronousMachine) machine).getMRID() + " " + ((SynchronousMachine) machine).getName() + "\u4e0d\u5b58\u5728\u6570\u636e\u6a21\u578b\u4e2d", LogLevel.INFO);

                success = false;
            } else {
                FlowReading reading = new FlowReading();
                reading.substationId = data.station;
                // areaNode is taken as text from the AreaNodeBegin stored on the ModelData, not
                // looked up through a lost-electricity resource as the other builders do.
                reading.areaNode = String.valueOf(data.AreaNodeBegin);
                reading.nodeId = data.currentNodeBegin;
                reading.mRID = data.id;
                analogs = new ArrayList();
                // activePower and reactivePower are set only when the area has analogs for this machine;
                // otherwise they keep their defaults.
                if (area.getDeviceAnalogMap().containsKey(((SynchronousMachine) machine).getMRID())) {
                    analogs = CPhysicsModel.sumAnalogByDevice(((SynchronousMachine) machine).getMRID(), (Map) area.getDeviceAnalogMap().get(((SynchronousMachine) machine).getMRID()), analogKey);
                    // The summed list is read by position, with 0 as active and 1 as reactive
                    // power, and each is divided by basePower. For example, an active total of 20
                    // with basePower 100 gives 0.2.
                    reading.activePower = (((Float) ((List) analogs).get(0))).floatValue() / basePower;
                    reading.reactivePower = (((Float) ((List) analogs).get(1))).floatValue() / basePower;
                }

                // Limits are scaled the same way, so a maxP of 50 on a base of 100 becomes 0.5.
                reading.maxActivePower = ((SynchronousMachine) machine).getMaxP() / basePower;
                reading.minActivePower = ((SynchronousMachine) machine).getMinP() / basePower;
                reading.maxReactivePower = ((SynchronousMachine) machine).getMaxQ() / basePower;
                reading.minReactivePower = ((SynchronousMachine) machine).getMinQ() / basePower;
                reading.name = ((SynchronousMachine) machine).getName();
                this.records.add(reading);
            }
        }


        return success;
    }

    /**
     * Stops at the first reading whose mRID has no model data and returns false. Readings before
     * it have already been updated by then.
     */
    private boolean updateNodes(CPhysicsModel model) {
        // Each reading's nodeId is reset to the current begin node of the ModelData found by the
        // mRID kept on the reading.
        Iterator iterator = this.records.iterator();

        while (iterator.hasNext()) {
            Object reading = iterator.next();
            ModelData data = model.findModelDataById(((FlowReading) reading).mRID);
            if (data == null) {
                return false;
            }

            ((FlowReading) reading).nodeId = data.currentNodeBegin;
        }


        return true;
    }
}
