/*
 * Public record for one topological island: a powered flag, two node lists and an index, all false
 * or null until they are assigned.
 */
package com.telveRex.service.impl;

import java.io.Serializable;
import java.util.List;

public class TopIsland implements Serializable {
	private static final long serialVersionUID = 1L;
    public boolean haveElectricity;
    public List nodelist;
    public List EleNode;
    public Integer index;
}
