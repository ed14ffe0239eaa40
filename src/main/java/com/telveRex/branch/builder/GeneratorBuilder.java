/*
 * Builds one FlowReading per synchronous machine that the physics model knows. Each reading
 * combines the model's station and node ids, the measured MW and Mvar summed from the control
 * area's analogs, and the machine's limits and reactances. Power and reactance values are divided
 * by the base power. Each call of buildGenerators clears and refills the public generators list.
 * validateGenerators then re-reads each stored reading's node id from a given physics model.
 */
package com.telveRex.branch.builder;

import com.telveRex.branch.FlowReading;
import com.telveRex.device.model.main.BaseVoltage;
import com.telveRex.device.model.main.ControlArea;
import com.telveRex.device.model.main.SynchronousMachine;
import com.telveRex.service.impl.CPhysicsModel;
import com.telveRex.service.impl.ModelData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 描述:
 * 发电机构造类，根据发电机的模型数据和量测信息，构造FlowReading类
 */
public final class GeneratorBuilder implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	/**
	 * Raw list of FlowReading, filled by buildGenerators and read by callers directly.
	 */
	public List					generators;

	public GeneratorBuilder()
	{
		generators = new ArrayList();
	}

	public final boolean buildGenerators(final Map machines, final Map baseVoltages, final float fBasePower, final CPhysicsModel physicsModel, final ControlArea controlArea, final String pathName)
	{
		if ( generators != null )
		{
			generators.clear();
		}
		FlowReading flowReading = new FlowReading();
		// The list follows the iteration order of the machines map, and a machine with no model
		// data is skipped without any log.
		for ( final String id : (Set<String>) machines.keySet() )
		{
			final SynchronousMachine machine = (SynchronousMachine) machines.get( id );
			final ModelData modelData = physicsModel.findModelDataById( machine.getMRID() );
			if ( modelData != null )
			{
				// Every machine's voltage level must be a key in baseVoltages, because the result
				// is dereferenced when nominal is set, and a missing entry throws
				// NullPointerException.
				final BaseVoltage baseVoltage = (BaseVoltage) baseVoltages.get(machine.getVoltageLevel() );
				flowReading = new FlowReading();
				flowReading.code = machine.getMRID();
				flowReading.substationId = modelData.station;
				flowReading.areaNode = String.valueOf( modelData.AreaNodeBegin );
				flowReading.nodeId = modelData.currentNodeBegin;
				flowReading.mRID = modelData.id;
				// The summed list is read as MW at index 0 and Mvar at index 1, both Float; for
				// example, 50 MW with a base power of 100 gives activePower 0.5.
				final List analog = CPhysicsModel.sumAnalogByDevice( machine.getMRID(), controlArea.getDeviceAnalogMap(), pathName );
				// The measured MW and Mvar are required. Otherwise activePower and reactivePower keep
				// their defaults.
				if ( analog.size() >= 2 )
				{
					flowReading.activePower = (Float) analog.get(0 ) / fBasePower;
					flowReading.reactivePower = (Float) analog.get( 1 ) / fBasePower;
				}
				// A maxP of 300 with base power 100 gives 3.0, and a zero fBasePower yields
				// infinite or NaN floats rather than an exception.
				flowReading.maxActivePower = machine.getMaxP() / fBasePower;
				flowReading.minActivePower = machine.getMinP() / fBasePower;
				flowReading.maxReactivePower = machine.getMaxQ() / fBasePower;
				flowReading.minReactivePower = machine.getMinQ() / fBasePower;
				flowReading.name = machine.getName();
				flowReading.delay = machine.getSn();
				flowReading.nominal = baseVoltage.getVoltageLevel();
				flowReading.voltageLevel = machine.getVoltageLevel();
				flowReading.x = machine.getX();
				flowReading.slope = machine.getX2();
				flowReading.x0 = machine.getX0();
				flowReading.tolerance = machine.getXd();
				flowReading.xPu = machine.getX() / fBasePower;
				flowReading.x2Pu = machine.getX2() / fBasePower;
				flowReading.x0Pu = machine.getX0() / fBasePower;
				flowReading.xdPu = machine.getXd() / fBasePower;
				this.generators.add( flowReading );
			}
		}
		// The result is true whenever the method returns, so problems surface only as exceptions.
		return true;
	}

	/**
	 * Stops at the first reading whose mRID has no model data. Node ids of the readings before
	 * it stay refreshed.
	 */
	private boolean validateGenerators( final CPhysicsModel physicsModel )
	{
		for ( final FlowReading flowReading : (List<FlowReading>) this.generators )
		{
			final ModelData modelData = physicsModel.findModelDataById( flowReading.mRID );
			if ( modelData == null )
			{
				return false;
			}
			// The node id is updated in place, so readings already in the list take the node
			// numbering of the physics model passed here.
			flowReading.nodeId = modelData.currentNodeBegin;
		}
		return true;
	}
}
