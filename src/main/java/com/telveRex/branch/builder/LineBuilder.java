/*
 * Converts AC line segments and series compensators into ProjectInfo branches. Topology fields
 * come from the physics model, the energized state from LostElectricity, and per-unit impedance
 * and current values from the base voltage and base power. buildLines groups lines by their
 * unordered pair of end nodes so that parallel lines sit next to each other in branches.
 * buildCompensators appends compensators and copies capacityPu from an earlier branch that touches
 * either of their nodes, so lines must already be built for that copy to find anything. Neither
 * branches nor branchGroups is ever cleared, so repeated calls add to earlier results, while log
 * is replaced at the start of each build.
 */
package com.telveRex.branch.builder;

import com.telveRex.branch.ProjectInfo;
import com.telveRex.device.model.main.ACLineSegment;
import com.telveRex.device.model.main.BaseVoltage;
import com.telveRex.device.model.main.SeriesCompensator;
import com.telveRex.device.model.main.Substation;
import com.telveRex.service.impl.CPhysicsModel;
import com.telveRex.service.impl.CommonFunction;
import com.telveRex.service.impl.LostElecResource;
import com.telveRex.service.impl.LostElectricity;
import com.telveRex.service.impl.ModelData;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 描述:
 * 线路构造类，根据线路和串联补偿器的模型数据，构造ProjectInfo类
 */
public final class LineBuilder implements Serializable,Cloneable
{
	private static final long serialVersionUID = 1L;
	/**
	 * Output list of ProjectInfo, holding lines first and then compensators in the order of the
	 * calls.
	 */
	public List  branches;
	/**
	 * Maps a node-pair key such as "5,3" to every line branch between those two nodes.
	 */
	private Map branchGroups;
	/**
	 * One line per device missing from the data model, separated by CRLF.
	 */
	public StringBuffer log;
	private static boolean enabled = false;
	public LineBuilder()
	{
		branches = new ArrayList();
		branchGroups = new HashMap();
		log = new StringBuffer();
	}
	
	/**
	 * A null modelDatas returns true without adding anything. Otherwise substations and
	 * baseVoltages must be non-null, and every line's voltage level must be a key in baseVoltages.
	 */
	public final boolean buildLines(final Map modelDatas, final Map baseVoltages, final Float fBasePower, final LostElecResource lostResource, final CPhysicsModel physicsModel, final Map substations)
	{
		this.log = new StringBuffer();
		if ( modelDatas == null )
		{
			return true;
		}
		new ProjectInfo();
		CommonFunction commFunc = new CommonFunction();
		for ( final String id : (Set<String>) modelDatas.keySet() )
		{
			final ACLineSegment line = (ACLineSegment)modelDatas.get( id );
			final ModelData modelData = physicsModel.findModelDataById( line.getMRID() );
			if ( modelData == null )
			{
				System.out.println( line.getMRID() + " " + line.getName() + "不存在数据模型中" );
				this.log.append( line.getMRID() + " " + line.getName() + "不存在数据模型中" ).append( "\r\n" );
			}
			else
			{
				// The energized flag is stored on the ModelData returned by the physics model and
				// is also used for valid and the counts below.
				modelData.IsEle = new LostElectricity().hasElectricity( line.getMRID(), modelData.station, lostResource );
				final ProjectInfo branch = new ProjectInfo();
				branch.machineNo = line.getName();
				branch.mRID = line.getMRID();
				branch.unitCode = line.getName();
				branch.type = line.getType();
				branch.startSt = line.getStartSt();
				branch.endSt = line.getEndSt();
				if ( substations.get( line.getStartSt() ) != null )
				{
					branch.startStName = ((Substation)substations.get( line.getStartSt() )).getName();
				}
				if ( substations.get( line.getEndSt() ) != null )
				{
					branch.endStName = ((Substation)substations.get( line.getEndSt() )).getName();
				}
				branch.nodeBegin = String.valueOf( modelData.currentNodeBegin );
				branch.nodeEnd = String.valueOf( modelData.currentNodeEnd );
				// Physics node ids are mapped back through PNodeDictionaryReverse, and an id that
				// is absent gives null.
				branch.physicsNodeBegin = (String) physicsModel.PNodeDictionaryReverse.get( modelData.physicsNodeBegin );
				branch.physicsNodeEnd = (String) physicsModel.PNodeDictionaryReverse.get( modelData.physicsNodeEnd );
				// Both ends take the single area node found for modelData.id.
				branch.areaNodeBegin = LostElectricity.getAreaNode( modelData.id, lostResource );
				branch.areaNodeEnd = branch.areaNodeBegin;
				branch.areaName = String.valueOf( branch.areaNodeBegin );
				branch.busBegin = physicsModel.getBusIdsAtNode( modelData.currentNodeBegin );
				branch.busEnd = physicsModel.getBusIdsAtNode( modelData.currentNodeEnd );
				branch.aCLine = line.getACLine();
				branch.lineLength = line.getLength();
				final float fBaseImpedance = CommonFunction.calcImpedance( ((BaseVoltage)baseVoltages.get( line.getVoltageLevel() )).getNomkV().floatValue(), fBasePower.floatValue() );
				branch.r = line.getR();
				branch.x = line.getX();
				branch.bch = line.getBch();
				// The raw R0, X0 and Bch0 are kept in maxValue, minValue and avgValue.
				branch.maxValue = line.getR0();
				branch.minValue = line.getX0();
				branch.avgValue = line.getBch0();
				final BigDecimal bd = new BigDecimal( 1 );
				// mulbd is 1e-6. For Bch 2.5 and base impedance 100, bchPu is 2.5 * 100 * 1e-6
				// = 2.5e-4.
				final BigDecimal mulbd = bd.scaleByPowerOfTen( -6 );
				// A non-positive base impedance sets every per-unit value to zero instead of
				// dividing.
				if ( fBaseImpedance > 0.0f )
				{
					branch.rPu = line.getR() / fBaseImpedance;
					branch.xPu = line.getX() / fBaseImpedance;
					// Susceptance becomes per unit by multiplying by the base impedance, the
					// inverse of how r and x are converted.
					branch.bchPu = line.getBch() * fBaseImpedance * mulbd.floatValue();
					branch.r0Pu = line.getR0() / fBaseImpedance;
					branch.x0Pu = line.getX0() / fBaseImpedance;
					branch.bch0Pu = line.getBch0() * fBaseImpedance * mulbd.floatValue();
				}
				else
				{
					branch.rPu = 0;
					branch.xPu = 0;
					branch.bchPu = 0;
					branch.r0Pu = 0;
					branch.x0Pu = 0;
					branch.bch0Pu = 0;
				}
				final float bseCurrent = CommonFunction.calcCurrent( ((BaseVoltage)baseVoltages.get( line.getVoltageLevel() )).getNomkV().floatValue(), fBasePower.floatValue() );
				branch.baseCurrent = bseCurrent;
				// 1.73205 approximates sqrt(3). For 220 kV, 600 A and base power 100:
				// 220 * 600 * 1.73205 / 100 / 1000 ≈ 2.286.
				final float baseVolume = ((BaseVoltage)baseVoltages.get( line.getVoltageLevel() )).getNomkV() * line.getRatedCurrent() * 1.73205f / fBasePower / 1000.0f;
				branch.capacityPu = baseVolume;
				// Rated current is expressed in units of base current: 600 over a base current of
				// 300 gives 2.0, and a zero base current gives infinity or NaN.
				branch.weight = line.getRatedCurrent() / branch.baseCurrent;
				branch.density = line.getRatedCurrent();
				branch.partNo = line.getName();
				branch.lot = line.getName();
				branch.voltageLevel = line.getVoltageLevel();
				branch.nomkV = ((BaseVoltage)baseVoltages.get( line.getVoltageLevel() )).getNomkV();
				branch.valid = modelData.IsEle;
				branch.passCount = ( modelData.IsEle ? 1 : 0 );
				branch.failCount = ( modelData.IsEle ? 1 : 0 );
				String retStr;
				// The larger string comes first, so both directions give the same key, and equal
				// nodes give "n,n". The comparison is lexicographic: nodes 9 and 10 give "9,10"
				// because "9" sorts after "10".
				if ( branch.nodeBegin.compareTo( branch.nodeEnd ) > 0 )
				{
					retStr = branch.nodeBegin + "," + branch.nodeEnd;
				}
				else
				{
					retStr = branch.nodeEnd + "," + branch.nodeBegin;
				}
				boolean tag = false;
				// Only the first line on a node pair enters branches here, and later lines on that
				// pair wait in the group.
				if ( this.branchGroups.containsKey( retStr ) )
				{
					((List)this.branchGroups.get( retStr )).add( branch );
					tag = true;
				}
				else
				{
					final List branchGroupList = new ArrayList();
					branchGroupList.add( branch );
					this.branchGroups.put( retStr, branchGroupList );
				}
				if ( !tag )
				{
					this.branches.add( branch );
				}
			}
		}
		// For each group with more than one line, the first member is removed and every member is
		// re-appended. For example, lines A and B on one pair and C alone leave [A, C] after the
		// loop, which becomes [C, A, B].
		for ( final String id : (Set<String>) this.branchGroups.keySet() )
		{
			if ( ((List)this.branchGroups.get( id )).size() > 1 )
			{
				this.branches.remove( ((List)this.branchGroups.get( id )).get( 0 ) );
				for ( int i = 0; i < ((List)this.branchGroups.get( id )).size(); ++i )
				{
					this.branches.add( ((List)this.branchGroups.get( id )).get( i ) );
				}
			}
		}
		return true;
	}
	
	/**
	 * Returns true when a group for retStr already existed, meaning the branch shares its node
	 * pair with an earlier one; otherwise it starts a new one-element group.
	 */
	private boolean addToGroup( final String retStr, final ProjectInfo branch )
	{
		 boolean tag = false;
        if ( this.branchGroups.containsKey( retStr ) )
        {
            ((List)this.branchGroups.get( retStr )).add( branch );
            tag = true;
         }
        else
        {
            List branchGroupList = new ArrayList();
            branchGroupList.add( branch );
            this.branchGroups.put( retStr, branchGroupList );
        }
		return tag;
	}
	/**
	 * Unlike buildLines, there is no null check on the map, so compensators must be non-null, and
	 * each compensator's voltage level must be a key in baseVoltages.
	 */
	public final boolean buildCompensators(final Map compensators, final Map baseVoltages, final Float BasePower, final LostElecResource lostResource, final CPhysicsModel physicModel, final Map subStations, final Map lines)
	{
		this.log = new StringBuffer();
		new ProjectInfo();
		final CommonFunction commFunc = new CommonFunction();
		final LostElectricity lostEle = new LostElectricity();
		for ( final String id : (Set<String>) compensators.keySet() )
		{
			final SeriesCompensator compensator = (SeriesCompensator) compensators.get( id );
			// A compensator whose ACLine is not in lines still gets a branch, just without names
			// for the line's end stations.
			final ACLineSegment line = (ACLineSegment) lines.get( compensator.getACLine() );
			final ModelData modelData = physicModel.findModelDataById( compensator.getMRID() );
			if ( modelData == null )
			{
				System.out.println( compensator.getMRID() + "不存在数据模型中" );
				this.log.append( compensator.getMRID() + " " + compensator.getName() + "不存在数据模型中" ).append( "\r\n" );
			}
			else
			{
				// The energized check uses the compensator's own substation rather than
				// modelData.station.
				modelData.IsEle = lostEle.hasElectricity( compensator.getMRID(), compensator.getSubStation(), lostResource );
				final ProjectInfo branch = new ProjectInfo();
				branch.mRID = compensator.getMRID();
				branch.unitCode = compensator.getName();
				branch.type = compensator.getType();
				branch.nodeBegin = String.valueOf( modelData.currentNodeBegin );
				branch.nodeEnd = String.valueOf( modelData.currentNodeEnd );
				branch.physicsNodeBegin = (String) physicModel.PNodeDictionaryReverse.get( modelData.physicsNodeBegin );
				branch.physicsNodeEnd = (String) physicModel.PNodeDictionaryReverse.get( modelData.physicsNodeEnd );
				branch.areaNodeBegin = LostElectricity.getAreaNode( modelData.id, lostResource );
				branch.areaNodeEnd = branch.areaNodeBegin;
				branch.areaName = String.valueOf( branch.areaNodeBegin );
				branch.busBegin = physicModel.getBusIdsAtNode( modelData.currentNodeBegin );
				branch.busEnd = physicModel.getBusIdsAtNode( modelData.currentNodeEnd );
				// Both counts are 1 regardless of IsEle, whereas line branches follow the
				// energized flag.
				branch.passCount = 1;
				branch.failCount = 1;
				branch.aCLine = compensator.getACLine();
				if ( line != null )
				{
					branch.startSt = line.getStartSt();
					branch.endSt = line.getEndSt();
					// A station id missing from subStations leaves its name unset.
					if ( subStations.get( line.getStartSt() ) != null )
					{
						branch.startStName = ((Substation)subStations.get( line.getStartSt() )).getName();
					}
					if ( subStations.get( line.getEndSt() ) != null )
					{
						branch.endStName = ((Substation)subStations.get( line.getEndSt() )).getName();
					}
				}
				final float fBaseImpedance = CommonFunction.calcImpedance( ((BaseVoltage)baseVoltages.get( compensator.getVoltageLevel() )).getNomkV().floatValue(), BasePower.floatValue() );
				branch.r = compensator.getR();
				branch.x = compensator.getX();
				// Only R and X are converted to per unit, and no susceptance fields are set for
				// compensators.
				if ( fBaseImpedance > 0.0f )
				{
					branch.rPu = compensator.getR() / fBaseImpedance;
					branch.xPu = compensator.getX() / fBaseImpedance;
				}
				else
				{
					branch.rPu = 0;
					branch.xPu = 0;
				}
				final float bseCurrent = CommonFunction.calcCurrent( ((BaseVoltage)baseVoltages.get( compensator.getVoltageLevel() )).getNomkV().floatValue(), BasePower.floatValue() );
				branch.baseCurrent = bseCurrent;
				branch.partNo = compensator.getName();
				branch.lot = compensator.getName();
				branch.voltageLevel = compensator.getVoltageLevel();
				branch.nomkV = ((BaseVoltage)baseVoltages.get( compensator.getVoltageLevel() )).getNomkV();
				// These assignments replace the startSt and endSt taken from the line, so only the
				// station names still describe the line's ends.
				branch.startSt = compensator.getSubStation();
				branch.endSt = compensator.getSubStation();
				branch.valid = modelData.IsEle;
				// findBranch runs before this compensator is added, so it can match lines or
				// earlier compensators. capacityPu is copied from the first branch sharing either
				// node.
				final ProjectInfo b = this.findBranch( branch.nodeBegin, branch.nodeEnd );
				if ( b != null )
				{
					branch.capacityPu = b.capacityPu;
				}
				this.branches.add( branch );
			}
		}
		return true;
	}

	/**
	 * Returns the first branch in list order that touches either node at either end, not one that
	 * matches the exact pair. For a compensator from 4 to 7 with branches [3→4, 7→8], the 3→4 line
	 * is returned.
	 */
	private ProjectInfo findBranch( final String startNode, final String endNode )
	{
		for ( int i = 0; i < this.branches.size(); ++i )
		{
			final ProjectInfo tempInfo = (ProjectInfo)this.branches.get( i );
			if ( tempInfo.nodeBegin.equals( startNode ) )
			{
				return tempInfo;
			}
			if ( tempInfo.nodeBegin.equals( endNode ) )
			{
				return tempInfo;
			}
			if ( tempInfo.nodeEnd.equals( startNode ) )
			{
				return tempInfo;
			}
			if ( tempInfo.nodeEnd.equals( endNode ) )
			{
				return tempInfo;
			}
		}
		// When no branch touches either node, the caller leaves capacityPu at its default.
		return null;
	}
}
