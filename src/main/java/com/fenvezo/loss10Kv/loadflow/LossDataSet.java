/*
 * Holds one load-flow data set as plain mutable state: three raw lists of branches, nodes and
 * loads, a base MVA that starts at 100.0, and descriptive strings. Every field is public, so the
 * setters and direct field writes reach the same storage, and no method checks or converts what it
 * is given.
 */
package com.fenvezo.loss10Kv.loadflow;

import java.util.ArrayList;

public final class LossDataSet {
    public ArrayList branches = new ArrayList();
    public ArrayList nodes = new ArrayList();
    public ArrayList loads = new ArrayList();
    public double baseMva = 100.0;
    /**
     * sourceId has no initializer, so it is null until setSourceId runs, while fileName, unit,
     * version and owner start as empty strings.
     */
    public String sourceId;
    public String fileName = "";
    public String unit = "";
    public String version = "";
    public String owner = "";

    private String getFileName() {
        return fileName;
    }
    public final void setFileName(String _fileName) {
        fileName = _fileName;
    }

    public final String getUnit() {
        return unit;
    }
    public final void setUnit(String _unit) {
        unit = _unit;
    }

    public final String getVersion() {
        return version;
    }
    public final void setVersion(String _version) {
        version = _version;
    }

    public final String getOwner() {
        return owner;
    }
    public final void setOwner(String _owner) {
        owner = _owner;
    }

    private String getSourceId() {
        return sourceId;
    }
    public final void setSourceId(String _sourceId) {
        sourceId = _sourceId;
    }

    private double getBaseMva() {
        return baseMva;
    }
    public final void setBaseMva(double _baseMva) {
        baseMva = _baseMva;
    }

    public final ArrayList getNodes() {
        return nodes;
    }
    /**
     * Keeps the caller's list reference itself, so later changes to that list show through
     * getNodes; setLoads and setBranches behave the same way, and null is accepted.
     */
    public final void setNodes(ArrayList _nodes) {
        nodes = _nodes;
    }

    public final ArrayList getLoads() {
        return loads;
    }
    public final void setLoads(ArrayList _loads) {
        loads = _loads;
    }

    public final ArrayList getBranches() {
        return branches;
    }
    public final void setBranches(ArrayList _branches) {
        branches = _branches;
    }
}
