/*
 * Turns AC line segments and series compensators into ProjectInfo branch records for a load-flow
 * model and appends them to the public records list. Each element is looked up in a CPhysicsModel
 * by mRID. Elements missing there are printed, logged and skipped, and each found element's
 * energized state is written back onto its ModelData. Resistance, reactance and susceptance are
 * converted to per-unit using an impedance base derived from the element's nominal kV and the
 * system base power. Line records that share a node pair are grouped and moved together to the end
 * of the list. Series records copy capacityPu from a record already in the list that shares one of
 * their nodes, so they can draw on line records only when buildLineRecords ran first on the same
 * instance.
 */
package com.fenvezo.loss10Kv.loadflow.builder;

import com.fenvezo.core.common.FileLogger;
import com.fenvezo.core.common.LogLevel;
import com.telveRex.branch.ProjectInfo;
import com.telveRex.device.model.main.ACLineSegment;
import com.telveRex.device.model.main.BaseVoltage;
import com.telveRex.device.model.main.SeriesCompensator;
import com.telveRex.service.impl.CPhysicsModel;
import com.telveRex.service.impl.CommonFunction;
import com.telveRex.service.impl.LostElecResource;
import com.telveRex.service.impl.LostElectricity;
import com.telveRex.service.impl.ModelData;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class LineRecordBuilder implements Serializable, Cloneable {

    private static final long serialVersionUID = 1;

    /**
     * Public output list of ProjectInfo records. Neither build method clears it, so each call
     * appends to whatever earlier calls left.
     */
    public List records;

    private static boolean flag;

    /**
     * Maps a node pair key to the line records on that pair, in insertion order. It lives as long
     * as the builder and is filled only through addToGroup.
     */
    private Map groups;

    public LineRecordBuilder() {
        super();
        this.records = new ArrayList();
        this.groups = new HashMap();
    }

    /**
     * Returns false when any segment is missing from the model or has a voltage level absent from
     * baseVoltages, but it keeps processing the remaining segments either way. A null segments map
     * returns true and adds nothing. basePower is unboxed, so it must be non-null whenever a
     * segment is found in the model.
     */
    public final boolean buildLineRecords(Map segments, Map baseVoltages, Float basePower, LostElecResource resource, CPhysicsModel model) {
        boolean success = true;
        if (segments != null) {
            Iterator keys = segments.keySet().iterator();

            new ProjectInfo();
            new CommonFunction();

            Iterator iterator = keys;
            while (iterator.hasNext()) {
                Object key = iterator.next();
                ACLineSegment segment = (ACLineSegment) segments.get(key);
                ModelData data = model.findModelDataById(segment.getMRID());
                // A segment unknown to the model produces no record. Only a message with its mRID
                // and name is printed and logged.
                if (data == null) {
                    System.out.println(segment.getMRID() + " " + segment.getName() + "\u4e0d\u5b58\u5728\u6570\u636e\u6a21\u578b\u4e2d");
                    FileLogger.log(segment.getMRID() + " " + segment.getName() + "\u4e0d\u5b58\u5728\u6570\u636e\u6a21\u578b\u4e2d", LogLevel.INFO);

                    success = false;
                } else {
                    // Stores the energized result on the model's own ModelData object, so other
                    // code holding that model sees the flag too. The same flag later drives valid
                    // and the pass and fail counts.
                    data.IsEle = new LostElectricity().hasElectricity(segment.getMRID(), data.station, resource);
                    // The segment name fills machineNo, unitCode, partNo and lot alike.
                    ProjectInfo record = new ProjectInfo();
                    record.machineNo = segment.getName();
                    record.mRID = segment.getMRID();
                    record.unitCode = segment.getName();
                    record.type = segment.getType();
                    record.startSt = segment.getStartSt();
                    record.endSt = segment.getEndSt();
                    record.nodeBegin = String.valueOf(data.currentNodeBegin);
                    record.nodeEnd = String.valueOf(data.currentNodeEnd);
                    // Physics node numbers are mapped back to their string identifiers through the
                    // model's reverse dictionary.
                    record.physicsNodeBegin = (String) model.PNodeDictionaryReverse.get(data.physicsNodeBegin);
                    record.physicsNodeEnd = (String) model.PNodeDictionaryReverse.get(data.physicsNodeEnd);
                    // areaNodeBegin and areaNodeEnd always hold the same area node, and areaName holds
                    // it as text.
                    record.areaNodeBegin = LostElectricity.getAreaNode(data.id, resource);
                    record.areaNodeEnd = record.areaNodeBegin;
                    record.areaName = String.valueOf(record.areaNodeBegin);
                    record.busBegin = model.getBusIdsAtNode(data.currentNodeBegin);
                    record.busEnd = model.getBusIdsAtNode(data.currentNodeEnd);
                    record.aCLine = segment.getACLine();
                    record.lineLength = segment.getLength();
                    record.phaseSeq = segment.getPhaseSeq();

                    // A voltage level that is not in baseVoltages still yields a record. That
                    // record is built with a nominal voltage of 0, and the call is marked as
                    // failed.
                    BaseVoltage voltage = (BaseVoltage) baseVoltages.get(segment.getVoltageLevel());
                    Float nomKv;
                    if (voltage != null) {
                        nomKv = voltage.getNomkV();
                    } else {
                        nomKv = 0f;
                        FileLogger.log(segment.getMRID() + " " + segment.getName() + "\u7684\u7535\u538b\u7b49\u7ea7" + segment.getVoltageLevel() + "\u4e0d\u5b58\u5728\u57fa\u51c6\u7535\u538b\u4e2d", LogLevel.INFO);

                        success = false;
                    }

                    // The impedance base depends only on nominal kV and basePower, so every
                    // segment at one voltage level shares the same base.
                    float impedanceBase = CommonFunction.calcImpedance(nomKv.floatValue(), basePower.floatValue());
                    record.r = segment.getR();
                    record.x = segment.getX();
                    record.bch = segment.getBch();
                    BigDecimal micro = new BigDecimal(1).scaleByPowerOfTen(-6);
                    // Only a positive impedance base is divided by; otherwise all three per-unit
                    // values are set to zero. Resistance and reactance are divided by the base,
                    // while susceptance is multiplied by it and by 1e-6. For example, bch 2.5 with
                    // a base of 4 gives 2.5*4*0.000001 = 0.00001.
                    if (impedanceBase > 0f) {
                        record.rPu = segment.getR() / impedanceBase;
                        record.xPu = segment.getX() / impedanceBase;
                        record.bchPu = (segment.getBch() * impedanceBase) * micro.floatValue();
                    } else {
                        record.rPu = 0f;
                        record.xPu = 0f;
                        record.bchPu = 0f;
                    }
                    // baseCurrent also depends only on nominal kV and basePower, and it is the
                    // divisor for density below.
                    record.baseCurrent = CommonFunction.calcCurrent(nomKv.floatValue(), basePower.floatValue());
                    // For example, 10 kV, a rated current of 100 and basePower 100 give
                    // 10*100*1.73205/100/1000 = 0.01732.
                    record.capacityPu = nomKv * segment.getRatedCurrent() * 1.73205f / basePower / 1000f;
                    // density expresses the rated current as a multiple of the base current, while
                    // weight keeps the raw rated current.
                    record.density = segment.getRatedCurrent() / record.baseCurrent;
                    record.weight = segment.getRatedCurrent();
                    record.partNo = segment.getName();
                    record.lot = segment.getName();
                    record.voltageLevel = segment.getVoltageLevel();
                    record.nomkV = nomKv.floatValue();
                    record.valid = data.IsEle;
                    // An energized segment gets 1 in both counts, and a de-energized one gets 0 in
                    // both.
                    if (data.IsEle) {
                        record.passCount = 1;
                        record.failCount = 1;
                    } else {
                        record.passCount = 0;
                        record.failCount = 0;
                    }

                    // node pair key, the greater node string first, shared by parallel branches
                    String groupKey = record.nodeBegin.compareTo(record.nodeEnd) > 0 ? record.nodeBegin + "," + record.nodeEnd : record.nodeEnd + "," + record.nodeBegin;
                    // Keys compare as strings, so nodes "12" and "3" give "3,12" in either
                    // direction, because "3" sorts after "12". addToGroup returns false for the
                    // first record on a pair, which is then listed at once. Later records on the
                    // same pair go only into the group.
                    if (!this.addToGroup(groupKey, record)) {
                        this.records.add(record);
                    }
                }
            }

            // for parallel branches drop the first one added, then append the whole group
            iterator = this.groups.keySet().iterator();
            while (iterator.hasNext()) {
                Object key = iterator.next();
                // A group of one was listed when it was created and is left in place. For a larger
                // group, the first member is removed from its earlier position and every member,
                // that one included, is appended in group order. Parallel branches therefore end
                // up adjacent at the end of the list, while the order between different groups
                // follows HashMap iteration.
                if (((List) this.groups.get(key)).size() > 1) {
                    this.records.remove(((List) this.groups.get(key)).get(0));

                    int index = 0;
                    while (index < ((List) this.groups.get(key)).size()) {
                        this.records.add((ProjectInfo) ((List) this.groups.get(key)).get(index));

                        ++index;
                    }

                }
            }

            return success;

        }
        return success;

    }

    /**
     * Returns true when key already has a group and record was appended to it. Returns false after
     * starting a new one-element group, which tells the caller to list the record itself.
     */
    private boolean addToGroup(String key, ProjectInfo record) {
        boolean added = false;
        if (this.groups.containsKey(key)) {
            ((List) this.groups.get(key)).add(record);
            added = true;

        } else {
            List group = new ArrayList();
            group.add(record);
            this.groups.put(key, group);
            return added;
        }

        return added;
    }

    /**
     * Appends one record per series compensator found in the model; compensators must be non-null.
     * As in buildLineRecords, a compensator missing from the model or with an unknown voltage
     * level makes the call return false while the others are still processed. No node pair
     * grouping is done here.
     */
    public final boolean buildSeriesRecords(Map compensators, Map baseVoltages, Float basePower, LostElecResource resource, CPhysicsModel model) {
        boolean success = true;
        Iterator iterator;
        Object lookup;

        new ProjectInfo();

        new CommonFunction();

        LostElectricity electricity = new LostElectricity();
        iterator = compensators.keySet().iterator();
        while (iterator.hasNext()) {
            Object key = iterator.next();

            SeriesCompensator compensator = (SeriesCompensator) compensators.get(key);
            lookup = model.findModelDataById(compensator.getMRID());
            if (lookup == null) {
                System.out.println(compensator.getMRID() + " " + compensator.getName() + "\u4e0d\u5b58\u5728\u6570\u636e\u6a21\u578b\u4e2d");
                FileLogger.log(compensator.getMRID() + " " + compensator.getName() + "\u4e0d\u5b58\u5728\u6570\u636e\u6a21\u578b\u4e2d", LogLevel.INFO);
                success = false;
            } else {
                ((ModelData) lookup).IsEle = electricity.hasElectricity(compensator.getMRID(), compensator.getSubStation(), resource);
                ProjectInfo record = new ProjectInfo();
                record.mRID = compensator.getMRID();
                record.unitCode = compensator.getName();
                record.type = compensator.getType();
                record.nodeBegin = String.valueOf(((ModelData) lookup).currentNodeBegin);
                record.nodeEnd = String.valueOf(((ModelData) lookup).currentNodeEnd);
                record.physicsNodeBegin = (String) model.PNodeDictionaryReverse.get(((ModelData) lookup).physicsNodeBegin);
                record.physicsNodeEnd = (String) model.PNodeDictionaryReverse.get(((ModelData) lookup).physicsNodeEnd);
                record.areaNodeBegin = LostElectricity.getAreaNode(((ModelData) lookup).id, resource);
                record.areaNodeEnd = record.areaNodeBegin;
                record.areaName = String.valueOf(record.areaNodeBegin);
                record.busBegin = model.getBusIdsAtNode(((ModelData) lookup).currentNodeBegin);
                record.busEnd = model.getBusIdsAtNode(((ModelData) lookup).currentNodeEnd);
                // Pass and fail counts are set to 1 whatever the energized state, unlike line
                // records.
                record.passCount = 1;
                record.failCount = 1;
                record.aCLine = compensator.getACLine();
                BaseVoltage voltage = (BaseVoltage) baseVoltages.get(compensator.getVoltageLevel());
                Float nomKv;
                if (voltage != null) {
                    nomKv = voltage.getNomkV();
                } else {
                    nomKv = (float) 0;
                    FileLogger.log(compensator.getMRID() + " " + compensator.getName() + "\u7684\u7535\u538b\u7b49\u7ea7" + compensator.getVoltageLevel() + "\u4e0d\u5b58\u5728\u57fa\u51c6\u7535\u538b\u4e2d", LogLevel.INFO);

                    success = false;
                }

                float impedanceBase = CommonFunction.calcImpedance(nomKv.floatValue(), basePower.floatValue());
                record.r = compensator.getR();
                record.x = compensator.getX();
                // As for lines, only a positive impedance base is divided by. No susceptance field
                // is filled for compensators, so only two per-unit values are set.
                if (impedanceBase > 0f) {
                    record.rPu = compensator.getR() / impedanceBase;
                    record.xPu = compensator.getX() / impedanceBase;
                } else {
                    record.rPu = 0f;
                    record.xPu = 0f;
                }

                record.baseCurrent = CommonFunction.calcCurrent(nomKv.floatValue(), basePower.floatValue());
                record.partNo = compensator.getName();
                record.lot = compensator.getName();
                record.voltageLevel = compensator.getVoltageLevel();
                record.nomkV = nomKv.floatValue();
                // Both ends report the compensator's single substation.
                record.startSt = compensator.getSubStation();
                record.endSt = compensator.getSubStation();
                record.valid = ((ModelData) lookup).IsEle;
                // take over the value of a record sharing one of the compensator's nodes
                lookup = this.findRecord(record.nodeBegin, record.nodeEnd);
                if (lookup != null) {
                    record.capacityPu = ((ProjectInfo) lookup).capacityPu;
                }

                this.records.add(record);
            }
        }


        return success;
    }

    /**
     * Scans records from the start and returns the first record whose begin or end node equals
     * either given node, or null when none does. The empty branches mean a match and fall through
     * to return the current record. A record that matches nothing advances the index and continues
     * the loop.
     */
    private ProjectInfo findRecord(String beginNode, String endNode) {
        int index = 0;
        while (true) {
            ProjectInfo record = null;
            if (index < this.records.size()) {
                record = (ProjectInfo) this.records.get(index);
                if (record.nodeBegin.equals(beginNode)) {
                } else if (record.nodeBegin.equals(endNode)) {
                } else if (record.nodeEnd.equals(beginNode)) {
                } else if (!record.nodeEnd.equals(endNode)) {
                    ++index;
                    continue;
                } else {
                }
            } else {
                record = null;
            }

            return record;
        }
    }
}
