/*
 * Builds one CalibrationData record for each equivalent source that has model data in the physics
 * model, and stores the records in entries. Each record takes its node, station and name from the
 * model data, its base voltage from the base-voltage map keyed by the source's voltage level, and
 * its P, Q, R and X limits in per-unit of baseMvapower. A missing model or base voltage is logged
 * and makes the result false, but iteration continues.
 */
package com.telveRex.branch.builder;

import com.fenvezo.core.common.FileLogger;
import com.fenvezo.core.common.LogLevel;
import com.telveRex.branch.CalibrationData;
import com.telveRex.device.model.main.BaseVoltage;
import com.telveRex.service.impl.CPhysicsModel;
import com.telveRex.service.impl.EquivalentSource;
import com.telveRex.service.impl.ModelData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 等值电源数据
 */
public final class EquivalentSourceResults
		implements Serializable
{

	private static final long serialVersionUID = 1L;
	/**
	 * Holds CalibrationData records and is cleared and refilled on each fillFromSources call.
	 */
	public List entries;

	public EquivalentSourceResults()
	{
		entries = new ArrayList();
	}

	/**
	 * Returns true only when every source had both model data and a base voltage.
	 */
	public final boolean fillFromSources(Map eqsMap, Map baseVolts, float baseMvapower, CPhysicsModel physicsModel)
	{
		boolean flag = true;
		if(entries != null)
			entries.clear();
		// This initial record is replaced by a fresh one for each matched source before use.
		CalibrationData record = new CalibrationData();
		EquivalentSource eqs;
		for(Iterator iterator = eqsMap.keySet().iterator(); iterator.hasNext();)
		{
			String s = (String)iterator.next();
			eqs = (EquivalentSource)eqsMap.get(s);
			ModelData model;
			// A source with no model data is logged and skipped, so no record is added for it.
			if((model = physicsModel.findModelDataById(eqs.getMRID())) == null)
			{
				System.out.println((new StringBuilder(String.valueOf(eqs.getMRID()))).append(" ")
						.append(eqs.getName()).append("不存在数据模型中").toString());
				FileLogger
						.log((new StringBuilder(String.valueOf(eqs.getMRID()))).append(" ").append(eqs.getName()).append(
								"不存在数据模型中").toString(), LogLevel.INFO);
				flag = false;
			} else
			{
				record = new CalibrationData();
				record.mRID = model.id;
				record.station = model.station;
				record.areaNodeBegin = String.valueOf(model.AreaNodeBegin);
				record.nodeBegin = model.currentNodeBegin;
				record.name = model.name;
				record.voltageLevel = eqs.getVoltageLevel();
				
				//基准电压
				float coefficientA = 0;
				// When no base voltage exists for the level, the record is still added, with
				// baseVoltage left at 0.
				BaseVoltage basev = (BaseVoltage)baseVolts.get(eqs.getVoltageLevel());
				if(basev != null)
				{
					coefficientA = basev.getVoltageLevel();
				}else
				{
					FileLogger
							.log((new StringBuilder(String.valueOf(eqs.getMRID()))).append(" ").append(eqs.getName()).append(
									"的电压等级").append(eqs.getVoltageLevel()).append("不存在基准电压中").toString(), LogLevel.INFO);
					flag = false;
				}
				record.baseVoltage = coefficientA;
				
				// Each limit is divided by baseMvapower, so maxP 50 with baseMvapower 100 gives
				// 0.5.
				record.maxPPu=eqs.getMaxP()/baseMvapower;
				record.minPPu=eqs.getMinP()/baseMvapower;
				record.maxQPu=eqs.getMaxQ()/baseMvapower;
				record.minQPu=eqs.getMinQ()/baseMvapower;
				record.maxmodeRPu=eqs.getMaxmode_r()/baseMvapower;
				record.maxmodeR0Pu=eqs.getMaxmode_r0()/baseMvapower;
				record.maxmodeXPu=eqs.getMaxmode_x()/baseMvapower;
				record.maxmodeX0Pu=eqs.getMaxmode_x0()/baseMvapower;
				record.minmodeRPu=eqs.getMinmode_r()/baseMvapower;
				record.minmodeR0Pu=eqs.getMinmode_r0()/baseMvapower;
				record.minmodeXPu=eqs.getMinmode_x()/baseMvapower;
				record.minmodeX0Pu=eqs.getMinmode_x0()/baseMvapower;
				entries.add(record);
			}
		}

		return flag;
	}
}
