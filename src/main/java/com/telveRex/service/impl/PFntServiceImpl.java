/*
 * Solves AC power flow for a grid held in fixed-size, 1-based instance arrays, and can also drive
 * the external program pfnt.exe through fixed-column card files. calcTrend and calcWithResult pass
 * a parameter map to loadAndCalculate. It resets the arrays, loads nodes, compensators,
 * transformers and lines, and builds branch adjacency lists and diagonal sums in
 * buildJacobianStructure. buildSparseMatrix then orders, factors and iterates two sparse matrices,
 * alternating an angle half-step (iterateNewton) and a voltage half-step (solveNewtonStep) until
 * both converge, after which computeBranchSensitivities and buildResultTables turn voltages into
 * branch flows and report rows. The external path writes a .dat file, runs the program, reads its
 * .pfo output and aggregates transformer rows. Solver state lives in instance fields and the
 * static calSuc, so an instance serves one calculation at a time.
 */
package com.telveRex.service.impl;
import com.fenvezo.core.common.TheoCalcLog;
import com.fenvezo.core.common.TheoCalcLogList;
import com.telveRex.core.service.UUIDUtil;
import com.telveRex.service.FlowCalcEngine;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.fenvezo.core.common.FileLogger;
import com.fenvezo.core.common.LogLevel;
import java.util.Iterator;
import com.telveRex.model.CalibrationPoint;
import com.telveRex.model.CalibrationRecord;
import com.telveRex.model.FlowTestSummary;
import com.telveRex.model.MeasurementRecord;
import com.telveRex.model.ProfileReport;
import com.telveRex.model.SampleRecord;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import com.fenvezo.core.common.TheoCalcType;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import com.fenvezo.core.common.ParseUtil;
import com.telveRex.core.service.DeviceTypeConverter;
import com.telveRex.branch.DeviceInfo;
import com.telveRex.branch.ProjectInfo;
import com.telveRex.branch.MeasurementReport;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import com.telveRex.device.model.main.Substation;

/**
 * 潮流计算服务实现类
 */
// Power-flow calculation service.
/**
 * P 法引擎逻辑实现类
 *
 */
/**
 * 潮流计算功能实现
 */
public class PFntServiceImpl implements FlowCalcEngine {


	/** 最大不平衡量所在的节点号 */
	private int maxMismatchNode; //最大失配量所在节点号

	private double baseMva;

	/**
	 * Node numbers, stored as boxed Integers, whose mismatch both half-steps set to zero after the
	 * bus rows have been applied. loadAndCalculate clears the list before every solve.
	 */
	private List excludedNodes = new ArrayList(); //失配量置零的节点

	/**
	 * Receives the header, separator and flagged rows that printMismatchTable writes. Entries
	 * accumulate over successive calls.
	 */
	private List outputLines = new ArrayList(); //输出结果

	/**
	 * 误差要求
	 */
	/**
	 * This default is replaced on every load by a value taken from CalibrationRecord.tolerance.
	 */
	/** 收敛精度 */
	private double tolerance = 0.0001D; //收敛容差

	private int branchCount2;

	/**
	 * This static flag is shared by every instance. Nothing sets it; loadAndCalculate builds
	 * result tables when calSuc, the flag the solver sets, is true.
	 */
	public static boolean FlowResult;

	private Calendar startTime;

	private Calendar endTime;

	private int branchCount3, iterationIndex, branchCount4,
			level, loadSum, lossSum, generatorCount, activePower2, reactivePower2, lossValue;

	/**
	 * initVoltage, nodeAngle and nodeInjectionU are zeroed by resetArrays, and the loaders copy
	 * them per bus row into busMinV, busMaxV and busPartD.
	 */
	private Double[] initVoltage = new Double[15001];

	private Double[] nodeAngle = new Double[15001];

	private Double[] nodeInjectionU = new Double[15001];

	/**
	 * Per-node upper limit of generator active power in per unit. It is copied into busDiagG for
	 * bus rows and compared with the generator output in buildResultTables.
	 */
	private Double[] maxGeneratorMwPu = new Double[15001];

	/**
	 * Per-node lower limit of generator active power, copied into busLoadP for bus rows.
	 */
	private Double[] minGeneratorMwPu = new Double[15001];

	/**
	 * Per-node upper limit of generator reactive power, copied into busDiagB for bus rows.
	 */
	private Double[] maxGeneratorMvarPu = new Double[15001];

	/**
	 * Per-node lower limit of generator reactive power, copied into busLoadQ2 for bus rows.
	 */
	private Double[] minGeneratorMvarPu = new Double[15001];

	/** 节点总数 */
	private int nodeCount, fixedCount, branchLimitCount, closedBranchCount; //节点数量

	/**
	 * Each node's own sequence number as a Long, so busId[n] holds n. buildResultTables matches it
	 * against busNodeIndex and compares two of them to choose a transformer's begin side.
	 */
	private Long[] busId = new Long[15001];

	/** 节点名称数组 */
	private String[] nodeNames = new String[15001]; //节点名称集合

	/**
	 * Maps a node name to the number of its first occurrence. Later nodes with the same name keep
	 * their own slot, but branches that name it resolve to the first.
	 */
	private Map nameToIndex = new HashMap();

	/**
	 * Indexed by node despite its name: the sample's nodeId, reported as the node ID when
	 * buildResultTables runs with side 0.
	 */
	private String[] branchFromIds = new String[15001];

	/**
	 * Indexed by node: the sample's operatorCode, used as the ID of nodes and branch ends when
	 * side is not 0.
	 */
	private String[] branchToIds = new String[15001];

	/**
	 * Indexed by node: the sample's methodName, reported as the station ID after
	 * blankToNullString.
	 */
	private String[] areaNames = new String[15001];

	private Double[] busBaseKv = new Double[15001];

	/**
	 * Indexed by node: the sample's stationName, reported as the node's station.
	 */
	private String[] fromNames = new String[15001];

	/**
	 * Indexed by node: the sample's mRID, reported as the bus at each end of lines and
	 * transformers.
	 */
	private String[] busNames = new String[15001];

	// 节点类型
	/** 节点类型数组 */
	private Long[] nodeTypes = new Long[15001]; //各节点的类型

	/**
	 * Scheduled generator active power per node in per unit. A nonzero value, or a nonzero
	 * generatorMvarPu, gives a type 1 node its own bus row.
	 */
	private Double[] generatorMwPu = new Double[15001];

	/**
	 * Scheduled generator reactive power per node in per unit. solveNewtonStep adds it as an
	 * injection for type 1 bus rows.
	 */
	private Double[] generatorMvarPu = new Double[15001];

	/**
	 * Loaded from loadMwPu. iterateNewton subtracts it divided by the node voltage, and reports
	 * multiply it by baseMva3.
	 */
	private Double[] activePower = new Double[15001]; // 有功负荷

	/**
	 * Loaded from loadMvarPu. It enters the reactive mismatch in solveNewtonStep and the load
	 * power factor in the reports.
	 */
	private Double[] loadMvarPu = new Double[15001]; // 无功负荷

	private Double[] lineB = new Double[15001];

	/** 节点电压幅值数组 */
	private Double[] voltageAmplitudePU = new Double[15001]; // 节点电压标幺值

	/**
	 * Base voltage per node, taken from the sample's density field. Multiplying it by
	 * voltageAmplitudePU gives the kV values reported for nodes and branch ends.
	 */
	private Double[] baseVoltages = new Double[15001]; // 基准电压

	private String[] branchStations = new String[15001]; // 电压等级

	/**
	 * Per-unit upper voltage limit. A result more than 0.0001 above it sets flag 1, and
	 * limitExcess measures the excess with no margin.
	 */
	private Double[] maxVoltage = new Double[15001]; // 电压高限

	/**
	 * Per-unit lower voltage limit. A result more than 0.0001 below it sets flag 2.
	 */
	private Double[] minVoltage = new Double[15001]; // 电压低限

	// 相角
	/** 节点电压相角数组 */
	private Double[] voltageAngle = new Double[15001]; //各节点的角度

	private Double[] meanVoltage = new Double[15001];

	private Double[] lineS = new Double[15001];

	private Double[] lineCurrent = new Double[15001];

	private Integer[] lineStatus = new Integer[15001];

	/**
	 * 支路数量
	 */
	private int transformerCount, branchSum, areaCount, fixedCount2;

	/**
	 * Branch slot of each tap-range transformer, in entries 1..fixedCount2.
	 * computeBranchSensitivities scans it to take that transformer's ratio factor from busVoltage.
	 */
	private Integer[] busOrder = new Integer[6001];

	private int orderCount;

	private Integer[] islandBus = new Integer[501];

	/**
	 * Series conductance r/(r²+x²) of each branch slot, after the temperature factor. For example,
	 * r 0.01 and x 0.1 give about 0.990.
	 */
	private Double[] branchConductance = new Double[30001];

	/**
	 * Series susceptance -x/(r²+x²) of each branch slot. The same example gives about -9.90.
	 */
	private Double[] branchSusceptance = new Double[30001];

	// transformer ratio for the first transformerCount branches, line charging for the rest
	private Double[] branchPhaseShift = new Double[30001];

	private Double[] branchG = new Double[30001];

	private Double[] branchBgc = new Double[30001];

	/**
	 * After computeBranchSensitivities, the branch's active loss: the from-end and to-end active
	 * flows added together.
	 */
	private Double[] branchRating = new Double[30001];

	/**
	 * Branch arrays hold transformers in slots 1..transformerCount and lines in slots
	 * transformerCount+1..transformerCount+branchSum, which is why the line loop indexes with
	 * j + transformerCount. Capacity is 30000 branches in total.
	 */
	private Double[] branchFlowP = new Double[30001];

	/**
	 * Reactive flow leaving the from end in per unit, including the line charging term.
	 */
	private Double[] branchFlowQ = new Double[30001];

	private Double[] branchLossP = new Double[30001];

	/**
	 * Transformer ratedMVA_PU, or a line's volume. The transformer load rate divides apparent
	 * power by it, and a value of 0 or less gives a rate of 0.
	 */
	private Double[] branchMaxFlow = new Double[30001];

	/**
	 * Loaded with a line's ratedCurrent, then overwritten for every branch by
	 * computeBranchSensitivities with apparent power divided by the from-end voltage, in per unit.
	 */
	private Double[] branchCurrent = new Double[30001];

	/**
	 * After computeBranchSensitivities, the reactive loss: the from-end and to-end reactive flows
	 * added together.
	 */
	private Double[] branchAngle = new Double[30001];

	/**
	 * Apparent power in per unit at whichever end has the larger active flow.
	 */
	private Double[] branchLimit = new Double[30001];

	private Double[] branchPowerA = new Double[30001];

	/**
	 * Active flow leaving the to end, in per unit.
	 */
	private Double[] branchPowerB = new Double[30001];

	/**
	 * Reactive flow leaving the to end, in per unit, including the charging term.
	 */
	private Double[] branchPowerC = new Double[30001];

	/**
	 * Branch mRID. Line results use it as both ID and alias.
	 */
	private String[] branchFromNames = new String[30001];

	/**
	 * Branch name as loaded. buildDataText writes it in the lname column, and results report it as
	 * the name.
	 */
	private String[] branchIdSecond = new String[30001];

	/**
	 * areaName of the branch record, reported as the result's area.
	 */
	private String[] branchCircuitIds = new String[30001];

	/**
	 * Indexed by node: the sample's name, reported as the node name and alias, and as the names of
	 * line ends.
	 */
	private String[] branchCode = new String[30001];

	/**
	 * Indexed by node: the sample's areaNode, written by buildDataText and reported as the node's
	 * area.
	 */
	private String[] nodeAreas = new String[30001];

	// 电压等级
	private String[] branchDescA = new String[30001];

	/**
	 * 分支起始节点索引数组
	 */
	// 支路初节点号
	private Integer[] branchFromIndex = new Integer[30001];

	/**
	 * 分支终止节点索引数组
	 */
	// 支路末节点号
	private Integer[] branchToIndex = new Integer[30001];

	/**
	 * physicsNodeBegin of the record. It is swapped with branchStationNames whenever the loader
	 * reverses a branch, and reported as the begin node when side is 0.
	 */
	private String[] branchFromLabels = new String[30001];

	/**
	 * physicsNodeEnd of the record, the end-side counterpart of branchFromLabels.
	 */
	private String[] branchStationNames = new String[30001];

	private Integer[] branchFromIdx = new Integer[30001];

	private Integer[] branchToIdx = new Integer[30001];

	private String[] branchTypes = new String[30001];

	/**
	 * Resistance after the temperature factor, or 1e-7 when the reactance was zero.
	 */
	private Double[] branchResistance = new Double[30001];

	/**
	 * Reactance after the temperature factor, or 1e-7 when it was zero. branchRate and the two
	 * admittances are derived from it.
	 */
	private Double[] branchReactance = new Double[30001];

	/**
	 * Transformer mRID, used as the ID of transformer results.
	 */
	private String[] branchFromNodeIds = new String[30001];

	/**
	 * Branch type text from the record, reported as the transformer type.
	 */
	private String[] branchStatus = new String[30001];

	/**
	 * Transformer peakValue (tolerancePct in loadNetworkData), reported in the iron-loss MW
	 * column.
	 */
	private Double[] branchRatingA = new Double[30001];

	private String[] branchCode2 = new String[30001];

	/**
	 * Absolute ratio of each tap-range transformer. Its reciprocal is the ratio factor
	 * computeBranchSensitivities uses, which equals 1/|branchPhaseShift|.
	 */
	private Double[] busVoltage = new Double[6001];

	/**
	 * Transformer stationCode, or for a line "startSt@endSt". It is blank when either part is
	 * blank, and buildResultTables splits line entries on '@'.
	 */
	private String[] branchStation = new String[30001];

	/**
	 * Station names in the same layout as branchStation.
	 */
	private String[] branchOwner = new String[30001];

	/**
	 * Line length from the record, reported as LENGTH.
	 */
	private Double[] branchCharging = new Double[30001];

	/**
	 * channelCount for transformers and sampleCount for lines, reported as the circuit number.
	 */
	private int[] branchPhase = new int[30001];

	/**
	 * Line ratedCurrent in amperes. The line load rate divides the computed current by it.
	 */
	private Double[] branchFlowLimit = new Double[30001];

	/**
	 * Absolute zeroOffset of each tap-range transformer.
	 */
	private Double[] busAngle = new Double[6001];

	/**
	 * Absolute spanOffset of each tap-range transformer.
	 */
	private Double[] busLoadQ = new Double[6001];

	private Double[] busGenP = new Double[6001];

	/**
	 * Branch nominal voltage: a transformer's voltage or a line's nomkV. The base current and the
	 * reported VOLTAGE use it.
	 */
	private Double[] branchFlow = new Double[30001];

	private Integer[] busGroup = new Integer[6001];

	/**
	 * Maps a node index to its compensator slot. Lookups pass a boxed int, so keys must be Integer
	 * for containsKey to match.
	 */
	// node number -> index into the compensator arrays
	private Map branchIndexMap = new HashMap();

	/**
	 * Reactive output per compensator slot in per unit, summed over sample records and reduced by
	 * LX records. solveNewtonStep adds it to the node's reactive injection.
	 */
	private Double[] compensatorQ = new Double[10001];

	private Double[] loadQ = new Double[10001];

	/**
	 * Upper reactive limit per compensator slot. Output more than 0.0001 above it sets flag 64 in
	 * buildResultTables.
	 */
	private Double[] maxCompensatorMvarPu = new Double[10001];

	/**
	 * Lower reactive limit per compensator slot. Output more than 0.0001 below it sets flag 128.
	 */
	private Double[] minCompensatorMvarPu = new Double[10001];

	private String[] loadName = new String[10001];

	private Integer[] loadBus = new Integer[10001];

	private Double[] reactivePower = new Double[30001];

	private Double[] nodeAdjustment = new Double[30001];

	/**
	 * PV节点个数
	 */
	private int pvCount; //PV 节点数量

	/**
	 * Generator arrays are 1-based up to pvCount. busNodeIndex holds the busId of the node
	 * the unit is matched to.
	 */
	/**
	 * PV节点号
	 */
	private Integer[] busNodeIndex = new Integer[5001]; //各 PV 节点集合

	/**
	 * Node type copied into each bus row: 0, -1 or 1.
	 */
	private Integer[] busTypeFlag = new Integer[5001];

	private Integer[] busFlag2 = new Integer[5001];

	/**
	 * busDiagG, busDiagB, busLoadP and busLoadQ2 hold each bus row's generator limits copied from
	 * the node arrays, and buildResultTables compares the generator output against them.
	 */
	private Double[] busDiagG = new Double[5001];

	private Double[] busDiagB = new Double[5001];

	private Double[] busLoadP = new Double[5001];

	private Double[] busLoadQ2 = new Double[5001];

	/**
	 * Generator active output per bus row. For type 0 rows, iterateNewton replaces it on every
	 * pass with the power that balances the node.
	 */
	private Double[] busDeltaP = new Double[5001];

	/**
	 * Generator reactive output per bus row. solveNewtonStep sets it for rows whose node is not
	 * type 1, and computeBranchSensitivities recomputes it for every row from branch flows plus
	 * load.
	 */
	private Double[] busDeltaQ = new Double[5001];

	/**
	 * Scheduled voltage magnitude per bus row. buildSparseMatrix starts the node at this value,
	 * and the mismatch-to-power conversions multiply by it.
	 */
	private Double[] busLimit = new Double[5001];

	private Double[] busMinV = new Double[5001];

	private Double[] busMaxV = new Double[5001];

	private Double[] busPartD = new Double[5001];

	/**
	 * Start offsets into the both-ends adjacency list: node i owns slots jacRowIdx[i] through
	 * jacRowIdx[i+1]-1.
	 */
	private Integer[] jacRowIdx = new Integer[15001];

	/**
	 * Neighbor node of each slot in the both-ends list.
	 */
	private Integer[] jacColIdx = new Integer[50001];

	/**
	 * Negated summed conductance of the branches merged into each both-ends slot, later corrected
	 * for off-nominal taps.
	 */
	private Double[] jacValueA = new Double[50001];

	/**
	 * Negated summed susceptance per both-ends slot, also tap corrected.
	 */
	private Double[] jacValueB = new Double[50001];

	/**
	 * Summed line charging per slot. branchPhaseShift holds -bchPu and is negated again here;
	 * transformers give 0.
	 */
	private Double[] jacValueC = new Double[50001];

	/**
	 * For each branch, its slot in the to-node's part of the both-ends list, used when applying
	 * tap corrections.
	 */
	private Integer[] branchIndexFrom = new Integer[30001];

	/**
	 * For each branch, its slot in the from-node's part of the both-ends list.
	 */
	private Integer[] branchIndexTo = new Integer[30001];

	/**
	 * 节点第一条分支标号
	 */
	private Integer[] busBranchStart = new Integer[15001]; //各节点支路的起始下标

	/**
	 * 分支终端节点号数组
	 */
	private Integer[] branchEndNode = new Integer[30001]; //各支路的终点节点号

	/**
	 * Maps each branch to its merged upper-list slot, so tap corrections reach branchSusceptance2
	 * and branchConductance2.
	 */
	private Integer[] branchIslandId = new Integer[30001];

	/**
	 * Per merged upper slot, the negated sum of branchSusceptance over its branches, tap
	 * corrected.
	 */
	private Double[] branchConductance2 = new Double[30001];

	/**
	 * Per merged upper slot, the negated sum of branchConductance over its branches, tap
	 * corrected.
	 */
	private Double[] branchSusceptance2 = new Double[30001];

	/**
	 * Per merged upper slot, the negated charging sum of its lines. Transformers add nothing.
	 */
	private Double[] branchB = new Double[30001];

	/**
	 * Diagonal sum per node from buildJacobianStructure: Σb plus Σcharging over the node's slots,
	 * less the tap terms. solveNewtonStep multiplies it by the node voltage.
	 */
	private Double[] busMw = new Double[15001];

	/**
	 * Σg over the node's slots, less the tap terms. iterateNewton uses it as the self term of the
	 * active mismatch.
	 */
	private Double[] busMvar = new Double[15001];

	/**
	 * Holds -(Σb + Σcharging), and the tap terms keep it exactly the negative of busMw. It becomes
	 * the diagonal of the voltage matrix jacE.
	 */
	private Double[] busVmag = new Double[15001];

	/**
	 * Σ 1/x over the node's branches, built from -branchRate. It becomes the diagonal of the angle
	 * matrix jacD.
	 */
	private Double[] busVang = new Double[15001];

	/**
	 * -1/x per branch. It is summed into branchDiag and curveValue to build the angle matrix.
	 */
	private Double[] branchRate = new Double[30001];

	/**
	 * Summed branchRate of the branches merged into each upper slot, used as the off-diagonal
	 * values of jacD.
	 */
	private Double[] branchDiag = new Double[30001];

	/**
	 * Summed branchRate per both-ends slot. Its negated sum over a node gives busVang.
	 */
	private Double[] curveValue = new Double[50001];

	private Integer[] curveFrom = new Integer[40001];

	private Integer[] curveTo = new Integer[40001];

	/**
	 * buildSparseMatrix fills this with identity entries for the first pvCount+fixedCount2
	 * positions, then four entries per node mapped through nodeOrderA.
	 */
	private Integer[] cellRow = new Integer[80001];

	private Integer[] cellCol = new Integer[80001];

	private Integer[] cellSeg = new Integer[80001];

	private Integer[] matrixIdxB = new Integer[80001];

	private Double[] matrixValue = new Double[40001];

	private Integer[] orderA = new Integer[5001];

	private Integer[] orderB = new Integer[5001];

	private Integer[] orderC = new Integer[5001];

	private Integer[] busSortA = new Integer[6001];

	private Integer[] busSortB = new Integer[6001];

	private Integer[] busSortC = new Integer[6001];

	private Integer[] nodeMapA = new Integer[15001];

	private Integer[] nodeMapB = new Integer[15001];

	private Integer[] nodeMapC = new Integer[15001];

	private Integer[] nodeMapD = new Integer[15001];

	private Integer[] nodeMapE = new Integer[15001];

	private Integer[] nodeMapF = new Integer[15001];

	private Integer[] areaA = new Integer[5001];

	private Integer[] areaB = new Integer[5001];

	private Integer[] areaC = new Integer[5001];

	private Integer[] areaIdA = new Integer[501];

	private Integer[] areaIdB = new Integer[501];

	private Integer[] areaIdC = new Integer[501];

	private Double[] jacobianA = new Double[80001];

	private Double[] jacobianB = new Double[80001];

	private Integer[] jacIdx = new Integer[80001];

	private Double[] areaLimit = new Double[501];

	private Integer[] jacIdxB = new Integer[80001]; //雅克比阵元素的行号

	private Integer[] jacIdxC = new Integer[80001]; //雅克比阵下一元素的下标

	private Integer[] nodeOrderA = new Integer[15001]; //节点消去次序

	/**
	 * Scratch array passed to factorize, which stores each node's position in the elimination
	 * order in it.
	 */
	private Integer[] nodeOrderB = new Integer[15001];

	private Integer[] columnLength = new Integer[15001]; //各列非零元个数

	private Integer[] columnStart = new Integer[15001]; //各列首元素下标

	/**
	 * Angle-matrix values aligned with jacIdxB. factorize rewrites them into reciprocal pivots and
	 * multipliers.
	 */
	private Double[] jacD = new Double[80001];

	/**
	 * Voltage-matrix values in the same slots, factored the same way.
	 */
	private Double[] jacE = new Double[80001];

	/**
	 * Working copy of one factored matrix, loaded from jacD or jacE before each solveSparse call.
	 */
	private Double[] jacF = new Double[80001];

	/**
	 * Copy of the last solution produced by solveSparse.
	 */
	private Double[] nodeResidual = new Double[15001];

	private int freeSlot; //自由存储区开始

	/**
	 * Number of stored matrix entries. The free pool used for fill-ins starts right after them.
	 */
	private int iterCountB;

	/**
	 * 收敛状态标志
	 */
	private int convergenceStatus; //收敛情况：1 收敛，99 发散

	/**
	 * Per merged upper slot, the sine of the angle difference between the slot's two nodes,
	 * refreshed after every angle update. Its flat-start value 0 matches equal angles.
	 */
	private Double[] branchCos = new Double[30001];

	/**
	 * Per merged upper slot, the cosine of that angle difference. resetArrays and the flat start
	 * set it to 1.
	 */
	private Double[] branchSin = new Double[30001];

	/**
	 * 修正方程的右端项与解
	 */
	private Double[] deltaNode = new Double[15001]; //解修正方程时的右端项及结果

	/**
	 * 当前迭代次数
	 */
	private int iterationCount;

	private Double[] voltageSnapA = new Double[15001];

	private Double[] voltageSnapB = new Double[15001];

	private Double[] voltageSnapC = new Double[15001];

	private Double[] voltageSnapD = new Double[15001];

	private Double[] voltageSnapE = new Double[15001];

	private Double[] voltageSnapF = new Double[15001];

	private Double[] voltageSnapG = new Double[15001];

	private Double[] voltageSnapH = new Double[15001];

	/**
	 * generatorMwSum, maxGeneratorMwSum, minGeneratorMwSum and loadMwSum are totals the loaders
	 * add up over accepted node records.
	 */
	private double generatorMwSum;

	private double maxGeneratorMwSum;

	private double minGeneratorMwSum;

	private double loadMwSum;

	private double convergeC;

	private int iterationLimit;

	private boolean converged;

	// 是否输出
	public int IsPutOut;

	/**
	 * 基准容量
	 */
	private float baseMva3;

	/**
	 * 潮流计算时间（返回）
	 */
	private String calTime = "";

	private int iclrB;

	private String flowPath;

	/**
	 * 气温
	 */
	private float temperature;

	private String flowTypeName;

	/** 日志信息缓冲区 */
	private StringBuffer logBuffer;

	private String cimPath;

	/**
	 * Like temperature, mtime and calTime, it is copied from CalibrationRecord on load and then
	 * into every result header.
	 */
	private String otherLoss;

	/**
	 * Input path set by calcTrend; saveToPath stores the derived .pfo path here. It is reported as
	 * the result's CIM data path when not null.
	 */
	private String dataSetName;

	/**
	 * ProfileReport entries. buildResultTables turns each one into an other-loss row.
	 */
	private List capacitorRecords;

	/**
	 * CalibrationPoint entries copied from the input map.
	 */
	private List busList;

	private Map optionMap;

	// 日志
	private TheoCalcLogList logList;

	/**
	 * Most recent entry that log() added to logList.
	 */
	private TheoCalcLog lastLog;

	/**
	 * 数据修改时间
	 */
	private String mtime;


	/**
	 * Sets console output on, base power 100 and fresh buffers. The loaders later overwrite
	 * baseMva3 with the input's basePower.
	 */
	public PFntServiceImpl() {
		IsPutOut = 1;

		baseMva3 = 100;
		calTime = "";

		logBuffer = new StringBuffer();

		capacitorRecords = new ArrayList();
		busList = new ArrayList();
		new HashMap();
		logList = new TheoCalcLogList();
	}

	/**
	 * For each FlowResult in flowResults, builds a .cim file name from a fixed prefix and the
	 * current milliseconds, then passes the result to TopoMainProcess.writeFlowResultFile. It then
	 * writes the .dat file, runs the program and reads the output back as exportResult does, with
	 * the program folder fixed in the code. It returns null in every case.
	 */
	public final FlowResult loadFlowResult(String iniDataPath) {
		List flowResults = new ArrayList();
		FlowResult flowResult = new FlowResult();
		new TopoMainProcess();
		String binPath = "d:\\bea-new\\psap32\\BIN";
		for (int i = 0; i < flowResults.size(); i++) {
			flowResult = (FlowResult) flowResults.get(i);
			if (flowResult != null) {
				String RandomString = "flowcim";
				flowResult.setIniDataPath(iniDataPath);
				String seconds = (new StringBuilder(String.valueOf(System
						.currentTimeMillis()))).toString();
				// The path is iniDataPath + "flowcim" + millis + ".cim". iniDataPath must end with
				// a separator for the file to land inside that folder.
				String strFilePath = (new StringBuilder(String.valueOf(iniDataPath)))
						.append(RandomString).append(seconds).append(".cim").toString();
				flowResult = writeDataFile(RandomString,
						TopoMainProcess.writeFlowResultFile(strFilePath, RandomString,
								seconds, flowResult, flowResult.getFlowLine(), flowResult
										.getFlowTransfor(), flowResult.getFlowNode()),
						"All", seconds);
				String filepath = flowResult.getIniDataPath();
				// runPfntExe blocks until the program's output stream ends.
				runPfntExe(filepath, binPath);
				ReadTxtDataFroFlowCim F = new ReadTxtDataFroFlowCim();
				flowResult = F.readFlowFile(flowResult.getFlowResultPath(),
						flowResult);
				flowResult = aggregateTransformerFlows(flowResult);
				printReport(flowResult);
			}
		}
		return null;
	}

	/**
	 * Runs one full calculation: write the data file, run the external program on it, read its
	 * result file back, aggregate transformer flows, then write and print the results. Each step
	 * works on the object returned by the step before, and the program's path is read only after
	 * writeDataFile has returned. calSuc is set true only if the program could be started.
	 */
	public final FlowResult exportResult(FlowResult result, String iniDataPath,
			String eemsPath) {
		// writeDataFile appends "flowcim" + millis + ".dat" to iniDataPath and sets flowResultPath
		// to the same name ending in "pfo". Both paths read below therefore refer to files this
		// call creates.
		String RandomString = "flowcim";
		result.setIniDataPath(iniDataPath);
		result = writeDataFile(RandomString, result, "All",
				(new StringBuilder(String.valueOf(System.currentTimeMillis())))
						.toString());
		String filepath = result.getIniDataPath();
		// Blocks until the child closes its output. ran is null only when starting the program, or
		// reading its output, threw.
		String ran = runPfntExe(filepath, eemsPath);
		ReadTxtDataFroFlowCim F = new ReadTxtDataFroFlowCim();
		result = F.readFlowFile(result.getFlowResultPath(), result);
		// Folds per-winding transformer rows into totals in the result's transformer and
		// substation maps.
		result = aggregateTransformerFlows(result);
		// writeResultFile treats iniDataPath as the output location, following its separate rules
		// for paths with and without '_'.
		writeResultFile(result, iniDataPath);
		printReport(result);
		result.setCalSuc(ran != null);
		return result;
	}

	/**
	 * Converts both times to milliseconds since midnight and returns the difference as text.
	 * Fields 12, 13 and 14 are Calendar.MINUTE, SECOND and MILLISECOND. From 10:00:01.500 to
	 * 10:00:02.250 gives "750", and a span across midnight comes out negative.
	 */
	private static String elapsedTime(Calendar begin, Calendar end, int j) {
		long millseconds1 = ((begin.get(Calendar.HOUR_OF_DAY) * 60 + begin.get(12)) * 60 + begin
				.get(13))
				* 1000 + begin.get(14);
		long millseconds2 = ((end.get(Calendar.HOUR_OF_DAY) * 60 + end.get(12)) * 60 + end
				.get(13))
				* 1000 + end.get(14);
		long l = millseconds2 - millseconds1;
		String result_error = (new Long(l)).toString();
		return result_error;
	}

	/**
	 * Rebuilds logBuffer as a readable dump of the loaded model. The node table holds per-unit
	 * voltage, angle in degrees, generation, load and compensator output. The branch table covers
	 * all areaCount slots, transformers first, with end names, end numbers, r, x, g, b, ratio or
	 * charging, and rating.
	 */
	private void buildDataText() {
		logBuffer = new StringBuffer();
		new CPhysicsModel();
		logBuffer.append("<Node Data>\r\n");
		logBuffer
				.append("//Node\tName\tType\tArea\tVoltage\tAngle\tpger\tqger\tpload\tqload\tqcom\r\n");
		String tab = "\t";
		int i = 1;
		for (int i2 = nodeCount; i <= i2; i++) {
			double ncap = 0.0D;
			// Nodes without a compensator slot print 0 in the qcom column. The lookup key is the
			// boxed node number.
			if (branchIndexMap.containsKey(i)) {
				Integer cap = (Integer) branchIndexMap.get(i);
				ncap = compensatorQ[cap].doubleValue();
			}
			logBuffer
					.append((new StringBuilder("#"))
							.append(i)
							.append(tab)
							.append(nodeNames[i])
							.append(tab)
							.append(nodeTypes[i])
							.append(tab)
							.append(nodeAreas[i])
							.append(tab)
							.append(UUIDUtil.formatDouble(voltageAmplitudePU[i]))
							.append(tab)
							// angle transform: rad->degree
							.append(UUIDUtil.formatDouble(new Double(voltageAngle[i].doubleValue()
									* 180.0D / 3.1415926D))).append(tab)
							.append(UUIDUtil.formatDouble(generatorMwPu[i])).append(tab).append(
									UUIDUtil.formatDouble(generatorMvarPu[i])).append(tab).append(
									UUIDUtil.formatDouble(activePower[i])).append(
									tab).append(UUIDUtil.formatDouble(loadMvarPu[i])).append(
									tab).append(
									UUIDUtil.formatDouble(new Double(ncap))).toString()).append(
					"\r\n");
		}

		logBuffer.append("</Node Data>\r\n");
		logBuffer.append("<Branch>\r\n");
		logBuffer
				.append("//ID\tStation\tlname\tnode1name\tnode2name\tnode1\tnode2\tr\tx\tbg\tbb\twbt\tPijmax\r\n");
		i = 1;
		// Branch slots run from 1 to areaCount. The bg and bb columns hold the derived
		// admittances, and the next column holds a transformer's ratio or a line's negated
		// charging.
		for (int i2 = areaCount; i <= i2; i++) {
			logBuffer
					.append((new StringBuilder("#"))
							.append(i)
							.append(tab)
							.append(branchStation[i])
							.append(tab)
							.append(branchIdSecond[i])
							.append(tab)
							.append(nodeNames[branchFromIndex[i].intValue()])
							.append(tab)
							.append(nodeNames[branchToIndex[i].intValue()])
							.append(tab).append(branchFromIndex[i]).append(tab)
							.append(branchToIndex[i]).append(tab).append(
									UUIDUtil.formatDouble(branchResistance[i])).append(tab)
							.append(UUIDUtil.formatDouble(branchReactance[i]))
							.append(tab).append(
									UUIDUtil.formatDouble(branchConductance[i]))
							.append(tab).append(
									UUIDUtil.formatDouble(branchSusceptance[i]))
							.append(tab)
							.append(
									UUIDUtil.formatDouble(branchPhaseShift[i])).append(tab)
							.append(
									UUIDUtil.formatDouble(branchMaxFlow[i])).toString()).append("\r\n");
		}

		logBuffer.append("</Branch>\r\n");
	}

	private void buildJacobianStructure() {
		// Clears the four diagonal accumulators that the sums further down add into.
		for (int i = 1; i <= nodeCount; i++) {
			busMw[i] = 0.0D;
			busMvar[i] = 0.0D;
			busVang[i] = 0.0D;
			busVmag[i] = 0.0D;
		}

		// branches listed under their from-node only; consecutive parallel branches are merged
		int k = 0;
		int icount = 2;
		// Node i's upper slots run from busBranchStart[i] to busBranchStart[i+1]-1. The loaders
		// put the lower node number at the from end, so every slot points to a higher node and the
		// last node's range is empty.
		busBranchStart[1] = 1;
		// The from-node scan stops at nodeCount-1 because no branch starts at the highest node.
		for (int i = 1; i <= nodeCount - 1; i++) {
			for (int j = 1; j <= areaCount; j++) {
				// Each match opens a new merged slot k. The stored values are negated admittances,
				// with branchSusceptance2 taking the conductance and branchConductance2 the
				// susceptance.
				if (branchFromIndex[j].intValue() == i) {
					k++;
					branchEndNode[k] = branchToIndex[j];
					branchSusceptance2[k] = -branchConductance[j];
					branchConductance2[k] = -branchSusceptance[j];
					branchDiag[k] = branchRate[j];
					branchIslandId[j] = k;
					if (j <= transformerCount) {
						branchB[k] = 0.0D;
					} else {
						branchB[k] = -branchPhaseShift[j];
					}
					// Only parallel branches stored next to each other with identical ends are
					// merged. The loop also advances j for the outer for, so merged branches are
					// not visited again. It stops at areaCount because slot areaCount+1 always has
					// at least one end of 0, either from resetArrays or from a dropped record.
					while (branchFromIndex[j].intValue()
							- branchFromIndex[j + 1].intValue() == 0
							&& branchToIndex[j].intValue()
									- branchToIndex[j + 1].intValue() == 0) {
						j++;
						branchSusceptance2[k] = branchSusceptance2[k] - branchConductance[j];
						branchConductance2[k] = branchConductance2[k] - branchSusceptance[j];
						branchDiag[k] = branchDiag[k] + branchRate[j];
						branchIslandId[j] = k;
						if (j > transformerCount) {
							branchB[k] = branchB[k] - branchPhaseShift[j];
						}
					}
				}
			}
			busBranchStart[icount] = k + 1;
			icount++;
		}
		busBranchStart[icount] = k + 1;

		// branches listed under both end nodes; consecutive parallel branches are merged
		int k2 = 0;
		// The second pass lists every branch under both end nodes in jacRowIdx and jacColIdx,
		// again merging adjacent parallels. Each node therefore sees all its neighbors, which the
		// diagonal sums and tap corrections need.
		int icount2 = 2;
		jacRowIdx[1] = 1;
		for (int i = 1; i <= nodeCount; i++) {
			for (int j = 1; j <= areaCount; j++) {
				if (branchFromIndex[j].intValue() == i) {
					k2++;
					jacColIdx[k2] = branchToIndex[j];
					jacValueA[k2] = -branchConductance[j];
					jacValueB[k2] = -branchSusceptance[j];
					curveValue[k2] = branchRate[j];
					branchIndexTo[j] = k2;
					if (j <= transformerCount) {
						jacValueC[k2] = 0.0D;
					} else {
						jacValueC[k2] = -branchPhaseShift[j];
					}
					while (branchFromIndex[j].intValue()
							- branchFromIndex[j + 1].intValue() == 0
							&& branchToIndex[j].intValue()
									- branchToIndex[j + 1].intValue() == 0) {
						j++;
						jacValueA[k2] = jacValueA[k2] - branchConductance[j];
						jacValueB[k2] = jacValueB[k2] - branchSusceptance[j];
						curveValue[k2] = curveValue[k2] + branchRate[j];
						branchIndexTo[j] = k2;
						if (j > transformerCount) {
							jacValueC[k2] = jacValueC[k2] - branchPhaseShift[j];
						}
					}
				}
				if (branchToIndex[j].intValue() == i) {
					k2++;
					jacColIdx[k2] = branchFromIndex[j];
					jacValueA[k2] = -branchConductance[j];
					jacValueB[k2] = -branchSusceptance[j];
					curveValue[k2] = branchRate[j];
					branchIndexFrom[j] = k2;
					if (j <= transformerCount) {
						jacValueC[k2] = 0.0D;
					} else {
						jacValueC[k2] = -branchPhaseShift[j];
					}
					while (branchFromIndex[j].intValue()
							- branchFromIndex[j + 1].intValue() == 0
							&& branchToIndex[j].intValue()
									- branchToIndex[j + 1].intValue() == 0) {
						j++;
						jacValueA[k2] = jacValueA[k2] - branchConductance[j];
						jacValueB[k2] = jacValueB[k2] - branchSusceptance[j];
						curveValue[k2] = curveValue[k2] + branchRate[j];
						branchIndexFrom[j] = k2;
						if (j > transformerCount) {
							jacValueC[k2] = jacValueC[k2] - branchPhaseShift[j];
						}
					}
				}
			}
			jacRowIdx[icount2] = k2 + 1;
			icount2++;
		}
		jacRowIdx[icount2] = k2 + 1;

		// diagonal sums over each node's adjacent branches
		for (int i = 1; i <= nodeCount; i++) {
			// For example, a node whose two neighbor slots have reactances 0.1 and 0.2 gets
			// busVang = 10 + 5 = 15.
			for (int j1 = jacRowIdx[i]; j1 <= jacRowIdx[i + 1].intValue() - 1; j1++) {
				busMw[i] = busMw[i] - jacValueB[j1] + jacValueC[j1];
				busMvar[i] = busMvar[i] - jacValueA[j1];
				busVang[i] = busVang[i] - curveValue[j1];
				busVmag[i] = busVmag[i] + jacValueB[j1] - jacValueC[j1];
			}
		}

		// off-nominal transformer ratio corrections
		int k3 = 0;
		// Each transformer places its tap effect on the node marked by the ratio's sign. A
		// positive ratio, as loaded, means the from node; a negative ratio, left by swapped ends,
		// means the to node.
		for (int j = 1; j <= transformerCount; j++) {
			if (branchPhaseShift[j] > 0.0D) {
				k3 = branchFromIndex[j];
			}
			if (branchPhaseShift[j] < 0.0D) {
				k3 = branchToIndex[j];
			}
			// btap is the inverse of the ratio's magnitude. For ratio 1.05 it is about 0.952,
			// giving a diagonal factor 1-btap² of about 0.093 and an off-diagonal factor 1-btap of
			// about 0.048.
			double btap = Math.abs(1.0D / branchPhaseShift[j].doubleValue());
			busMvar[k3] = busMvar[k3] - (1.0D - btap * btap) * branchConductance[j];
			busMw[k3] = busMw[k3] - (1.0D - btap * btap) * branchSusceptance[j];
			busVmag[k3] = busVmag[k3] + (1.0D - btap * btap) * branchSusceptance[j];
			// The branch's two both-ends slots and its merged upper slot all receive the same
			// off-diagonal correction, which keeps the two lists consistent.
			jacValueA[branchIndexTo[j].intValue()] = jacValueA[branchIndexTo[j].intValue()]
					+ (1.0D - btap) * branchConductance[j];
			jacValueB[branchIndexTo[j].intValue()] = jacValueB[branchIndexTo[j].intValue()]
					+ (1.0D - btap) * branchSusceptance[j];
			jacValueA[branchIndexFrom[j].intValue()] = jacValueA[branchIndexFrom[j].intValue()]
					+ (1.0D - btap) * branchConductance[j];
			jacValueB[branchIndexFrom[j].intValue()] = jacValueB[branchIndexFrom[j].intValue()]
					+ (1.0D - btap) * branchSusceptance[j];
			branchSusceptance2[branchIslandId[j].intValue()] = branchSusceptance2[branchIslandId[j].intValue()]
					+ (1.0D - btap) * branchConductance[j];
			branchConductance2[branchIslandId[j].intValue()] = branchConductance2[branchIslandId[j].intValue()]
					+ (1.0D - btap) * branchSusceptance[j];
		}
	}

    /**
     * Builds the column-linked sparse pattern of both solver matrices from the upper adjacency
     * list, pads it with a free pool, sorts each column by row and pins type 0 and -1 nodes.
     * buildSparseMatrix performs the same construction inline before it orders the nodes.
     */
    private void buildSparseStructure() {
        columnStart[1] = 1;
        int i2 = 2;
        int i9 = 1;
        int i5 = 1;
        // Column i9 gets its entries in this order: one for each lower node j whose upper slots
        // reach i9, then the diagonal, then i9's own upper slots. jacD takes branchDiag or
        // busVang, and jacE takes -branchConductance2 or busVmag.
        for (; i9 <= nodeCount; ++i9) {
            for (int j = 1; j <= i9 - 1; ++j) {
                for (int m = busBranchStart[j]; m <= busBranchStart[j + 1] - 1; ++m) {
                    int i3 = 0;
                    if ((i3 = branchEndNode[m]) == i9) {
                        jacIdxB[i5] = j;
                        jacD[i5] = branchDiag[m];
                        jacE[i5] = -branchConductance2[m];
                        if (Double.isInfinite(jacD[++i5])) {
                            System.out.println(new StringBuilder(String.valueOf(i5)).append("  ").append(jacD[i5]).append("  m:").append(m).append("  BBp=").append(branchDiag[m]).toString());
                        }
                        break;        //!跳出内层循环，执行外层循环
                    }
                }
            }
            jacIdxB[i5] = i9;
            jacD[i5] = busVang[i9];
            jacE[i5] = busVmag[i9];           //主对角线部分。
            if (Double.isInfinite(jacD[i5])) {
                System.out.println(new StringBuilder(String.valueOf(i5)).append("  ").append(jacD[i5]).append("  m:").append(i9).append(" Bd1=").append(busVang[i9]).toString());
            }
            ++i5;
            for (int j = busBranchStart[i9]; j <= busBranchStart[i9 + 1] - 1; ++j) {
                int val = 0;
                if ((val = branchEndNode[j]) <= nodeCount) {  //终点节点不超过总节点数。
                    jacIdxB[i5] = val;
                    jacD[i5] = branchDiag[j];
                    jacE[i5] = -branchConductance2[j];
                    if (Double.isInfinite(jacD[++i5])) {
                        System.out.println(new StringBuilder(String.valueOf(i5)).append("  ").append(jacD[i5]).append("  m:").append(j).append("  BBp=").append(branchDiag[j]).toString());
                    }
                }
            }
            columnStart[i2] = i5;
            ++i2;
        }
        int i5a = i5;
        iterCountB = i5 - 1;  //雅克比非零元素个数。
        // 2*nodeCount spare slots follow the stored entries as a free pool for fill-ins, capped so
        // the total stays below 80000.
        int i6 = 2 * nodeCount;
        if (i5a >= 80000) {
            System.out.println("array length is too limit ! Modify it please !");
            return;
        }
        int i7 = 0;
        if ((i7 = i5a + i6) > 80000) {
            i7 = 80000;
        }
        for (int p = i5; p <= i7 - 1; ++p) {
            jacIdxB[p] = 0;
            jacD[p] = 0.0;
            jacE[p] = 0.0;
        }
        // Every slot first links to the next one. The loop below then cuts each column's chain at
        // its last entry, which leaves the tail after iterCountB as the free list that orderNodes
        // draws from.
        for (int p2 = 1; p2 <= i7 - 1; ++p2) {
            jacIdxC[p2] = p2 + 1;   // 存放链表中下一元素的下标。
        }
        jacIdxC[i7 - 1] = 0;
        //将各列元素按行号排序
        for (int p3 = 1; p3 <= nodeCount; ++p3) {
            // A selection pass moves the smallest remaining row into each position, leaving every
            // column list in ascending row order. The merge walks in orderNodes and factorize
            // depend on this order.
            if (columnStart[p3] != columnStart[p3 + 1]) {
                for (int m = columnStart[p3]; m <= columnStart[p3 + 1] - 1; ++m) {
                    int i3 = jacIdxB[m];
                    double w = jacD[m];
                    double d = jacE[m];
                    int n = m;
                    for (int i4 = m + 1; i4 <= columnStart[p3 + 1] - 1; ++i4) {
                        if (jacIdxB[i4] < jacIdxB[m]) {
                            jacIdxB[m] = jacIdxB[i4];
                            jacD[m] = jacD[i4];
                            jacE[m] = jacE[i4];
                            n = i4;
                        }
                    }
                    jacIdxB[n] = i3;
                    jacD[n] = w;
                    jacE[n] = d;
                }
            }
        }
        for (int m5 = 2; m5 <= nodeCount + 1; ++m5) {
            if (columnStart[m5] != columnStart[m5 - 1]){
                jacIdxC[columnStart[m5] - 1] = 0;
            }
        }
        // Columns with no entries get -1 in the order table, and all other columns start in
        // natural order.
        for (int m7 = 1; m7 <= nodeCount; ++m7) {
            columnLength[m7] = columnStart[m7 + 1] - columnStart[m7];
            if (columnLength[m7] == 0) {
                nodeOrderA[m7] = -1;
            } else {
                nodeOrderA[m7] = m7;
            }
        }
        for (int k = 1; k <= nodeCount; ++k) {
            // For type -1 and type 0 nodes, the voltage matrix loses every entry in the node's row
            // and column except the diagonal, which becomes 1e8. A mismatch of 1 then yields a
            // correction of only 1e-8, so the magnitude stays where it is.
            if ((nodeTypes[k] == -1L) || (nodeTypes[k] == 0L)) {
                for (int i5b = 1; i5b <= columnStart[nodeCount + 1] - 1; ++i5b) {
                    if (jacIdxB[i5b] == k) {
                        jacE[i5b] = 0.0;
                    }
                }
                for (int q = columnStart[k]; q <= columnStart[k + 1] - 1; ++q) {
                    if (k == jacIdxB[q]) {
                        jacE[q] = 100000000.0;
                    } else {
                        jacE[q] = 0.0;
                    }
                }
            }
        }
        for (int k = 1; k <= nodeCount; ++k) {
            // Type 0 nodes get the same treatment in the angle matrix, so both their angle and
            // their magnitude are held.
            if (nodeTypes[k] == 0L) {
                for (int i5c = 1; i5c <= columnStart[nodeCount + 1] - 1; ++i5c) {
                    if (jacIdxB[i5c] == k) {
                        jacD[i5c] = 0.0;
                    }
                }
                for (int q = columnStart[k]; q <= columnStart[k + 1] - 1; ++q) {
                    if (k == jacIdxB[q]) {
                        jacD[q] = 100000000.0;
                    } else {
                        jacD[q] = 0.0;
                    }
                }
            }
        }
    }
    // 按非零元最少的原则确定消去次序，并模拟消去补入填充元
    private void orderNodes() {
        // integers holds each node's level: the elimination step of its most recent fill, plus
        // one. When two columns have the same length, the lower level wins.
        Integer[] integers = new Integer[nodeCount + 3];
        // Fill-ins are taken from the free pool that starts right after the stored entries.
        freeSlot = iterCountB + 1;
        for (int k = 0; k <= nodeCount; ++k) {
            integers[k] = 0;
        }
        // Positions 1 to nodeCount-1 are chosen greedily, and the node left over takes the last
        // position.
        for (int k = 1; k <= nodeCount - 1; ++k) {
            int p = 0;
            if ((p = nodeOrderA[k]) != 0) {
                int len = columnLength[p];
                int lvl = integers[p];
                int j = k;
                // Among the remaining nodes, picks the one with the fewest column entries. On a
                // tie the lower level wins, and if the levels are also equal the first one found
                // is kept.
                for (int k2 = k + 1; k2 <= nodeCount; ++k2) {
                    int i2 = 0;
                    if ((i2 = nodeOrderA[k2]) != 0) {

                        if (columnLength[i2] < len) {
                            len = columnLength[i2];
                            lvl = integers[i2];
                            j = k2;
                        } else if (columnLength[i2] == len && integers[i2] < lvl) {
                            j = k2;
                            lvl = integers[i2];
                        }

                    }
                }
                // Swaps the chosen node into position k, then simulates its elimination.
                int pivot = nodeOrderA[j];
                nodeOrderA[j] = nodeOrderA[k];
                nodeOrderA[k] = pivot;
                int q = columnStart[pivot];
                int ek;
                // For each other row ik in the pivot's column, merges the pivot column's row
                // pattern into column ik. Rows that ik lacks are inserted as fill-ins. ik's entry
                // for the pivot is unlinked and returned to the pool, since an eliminated node no
                // longer appears in later columns.
                while (true) {
                    int ik = 0;
                    if ((ik = jacIdxB[q]) != pivot) {
                        int e6 = 0;
                        int e7 = columnStart[pivot];
                        int rk = jacIdxB[e7];
                        int e2 = columnStart[ik];
                        int e5 = jacIdxB[e2];
                        int e8 = e7;
                        ek = e2;
                        // Walks both sorted lists together: e8 and rk step through the pivot
                        // column, ek and e5 through column ik, with e6 trailing one behind.
                        // nodeCount+1 serves as the row value once column ik runs out.
                        while (e8 >= 0) {
                            if (e5 < rk) {
                                e6 = ek;
                                ek = jacIdxC[ek];
                                if (ek <= 0) {
                                    e5 = nodeCount + 1;
                                    continue;
                                } else {
                                    e5 = jacIdxB[ek];
                                    continue;
                                }
                            } else if (e5 == rk) {
                                if (e5 != pivot) {
                                    e6 = ek;
                                    ek = jacIdxC[ek];
                                } else {
                                    int e10 = jacIdxC[ek];
                                    if (e6 > 0) {
                                        jacIdxC[e6] = e10;
                                    } else {
                                        columnStart[ik] = e10;
                                    }
                                    // The unlinked slot goes to the head of the free list with row
                                    // 0 and a zero jacD value.
                                    jacIdxC[ek] = freeSlot;
                                    freeSlot = ek;
                                    jacIdxB[ek] = 0;
                                    jacD[ek] = 0.0;
                                    --columnLength[ik];
                                    // Column ik's level becomes one more than the pivot's level
                                    // whenever that value is higher than its current level.
                                    if (lvl + 1 > integers[ik]) {
                                        integers[ik] = lvl + 1;
                                    } else {
                                        integers[ik] = integers[ik];
                                    }
                                    ek = e10;
                                }
                                if (ek > 0) {
                                    e5 = jacIdxB[ek];
                                } else {
                                    e5 = nodeCount + 1;
                                }
                            } else {
                                // When the pool is empty the ordering stops early with a message,
                                // and the later positions keep their current order.
                                if (freeSlot <= 0) {
                                    System.out.println("Data Area Is Limited!");
                                    return;
                                }
                                // Inserts row rk before ek using the head of the pool, which keeps
                                // column ik sorted, and counts the new entry in columnLength.
                                int elm = freeSlot;
                                if (e6 > 0) {
                                    jacIdxC[e6] = elm;
                                } else {
                                    columnStart[ik] = elm;
                                }
                                freeSlot = jacIdxC[elm];
                                jacIdxC[elm] = ek;
                                jacIdxB[elm] = rk;
                                ++columnLength[ik];
                                e6 = elm;
                            }
                            e8 = jacIdxC[e8];
                            if (e8 > 0) {
                                rk = jacIdxB[e8];
                            } else {
                                break;
                            }
                        }
                    }
                    q = jacIdxC[q];
                    if (q <= 0) {
                        break;
                    }
                }
            }
        }
    }


    /**
     * Factors one symmetric matrix in place, in elimination order. Each pivot's diagonal becomes
     * its reciprocal, each other entry in the pivot column becomes a negated multiplier, and later
     * columns are updated. The pattern must already contain every fill-in, so orderNodes has to
     * run first. The parameters shadow the fields of the same names, and freeSlot here is a copy
     * used as a scratch chain.
     */
    private void factorize(int n, Double[] jac, Integer[] jacIdxB, Integer[] columnStart, Integer[] nodeOrderA, Integer[] jacIdxC, Integer[] integers, Integer freeSlot) {
        double v = 0.0;
        int e = 0;
        // integers receives each node's position in the elimination order.
        for (int k0 = 1; k0 <= n; ++k0) {
            if ((e = nodeOrderA[k0]) != 0) {
                integers[e] = k0;
            }
        }
        for (int k1 = 1; k1 <= n; ++k1) {
            int nd = 0;
            if ((nd = nodeOrderA[k1]) != 0) {
                int pk = 0;
                pk = columnStart[nd];
                // s walks the free chain in step with the pivot column. Each off-diagonal value is
                // copied to a scratch slot before the pass below overwrites it with its
                // multiplier.
                int s = freeSlot;
                while (true) {
                    if (s <= 0) {
                        System.out.println("Data Area Is Limited!");
                        return;
                    }
                    int pi = 0;
                    if ((pi = jacIdxB[pk]) == nd) {
                        // For example, a diagonal of 4 is stored as 0.25, and v = 0.25 scales the
                        // multipliers.
                        if (jac[pk] != 0.0) {
                            double u = jac[pk];
                            v = 1.0 / jac[pk];
                            jac[pk] = 1.0 / jac[pk];
                            if (Double.isNaN(jac[pk])) {
                                System.out.println(new StringBuilder("  table[k]:").append(jac[pk]).append("  ").append(pk).append("   ").append(u).toString());
                            }
                        } else {
                            // A zero pivot means the node has no connections. 1e-8 is stored, v is
                            // set to 1e8, and the node is logged by name.
                            v = 100000000.0;
                            jac[pk] = 1.0E-8;
                            FileLogger.log("节点" + nodeNames[nd].toString() + " 是孤立节点!", LogLevel.ERROR);
                        }
                    } else {
                        jac[s] = jac[pk];
                    }
                    pk = jacIdxC[pk];
                    if (pk <= 0) {
                        break;
                    }
                    s = jacIdxC[s];
                }
                pk = columnStart[nd];
                // For each off-diagonal row pi, w = v·a(pi,nd). The entry is replaced by -w, and
                // column pi loses w times the scratch copy at every row the two columns share.
                while (pk > 0) {
                    int pi = 0;
                    if ((pi = jacIdxB[pk]) != nd) {
                        double w = v * jac[pk];
                        jac[pk] = -w;
                        int qk = freeSlot;
                        int rk = columnStart[nd];
                        int qi = jacIdxB[rk];
                        int rk2 = columnStart[pi];
                        int pi2 = jacIdxB[rk2];
                        // Merges the pivot column (rk and qi, with scratch pointer qk) against
                        // column pi (rk2 and pi2). Column pi no longer has a row nd because
                        // orderNodes unlinked it, so the unwritten scratch slot at the diagonal
                        // position is never read.
                        while (true) {
                            if (pi2 < qi) {
                                rk2 = jacIdxC[rk2];
                                if (rk2 > 0) {
                                    pi2 = jacIdxB[rk2];
                                } else {
                                    break;
                                }
                            } else {
                                if (pi2 == qi) {
                                    jac[rk2] -= w * jac[qk];
                                    rk2 = jacIdxC[rk2];
                                    if (rk2 <= 0) {
                                        break;
                                    }
                                    pi2 = jacIdxB[rk2];
                                }
                                rk = jacIdxC[rk];
                                if (rk <= 0) {
                                    break;
                                }
                                qi = jacIdxB[rk];
                                qk = jacIdxC[qk];
                            }
                        }
                    }
                    pk = jacIdxC[pk];
                }
            }
        }
    }
    /**
     * Solves the system whose factors are in jacF, in place in deltaNode. The forward pass, in
     * elimination order, scales each right-hand value by its reciprocal pivot and spreads negated
     * multipliers to later rows. The backward pass, in reverse order, adds the multipliers times
     * values already solved. With one node of diagonal 4 and right-hand side 2, the forward pass
     * gives 0.5 and the backward pass keeps it.
     */
    private void solveSparse() {
        int t;
        for (int j0 = 1; j0 <= nodeCount; ++j0) {
            if ((t = nodeOrderA[j0]) != 0) {
                double d = deltaNode[t];
                // Zeroed first because the column's diagonal entry adds the scaled value back,
                // giving 0 + 0.25·2 in the example.
                deltaNode[t] = 0.0;
                int k = columnStart[t];
                while (k > 0) {
                    int p = jacIdxB[k];
                    try {
                        deltaNode[p] = deltaNode[p] + jacF[k] * d;
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    k = jacIdxC[k];
                }
            }
        }
        // Non-finite entries are printed to the console, and the solve continues.
        for (int j0 = 1; j0 <= nodeCount; ++j0) {
            if (Double.isNaN(deltaNode[j0]) || Double.isInfinite(deltaNode[j0])) {
                System.out.println(j0 + "   " + deltaNode[j0]);
            }
        }
        // Back substitution reads the column lists as rows, which works because the matrix is
        // symmetric.
        for (int j0 = nodeCount; j0 > 0; --j0) {
            if ((t = nodeOrderA[j0]) != 0) {
                double d = deltaNode[t];
                int k = columnStart[t];
                while (k > 0) {
                    int p = 0;
                    if ((p = jacIdxB[k]) != t) {
                        d += jacF[k] * deltaNode[p];
                    }
                    k = jacIdxC[k];
                }
                deltaNode[t] = d;
            }
        }
        for (int j0 = 1; j0 <= nodeCount; ++j0) {
            nodeResidual[j0] = deltaNode[j0];
        }
    }

    /**
     * Angle half-step. Computes each node's active mismatch divided by its voltage, sets type 0
     * generation, tests convergence and otherwise solves the factored angle matrix and adds the
     * corrections to voltageAngle. convergenceStatus becomes 100 when the voltage half had just
     * converged (status -1), 1 when only this half converged, 99 on divergence and 0 otherwise.
     */
    private void iterateNewton() {
        Double[] deltaP = new Double[15001];
        //1 计算各节点的 triangle P
        for (int j = 1; j <= nodeCount; ++j) {
            deltaP[j] = 0.0;
            try {
                // Self terms of the mismatch: -busMvar·V for the diagonal conductance, minus the
                // load divided by V.
                deltaP[j] = -busMvar[j] * voltageAmplitudePU[j] - activePower[j] / voltageAmplitudePU[j] + reactivePower[j] / voltageAmplitudePU[j];
            } catch (Exception exception) {
                exception.getStackTrace();
            }
        }
        /**扣除各支路的潮流*/
        for (int j0 = 1; j0 <= nodeCount; ++j0) {
            // Each merged upper slot is visited once and subtracts its flow term from both end
            // nodes, using the other end's voltage and the slot's trigonometric terms.
            for (int k = busBranchStart[j0]; k <= busBranchStart[j0 + 1] - 1; ++k) {
                int val = branchEndNode[k];
                deltaP[j0] = deltaP[j0] - (voltageAmplitudePU[val] * branchSusceptance2[k] * branchSin[k] + voltageAmplitudePU[val] * branchConductance2[k] * branchCos[k]);
                deltaP[val] = deltaP[val] - (voltageAmplitudePU[j0] * branchSusceptance2[k] * branchSin[k] - voltageAmplitudePU[j0] * branchConductance2[k] * branchCos[k]);
            }
        }
        /**2 计算 triangle Ppvi */
        for (int m = 1; m <= pvCount; ++m) {

            // For type 0 rows, busDeltaP becomes the generation that cancels the remaining
            // mismatch: minus the mismatch times the scheduled voltage. A mismatch of -0.5 at 1.02
            // gives 0.51.
            if (nodeTypes[busNodeIndex[m]] == 0L) {
                busDeltaP[m] = -deltaP[busNodeIndex[m]] * busLimit[m];
            }
        }
        // Every bus row's generation is added as an injection divided by V. Type 0 nodes are then
        // zeroed because their angle is held.
        for (int m = 1; m <= pvCount; ++m) {
            int val = busNodeIndex[m];
            deltaP[val] = deltaP[val] + busDeltaP[m] / voltageAmplitudePU[val];
            if (nodeTypes[val] == 0L) {
                deltaP[val] = 0.0;
            }
        }
        // Entries in excludedNodes are zeroed last, so they never set the maximum or drive a
        // correction.
        for (int m = 0; m <= excludedNodes.size() - 1; ++m) {
            int val = (Integer) excludedNodes.get(m);
            deltaP[val] = 0.0;
        }
        // A fresh instance is used only to carry maxMismatchNode back from the static
        // findMaxMismatch.
        PFntServiceImpl pfModel = new PFntServiceImpl();
        double v = findMaxMismatch(nodeCount, deltaP, pfModel);
        // The hint to check the reported node and its neighbors is logged once, on the first
        // iteration.
        if (iterationCount == 1) {
            String str1l = "如果程序计算不收敛，请检查以下节点及其附近节点参数!";
            FileLogger.log("如果程序计算不收敛，请检查以下节点及其附近节点参数!", LogLevel.INFO);
        }
        String strl = "迭代次数 " + new Integer(iterationCount).toString();
        FileLogger.log(strl, LogLevel.INFO);
        String str1 = "";
        // maxMismatchNode 0 means every mismatch was exactly zero, so no node is named.
        if (pfModel.maxMismatchNode == 0) {
            str1 = "PMax = ";
        } else {
            str1 = "PMax = " + UUIDUtil.formatNumber(v) + "\t节点号\t" + nodeNames[pfModel.maxMismatchNode].toString();
        }
        FileLogger.log(str1, LogLevel.INFO);
        /**满足收敛容差，计算结束*/
        if (v <= tolerance) {
            // Status -1 means the voltage half converged on the previous step, so both halves now
            // agree and the solve ends with 100.
            if (convergenceStatus == -1) {
                convergenceStatus = 100;
            } else {
                convergenceStatus = 1;
            }
            return;
        }
        /**发散了，计算结束*/
        if (v > 1000000.0 || Double.isNaN(v)) {
            convergenceStatus = 99;
            return;
        }
        // P is not yet within tolerance, so an earlier Q convergence no longer counts.
        convergenceStatus = 0;
        // The whole right-hand array is copied, including the zeros beyond nodeCount.
        for (int k = 1; k <= 15000; ++k) {
            deltaNode[k] = deltaP[k];
        }
        // Loads the factored angle matrix into jacF for solveSparse.
        for (int k = 1; k <= 80000; ++k) {
            jacF[k] = jacD[k];
        }
        solveSparse();    //因子表法解修正方程，结果存入 deltaNode
        for (int k = 1; k <= nodeCount; ++k) {
            deltaP[k] = deltaNode[k];
            // Type-0 nodes keep their voltageAngle.
            if (nodeTypes[k] != 0L) {
                voltageAngle[k] += deltaP[k];
            }
        }
        for (int k = 1; k <= 80000; ++k) {
            jacD[k] = jacF[k];
        }
        // Refreshes the trigonometric terms of every merged slot from the new angles. branchCos
        // receives the sine and branchSin the cosine, which is the layout the mismatch formulas
        // read.
        for (int k0 = 1; k0 <= nodeCount; ++k0) {
            for (int k = busBranchStart[k0]; k <= busBranchStart[k0 + 1] - 1; ++k) {
                int val = branchEndNode[k];
                double z = voltageAngle[k0] - voltageAngle[val];
                branchCos[k] = Math.sin(z);
                branchSin[k] = Math.cos(z);
            }
        }
    }

    /**
     * Logs, and appends to outputLines, every node whose mismatch magnitude exceeds 0.1. Listed
     * rows are numbered from 1 and node i is marked with asterisks. str "P" selects the
     * active-power header, and any other value selects the reactive one.
     */
    private void printMismatchTable(Double[] source, int i, String str) {
        int n = 0;
        String str1 = "";
        FileLogger.log("", LogLevel.INFO);
        if (str.equals("P")) {
            str1 = "编号\t节点号\t△P";
        } else {
            str1 = "编号\t节点号\t△Q";
        }
        outputLines.add(str1);
        FileLogger.log(str1, LogLevel.INFO);
        str1 = "----------------------------------------";
        outputLines.add(str1);
        FileLogger.log(str1, LogLevel.INFO);
        for (int m = 1; m <= nodeCount; ++m) {
            if (Math.abs(source[m]) > 0.1) {
                ++n;
                str1 = new Integer(n).toString() + "\t" + nodeNames[m].toString() + "\t" + UUIDUtil.formatNumber(source[m]);
                if (m == i) {
                    str1 += "\t*****";
                }
                outputLines.add(str1);
                FileLogger.log(str1, LogLevel.INFO);
            }
        }
        str1 = "----------------------------------------";
        FileLogger.log("----------------------------------------", LogLevel.INFO);
    }

    //返回前 m 个节点中最大的失配量绝对值，并把其节点号记入 pfModel.maxMismatchNode
    private static double findMaxMismatch(int m, Double[] original, PFntServiceImpl pfModel) {
        // Zero entries are skipped, and ties go to the later node because the test is not d < v.
        // For 0.2, -0.5, 0.5 the result is 0.5 at node 3; all zeros return 0 with node 0.
        double v = 0.0;
        pfModel.maxMismatchNode = 0;
        for (int j = 1; j <= m; ++j) {
            double d;
            if (original[j] != 0.0 && !((d = Math.abs(original[j])) < v)) {
                v = d;
                pfModel.maxMismatchNode = j;
            }
        }
        return v;
    }


	/**
	 * 迭代次数
	 */
	/** 最大迭代次数 */
	private int maxIterations;

	private int recordCount;
	
    /**
     * Static, so shared by every instance. It is reset at the start of calcTrend and
     * calcWithResult, and the value reported is what the last calculation left.
     */
    public static boolean calSuc;
	
	/**
     * 计算功率不平衡量, 判断收敛并求解修正方程, 修正节点电压
     */
	private void solveNewtonStep() {
    	// Voltage half-step: forms the reactive mismatch divided by voltage, keeps it only for
    	// type 1 nodes and solves it with the factored voltage matrix. Convergence sets status -1,
    	// or 100 when the angle half converged just before (status 1).
    	Double[] deltaP = new Double[15001];
    	String tab = "\t";
    	    	
		int mapIdx;
		double qMax;
    	
    	for (int i=0; i<=15000; i++) {
    		deltaP[i] = 0.0;
    	}
    	
    	for (int i=1; i<=nodeCount; i++) {
    		// Self terms: busMw·V for the diagonal susceptance sum, minus the reactive load
    		// divided by V.
    		deltaP[i] = busMw[i]*voltageAmplitudePU[i] - loadMvarPu[i]/voltageAmplitudePU[i] + nodeAdjustment[i]/voltageAmplitudePU[i];
        	if (branchIndexMap.containsKey(i)) {
        		/* 加入无功补偿量 */
        		mapIdx = (Integer)branchIndexMap.get(i);
        		deltaP[i] = deltaP[i] + compensatorQ[mapIdx]/voltageAmplitudePU[i];
        		// On every iteration, each compensated node appends its compensator value and
        		// mismatch to logBuffer, with no line break.
        		this.logBuffer.append("-------"+compensatorQ[mapIdx] + tab + UUIDUtil.formatValue(deltaP[i]));
        	}
    	}

    	for (int i=1; i<=nodeCount; i++) {
        	for (int k=busBranchStart[i]; k<=busBranchStart[i+1]-1; k++) {
        		int ityp = branchEndNode[k];
    			// Each merged upper slot is visited once, as in the angle half, but with the
    			// reactive form of the branch term.
    			deltaP[i] = deltaP[i] - (voltageAmplitudePU[ityp]*branchSusceptance2[k]*branchCos[k] -
    			voltageAmplitudePU[ityp]*branchConductance2[k]*branchSin[k]);
    			deltaP[ityp] = deltaP[ityp] - (-voltageAmplitudePU[i]*branchSusceptance2[k]*branchCos[k] - 
    			voltageAmplitudePU[i]*branchConductance2[k]*branchSin[k]);
        	}
    	}
    	
    	for (int i=1; i<=pvCount; i++) {
        	int itypa = busNodeIndex[i];
        	// Rows whose node is not type 1 have their reactive generation set to the value that
        	// cancels the mismatch, and are then held. Type 1 rows add their scheduled reactive
        	// generation as an injection.
        	if (nodeTypes[itypa] != 1) {
        		busDeltaQ[i] = -deltaP[itypa]*busLimit[i];
        		deltaP[itypa] = 0.0;
        	} else if (nodeTypes[itypa] == 1) {
        		deltaP[itypa] = deltaP[itypa] + generatorMvarPu[itypa]/voltageAmplitudePU[itypa];
        	}
    	}
    	
    	/* 非PQ节点的修正量置零 */
    	for (int i=1;i<=nodeCount; i++) {
    		if (nodeTypes[i] != 1) {
    			deltaP[i] = 0.0;
    		}
    	}
    	
    	for (int i=0; i<=excludedNodes.size()-1; i++) {
    		deltaP[(Integer)excludedNodes.get(i)] = 0.0;
    	}
    	
    	/* 求最大不平衡量及其所在节点 */
    	PFntServiceImpl fntInstance = new PFntServiceImpl();

    	qMax = findMaxMismatch(nodeCount, deltaP, fntInstance);
    	if (fntInstance.maxMismatchNode == 0) {
    		FileLogger.log("QMax = ", LogLevel.INFO);
    		
    	} else {
    		FileLogger.log("QMax = "+ UUIDUtil.formatValue(qMax)+"\t节点号\t"+nodeNames[fntInstance.maxMismatchNode].toString(), LogLevel.INFO);
    	}
    	
    	// Converged: the status becomes 100 if the angle half converged last (status 1), otherwise
    	// -1 so that the next angle half can finish the solve.
    	if (qMax <= tolerance) {
    		if (convergenceStatus == 1) {
    			convergenceStatus = 100;
    			return;
    		}
    		convergenceStatus = -1;
    		return;
    	}
    	  	
    	// A maximum above 1e6, or NaN, counts as divergence.
    	if (qMax > 0.1E7 || Double.isNaN(qMax)) {
    		convergenceStatus = 99;
    		return;
    	}
    	
    	/**
    	 * 求解修正方程组
    	 */
    	for (int i=1; i<=15000; i++) {
    		deltaNode[i] = deltaP[i];
    	}
    	
    	// Loads the factored voltage matrix into jacF for solveSparse.
    	for (int i=1; i<=80000; i++) {
    		jacF[i] = jacE[i];
    	}
    	
    	solveSparse();
    	/**
    	 * 对U进行修正
    	 */
    	for (int i=1; i<=nodeCount; i++) {
    		deltaP[i] = deltaNode[i];
    		// Only type 1 node magnitudes move. Other types stay at their scheduled value or at
    		// the flat start.
    		if (nodeTypes[i] == 1) {
        		voltageAmplitudePU[i] = voltageAmplitudePU[i] + deltaP[i];
        	}
    	}
    }
    	
    /**
     * 计算支路潮流及相关电气量
     */
	private void computeBranchSensitivities() {
		
		// Clears the per-branch result arrays over all areaCount slots, then computes both end
		// flows of every branch, the generator reactive output per bus row, and the branch losses.
		for (int i=1; i<=areaCount; i++) {
			branchFlowP[i]=0.0; 
		    branchFlowQ[i]=0.0; 
		    branchPowerB[i]=0.0; 
		    branchPowerC[i]=0.0; 
		    branchLimit[i]=0.0; 
			branchCurrent[i]=0.0;
		    branchRating[i]=0.0;
		    branchAngle[i]=0.0;
		}
		
	    for (int k=1; k<=areaCount; k++) {
	    	// p is the inverse ratio, and rim2 or rkm2 puts its square on the tap side chosen by
	    	// the ratio's sign. alfa carries a line's stored half charging, which is -bchPu.
	    	double p = 1.0, alfa = 0.0, rim2=1.0, rkm2=1.0;
	    	int mi = branchFromIndex[k], mj=branchToIndex[k];
	    	
	        if (k <= transformerCount) {
	            p = 1.0/Math.abs(branchPhaseShift[k]);
	            for (int i=1; i<=fixedCount2; i++) {
	            	// Tap-range transformers take 1/busVoltage, and busVoltage holds the absolute
	            	// loaded ratio.
	            	if (busOrder[i] == k) p = 1.0/busVoltage[i];
	            }	            
	            if (branchPhaseShift[k] > 0.0) rim2 = p*p;
	            if (branchPhaseShift[k] < 0.0) rkm2 = p*p;
	        } else {
	            alfa = branchPhaseShift[k];
	        }	      	        
	        double tho = Math.cos(voltageAngle[mi]-voltageAngle[mj]);
	        double eta = Math.sin(voltageAngle[mi]-voltageAngle[mj]);
	        
	        // From-end active flow: rim2·Vi²·g - p·Vi·Vj·(g·cosθ + b·sinθ). With both ends at 1.0
	        // pu and equal angles, a line gives g - g = 0.
	        branchFlowP[k] = rim2*voltageAmplitudePU[mi]*voltageAmplitudePU[mi]*branchConductance[k] -
	        p*voltageAmplitudePU[mi]*voltageAmplitudePU[mj]*(branchConductance[k]*tho + branchSusceptance[k]*eta);


	        branchPowerB[k] = rkm2*voltageAmplitudePU[mj]*voltageAmplitudePU[mj]*branchConductance[k] - p*voltageAmplitudePU[mi]*voltageAmplitudePU[mj]*(branchConductance[k]*tho - 
	        branchSusceptance[k]*eta); 
	        
	        // From-end reactive flow adds Vi²·alfa. In the same flat case it reduces to alfa, the
	        // charging alone.
	        branchFlowQ[k] = -rim2*voltageAmplitudePU[mi]*voltageAmplitudePU[mi]*branchSusceptance[k] + p*voltageAmplitudePU[mi]*voltageAmplitudePU[mj]*(branchSusceptance[k]*tho -
	        branchConductance[k]*eta) + voltageAmplitudePU[mi]*voltageAmplitudePU[mi]*alfa;
	        branchPowerC[k] = -rkm2*voltageAmplitudePU[mj]*voltageAmplitudePU[mj]*branchSusceptance[k] + p*voltageAmplitudePU[mi]*voltageAmplitudePU[mj]*(branchSusceptance[k]*tho +
	        branchConductance[k]*eta) + voltageAmplitudePU[mj]*voltageAmplitudePU[mj]*alfa;
	
	        // Apparent power is taken at whichever end has the larger branchFlowP/branchPowerB
	        // value; branchCurrent divides it by the from-end voltage.
	        if (branchFlowP[k] > branchPowerB[k]) {
	            branchLimit[k] = Math.sqrt(branchFlowP[k]*branchFlowP[k] + branchFlowQ[k]*branchFlowQ[k]);
	        } else  {
	            branchLimit[k] = Math.sqrt(branchPowerB[k]*branchPowerB[k] + branchPowerC[k]*branchPowerC[k]);
	        }

	        // Per-unit current is apparent power divided by the from-end voltage, whichever end
	        // the apparent power was taken at.
	        branchCurrent[k] = branchLimit[k]/voltageAmplitudePU[mi];
	        
	    }
	    
	    for (int i=1; i<=pvCount; i++) {
	        busDeltaQ[i] = 0.0;
	    }

	    /* 累加与PV节点相连支路的功率 */
	    for (int i=1; i<=pvCount; i++) {
	    	int ik = busNodeIndex[i];
	    	double d2 = 0.0;
	    	for (int k=1; k<=areaCount; k++) {
	    		int mi = branchFromIndex[k], mj=branchToIndex[k];
	    		if (mi == ik || mj == ik) {
	    			if (mi == ik) {
	    				d2 = d2 + branchFlowQ[k];
	    			} else {
	    				d2 = d2 + branchPowerC[k];
	    			}
	    		}
	    	}
	    	// Generator reactive output per bus row: the reactive flow leaving the node on every
	    	// incident branch, plus the node's reactive load.
	    	busDeltaQ[i] = d2 + loadMvarPu[ik];
	    }
	    
	    // Losses are the two end flows added, since both are measured as leaving their own node.
	    // For example, 10 leaving one end and -9.8 leaving the other give 0.2.
	    for (int k=1; k<=areaCount; k++) {
	        branchRating[k] = branchFlowP[k] + branchPowerB[k];
	        branchAngle[k] = branchFlowQ[k] + branchPowerC[k];
	    }
	}
	
    /**
     * 构建稀疏矩阵并进行潮流计算的主循环
     */
	private void buildSparseMatrix() {
		// Builds both sparse matrices, orders and factors them, sets a flat start and runs the
		// half-step loop. On convergence it computes branch flows and sets calSuc.
		new CPhysicsModel();
		PFntServiceImpl fntInstance = this;

		fntInstance.columnStart[1] = 1;
		int jm = 2, nb=1;
		// Column i gets one entry for each lower node k whose upper slots reach i (only the first
		// match, since parallels are already merged), then the diagonal from busVang and busVmag,
		// then i's own upper slots.
		for(int i=1; i<=fntInstance.nodeCount; i++) {
			for (int k=1; k<=i-1; k++) {
				int m=fntInstance.busBranchStart[k];
				while(m <= fntInstance.busBranchStart[k+1]-1) {

					if (fntInstance.branchEndNode[m] == i) {
						
						fntInstance.jacIdxB[nb] = k;
						fntInstance.jacD[nb] = fntInstance.branchDiag[m];
						fntInstance.jacE[nb] = -fntInstance.branchConductance2[m];
						nb = nb + 1;
						if (Double.isInfinite(fntInstance.jacD[nb])) {
							System.out.println(nb+"  "+fntInstance.jacD[nb]+"  m:"+m+"  BBp="+fntInstance.branchDiag[m]);
						}
						break;
					}
					m = m + 1;
				}
			}
			
			fntInstance.jacIdxB[nb] = i;
			fntInstance.jacD[nb] = fntInstance.busVang[i]; 
			fntInstance.jacE[nb] = fntInstance.busVmag[i]; 

			
			if (Double.isInfinite(fntInstance.jacD[nb])) {
				System.out.println(nb+"  "+fntInstance.jacD[nb]+"  m:"+i+" Bd1="+fntInstance.busVang[i]);
			}
			
			nb = nb + 1;
			
			
			for (int m=fntInstance.busBranchStart[i]; m<=fntInstance.busBranchStart[i+1]-1; m++) {
			
				if (fntInstance.branchEndNode[m] > fntInstance.nodeCount) {
					continue;
				}

				fntInstance.jacIdxB[nb] = fntInstance.branchEndNode[m];
				fntInstance.jacD[nb] = fntInstance.branchDiag[m];
				fntInstance.jacE[nb] = -fntInstance.branchConductance2[m];
				nb = nb + 1;
				
				if (Double.isInfinite(fntInstance.jacD[nb])) {
					System.out.println(nb+"  "+fntInstance.jacD[nb]+"  m:"+m+"  BBp="+fntInstance.branchDiag[m]);
				}
			}
			
			fntInstance.columnStart[jm] = nb;
			jm = jm + 1;
		}
			
		int ir = nb;
		// iterCountB records the number of stored entries, and orderNodes starts its free pool
		// right after them.
		fntInstance.iterCountB = nb - 1;

		// The free pool, sorting, column lengths and pinned nodes are set up only when the entry
		// count is below 80000; otherwise a message is printed.
		if (ir < 80000) {
			int iw = ir + 2*fntInstance.nodeCount;
			
			if (iw > 80000) {
				iw = 80000;
			}
			for (int i=nb; i<=iw-1; i++) {
				fntInstance.jacIdxB[i] = 0;
				fntInstance.jacD[i] = 0.0;
				fntInstance.jacE[i] = 0.0;
			}
			
			// Every slot links to the next, and the pool's last slot ends the chain.
			for (int i=1; i<=iw-1; i++) {
				fntInstance.jacIdxC[i] = i+1;
			}
			fntInstance.jacIdxC[iw-1] = 0;
			
			/**
			 * 排序同一列
			 */
			for (int i=1; i<=fntInstance.nodeCount; i++) {
				// A selection pass puts each column in ascending row order.
				if (fntInstance.columnStart[i] == fntInstance.columnStart[i+1]) {
					continue;
				}
				for (int im=fntInstance.columnStart[i]; im<=fntInstance.columnStart[i+1]-1; im++) {
					
					int rowIndex = fntInstance.jacIdxB[im];
					
					double B6 = fntInstance.jacD[im];
					double BB6 = fntInstance.jacE[im];
					
					int iddd = im;
					for (int jn=im+1; jn<=fntInstance.columnStart[i+1]-1; jn++) {
						
						if (fntInstance.jacIdxB[jn] < fntInstance.jacIdxB[im]) {
							
							fntInstance.jacIdxB[im] = fntInstance.jacIdxB[jn];
							fntInstance.jacD[im] = fntInstance.jacD[jn];
							fntInstance.jacE[im] = fntInstance.jacE[jn];
							iddd = jn;
						}

					}
					fntInstance.jacIdxB[iddd] = rowIndex;
					fntInstance.jacD[iddd] = B6;
					fntInstance.jacE[iddd] = BB6;
				}
				
			}
			
			// Cuts the shared chain at each column's last entry, so every column becomes its own
			// list.
			for (int i=2; i<=fntInstance.nodeCount+1; i++) {
				if (fntInstance.columnStart[i] == fntInstance.columnStart[i-1]) {
					continue;
				}
				fntInstance.jacIdxC[fntInstance.columnStart[i]-1] = 0;
			}
			
						
			for (int i=1; i<=fntInstance.nodeCount; i++) {
				fntInstance.columnLength[i] = fntInstance.columnStart[i+1] - fntInstance.columnStart[i];
				if (fntInstance.columnLength[i] == 0) {
					fntInstance.nodeOrderA[i] = -1;
				} else {
					fntInstance.nodeOrderA[i] = i;
				}
								
			}

			// 对平衡和解列节点的处理
			for (int i=1; i<=fntInstance.nodeCount; i++) {
				if (fntInstance.nodeTypes[i] == -1 || fntInstance.nodeTypes[i] == 0) {
					
					for (int m=1; m<=fntInstance.columnStart[fntInstance.nodeCount+1]-1; m++) {
						if (fntInstance.jacIdxB[m] == i) {
							fntInstance.jacE[m] = 0.0;
						}
					}
					
					for (int k=fntInstance.columnStart[i]; k<=fntInstance.columnStart[i+1]-1; k++) {
						if (i == fntInstance.jacIdxB[k]) {
							fntInstance.jacE[k] = 1e8;
						} else {
							fntInstance.jacE[k] = 0.0;
						}
					}
				}
			}

			// Type 0 nodes are pinned in the angle matrix as well.
			for (int i=1; i<=fntInstance.nodeCount; i++) {
				if (fntInstance.nodeTypes[i] == 0) {
					
					for (int m=1; m<=fntInstance.columnStart[fntInstance.nodeCount+1]-1; m++) {
						if (fntInstance.jacIdxB[m] == i) {
							fntInstance.jacD[m] = 0.0;
						}
					}

					for (int k=fntInstance.columnStart[i]; k<=fntInstance.columnStart[i+1]-1; k++) {
						if (i == fntInstance.jacIdxB[k]) {
							fntInstance.jacD[k] = 1e8;
						} else {
							fntInstance.jacD[k] = 0.0;
						}
					}
				}
			}
			
		} else {
			System.out.println("array length is too limit ! Modify it please !");
		}
	
		FileLogger.log("节点导纳矩阵优化........", LogLevel.INFO);
		
		// 优化次序
		orderNodes();
		
		// cellRow maps the first pvCount+fixedCount2 entries to themselves, then four entries per
		// node through the chosen order.
		for (int i=1; i<=fntInstance.pvCount+fntInstance.fixedCount2; i++) {
			fntInstance.cellRow[i] = i;
		}
		for (int k=1; k<=fntInstance.nodeCount; k++) {
			fntInstance.cellRow[fntInstance.pvCount+fntInstance.fixedCount2+4*k-3] = fntInstance.pvCount+fntInstance.fixedCount2+4*fntInstance.nodeOrderA[k]-3;
			fntInstance.cellRow[fntInstance.pvCount+fntInstance.fixedCount2+4*k-2] = fntInstance.pvCount+fntInstance.fixedCount2+4*fntInstance.nodeOrderA[k]-2;
			fntInstance.cellRow[fntInstance.pvCount+fntInstance.fixedCount2+4*k-1] = fntInstance.pvCount+fntInstance.fixedCount2+4*fntInstance.nodeOrderA[k]-1;
			fntInstance.cellRow[fntInstance.pvCount+fntInstance.fixedCount2+4*k] = fntInstance.pvCount+fntInstance.fixedCount2+4*fntInstance.nodeOrderA[k];
		}
		
		// Wherever jacD is 0, jacE is set to 0 as well.
		for (int k=1; k<=fntInstance.iterCountB; k++) {
			if (fntInstance.jacD[k] == 0.0) {
				fntInstance.jacE[k] = 0.0;
			}
		}
				
		// Both matrices share the pattern and the fill-ins from orderNodes, so one ordering serves
		// both factorizations. Each call receives the same starting free slot for its scratch
		// chain.
		factorize(fntInstance.nodeCount, fntInstance.jacD, fntInstance.jacIdxB, fntInstance.columnStart, fntInstance.nodeOrderA, fntInstance.jacIdxC, fntInstance.nodeOrderB, fntInstance.freeSlot);
		factorize(fntInstance.nodeCount, fntInstance.jacE, fntInstance.jacIdxB, fntInstance.columnStart, fntInstance.nodeOrderA, fntInstance.jacIdxC, fntInstance.nodeOrderB, fntInstance.freeSlot);

		// 电压初值
		for (int i=1; i<=fntInstance.nodeCount; i++) {
			fntInstance.voltageAmplitudePU[i] = 1.0;
			fntInstance.voltageAngle[i] = 0.0;
		}
		
		// Bus rows start at their scheduled voltage rather than 1.0.
		for (int k=1; k<=fntInstance.pvCount; k++) {
			int l = fntInstance.busNodeIndex[k];
			fntInstance.voltageAmplitudePU[l] = fntInstance.busLimit[k];
		}
		// Flat-start trigonometric terms for every merged slot: sine 0 in branchCos and cosine 1
		// in branchSin.
		for (int k=1; k<=fntInstance.busBranchStart[fntInstance.nodeCount+1]-1; k++) {
			fntInstance.branchSin[k] = 1.0;
			fntInstance.branchCos[k] = 0.0;
		}
		
	    fntInstance.convergenceStatus = 1;

	    fntInstance.iterationCount = 1;

	    FileLogger.log("潮流计算过程.....", LogLevel.INFO);
	    // Each pass runs an angle half and then a voltage half. The loop ends with 100 after
	    // either half and fails on 99 from either. iterationCount counts passes, and the solve
	    // fails when it exceeds maxIterations after a pass, so with 15 the check fails right after
	    // pass 15.
	    while(true) {
		    
		    if (fntInstance.convergenceStatus == 100) {
		    	break;
		    }

		    iterateNewton();
		    
		    if (fntInstance.convergenceStatus == 100) {
		    	break;
		    }
		    if (fntInstance.convergenceStatus == 99) {
		    	FileLogger.log("程序不收敛,计算错误提示......", LogLevel.ERROR);
		    	calSuc = false;
		    	return;
		    }

		    solveNewtonStep();
		    
		    if (fntInstance.convergenceStatus == 99) {
		    	FileLogger.log("程序不收敛,计算错误提示......", LogLevel.ERROR);
		    	calSuc = false;
		    	return;
		    }
		    

		    iterationCount = iterationCount + 1;

		    if (iterationCount <= maxIterations) {
		
		    } else {
		    	FileLogger.log("程序不收敛,计算错误提示......", LogLevel.ERROR);
		    	calSuc = false;
		    	return;
		    }
	    }
	    // On success, node voltages are logged, branch flows are computed and calSuc is set true.
	    // Every failure path returns with calSuc false.
	    printNodeVoltages();

	    computeBranchSensitivities();
	    calSuc = true;
	    return;
	}
	
	/**
     * 输出节点电压计算结果
     * 包括节点电压幅值和相角
     */
	private void printNodeVoltages() {
		// Logs one line per node: number, name, per-unit magnitude and angle. The angle is in
		// radians, unlike the degree values in buildDataText and the reports.
		String str = "node voltage";
		FileLogger.log(str, LogLevel.INFO);
		
		String strh = "number nodeid   V    H";
		FileLogger.log(strh, LogLevel.INFO);
 
		String heng="----------------------------------------";
		FileLogger.log(heng, LogLevel.INFO);
		
		for(int i=1; i<=nodeCount; i++) {
			String f = new Integer(i).toString()+"       "+nodeNames[i].toString()+"       "+UUIDUtil.formatValue(voltageAmplitudePU[i])+"       "+UUIDUtil.formatValue(voltageAngle[i]);
			FileLogger.log(f, LogLevel.INFO);
		}
		heng="----------------------------------------";
		FileLogger.log(heng, LogLevel.INFO);
	}
	
	
	
	/**
	 * Reads the data set with the CIM reader for flag 0 or the BPA reader for flag 1, then solves
	 * it whole or area by area. flag is also passed on as the side selector, so CIM runs report
	 * nodeId-based IDs and BPA runs operatorCode-based ones. convergenceFlag 1 writes the result
	 * file to outputFile.
	 */
	public final FlowResult calcTrend(String dataSetName, String inputFormat, String exportFormat, int flag, int convergenceFlag,String outputFile){

		this.dataSetName = dataSetName;

		FlowResult result = new FlowResult();
		// calSuc is static, so it is cleared first to keep a value left by another calculation out
		// of this result.
		calSuc = false;
		Calendar.getInstance();
		ReadTxtDataFroFlowCim rtd = new ReadTxtDataFroFlowCim(); 
		Map opt = null;
		if(flag == 0)
		{
			opt = rtd.readCimFile(dataSetName);
		}
		else if(flag == 1)
		{
			opt = rtd.readBpaFile(dataSetName);
		}
		
		int dt = 0;
		boolean areasSuc = true;
		// With an "Area" entry, the map holds a list of area names and, under each name, that
		// area's own parameter map.
		if(opt.containsKey("Area"))
		{
			// 按区域分别计算
			ArrayList areaList = (ArrayList)opt.get("Area");
			Iterator it = areaList.iterator();
			while(it.hasNext())
			{
				FlowResult areaResult = new FlowResult();
				String areaName = (String)it.next();
				HashMap curOpt = (HashMap)opt.get(areaName);
				
				FileLogger.log("区域"+areaName+"电网计算...........", LogLevel.INFO);
				
				// Every area reuses this instance's arrays, and loadAndCalculate resets them, so
				// areas are solved one after another and independently.
				areaResult = loadAndCalculate(curOpt, flag, convergenceFlag,outputFile);
				areasSuc = areasSuc && calSuc;
				
				// The first area's result becomes the accumulator, and later areas append their
				// node, line, transformer and other-loss rows to its lists.
				if(dt == 0)	{
					result = areaResult;
				}
				else
				{
					result.getFlowNodeResults().addAll(areaResult.getFlowNodeResults());
					result.getFlowLineResult().addAll(areaResult.getFlowLineResult());
					result.getFlowTransFormerResult().addAll(areaResult.getFlowTransFormerResult());
					result.getFlowOtherResult().addAll(areaResult.getFlowOtherResult());
				}
				dt++;
			}
			
			// The flow succeeds only when every area converged.
			calSuc = areasSuc;
		}else{
			result = loadAndCalculate(opt, flag, convergenceFlag,outputFile);
		}
		if (convergenceFlag == 1) {
			writeResultFile(result, outputFile);
		}
		
		// The log list and the final success flag are attached to whichever result is returned.
		result.setLogList(logList);
		result.setCalSuc(calSuc);
		return result;
		
	}

	// Loads the grid parameters from the input map, fills the node, branch and bus tables and
	// runs the power-flow solver.
	private FlowResult loadAndCalculate(Map paramMap, int method, int maxIter, String appName) {
		// Stays empty when the solve fails or when building the result tables throws.
		FlowResult thisResult = new FlowResult();
		Map thisMap = paramMap;
		PFntServiceImpl self = this;
		FileLogger.log("电网参数初始化...........", LogLevel.INFO);
		List flowResults = new ArrayList();
		int rb = 0;
		// resetArrays clears arrays and counters. The two maps are replaced separately because
		// resetArrays does not touch them.
		self.resetArrays();
		self.branchIndexMap = new HashMap();
		// Node names are mapped afresh, so a run on fewer nodes finds no index of an earlier run.
		self.nameToIndex = new HashMap();
		CalibrationRecord thisOpt = (CalibrationRecord) thisMap
				.get(com.telveRex.model.CalibrationRecord.class.getName());
		// A maxIterations of 0 means the default of 15 iterations.
		self.maxIterations = thisOpt.maxIterations == 0 ? 15 : thisOpt.maxIterations;
		// A tolerance below 1 is used directly, with 0 falling back to 1e-4. A tolerance of
		// 1 or more is an exponent, so a tolerance of 5 gives 10^-5.
		if (thisOpt.tolerance < 1.0F) {
			self.tolerance = thisOpt.tolerance == 0.0F ? 0.0001D : thisOpt.tolerance;
		} else {
			self.tolerance = Math.pow(10D, -thisOpt.tolerance);
		}
		self.otherLoss = thisOpt.otherLoss;
		// A temperature of 0 means the reference temperature of 20, which makes the impedance correction
		// factor exactly 1.
		self.temperature = thisOpt.temperature == 0.0F ? 20F : thisOpt.temperature;
		self.mtime = thisOpt.mtime;
		self.calTime = thisOpt.calTime;
		// The 100 default is overwritten by basePower on every load, even when basePower is 0.
		self.baseMva3 = thisOpt.basePower;
		List buses = (List) thisMap.get(com.telveRex.model.SampleRecord.class.getName());
		SampleRecord thisBus;
		for (Iterator it = buses.iterator(); it.hasNext();) {
			thisBus = (SampleRecord) it.next();
			// Only samples with a nonzero voltageAmplitudePU become nodes. That value is kept in voltageAmplitudePU.
			if (thisBus.voltageAmplitudePU.doubleValue() != 0.0D) {
				// Node numbers are assigned in input order, starting at 1.
				self.nodeCount++;
				self.nodeNames[self.nodeCount] = thisBus.nodeId;
				// Only the first node with a given name is indexed, and branches naming it attach
				// to that node.
				if (!self.nameToIndex.containsKey(self.nodeNames[self.nodeCount])) {
					self.nameToIndex.put(self.nodeNames[self.nodeCount], self.nodeCount);
				}
				self.busId[self.nodeCount] = Long
						.parseLong((new StringBuilder(String.valueOf(self.nodeCount))).toString());
				self.branchFromIds[self.nodeCount] = thisBus.nodeId;
				self.branchToIds[self.nodeCount] = thisBus.operatorCode;
				self.branchCode[self.nodeCount] = thisBus.name;
				self.nodeAreas[self.nodeCount] = thisBus.areaNode;
				self.areaNames[self.nodeCount] = thisBus.methodName;
				self.fromNames[self.nodeCount] = thisBus.stationName;
				self.busNames[self.nodeCount] = thisBus.mRID;
				if (self.nodeCount - 2 > 0 && (self.busId[self.nodeCount] == self.busId[self.nodeCount - 1]
						|| self.busId[self.nodeCount] == self.busId[self.nodeCount - 2])) {
					self.nodeCount--;
				}
				self.nodeTypes[self.nodeCount] = thisBus.type;
				self.generatorMwPu[self.nodeCount] = thisBus.generatorMwPu.doubleValue();
				self.generatorMvarPu[self.nodeCount] = thisBus.generatorMvarPu.doubleValue();
				self.activePower[self.nodeCount] = new Double(thisBus.loadMwPu.doubleValue());
				self.loadMvarPu[self.nodeCount] = new Double(thisBus.loadMvarPu.doubleValue());
				self.voltageAmplitudePU[self.nodeCount] = thisBus.voltageAmplitudePU.doubleValue();
				self.baseVoltages[self.nodeCount] = thisBus.density.doubleValue();
				self.branchStations[self.nodeCount] = thisBus.voltageLevel;
				self.minVoltage[self.nodeCount] = thisBus.minVoltage.doubleValue();
				self.maxVoltage[self.nodeCount] = thisBus.maxVoltage.doubleValue();
				// meanVoltage is the mean of the two voltage limits, so 10 and 6 give 8.
				self.meanVoltage[self.nodeCount] = (self.maxVoltage[self.nodeCount] + self.minVoltage[self.nodeCount]) / 2D;
				self.maxGeneratorMwPu[self.nodeCount] = thisBus.maxGeneratorMwPu.doubleValue();
				self.minGeneratorMwPu[self.nodeCount] = thisBus.minGeneratorMwPu.doubleValue();
				self.maxGeneratorMvarPu[self.nodeCount] = thisBus.maxGeneratorMvarPu.doubleValue();
				self.minGeneratorMvarPu[self.nodeCount] = thisBus.minGeneratorMvarPu.doubleValue();
				// A sample opens a compensator slot when it has output or an upper limit. A later
				// sample on the same node number adds into the existing slot.
				if (thisBus.compensatorMvarPu.doubleValue() != 0.0D || thisBus.maxCompensatorMvarPu.doubleValue() != 0.0D)
					if (!self.branchIndexMap.containsKey(self.nodeCount)) {
						self.branchLimitCount++;
						self.branchIndexMap.put(self.nodeCount, self.branchLimitCount);
						self.compensatorQ[self.branchLimitCount] = thisBus.compensatorMvarPu.doubleValue();
						self.maxCompensatorMvarPu[self.branchLimitCount] = thisBus.maxCompensatorMvarPu.doubleValue();
						self.minCompensatorMvarPu[self.branchLimitCount] = thisBus.minCompensatorMvarPu.doubleValue();
					} else {
						rb = ((Integer) self.branchIndexMap.get(self.nodeCount)).intValue();
						self.compensatorQ[rb] += thisBus.compensatorMvarPu.doubleValue();
						self.maxCompensatorMvarPu[rb] += thisBus.maxCompensatorMvarPu.doubleValue();
						self.minCompensatorMvarPu[rb] += thisBus.minCompensatorMvarPu.doubleValue();
					}
				// The totals include every sample that passed the voltage filter.
				self.generatorMwSum += self.generatorMwPu[self.nodeCount];
				self.maxGeneratorMwSum += self.maxGeneratorMwPu[self.nodeCount];
				self.minGeneratorMwSum += self.minGeneratorMwPu[self.nodeCount];
				self.loadMwSum += self.activePower[self.nodeCount];
			}
		}

		// "LX" entries are matched to nodes by name, and names that are not found are ignored.
		// Their compensatorMvarPu is subtracted rather than added, while maxCompensatorMvarPu and
		// minCompensatorMvarPu still add to the node's compensator row.
		buses = (List) thisMap.get("LX");
		if (buses != null) {
			SampleRecord thisCap;
			for (Iterator it = buses.iterator(); it.hasNext();) {
				thisCap = (SampleRecord) it.next();
				if (self.nameToIndex.containsKey(thisCap.nodeId)) {
					int idx = ((Integer) self.nameToIndex.get(thisCap.nodeId)).intValue();
					if (self.branchIndexMap.containsKey(idx)) {
						rb = ((Integer) self.branchIndexMap.get(idx)).intValue();
						self.compensatorQ[rb] -= thisCap.compensatorMvarPu.doubleValue();
						self.maxCompensatorMvarPu[rb] += thisCap.maxCompensatorMvarPu.doubleValue();
						self.minCompensatorMvarPu[rb] += thisCap.minCompensatorMvarPu.doubleValue();
					} else {
						self.branchLimitCount++;
						self.branchIndexMap.put(idx, self.branchLimitCount);
						self.compensatorQ[self.branchLimitCount] = -thisCap.compensatorMvarPu.doubleValue();
						self.maxCompensatorMvarPu[self.branchLimitCount] = thisCap.maxCompensatorMvarPu.doubleValue();
						self.minCompensatorMvarPu[self.branchLimitCount] = thisCap.minCompensatorMvarPu.doubleValue();
					}
				}
			}

		}
		// temperature correction factor for branch impedances
		double rbInt = PlanningUtil.roundDouble(1.0D + 0.00403D * (self.temperature - 20.0F));
		// rbInt, computed just above, scales every transformer and line r and x below. At 30
		// degrees it is 1 + 0.00403·10 = 1.0403 before rounding.
		List threes = (List) thisMap.get(com.telveRex.model.FlowTestSummary.class.getName());
		if (threes != null) {
			FlowTestSummary thisThree;
			for (Iterator it = threes.iterator(); it.hasNext();) {
				thisThree = (FlowTestSummary) it.next();
				String thisI = thisThree.stateBegin.toString();
				String thisJ = thisThree.stateEnd.toString();
				// A row whose two end states are both "0" is skipped without using a slot.
				if (thisI.equals("0") && thisJ.equals("0")) {
					continue;
				}
				// Transformers fill slots 1 to transformerCount. areaCount counts them too, so
				// lines continue after them.
				self.transformerCount++;
				self.areaCount++;
				self.branchFromIndex[self.transformerCount] = 0;
				self.branchToIndex[self.transformerCount] = 0;
				self.branchFromLabels[self.transformerCount] = thisThree.physicsNodeBegin;
				self.branchStationNames[self.transformerCount] = thisThree.physicsNodeEnd;
				String fromNode = thisThree.nodeBegin.toString();
				String toNode = thisThree.nodeEnd.toString();
				if (self.nameToIndex.containsKey(fromNode)) {
					self.branchFromIndex[self.transformerCount] = ((Integer) self.nameToIndex.get(fromNode))
							.intValue();
				}
				if (self.nameToIndex.containsKey(toNode)) {
					self.branchToIndex[self.transformerCount] = ((Integer) self.nameToIndex.get(toNode)).intValue();
				}
				// A transformer with an unresolved end gives its slot back, and the next record
				// reuses it.
				if (self.branchFromIndex[self.transformerCount].intValue() == 0
						|| self.branchToIndex[self.transformerCount].intValue() == 0) {
					self.areaCount--;
					self.transformerCount--;
				} else {
					self.branchFromNodeIds[self.transformerCount] = thisThree.mRID;
					self.branchFromNames[self.transformerCount] = thisThree.mRID;
					self.branchIdSecond[self.transformerCount] = thisThree.name;
					self.branchCircuitIds[self.transformerCount] = thisThree.areaName;
					self.branchStatus[self.transformerCount] = thisThree.type;
					self.branchPhase[self.transformerCount] = thisThree.channelCount;
					self.branchRatingA[self.transformerCount] = thisThree.peakValue;
					self.branchStation[self.transformerCount] = thisThree.stationCode;
					self.branchOwner[self.transformerCount] = thisThree.stationName;
					self.branchCode2[self.transformerCount] = thisThree.ambientLabel;
					double rt = thisThree.rPU * rbInt;
					double xt = thisThree.xPU.doubleValue() * rbInt;
					// A zero reactance is replaced, together with the resistance, by 1e-7, and the
					// branch is printed. This keeps 1/x and the admittances finite.
					if (xt != 0.0D) {
						self.branchResistance[self.transformerCount] = rt;
						self.branchReactance[self.transformerCount] = xt;
					} else {
						self.branchResistance[self.transformerCount] = 1.0E-07D;
						self.branchReactance[self.transformerCount] = 1.0E-07D;
						System.out.println((new StringBuilder("变压器参数：首端节点=")).append(fromNode)
								.append("  末端节点=").append(toNode).append(" X=")
								.append(self.branchReactance[self.transformerCount]).toString());
					}
					// For example, r 0.01 and x 0.1 give g = 0.01/0.0101 ≈ 0.990, b ≈ -9.90 and
					// branchRate -10.
					self.branchConductance[self.transformerCount] = self.branchResistance[self.transformerCount]
							/ (self.branchResistance[self.transformerCount]
									* self.branchResistance[self.transformerCount]
									+ self.branchReactance[self.transformerCount]
											* self.branchReactance[self.transformerCount]);
					self.branchSusceptance[self.transformerCount] = -self.branchReactance[self.transformerCount]
							/ (self.branchResistance[self.transformerCount]
									* self.branchResistance[self.transformerCount]
									+ self.branchReactance[self.transformerCount]
											* self.branchReactance[self.transformerCount]);
					self.branchRate[self.transformerCount] = -1D / self.branchReactance[self.transformerCount];
					if (Double.isInfinite(self.branchRate[self.transformerCount].doubleValue())
							|| Double.isNaN(self.branchRate[self.transformerCount].doubleValue())) {
						System.out
								.println((new StringBuilder("Tname=")).append(self.branchFromNodeIds[self.transformerCount]).append(" X=")
										.append(self.branchReactance[self.transformerCount]).toString());
					}
					self.branchPhaseShift[self.transformerCount] = thisThree.ratio.doubleValue();
					// While transformers load, areaCount equals transformerCount, so these indexes
					// hit the same slot. Reversing the ends keeps the lower node number at the
					// from end and negates the ratio, whose sign later marks the tap side.
					if (self.branchFromIndex[self.areaCount].intValue() > self.branchToIndex[self.areaCount]
							.intValue()) {
						int tmp = self.branchToIndex[self.areaCount].intValue();
						self.branchToIndex[self.areaCount] = self.branchFromIndex[self.areaCount];
						self.branchFromIndex[self.areaCount] = Integer.valueOf(tmp);
						self.branchPhaseShift[self.transformerCount] = -self.branchPhaseShift[self.transformerCount]
								.doubleValue();
						String temp = self.branchStationNames[self.areaCount];
						self.branchStationNames[self.areaCount] = self.branchFromLabels[self.areaCount];
						self.branchFromLabels[self.areaCount] = temp;
					}
					self.branchMaxFlow[self.transformerCount] = thisThree.ratedMVA_PU.doubleValue();
					self.branchFlow[self.transformerCount] = thisThree.voltage.doubleValue();
					self.branchDescA[self.transformerCount] = thisThree.voltageLevel;
					// Null offsets end this record's processing, and its slot is already complete.
					if (thisThree.zeroOffset == null || thisThree.spanOffset == null)
						continue;
					double tmin = thisThree.zeroOffset.doubleValue();
					double tmax = thisThree.spanOffset.doubleValue();
					// A transformer enters the tap list only when zeroOffset is neither 0 nor 1
					// and exceeds spanOffset by more than 1e-4. For example, 1.1 and 0.9
					// qualify, and the list stores the absolute values.
					if (tmin != 0.0D && tmin != 1.0D && tmin - tmax > 0.0001D) {
						self.fixedCount2++;
						self.busOrder[self.fixedCount2] = Integer.valueOf(self.transformerCount);
						self.busVoltage[self.fixedCount2] = Double
								.valueOf(Math.abs(self.branchPhaseShift[self.transformerCount].doubleValue()));
						self.busAngle[self.fixedCount2] = Double.valueOf(Math.abs(thisThree.zeroOffset.doubleValue()));
						self.busLoadQ[self.fixedCount2] = Double
								.valueOf(Math.abs(thisThree.spanOffset.doubleValue()));
					}
				}
			}

		}
		List fours = (List) thisMap.get(com.telveRex.model.MeasurementRecord.class.getName());
		if (fours != null) {
			MeasurementRecord thisFour;
			for (Iterator it = fours.iterator(); it.hasNext();) {
				thisFour = (MeasurementRecord) it.next();
				String thisI = thisFour.stateBegin.toString();
				String thisJ = thisFour.stateEnd.toString();
				// Line states are trimmed before the both-"0" test; transformer states are not.
				if (thisI.trim().equals("0") && thisJ.trim().equals("0")) {
					continue;
				}
				// Lines take the slots after the transformers, and branchSum counts lines only.
				self.areaCount++;
				self.branchSum++;
				self.branchFromIndex[self.areaCount] = 0;
				self.branchToIndex[self.areaCount] = 0;
				self.branchFromLabels[self.areaCount] = thisFour.physicsNodeBegin;
				self.branchStationNames[self.areaCount] = thisFour.physicsNodeEnd;
				String fromNode = thisFour.nodeBegin.toString();
				String toNode = thisFour.nodeEnd.toString();
				if (self.nameToIndex.containsKey(fromNode)) {
					self.branchFromIndex[self.areaCount] = ((Integer) self.nameToIndex.get(fromNode)).intValue();
				}
				if (self.nameToIndex.containsKey(toNode)) {
					self.branchToIndex[self.areaCount] = ((Integer) self.nameToIndex.get(toNode)).intValue();
				}
				if (self.branchFromIndex[self.areaCount].intValue() > self.branchToIndex[self.areaCount]
						.intValue()) {
					rb = self.branchToIndex[self.areaCount].intValue();
					self.branchToIndex[self.areaCount] = self.branchFromIndex[self.areaCount];
					self.branchFromIndex[self.areaCount] = Integer.valueOf(rb);
					String temp = self.branchStationNames[self.areaCount];
					self.branchStationNames[self.areaCount] = self.branchFromLabels[self.areaCount];
					self.branchFromLabels[self.areaCount] = temp;
				}

				if (self.branchFromIndex[self.areaCount].intValue() == 0
						|| self.branchToIndex[self.areaCount].intValue() == 0) {
					self.areaCount--;
					self.branchSum--;
				} else {
					self.branchFromNames[self.areaCount] = thisFour.mRID;
					self.branchIdSecond[self.areaCount] = thisFour.name;
					self.branchCircuitIds[self.areaCount] = thisFour.areaName;
					self.branchStatus[self.areaCount] = thisFour.type;
					self.branchCharging[self.areaCount] = thisFour.lineLength;
					self.branchPhase[self.areaCount] = thisFour.sampleCount;
					self.branchFlowLimit[self.areaCount] = thisFour.ratedCurrent;
					// A blank start or end station leaves both station fields blank.
					if ("".equals(thisFour.startSt) || "".equals(thisFour.endSt)) {
						self.branchStation[self.areaCount] = "";
						self.branchOwner[self.areaCount] = "";
					} else {
						self.branchStation[self.areaCount] = (new StringBuilder(String.valueOf(thisFour.startSt)))
								.append("@").append(thisFour.endSt).toString();
						self.branchOwner[self.areaCount] = (new StringBuilder(
								String.valueOf(thisFour.startStName))).append("@").append(thisFour.endStName)
										.toString();
					}
					double rt = thisFour.rPu * rbInt;
					double xt = thisFour.xPu.doubleValue() * rbInt;
					if (xt != 0.0D) {
						self.branchResistance[self.areaCount] = rt;
						self.branchReactance[self.areaCount] = xt;
					} else {
						self.branchResistance[self.areaCount] = 1.0E-07D;
						self.branchReactance[self.areaCount] = 1.0E-07D;
						System.out.println((new StringBuilder("线路参数：首端节点=")).append(fromNode).append("  末端节点=")
								.append(toNode).append(" X=").append(self.branchReactance[self.areaCount]).toString());
					}
					self.branchConductance[self.areaCount] = self.branchResistance[self.areaCount]
							/ (self.branchResistance[self.areaCount]
									* self.branchResistance[self.areaCount]
									+ self.branchReactance[self.areaCount]
											* self.branchReactance[self.areaCount]);
					self.branchSusceptance[self.areaCount] = -self.branchReactance[self.areaCount]
							/ (self.branchResistance[self.areaCount]
									* self.branchResistance[self.areaCount]
									+ self.branchReactance[self.areaCount]
											* self.branchReactance[self.areaCount]);
					self.branchRate[self.areaCount] = -1D / self.branchReactance[self.areaCount];
					if (Double.isInfinite(self.branchRate[self.areaCount].doubleValue())
							|| Double.isNaN(self.branchRate[self.areaCount].doubleValue())) {
						System.out.println((new StringBuilder("NAMI=")).append(fromNode).append("  NAMJ=")
								.append(toNode).append(" X=").append(self.branchReactance[self.areaCount])
								.toString());
					}
					// The half line charging is stored negated.
					self.branchPhaseShift[self.areaCount] = -thisFour.bchPu;
					self.branchDescA[self.areaCount] = thisFour.voltageLevel;
					self.branchFlow[self.areaCount] = thisFour.nomkV.doubleValue();
					self.branchMaxFlow[self.areaCount] = thisFour.volume.doubleValue();
					self.branchCurrent[self.areaCount] = thisFour.ratedCurrent.doubleValue();
				}
			}

		}
		// Bus rows follow node order. Type 0 and type -1 nodes always get a row, and they are also
		// counted in closedBranchCount and fixedCount respectively. A type 1 node gets a row only
		// if generatorMwPu or generatorMvarPu is nonzero. Nodes of any other type get no row.
		for (int ni = 1; ni <= self.nodeCount; ni++) {
			if (self.nodeTypes[ni].longValue() == 0L) {
				self.pvCount++;
				self.busNodeIndex[self.pvCount] = Integer.valueOf(ni);
				self.busTypeFlag[self.pvCount] = Integer.valueOf(0);
				self.busFlag2[self.pvCount] = Integer.valueOf(0);
				// Every bus row copies its node's scheduled voltage, generation and limits. The
				// three blocks differ only in busTypeFlag and in which counters they increment.
				self.busLimit[self.pvCount] = self.voltageAmplitudePU[ni];
				self.busDeltaP[self.pvCount] = self.generatorMwPu[ni];
				self.busDeltaQ[self.pvCount] = self.generatorMvarPu[ni];
				self.busDiagG[self.pvCount] = self.maxGeneratorMwPu[ni];
				self.busLoadP[self.pvCount] = self.minGeneratorMwPu[ni];
				self.busDiagB[self.pvCount] = self.maxGeneratorMvarPu[ni];
				self.busLoadQ2[self.pvCount] = self.minGeneratorMvarPu[ni];
				self.busMinV[self.pvCount] = self.initVoltage[ni];
				self.busMaxV[self.pvCount] = self.nodeAngle[ni];
				self.busPartD[self.pvCount] = self.nodeInjectionU[ni];
				self.closedBranchCount++;
			}
			if (self.nodeTypes[ni].longValue() == -1L) {
				self.pvCount++;
				self.fixedCount++;
				self.busNodeIndex[self.pvCount] = Integer.valueOf(ni);
				self.busFlag2[self.pvCount] = Integer.valueOf(0);
				self.busTypeFlag[self.pvCount] = Integer.valueOf(-1);
				self.busLimit[self.pvCount] = self.voltageAmplitudePU[ni];
				self.busDeltaP[self.pvCount] = self.generatorMwPu[ni];
				self.busDeltaQ[self.pvCount] = self.generatorMvarPu[ni];
				self.busDiagG[self.pvCount] = self.maxGeneratorMwPu[ni];
				self.busLoadP[self.pvCount] = self.minGeneratorMwPu[ni];
				self.busDiagB[self.pvCount] = self.maxGeneratorMvarPu[ni];
				self.busLoadQ2[self.pvCount] = self.minGeneratorMvarPu[ni];
				self.busMinV[self.pvCount] = self.initVoltage[ni];
				self.busMaxV[self.pvCount] = self.nodeAngle[ni];
				self.busPartD[self.pvCount] = self.nodeInjectionU[ni];
			}
			if (self.nodeTypes[ni].longValue() == 1L
					&& (self.generatorMwPu[ni].doubleValue() != 0.0D || self.generatorMvarPu[ni].doubleValue() != 0.0D)) {
				self.pvCount++;
				self.busNodeIndex[self.pvCount] = Integer.valueOf(ni);
				self.busFlag2[self.pvCount] = Integer.valueOf(0);
				self.busTypeFlag[self.pvCount] = Integer.valueOf(1);
				self.busLimit[self.pvCount] = self.voltageAmplitudePU[ni];
				self.busDeltaP[self.pvCount] = self.generatorMwPu[ni];
				self.busDeltaQ[self.pvCount] = self.generatorMvarPu[ni];
				self.busDiagG[self.pvCount] = self.maxGeneratorMwPu[ni];
				self.busLoadP[self.pvCount] = self.minGeneratorMwPu[ni];
				self.busDiagB[self.pvCount] = self.maxGeneratorMvarPu[ni];
				self.busLoadQ2[self.pvCount] = self.minGeneratorMvarPu[ni];
				self.busMinV[self.pvCount] = self.initVoltage[ni];
				self.busMaxV[self.pvCount] = self.nodeAngle[ni];
				self.busPartD[self.pvCount] = self.nodeInjectionU[ni];
			}
		}

		if (thisMap.containsKey(com.telveRex.model.ProfileReport.class.getName())) {
			self.capacitorRecords = new ArrayList();
			List caps = (List) thisMap.get(com.telveRex.model.ProfileReport.class.getName());
			// The loop body is empty; the update clause adds each entry.
			for (Iterator it = caps.iterator(); it.hasNext(); self.capacitorRecords.add((ProfileReport) it.next()))
				;
		}
		if (thisMap.containsKey(com.telveRex.model.CalibrationPoint.class.getName())) {
			self.busList = new ArrayList();
			List db = (List) thisMap.get(com.telveRex.model.CalibrationPoint.class.getName());
			for (Iterator it = db.iterator(); it.hasNext(); self.busList.add((CalibrationPoint) it.next()))
				;
		}
		if (new Integer(1).intValue() == 0) {
			FileLogger.log("请检查节点类型参数.....!", LogLevel.WARN);
			return thisResult;
		}
		// The text dump is built only when console output is on.
		if (IsPutOut == 1) {
			buildDataText();
		}
		// The order is fixed: adjacency and diagonal sums first, then the excluded-node list is
		// cleared, then the solve, which reads both.
		buildJacobianStructure();
		self.excludedNodes.clear();
		buildSparseMatrix();
		try {
			// buildSparseMatrix has just set calSuc, so result tables are produced only for a
			// converged solve.
			if (calSuc) {
				thisResult = self.buildResultTables(method);
				Calendar calen = Calendar.getInstance();
				FileLogger.log((new StringBuilder("潮流计算迭代")).append(self.iterationCount).append("次，计算收敛！")
						.toString(), LogLevel.INFO);
				FileLogger.log("潮流计算完毕............", LogLevel.INFO);
			} else {
				FileLogger.log((new StringBuilder("潮流计算迭代")).append(self.iterationCount).append("次，计算不收敛！")
						.toString(), LogLevel.INFO);
				FileLogger.log("潮流计算不收敛.......", LogLevel.ERROR);
			}
		} catch (Exception e) {
			// Any exception while building results marks the run as failed and returns whatever
			// thisResult holds at that point.
			e.printStackTrace();
			calSuc = false;
		}
		return thisResult;
	}

    /**
     * Static flag shared by every instance and thread. Nothing sets it; calcWithResult clears and
     * reports calSuc, the flag the solver sets.
     */
    public static boolean calSuccess = false;

    /**
     * Builds the input map from result with the reader's buildCimMap and solves it with side 0, so
     * node IDs are reported. The success flag and log list come back on a new result object.
     */
    @Override
    public final FlowResult calcWithResult(FlowResult result, String dataPath, String outputPath, int maxIter, String convergence) {
        FlowResult sf = new FlowResult();
        ReadTxtDataFroFlowCim dat100;
        Map<String, Map<String, String>> outputMap;
        calSuc = false;
        dat100 = new ReadTxtDataFroFlowCim();
        outputMap = dat100.buildCimMap(result);
        FileLogger.log("电网参数初始化...........", LogLevel.INFO);
        sf = this.loadAndCalculate(outputMap, 0, maxIter, convergence);
        sf.setLogList(logList);
        sf.setCalSuc(calSuc);
        return sf;
    }

    /**
     * 运行 pfnt.exe 计算，读取 pfo 结果并保存结果文件
     * @param datPath
     * @param exePath
     */
    @Override
    public final void saveToPath(String datPath, String exePath) {
        // Runs the program on datPath and ignores its return value. It then reads the matching
        // .pfo file, aggregates transformers, writes the result file next to the input and prints
        // the summary.
        FlowResult sf = new FlowResult();
        runPfntExe(datPath, exePath);
        ReadTxtDataFroFlowCim pf1 = new ReadTxtDataFroFlowCim();
        // 仅替换最后一处 "dat"（扩展名），避免目录名中的 "dat" 被改写
        int extIndex = datPath.lastIndexOf("dat");
        dataSetName = extIndex < 0 ? datPath : datPath.substring(0, extIndex) + "pfo" + datPath.substring(extIndex + 3);
        // For example, out/case.dat becomes out/case.pfo, and a path without "dat" is read as
        // given.
        sf = aggregateTransformerFlows(pf1.readFlowFile(dataSetName, sf));
        // The platform's separator marks the folder. Without one, lastIndexOf gives -1, the prefix
        // becomes "" and the output directory argument is empty.
        writeResultFile(sf, datPath.substring(0, datPath.lastIndexOf(File.separator) + 1));
        // printReport writes the summary tables to the console.
        printReport(sf);
    }

    /**
     * 运行 pfnt.exe 计算
     *
     * @param datPath
     * @param exePath
     * @return exePath
     */
    private static String runPfntExe(String datPath, String exePath) {
        String []cmdStrArr;
        // Passing the command as an array keeps spaces inside either path within a single
        // argument.
        cmdStrArr = new String[] { exePath + File.separator + "pfnt.exe", datPath};
        Runtime run = Runtime.getRuntime();
        BufferedReader br = null;
        try {
            // exec starts the program with datPath as its only argument. Reading its output to the
            // end stops the child from stalling on a full pipe, and the method returns once the
            // child closes that stream.
            Process process = run.exec(cmdStrArr);
            br = new BufferedReader(new InputStreamReader(process.getInputStream()));
            while (br.readLine() != null) {// 读取并丢弃进程输出，直到进程结束
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        System.out.println("计算结束，查看结果文件！");
        // Returns its argument unchanged, or null when the program could not be started;
        // saveToPath ignores the value.
        return exePath;
    }

    /** 重置数组 */
    private void resetArrays() {
        // Returns every array the loaders and solver use to its empty value and zeroes the
        // counters, so a run never sees the previous model's entries. branchSin alone starts at 1,
        // its flat-start cosine.
        for (int i = 0; i <= 15000; i++) {
            initVoltage[i] = 0.0;
            nodeAngle[i] = 0.0;
            nodeInjectionU[i] = 0.0;
            maxGeneratorMwPu[i] = 0.0;
            minGeneratorMwPu[i] = 0.0;
            maxGeneratorMvarPu[i] = 0.0;
            minGeneratorMvarPu[i] = 0.0;
            nodeNames[i] = "";
            busId[i] = 0L;
            // Unused node ID slots hold a single space rather than an empty string.
            branchFromIds[i] = " ";
            branchToIds[i] = " ";
            busBaseKv[i] = 0.0;
            nodeTypes[i] = 0L;
            generatorMwPu[i] = 0.0;
            generatorMvarPu[i] = 0.0;
            activePower[i] = 0.0;
            loadMvarPu[i] = 0.0;
            lineB[i] = 0.0;
            voltageAmplitudePU[i] = 0.0;
            baseVoltages[i] = 0.0;
            maxVoltage[i] = 0.0;
            minVoltage[i] = 0.0;
            voltageAngle[i] = 0.0;
            meanVoltage[i] = 0.0;
            lineS[i] = 0.0;
            lineCurrent[i] = 0.0;
            lineStatus[i] = 0;
            busBranchStart[i] = 0;
            jacRowIdx[i] = 0;
            busMw[i] = 0.0;
            busMvar[i] = 0.0;
            busVmag[i] = 0.0;
            busVang[i] = 0.0;
            nodeMapA[i] = 0;
            nodeMapB[i] = 0;
            nodeMapC[i] = 0;
            nodeMapD[i] = 0;
            nodeMapE[i] = 0;
            nodeMapF[i] = 0;
            nodeOrderA[i] = 0;
            nodeOrderB[i] = 0;
            columnLength[i] = 0;
            columnStart[i] = 0;
            nodeResidual[i] = 0.0;
            deltaNode[i] = 0.0;
            voltageSnapA[i] = 0.0;
            voltageSnapB[i] = 0.0;
            voltageSnapC[i] = 0.0;
            voltageSnapD[i] = 0.0;
            voltageSnapE[i] = 0.0;
            voltageSnapF[i] = 0.0;
            voltageSnapG[i] = 0.0;
            voltageSnapH[i] = 0.0;
        }
        for (int i = 0; i <= 6000; i++) {
            busOrder[i] = 0;
            busVoltage[i] = 0.0;
            busAngle[i] = 0.0;
            busLoadQ[i] = 0.0;
            busGenP[i] = 0.0;
            busGroup[i] = 0;
            busSortA[i] = 0;
            busSortB[i] = 0;
            busSortC[i] = 0;
        }
        for (int i = 0; i <= 30000; i++) {
            branchFlow[i] = 0.0;
            branchConductance[i] = 0.0;
            branchSusceptance[i] = 0.0;
            branchPhaseShift[i] = 0.0;
            branchG[i] = 0.0;
            branchBgc[i] = 0.0;
            branchRating[i] = 0.0;
            branchFlowP[i] = 0.0;
            branchFlowQ[i] = 0.0;
            branchLossP[i] = 0.0;
            branchMaxFlow[i] = 0.0;
            branchCurrent[i] = 0.0;
            branchAngle[i] = 0.0;
            branchLimit[i] = 0.0;
            branchPowerA[i] = 0.0;
            branchPowerB[i] = 0.0;
            branchPowerC[i] = 0.0;
            branchFromNames[i] = "";
            // A zero from index marks a branch slot as unused, and the merge loops in
            // buildJacobianStructure stop on it.
            branchFromIndex[i] = 0;
            branchToIndex[i] = 0;
            branchFromLabels[i] = "";
            branchStationNames[i] = "";
            branchFromIdx[i] = 0;
            branchToIdx[i] = 0;
            branchTypes[i] = "";
            branchResistance[i] = 0.0;
            branchReactance[i] = 0.0;
            branchFromNodeIds[i] = "";
            branchCode2[i] = "";
            reactivePower[i] = 0.0;
            nodeAdjustment[i] = 0.0;
            branchCos[i] = 0.0;
            branchSin[i] = 1.0;
            branchIndexFrom[i] = 0;
            branchIndexTo[i] = 0;
            branchEndNode[i] = 0;
            branchIslandId[i] = 0;
            branchConductance2[i] = 0.0;
            branchSusceptance2[i] = 0.0;
            branchB[i] = 0.0;
            branchRate[i] = 0.0;
            branchDiag[i] = 0.0;
        }
        for (int i = 0; i <= 10000; i++) {
            compensatorQ[i] = 0.0;
            loadQ[i] = 0.0;
            maxCompensatorMvarPu[i] = 0.0;
            minCompensatorMvarPu[i] = 0.0;
            loadName[i] = "";
            loadBus[i] = 0;
        }
        for (int i = 0; i <= 5000; i++) {
            busNodeIndex[i] = 0;
            busTypeFlag[i] = 0;
            busFlag2[i] = 0;
            busDiagG[i] = 0.0;
            busDiagB[i] = 0.0;
            busLoadP[i] = 0.0;
            busLoadQ2[i] = 0.0;
            busDeltaP[i] = 0.0;
            busDeltaQ[i] = 0.0;
            busLimit[i] = 0.0;
            busMinV[i] = 0.0;
            busMaxV[i] = 0.0;
            busPartD[i] = 0.0;
            orderA[i] = 0;
            orderB[i] = 0;
            orderC[i] = 0;
            areaA[i] = 0;
            areaB[i] = 0;
            areaC[i] = 0;
        }
        for (int i = 0; i <= 500; i++) {
            islandBus[i] = 0;
            areaIdA[i] = 0;
            areaIdB[i] = 0;
            areaIdC[i] = 0;
            areaLimit[i] = 0.0;
        }
        for (int i = 0; i <= 50000; i++) {
            jacColIdx[i] = 0;
            jacValueA[i] = 0.0;
            jacValueB[i] = 0.0;
            jacValueC[i] = 0.0;
            curveValue[i] = 0.0;
        }
        for (int i = 0; i <= 40000; i++) {
            curveFrom[i] = 0;
            curveTo[i] = 0;
            matrixValue[i] = 0.0;
        }
        for (int i = 0; i <= 80000; i++) {
            cellRow[i] = 0;
            cellCol[i] = 0;
            cellSeg[i] = 0;
            matrixIdxB[i] = 0;
            jacobianA[i] = 0.0;
            jacobianB[i] = 0.0;
            jacIdx[i] = 0;
        }
        for ( int i = 0; i <= 80000; i++ )
        {
            jacIdxB[i] = 0;
            jacIdxC[i] = 0;
            jacD[i] = 0.0;
            jacE[i] = 0.0;
            jacF[i] = 0.0;
        }
        // Counters restart at 0. iterationCount and convergenceStatus are set by buildSparseMatrix
        // instead.
        nodeCount = 0;
        transformerCount = 0;
        branchLimitCount = 0;
        branchSum = 0;
        areaCount = 0;
        fixedCount2 = 0;
        pvCount = 0;
        fixedCount = 0;
        closedBranchCount = 0;
        generatorMwSum = 0;
        maxGeneratorMwSum = 0;
        minGeneratorMwSum = 0;
        loadMwSum = 0;
    }

	private int state;
	private List gdsName = new ArrayList();

	/**
	 * Loads the same node, compensator, transformer, line and bus-row tables as loadAndCalculate
	 * without solving, and returns 1. It keeps the current nameToIndex, and takes transformer
	 * branchRatingA from tolerancePct and line branchDescA from aCLine.
	 */
	private Integer loadNetworkData(
			Map networkData){ 
		List sysList = new ArrayList();

		// Arrays and counters are cleared, and only the compensator map is replaced here.
		resetArrays();
		branchIndexMap = new HashMap();
		CalibrationRecord sysRecord = (CalibrationRecord)networkData.get(CalibrationRecord.class.getName());
		// A maxIterations of 0 falls back to 15 tiers.
		maxIterations = sysRecord.maxIterations == 0 ? 15 : sysRecord.maxIterations;
		// A tolerance below 1 is used directly, with 0 falling back to 1e-4. A tolerance of
		// 1 or more is an exponent, so a tolerance of 4 gives 10^-4.
		if (sysRecord.tolerance < 1.0F)
			tolerance = sysRecord.tolerance == 0.0F ? 0.0001D : sysRecord.tolerance;
		else
			tolerance = Math.pow(10.0D, -sysRecord.tolerance);

		otherLoss = sysRecord.otherLoss;
		// A temperature of 0 means no temperature was given, so 20 is used, which makes the correction
		// factor 1.
		temperature = sysRecord.temperature == 0.0F ? 20.0F : sysRecord.temperature;
		mtime = sysRecord.mtime;
		calTime = sysRecord.calTime;
		baseMva3 = sysRecord.basePower;

		// nodes
		List valveRecords = (List)networkData.get(SampleRecord.class.getName());
		for (Iterator vi = valveRecords.iterator(); vi.hasNext(); ) {
			SampleRecord valveRecord = (SampleRecord)vi.next();
			if (valveRecord.voltageAmplitudePU.doubleValue() == 0.0D)
				continue;
			nodeCount++;
			nodeNames[nodeCount] = valveRecord.nodeId;
			if (!nameToIndex.containsKey(nodeNames[nodeCount])) {
				nameToIndex.put(nodeNames[nodeCount], nodeCount);
			}

			// busId holds the node's own number.
			busId[nodeCount] = Long.parseLong(String.valueOf(nodeCount));
			branchFromIds[nodeCount] = valveRecord.nodeId;
			branchToIds[nodeCount] = valveRecord.operatorCode;
			branchCode[nodeCount] = valveRecord.name;
			nodeAreas[nodeCount] = valveRecord.areaNode;
			areaNames[nodeCount] = valveRecord.methodName;
			fromNames[nodeCount] = valveRecord.stationName;
			busNames[nodeCount] = valveRecord.mRID;

			if ((nodeCount - 2 > 0) && (
					(busId[nodeCount] == busId[(nodeCount - 1)]) || (busId[nodeCount] == busId[(nodeCount - 2)]))) {
				nodeCount--;
			}

			nodeTypes[nodeCount] = valveRecord.type;

			generatorMwPu[nodeCount] = valveRecord.generatorMwPu.doubleValue();
			generatorMvarPu[nodeCount] = valveRecord.generatorMvarPu.doubleValue();
			activePower[nodeCount] = new Double(valveRecord.loadMwPu.doubleValue());
			loadMvarPu[nodeCount] = new Double(valveRecord.loadMvarPu.doubleValue());
			voltageAmplitudePU[nodeCount] = valveRecord.voltageAmplitudePU.doubleValue();
			baseVoltages[nodeCount] = valveRecord.density.doubleValue();
			branchStations[nodeCount] = valveRecord.voltageLevel;
			minVoltage[nodeCount] = valveRecord.minVoltage.doubleValue();
			maxVoltage[nodeCount] = valveRecord.maxVoltage.doubleValue();
			// The mean of the two voltage limits, so 2.0 and 3.0 give 2.5.
			meanVoltage[nodeCount] = (maxVoltage[nodeCount] + minVoltage[nodeCount]) / 2.0D;

			maxGeneratorMwPu[nodeCount] = valveRecord.maxGeneratorMwPu.doubleValue();
			minGeneratorMwPu[nodeCount] = valveRecord.minGeneratorMwPu.doubleValue();
			maxGeneratorMvarPu[nodeCount] = valveRecord.maxGeneratorMvarPu.doubleValue();
			minGeneratorMvarPu[nodeCount] = valveRecord.minGeneratorMvarPu.doubleValue();
			// Only nodes with a non-zero compensatorMvarPu or maxCompensatorMvarPu get an accumulation slot. branchIndexMap
			// maps the node number to that slot in compensatorQ, maxCompensatorMvarPu and minCompensatorMvarPu. Further records of the same
			// node add into the same slot.
			if ((valveRecord.compensatorMvarPu.doubleValue() != 0.0D) || 
					(valveRecord.maxCompensatorMvarPu.doubleValue() != 0.0D)) {
				// accumulate into the existing entry of this node, or open a new one
				if (branchIndexMap.containsKey(Integer.valueOf(nodeCount))) {
					int bnl_nBus = ((Integer)branchIndexMap.get(Integer.valueOf(nodeCount))).intValue();

					// The boxed record values unbox in these += operations.
					compensatorQ[bnl_nBus] += valveRecord.compensatorMvarPu;
					maxCompensatorMvarPu[bnl_nBus] += valveRecord.maxCompensatorMvarPu;
					minCompensatorMvarPu[bnl_nBus] += valveRecord.minCompensatorMvarPu;
				} else {
					branchLimitCount += 1;
					branchIndexMap.put(Integer.valueOf(nodeCount), Integer.valueOf(branchLimitCount));
					compensatorQ[branchLimitCount] = valveRecord.compensatorMvarPu.doubleValue();
					maxCompensatorMvarPu[branchLimitCount] = valveRecord.maxCompensatorMvarPu.doubleValue();
					minCompensatorMvarPu[branchLimitCount] = valveRecord.minCompensatorMvarPu.doubleValue();
				}
			}
			// The totals cover every node record that passed the voltageAmplitudePU filter.
			generatorMwSum += generatorMwPu[nodeCount];
			maxGeneratorMwSum += maxGeneratorMwPu[nodeCount];
			minGeneratorMwSum += minGeneratorMwPu[nodeCount];
			loadMwSum += activePower[nodeCount];
		}

		// Records under "LX" only affect nodes already registered by name, and other records are
		// ignored. compensatorMvarPu is subtracted here, while maxCompensatorMvarPu and
		// minCompensatorMvarPu are added as for nodes.
		List actDcRecords = (List)networkData.get("LX");
		if (actDcRecords != null) {
			for (Iterator dc = actDcRecords.iterator(); dc.hasNext(); ) {
				SampleRecord dcRecord = (SampleRecord)dc.next();
				if (nameToIndex.containsKey(dcRecord.nodeId)) {
					int jzd = ((Integer)nameToIndex.get(dcRecord.nodeId)).intValue();

					if (branchIndexMap.containsKey(Integer.valueOf(jzd))) {
						int bnl_jzd = ((Integer)branchIndexMap.get(Integer.valueOf(jzd))).intValue();

						compensatorQ[bnl_jzd] -= dcRecord.compensatorMvarPu;
						maxCompensatorMvarPu[bnl_jzd] += dcRecord.maxCompensatorMvarPu;
						minCompensatorMvarPu[bnl_jzd] += dcRecord.minCompensatorMvarPu;
					} else {
						branchLimitCount += 1;
						branchIndexMap.put(Integer.valueOf(jzd), Integer.valueOf(branchLimitCount));
						compensatorQ[branchLimitCount] = (-dcRecord.compensatorMvarPu);
						maxCompensatorMvarPu[branchLimitCount] = dcRecord.maxCompensatorMvarPu.doubleValue();
						minCompensatorMvarPu[branchLimitCount] = dcRecord.minCompensatorMvarPu.doubleValue();
					}
				}
			}
		}

		// temperature correction factor for R and X
		double C = PlanningUtil.roundDouble(1.0D + 0.00403D * (temperature - 20.0F));

		// transformer branches
		List pipeRecords = (List)networkData.get(FlowTestSummary.class.getName());
		if (pipeRecords != null) {
			for (Iterator pi = pipeRecords.iterator(); pi.hasNext(); ) {
				FlowTestSummary pipeRecord = (FlowTestSummary)pi.next();

				// A transformer record is skipped when both state fields read "0".
				if ((pipeRecord.stateBegin.toString().equals("0")) && (pipeRecord.stateEnd.toString().equals("0"))) {
					continue;
				}
				// Transformer slots come first, and areaCount moves in step with transformerCount.
				transformerCount += 1;
				areaCount += 1;

				branchFromIndex[transformerCount] = 0;
				branchToIndex[transformerCount] = 0;
				branchFromLabels[transformerCount] = pipeRecord.physicsNodeBegin;
				branchStationNames[transformerCount] = pipeRecord.physicsNodeEnd;

				String nami = pipeRecord.nodeBegin.toString();
				String namj = pipeRecord.nodeEnd.toString();

				if (nameToIndex.containsKey(nami)) {
					branchFromIndex[transformerCount] = (Integer)nameToIndex.get(nami);
				}

				if (nameToIndex.containsKey(namj)) {
					branchToIndex[transformerCount] = (Integer)nameToIndex.get(namj);
				}

				// A record with an unresolved end gives its slot back.
				if ((branchFromIndex[transformerCount].intValue() == 0) || (branchToIndex[transformerCount].intValue() == 0)) {
					areaCount -= 1;
					transformerCount -= 1;
				} else {
					branchFromNodeIds[transformerCount] = pipeRecord.mRID;
					branchFromNames[transformerCount] = pipeRecord.mRID;
					branchIdSecond[transformerCount] = pipeRecord.name;
					branchCircuitIds[transformerCount] = pipeRecord.areaName;
					branchStatus[transformerCount] = pipeRecord.type;
					branchPhase[transformerCount] = pipeRecord.channelCount;
					branchRatingA[transformerCount] = pipeRecord.tolerancePct;
					branchStation[transformerCount] = pipeRecord.stationCode;
					branchOwner[transformerCount] = pipeRecord.stationName;
					branchCode2[transformerCount] = pipeRecord.ambientLabel;

					double m1 = pipeRecord.rPU * C;
					double m2 = pipeRecord.xPU.doubleValue() * C;
					// A zero reactance is replaced, with the resistance, by 1e-7 so that 1/x stays
					// finite.
					if (m2 != 0.0D) {
						branchResistance[transformerCount] = m1;
						branchReactance[transformerCount] = m2;
					} else {
						branchResistance[transformerCount] = 1.E-007D;
						branchReactance[transformerCount] = 1.E-007D;

						System.out.println("变压器参数：首端节点=" + nami + "  末端节点=" + namj + " X=" + branchReactance[transformerCount]);
					}

					// The admittances use the same formulas as in loadAndCalculate.
					branchConductance[transformerCount] = branchResistance[transformerCount] / (branchResistance[transformerCount] * branchResistance[transformerCount] + branchReactance[transformerCount] * branchReactance[transformerCount]);
					branchSusceptance[transformerCount] = -branchReactance[transformerCount] / (branchResistance[transformerCount] * branchResistance[transformerCount] + branchReactance[transformerCount] * branchReactance[transformerCount]);
					branchRate[transformerCount] = -1.0D / branchReactance[transformerCount];
					if ((branchRate[transformerCount].isInfinite()) || (branchRate[transformerCount].isNaN()))
						System.out.println("Tname=" + branchFromNodeIds[transformerCount] + " X=" + branchReactance[transformerCount]);
					branchPhaseShift[transformerCount] = pipeRecord.ratio.doubleValue();

					// keep the lower node number at the from end
					if (branchFromIndex[areaCount].intValue() > branchToIndex[areaCount].intValue()) {
						int temp_int = branchToIndex[areaCount];

						branchToIndex[areaCount] = branchFromIndex[areaCount];
						branchFromIndex[areaCount] = temp_int;
						branchPhaseShift[transformerCount] = -branchPhaseShift[transformerCount];

						String temp_string = branchStationNames[areaCount];

						branchStationNames[areaCount] = branchFromLabels[areaCount];
						branchFromLabels[areaCount] = temp_string;
					}
					branchMaxFlow[transformerCount] = pipeRecord.ratedMVA_PU.doubleValue();
					branchFlow[transformerCount] = pipeRecord.voltage.doubleValue();
					branchDescA[transformerCount] = pipeRecord.voltageLevel;

					// Null offsets skip only the tap-list check.
					if ((pipeRecord.zeroOffset != null) && (pipeRecord.spanOffset != null)) {
						double zeroOffset = pipeRecord.zeroOffset;
						double spanOffset = pipeRecord.spanOffset;
						// The branch enters the busOrder list only when zeroOffset is neither 0 nor
						// 1 and exceeds spanOffset by more than 1e-4. The stored values are
						// magnitudes.
						if ((zeroOffset != 0.0D) && (zeroOffset != 1.0D) && (zeroOffset - spanOffset > 0.0001D))
						{
							fixedCount2 += 1;
							busOrder[fixedCount2] = transformerCount;

							busVoltage[fixedCount2] = Math.abs(branchPhaseShift[transformerCount].doubleValue());
							busAngle[fixedCount2] = Math.abs(pipeRecord.zeroOffset.doubleValue());
							busLoadQ[fixedCount2] = Math.abs(pipeRecord.spanOffset.doubleValue());
						}
					}
				}
			}
		}

		// line branches
		List flowRecords = (List)networkData.get(MeasurementRecord.class.getName());
		if (flowRecords != null) {
			for (Iterator fi = flowRecords.iterator(); fi.hasNext(); ) {
				MeasurementRecord flowRecord = (MeasurementRecord)fi.next();
				String t1 = flowRecord.stateBegin.toString();
				String t2 = flowRecord.stateEnd.toString();

				if ((t1.trim().equals("0")) && (t2.trim().equals("0"))) {
					continue;
				}
				// Line slots follow the transformer slots.
				areaCount += 1;
				branchSum += 1;

				branchFromIndex[areaCount] = 0;
				branchToIndex[areaCount] = 0;
				branchFromLabels[areaCount] = flowRecord.physicsNodeBegin;
				branchStationNames[areaCount] = flowRecord.physicsNodeEnd;

				String nami = flowRecord.nodeBegin.toString();
				String namj = flowRecord.nodeEnd.toString();

				if (nameToIndex.containsKey(nami)) {
					branchFromIndex[areaCount] = (Integer)nameToIndex.get(nami);
				}

				if (nameToIndex.containsKey(namj)) {
					branchToIndex[areaCount] = (Integer)nameToIndex.get(namj);
				}

				// Line branches are reoriented before the unresolved-end check, and no phase shift
				// is negated here. Their shift is set further down from -bchPu.
				if (branchFromIndex[areaCount].intValue() > branchToIndex[areaCount].intValue()) {
					int temp_int = branchToIndex[areaCount];

					branchToIndex[areaCount] = branchFromIndex[areaCount];
					branchFromIndex[areaCount] = temp_int;

					String temp_string = branchStationNames[areaCount];

					branchStationNames[areaCount] = branchFromLabels[areaCount];
					branchFromLabels[areaCount] = temp_string;
				}

				if ((branchFromIndex[areaCount].intValue() == 0) || (branchToIndex[areaCount].intValue() == 0)) {
					areaCount -= 1;
					branchSum -= 1;
				} else {
					branchFromNames[areaCount] = flowRecord.mRID;

					branchIdSecond[areaCount] = flowRecord.name;

					branchCircuitIds[areaCount] = flowRecord.areaName;

					branchStatus[areaCount] = flowRecord.type;

					branchCharging[areaCount] = flowRecord.lineLength;

					branchPhase[areaCount] = flowRecord.sampleCount;

					branchFlowLimit[areaCount] = flowRecord.ratedCurrent;

					if (("".equals(flowRecord.startSt)) || ("".equals(flowRecord.endSt))) {
						branchStation[areaCount] = "";
						branchOwner[areaCount] = "";
					}
					else {
						branchStation[areaCount] = (flowRecord.startSt + "@" + flowRecord.endSt);
						branchOwner[areaCount] = (flowRecord.startStName + "@" + flowRecord.endStName);
					}

					double m1 = flowRecord.rPu * C;
					double m2 = flowRecord.xPu.doubleValue() * C;
					if (m2 != 0.0D) {
						branchResistance[areaCount] = m1;
						branchReactance[areaCount] = m2;
					} else {
						branchResistance[areaCount] = 1.E-007D;
						branchReactance[areaCount] = 1.E-007D;
						System.out.println("线路参数：首端节点=" + nami + "  末端节点=" + namj + " X=" + branchReactance[areaCount]);
					}
					branchConductance[areaCount] = branchResistance[areaCount] / (branchResistance[areaCount] * branchResistance[areaCount] + branchReactance[areaCount] * branchReactance[areaCount]);
					branchSusceptance[areaCount] = -branchReactance[areaCount] / (branchResistance[areaCount] * branchResistance[areaCount] + branchReactance[areaCount] * branchReactance[areaCount]);
					branchRate[areaCount] = -1.0D / branchReactance[areaCount];
					if ((branchRate[areaCount].isInfinite()) || (branchRate[areaCount].isNaN()))
						System.out.println("NAMI=" + nami + "  NAMJ=" + namj + " X=" + branchReactance[areaCount]);
					// Stored negated, so the second negation in buildJacobianStructure turns it
					// back into charging.
					branchPhaseShift[areaCount] = (-flowRecord.bchPu);
					branchDescA[areaCount] = flowRecord.aCLine;
					branchFlow[areaCount] = flowRecord.nomkV.doubleValue();
					branchMaxFlow[areaCount] = flowRecord.volume.doubleValue();
					branchCurrent[areaCount] = flowRecord.ratedCurrent.doubleValue();
				}
			}
		}

		// collect nodes by type (0, -1, and 1 with a non-zero R or X)
		for (int i = 1; i <= nodeCount; i++)
		{
			// Type 1 nodes get a row only with nonzero generatorMwPu or generatorMvarPu. Type 0
			// rows also count in closedBranchCount, and type -1 rows in fixedCount.
			if (nodeTypes[i].longValue() == 0L) {
				pvCount++;
				busNodeIndex[pvCount] = i; busTypeFlag[pvCount] = 0; busFlag2[pvCount] = 0;

				busLimit[pvCount] = voltageAmplitudePU[i]; busDeltaP[pvCount] = generatorMwPu[i];
				busDeltaQ[pvCount] = generatorMvarPu[i]; busDiagG[pvCount] = maxGeneratorMwPu[i];
				busLoadP[pvCount] = minGeneratorMwPu[i]; busDiagB[pvCount] = maxGeneratorMvarPu[i];
				busLoadQ2[pvCount] = minGeneratorMvarPu[i]; busMinV[pvCount] = initVoltage[i];
				busMaxV[pvCount] = nodeAngle[i]; busPartD[pvCount] = nodeInjectionU[i];

				closedBranchCount++;
			}
			if (nodeTypes[i].longValue() == -1L) {
				pvCount++; fixedCount++;
				busNodeIndex[pvCount] = i; busFlag2[pvCount] = 0;
				busTypeFlag[pvCount] = -1;

				busLimit[pvCount] = voltageAmplitudePU[i]; busDeltaP[pvCount] = generatorMwPu[i];
				busDeltaQ[pvCount] = generatorMvarPu[i]; busDiagG[pvCount] = maxGeneratorMwPu[i];
				busLoadP[pvCount] = minGeneratorMwPu[i]; busDiagB[pvCount] = maxGeneratorMvarPu[i];
				busLoadQ2[pvCount] = minGeneratorMvarPu[i]; busMinV[pvCount] = initVoltage[i];
				busMaxV[pvCount] = nodeAngle[i]; busPartD[pvCount] = nodeInjectionU[i];
			}
			if ((nodeTypes[i].longValue() == 1L) && (
					(generatorMwPu[i].doubleValue() != 0.0D) || (generatorMvarPu[i].doubleValue() != 0.0D))) {
				pvCount++;
				busNodeIndex[pvCount] = i; busFlag2[pvCount] = 0;
				busTypeFlag[pvCount] = 1;

				busLimit[pvCount] = voltageAmplitudePU[i]; busDeltaP[pvCount] = generatorMwPu[i];
				busDeltaQ[pvCount] = generatorMvarPu[i]; busDiagG[pvCount] = maxGeneratorMwPu[i];
				busLoadP[pvCount] = minGeneratorMwPu[i]; busDiagB[pvCount] = maxGeneratorMvarPu[i];
				busLoadQ2[pvCount] = minGeneratorMvarPu[i]; busMinV[pvCount] = initVoltage[i];
				busMaxV[pvCount] = nodeAngle[i]; busPartD[pvCount] = nodeInjectionU[i];
			}
		}

		if (networkData.containsKey(ProfileReport.class.getName()))
		{
			capacitorRecords = new ArrayList();
			for (Iterator ci = ((List)networkData.get(ProfileReport.class.getName())).iterator(); ci.hasNext(); ) {
				capacitorRecords.add((ProfileReport)ci.next());
			}
		}

		if (networkData.containsKey(CalibrationPoint.class.getName()))
		{
			busList = new ArrayList();
			for (Iterator mi = ((List)networkData.get(CalibrationPoint.class.getName())).iterator(); mi.hasNext(); ) {
				busList.add((CalibrationPoint)mi.next());
			}
		}

		// Returns 1 on every path that reaches this point.
		Integer retStatus = new Integer(1);

		return retStatus;
	}
	
	
	/**
	 * Prints the message when console output is on, and always records it in logList as a
	 * trend-calculation entry. calcTrend and calcWithResult attach logList to their results.
	 */
	private void log(String logMsg,LogLevel logLevel){
		if(IsPutOut == 1)
		{
			System.out.println(logMsg);
		}
		
		lastLog=new TheoCalcLog(logMsg,TheoCalcType.THEO_TREND_CALC,logLevel);
		logList.addLog(lastLog);
	}
	
	/**
	 * @description 空格补齐
	 */
	private static StringBuffer padStrings(String[] str, Integer[] len) {
		// Pads each non-null string with spaces to len[i] bytes in the platform charset, so
		// multibyte characters count more than once. At least one space is always added: "AB" with
		// length 5 gets three spaces, and with length 2 gets one.
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < str.length; i++) {
			if (str[i] != null) {
				int dmk = len[i].intValue() - str[i].getBytes().length;
				StringBuffer tmpstr = new StringBuffer(str[i]);
				result.append(appendSpaces(dmk, tmpstr));
			}
		}

		return result;
	}

	// 总是至少追加一个空格
	private static StringBuffer appendSpaces(int count, StringBuffer tmpstr) {
		// Recursion depth equals the number of spaces added. A count of 3 adds three spaces, and a
		// count of 0 or less adds one.
		tmpstr.append(" ");
		count--;
		if (count > 0) {
			tmpstr = appendSpaces(count, tmpstr);
		}
		return tmpstr;
	}

    /**
     * 输出潮流结果
     * @param flowResult 潮流结果
     * @param path 输出路径
     */
    private void writeResultFile(FlowResult flowResult, String path) {
        // Writes the result as a tab-separated text file with seven sections: nodes, lines,
        // transformers and other losses, then the over-limit buses, lines and transformers. Each
        // section has a tag line, an @ row of field names, a // row of labels, a $ row of units
        // and '#' data rows. An IOException is printed, and the file may be left partial.
        final String tab = "\t";
        final String lineSeparator="\r\n";
        if("".equals(path)){
            FileLogger.log("结果文件路径为空，不生成结果文件！",LogLevel.WARN);
            return;
        }
        String fileName;
        File dir;
        // A path containing '_' is taken as a file-name stem: the folder created is the part
        // before the last '_', and the file is path + ".txt". Any other path is a folder prefix,
        // giving path + "mainResult" + millis + ".txt", so it needs a trailing separator.
        if(path.contains("_")){
            dir = new File(path.substring(0, path.lastIndexOf("_")));
            fileName = path+".txt";
        }
        else {
      dir= new File(path);
            long time = System.currentTimeMillis();
         fileName  = path + "mainResult" + time;
            fileName += ".txt";
        }
        FileLogger.log(fileName, LogLevel.INFO);
        File f=new File(fileName);
        List<FlowLineResult> flowLineResults = flowResult.getFlowLineResult();
        List<FlowNodeResult> flowNodeResult = flowResult.getFlowNodeResults();
        List<FlowTransFormerResult> flowTransFormerResult = flowResult.getFlowTransFormerResult();
        List<FlowOtherLossResult> flowOtherLossResult = flowResult.getFlowOtherResult();
        //潮流问题结果
        List<FlowLineResult> overLimitLineResult = flowResult.getFlowOutLimitLineResult();
        List<FlowNodeResult> overLimitBusResult = flowResult.getFlowOutLimitNodeResults();
        List<FlowTransFormerResult> overLimitTransformerResult = flowResult.getFlowOutLimitTranResult();

        // Folders are created only when missing, and the FileWriter below creates or truncates the
        // file.
        if (!dir.exists()) {
            try {
                dir.mkdirs();
                f.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            FileWriter fw = new FileWriter(fileName);
            fw.write("<FlowNode>" + lineSeparator);
            fw.write("@Num"
                    + tab + "ID"
                    + tab + "VOLTAGEAMPLITUDE_PU"
                    + tab + "Vmax"
                    + tab + "Vmin"
                    + tab + "NodeName"
                    + tab + "NodeType"
                    + tab + "STATION_ID"
                    + tab + "STATION"
                    + tab + "AREA"
                    + tab + "VOLTAGELEVEL"
                    + tab + "VOLTAGE"
                    + tab + "VOLTAGEAMPLITUDE"
                    + tab + "VOLTAGEANGLE"
                    + tab + "VOLT_LIMIT"
                    + tab + "ACTI_POWE_OUTP"
                    + tab + "REAC_POWE_OUTP"
                    + tab + "POWER_POWE_OUTP_FACTOR"
                    + tab + "ACTI_LOAD"
                    + tab + "REAC_LOAD"
                    + tab + "ACTI_LOAD_FACTOR"
                    + tab + "TERM_REAC"
                    + tab + "VoltLimit" + lineSeparator);
            fw.write("//标识" + tab + "id" + tab + "电压幅值标么" + tab + "电压上限" + tab
                    + "电压下限" + tab + "节点名称" + tab + "节点类型" + tab + "厂站ID" + tab
                    + "厂站名称" + tab + "区域" + tab + "电压等级" + tab + "电压名称" + tab
                    + "电压幅值" + tab + "相角" + tab + "电压偏差" + tab + "发电有功功率" + tab
                    + "发电无功功率" + tab + "发电功率因数" + tab + "负荷有功功率" + tab + "负荷无功功率" + tab
                    + "负荷功率因数" + tab + "无功补偿量" + tab + "电压越界" + lineSeparator);
            fw.write("$-" + tab + "-" + tab + "-" + tab + "" + tab + "-" + tab + "-" + tab
                    + "-" + tab + "-" + tab + "-" + tab + "-" + tab + "kV" + tab + "kV" + tab
                    + "-" + tab + "°" + tab + "-" + tab + "MW" + tab + "MVar" + tab + "-" + tab
                    + "MW" + tab + "MVar" + tab + "-" + tab + "MVar" + tab + "-" + lineSeparator);
            String flowBusResult="";
            FlowNodeResult busResult;
            for (int i = 0; i < flowNodeResult.size(); i++) {
                busResult = flowNodeResult.get(i);
                // VoltLimit appears twice in each row, under VOLT_LIMIT and under VoltLimit, to
                // match the header.
                flowBusResult += "#" + i + tab
                        + busResult.getID() + tab
                        + busResult.getVoltageAmplitude_PU() + tab
                        + busResult.getVmax() + tab
                        + busResult.getVmin() + tab
                        + busResult.getNodeName() + tab
                        + busResult.getType() + tab
                        + busResult.getStationID() + tab
                        + busResult.getStation() + tab
                        + busResult.getArea() + tab
                        + busResult.getVoltageLevel() + tab
                        + busResult.getVoltage() + tab
                        + busResult.getVoltageAmplitude() + tab
                        + busResult.getVoltageAngle() + tab
                        + busResult.getVoltLimit() + tab
                        + busResult.getFlowGeneratorMW() + tab
                        + busResult.getFlowGeneratorMVAr() + tab
                        + busResult.getFlowGeneratorFactor() + tab
                        + busResult.getFlowLoadMW() + tab
                        + busResult.getFlowLoadMVAr() + tab
                        + busResult.getFlowLoadFactor() + tab
                        +busResult.getFlowCompensatorMVAr() + tab
                        + busResult.getVoltLimit() + lineSeparator;
            }
            fw.write(flowBusResult);
            fw.write("</FlowNode>" + lineSeparator);


            //写FlowLine
            fw.write("<FlowLine>" + lineSeparator);
            //列名
            fw.write("@Num" + tab
                    + "ID" + tab
                    + "Last" + tab
                    + "NAME" + tab
                    + "AREA" + tab
                    + "CURRENT" + tab
                    + "MaxLoadCurrent" + tab
                    + "NODEBEGIN" + tab
                    + "NODEEND" + tab
                    + "VOLBEGIN" + tab
                    + "VOLEND" + tab
                    + "VOLTAGE" + tab
                    + "VOLTAGELEVEL" + tab
                    + "VOLDROP" + tab
                    + "BEGINMW" + tab
                    + "BEGINMVAR" + tab
                    + "ENDMW" + tab
                    + "ENDMVAR" + tab
                    + "LOSSMW" + tab
                    + "LOSSMVAR" + tab
                    + "LOSSRATE" + tab
                    + "LOADRATE" + tab
                    + "LENGTH" + tab
                    + "BUSBEGIN" + tab
                    + "BUSEND" + tab
                    + "SUBBEGIN" + tab
                    + "SUBBEGINNAME" + tab
                    + "SUBEND" + tab
                    + "SUBENDNAME" + lineSeparator);

            //参数标识
            fw.write("//标识" + tab
                    + "id" + tab
                    + "标志" + tab
                    + "线段名称" + tab
                    + "区域" + tab
                    + "电流" + tab
                    + "最大允许电流" + tab
                    + "首端节点ID" + tab
                    + "末端节点ID" + tab
                    + "首节点电压" + tab
                    + "末节点电压" + tab
                    + "电压名称" + tab
                    + "电压等级" + tab
                    + "电压降" + tab
                    + "首端有功" + tab
                    + "首端无功" + tab
                    + "末端有功" + tab
                    + "末端无功" + tab
                    + "有功损耗" + tab
                    + "无功损耗" + tab
                    + "线损率" + tab
                    + "负载率" + tab
                    + "导线长度" + tab
                    + "首端节点母线" + tab
                    + "末端节点母线" + tab
                    + "首端变电站标识" + tab
                    + "首端变电站名称" + tab
                    + "末端变电站标识" + tab
                    + "末端变电站名称" + lineSeparator);

            //参数单位
            fw.write("$-" + tab
                    + "-" + tab
                    + "-" + tab
                    + "-" + tab
                    + "-" + tab
                    + "A" + tab
                    + "A" + tab
                    + "-" + tab
                    + "-" + tab
                    + "kV" + tab
                    + "kV" + tab
                    + "kV" + tab
                    + "-" + tab
                    + "%" + tab
                    + "MW" + tab
                    + "MVar" + tab
                    + "MW" + tab
                    + "MVar" + tab
                    + "MW" + tab
                    + "MVar" + tab
                    + "%" + tab
                    + "%" + tab
                    + "km" + tab
                    + "-" + tab
                    + "-" + tab
                    + "-" + tab
                    + "-" + tab
                    + "-" + tab
                    + "-" + lineSeparator);
            String flowLineResultString="";
            FlowLineResult line;
            for(int i=0;i<flowLineResults.size();i++){
                line = flowLineResults.get(i);
                String with = line.getID();
                String findString="@";
                String branchIndex;
                String branchName;
                // For example, ID "B@A@2" gives Last "@2", and the remainder becomes "B,A" and
                // then ID "A B". An ID without '@' is normalized whole, and Last is the circuit
                // number.
                if (with.contains(findString))
                {  //标识中含@
                    int j = with.lastIndexOf(findString);
                     branchIndex = with.substring(j, with.length());//@
                   String branch = with.substring(0, with.lastIndexOf(findString));
                   String branchWithOutAtt= branch.replace(findString,",");
                   branchName = normalizeBranchPair(branchWithOutAtt);

                }
                else
                   {      //无@
                    branchName = normalizeBranchPair(with);//标识
                   branchIndex = String.valueOf(line.getNo());

                }


                flowLineResultString += "#" + i + tab
                        + branchName+ tab
                        + branchIndex + tab
                        + line.getName() + tab
                        + line.getArea() + tab
                        + line.getFlowCurrent() + tab
                        + line.getMaximumLoadCurrent() + tab
                        + line.getNodeBegin() + tab
                        + line.getNodeEnd() + tab
                        + line.getVoltageBegin() + tab
                        + line.getVoltageEnd() + tab
                        + line.getVoltage() + tab
                        + line.getVoltageLevel() + tab
                        + line.getVoltageDrop() + tab
                        + line.getFlowBeginMW() + tab
                        + line.getFlowBeginMVAr() + tab
                        + line.getFlowEndMW() + tab
                        + line.getFlowEndMVAr() + tab
                        + line.getFlowLossMW() + tab
                        + line.getFlowLossMVAr() + tab
                        + line.getFlowLossRate() + tab
                        + line.getFlowLoadRate() + tab
                        + line.getLength() + tab
                        + line.getBusBegin() + tab
                        + line.getBusEnd() + tab
                        + line.getStationBegin() + tab
                        + line.getStationBeginName() + tab
                        + line.getStationEnd() + tab
                        + line.getStationEndName() + lineSeparator;
          }
            fw.write(flowLineResultString);
            fw.write("</FlowLine>" + lineSeparator);

        //潮流数据-变压器
        fw.write("<FlowTransformer>" + lineSeparator);

            //参数标识
            fw.write("@Num" + tab
                    + "ID" + tab
                    + "Last" + tab
                    + "LOSSMW" + tab
                    + "LOSSMVAR" + tab
                    + "NAME" + tab
                    + "AREA" + tab
                    + "TYPE" + tab
                    + "NODEBEGIN" + tab
                    + "NODEEND" + tab
                    + "BUSBEGIN" + tab
                    + "BUSEND" + tab
                    + "VOLTAGE" + tab
                    + "VOLTAGELEVEL" + tab
                    + "BEGINMW" + tab
                    + "BEGINMVAR" + tab
                    + "ENDMW" + tab
                    + "ENDMVAR" + tab
                    + "FELOSSMW" + tab
                    + "CULOSSRATE" + tab
                    + "FELOSSRATE" + tab
                    + "LOADRATE" + tab
                    + "STATION" + tab
                    + "STATIONNAME" + lineSeparator);
            //参数标识
            fw.write("//标识" + tab
                    + "id" + tab
                    + "标志" + tab
                    + "有功损耗" + tab
                    + "无功损耗" + tab
                    + "变压器名称" + tab
                    + "区域" + tab
                    + "类型" + tab
                    + "首端节点ID" + tab
                    + "末端节点ID" + tab
                    + "首端节点母线" + tab
                    + "末端节点母线" + tab
                    + "电压名称" + tab
                    + "电压等级" + tab
                    + "首端有功" + tab
                    + "首端无功" + tab
                    + "末端有功" + tab
                    + "末端无功" + tab
                    + "铁损有功"+tab
                    + "铜损率" + tab
                    + "铁损率" + tab
                    + "负载率" + tab
                    + "变电站ID" + tab
                    + "变电站名称" + lineSeparator);
            //参数单位
            fw.write("$-" + tab
                    + "-" + tab
                    + "MW" + tab
                    + "MVar" + tab
                    + "-" + tab
                    + "-" + tab
                    + "-" + tab
                    + "-" + tab
                    + "-" + tab
                    + "-" + tab
                    + "-" + tab
                    + "-" + tab
                    + "kV" + tab
                    + "-" + tab
                    + "MW" + tab
                    + "MVar" + tab
                    + "MW" + tab
                    + "MVar" + tab
                    + "MW" + tab
                    + "%" + tab
                    + "%" + tab
                    + "%" + tab
                    + "-" + tab
                    + "-" + lineSeparator);
            String flowTransFormerResultStr="";
            FlowTransFormerResult flowTransFormer;
                 for(int i=0;i<flowTransFormerResult.size();i++){
                     flowTransFormer = flowTransFormerResult.get(i);
                     String with = flowTransFormer.getID();
                     String branchName;
                     String branchIndex;
                     String findString="@";
                     // Transformer IDs are split the same way as line IDs.
                     if (with.contains(findString))
                     {  //标识中含@
                         int j = with.lastIndexOf(findString);
                         branchIndex = with.substring(j, with.length());//@
                         String branch = with.substring(0, with.lastIndexOf(findString));
                         String branchWithOutAtt= branch.replace(findString,",");
                         branchName = normalizeBranchPair(branchWithOutAtt);

                     }
                     else
                     {      //无@
                         branchName = normalizeBranchPair(with);
                         branchIndex = String.valueOf(flowTransFormer.getNo());

                     }
                     flowTransFormerResultStr += "#" + i + tab
                             + branchName+ tab
                             + branchIndex + tab
                             + flowTransFormer.getFlowLossMW() + tab
                             + flowTransFormer.getFlowLossMVAr() + tab
                             + flowTransFormer.getName() + tab
                             + flowTransFormer.getArea() + tab
                             + flowTransFormer.getType() + tab
                             + flowTransFormer.getNodeBegin() + tab
                             + flowTransFormer.getNodeEnd() + tab
                             + flowTransFormer.getBusBegin() + tab
                             + flowTransFormer.getBusEnd() + tab
                             + flowTransFormer.getVoltage() + tab
                             + flowTransFormer.getVoltageLevel() + tab
                             + flowTransFormer.getFlowBeginMW() + tab
                             + flowTransFormer.getFlowBeginMVAr() + tab
                             + flowTransFormer.getFlowEndMW() + tab
                             + flowTransFormer.getFlowEndMVAr() + tab
                             + flowTransFormer.getFlowTeLossMW() + tab
                             + flowTransFormer.getFlowCuLossRate() + tab
                             + flowTransFormer.getFlowTeLossRate() + tab
                             + flowTransFormer.getFlowLoadRate() + tab
                             + flowTransFormer.getStation() + tab
                             + flowTransFormer.getStationName() + lineSeparator;
                 }
                fw.write(flowTransFormerResultStr);
                fw.write("</FlowTransformer>" + lineSeparator);

        fw.write("<FlowOther>" + lineSeparator);

            //参数标识
            fw.write("@DEV_ID" + tab
                    + "DEV_NAME" + tab
                    + "SUBSTATION_ID" + tab
                    + "SUBSTATION_NAME" + tab
                    + "COMPENSATOR_TYPE_CODE" + tab
                    + "COMPENSATOR_TYPE_NAME" + tab
                    + "VOLTAGE" + tab
                    + "LOSS" + tab
                    + "TERM_REAC" + lineSeparator);
            fw.write("//设备标识" + tab
                    + "名称" + tab
                    + "变电站ID" + tab
                    + "变电站名称" + tab
                    + "类型代码" + tab
                    + "类型名称" + tab
                    + "电压" + tab
                    + "损耗" + tab
                    + "无功补偿量" + lineSeparator);
            fw.write("$-" + tab
                    + "-" + tab
                    + "-" + tab
                    + "-" + tab
                    + "-" + tab
                    + "-" + tab
                    + "kV" + tab
                    + "MVarh" + tab
                    + "MVar" + lineSeparator);
            String flowOtherLossResultStr="";
            FlowOtherLossResult flowOtherLoss;
            for(int i=0;i<flowOtherLossResult.size();i++){
                flowOtherLoss =flowOtherLossResult.get(i);
                // Other-loss rows start with '#' and the device ID, with no row number.
                flowOtherLossResultStr += "#" + flowOtherLoss.getDevId()+tab
                        + flowOtherLoss.getDevName()+tab
                        + flowOtherLoss.getSubId()+tab
                        + flowOtherLoss.getSubName()+tab
                        + flowOtherLoss.getCompTypeCode()+tab
                        + flowOtherLoss.getCompTypeName()+tab
                        + flowOtherLoss.getVoltage()+tab
                        + flowOtherLoss.getLoss()+tab
                        + flowOtherLoss.getTermReac() + lineSeparator;
            }
            fw.write(flowOtherLossResultStr);
            fw.write("</FlowOther>"+lineSeparator);



            fw.write("<OverBus>" + lineSeparator);

            //参数标识
            fw.write("@ID"
                    + tab + "NAME"
                    + tab + "TYPE"
                    + tab + "VOLTAGE"
                    + tab + "VOLTAGEAMPLITUDE_PU"
                    + tab + "VMAX"
                    + tab + "VMIN"
                    + tab + "VLIMIT" + lineSeparator);
            fw.write("//标识" + tab + "节点名称" + tab + "节点类型" + tab + "电压等级" + tab + "节点电压标幺" + tab
                    + "电压上限" + tab + "电压下限" + tab + "越界电压值" + lineSeparator);
            fw.write("$-" + tab + "-" + tab + "-" + tab + "kV" + tab
                    + "-" + tab + "-" + tab + "-" + tab + "-" + lineSeparator);
            String overVoltBusStr = "";
            FlowNodeResult resultNode;
            for (int i = 0; i < overLimitBusResult.size(); i++) {
                resultNode = overLimitBusResult.get(i);
                // Over-limit rows are keyed by ID rather than by a row number.
                overVoltBusStr += "#" + resultNode.getID() + tab
                        + resultNode.getNodeName() + tab
                        + resultNode.getType() + tab
                        + resultNode.getVoltage() + tab
                        + resultNode.getVoltageAmplitude_PU() + tab
                        + resultNode.getVmax() + tab
                        + resultNode.getVmin() + tab
                        + resultNode.getVoltLimit() + lineSeparator;
            }
            fw.write(overVoltBusStr);
            fw.write("</OverBus>" + lineSeparator);


            fw.write("<OverLine>" + lineSeparator);
            fw.write("@ID" + tab + "NAME" + tab
                    + "NODEBEGIN" + tab + "VOLBEGIN" + tab + "NODEEND" + tab
                    + "VOLEND" + tab + "NO" + tab + "CURRENT" + tab
                    + "MAXLOADCURRENT" + tab + "RATIO" + tab + "POWERFACTOR" + lineSeparator);
            fw.write("//标识" + tab + "线路名称" + tab + "首端节点号" + tab + "首端节点电压" + tab
                    + "末端节点号" + tab + "末端节点电压" + tab + "回路" + tab + "电流" + tab
                    + "额定电流" + tab + "比例" + tab + "功率因数" + lineSeparator);
            fw.write("$-" + tab + "-" + tab + "-" + tab + "kV" + tab + "-" + tab + "kV" + tab
                    + "-" + tab + "A" + tab + "A" + tab + "%" + tab + "-" + lineSeparator);
            String overLineStr = "";
            FlowLineResult flowResultLine;
            for (int j = 0; j < overLimitLineResult.size(); j++) {
                flowResultLine = overLimitLineResult.get(j);
                overLineStr += "#" + flowResultLine.getID() + tab
                        + flowResultLine.getName() + tab
                        + flowResultLine.getNodeBegin() + tab
                        + flowResultLine.getVoltageBegin() + tab
                        + flowResultLine.getNodeEnd() + tab
                        + flowResultLine.getVoltageEnd() + tab
                        + flowResultLine.getNo() + tab
                        + flowResultLine.getFlowCurrent() + tab
                        + flowResultLine.getMaximumLoadCurrent() + tab
                        + flowResultLine.getFlowLoadRate() + tab
                        + flowResultLine.getPowerFactor() + lineSeparator;
            }
            fw.write(overLineStr);
            fw.write("</OverLine>" + lineSeparator);

            //  <OverTrans>
            fw.write("<OverTrans>" + lineSeparator);
            fw.write("@ID" + tab + "NAME" + tab + "NODEBEGIN" + tab
                    + "NODEEND" + tab + "NO" + tab + "POWERSUPPLY" + tab
                    + "BASEPOWERSUPPLY" + tab + "RATIO" + tab + "POWERFACTOR" + lineSeparator);
            fw.write("//标识" + tab + "变压器名称" + tab + "首端节点号" + tab + "末端节点号" + tab
                    + "回路" + tab + "视在功率" + tab + "额定功率" + tab + "比例"
                    + tab + "功率因数" + lineSeparator);
            fw.write("$-" + tab + "-" + tab + "-" + tab + "-" + tab + "-"
                    + tab + "MVA" + tab + "MVA" + tab + "%" + tab + "-" + lineSeparator);

            String overTrannStr = "";
            FlowTransFormerResult resultTran;
            for (int k = 0; k < overLimitTransformerResult.size(); k++) {
                resultTran = overLimitTransformerResult.get(k);
                overTrannStr += "#" + resultTran.getID() + tab
                        + resultTran.getName() + tab
                        + resultTran.getNodeBegin() + tab
                        + resultTran.getNodeEnd() + tab
                        + resultTran.getNo() + tab
                        + resultTran.getPowerSupply() + tab
                        + resultTran.getBasePowerSupply() + tab
                        + resultTran.getFlowLoadRate() + tab
                        + resultTran.getPowerFactor() + lineSeparator;
            }
            fw.write(overTrannStr);
            fw.write("</OverTrans>" + lineSeparator);

           fw.flush();
            fw.close();

            FileLogger.log("计算结果保存成功！", LogLevel.INFO);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private int mode;

    private List records = new ArrayList();

    private int stepCount;

    private int startIndex;

    private int endIndex;

    private int nt;

    private Double[] branchBaseVoltage = new Double[30001];

    private List other = new ArrayList();

    /**
     * 规范化branch list的number
     * 
     * @param num
     * @return
     */
    private static String normalizeBranchPair(String num) {
        // Sorts a two-field comma list into string order and joins the fields with a space.
        // "null", a single field, or three or more fields are returned unchanged. "B2,A1" gives
        // "A1 B2", and because the order is lexical, "10,9" gives "10 9".
        String ret = num;
        if (!"null".equals(ret)) {
            String[] fields = num.split(",");
            if (2 == fields.length) {
                if (fields[0].compareTo(fields[1]) > 0) {
                    String temp = fields[0];
                    fields[0] = fields[1];
                    fields[1] = temp;
                }
                ret = fields[0] + " " + fields[1];
            }
        }
        return ret;
    }

    /**
     * 将计算参数写入结果
     */
    private void fillResultHeader(FlowResult flowResult) {
        // Copies the run settings into the result header. buildResultTables sets the same fields
        // inline.
        flowResult.setIterations(maxIterations);
        flowResult.setDeviation((float) tolerance);
        flowResult.setOtherLoss(otherLoss);
        flowResult.setTemperature(temperature);
        flowResult.setMtime(mtime);
        flowResult.setCalTime(calTime);
        flowResult.setBasePower(baseMva3);
        if (dataSetName != null) {
            flowResult.setCIMEDataPath(dataSetName);
        }
    }

    /**
     * An empty string or one of only spaces becomes the literal "null", and null stays null. For
     * example, "  " gives "null".
     */
    private static String blankToNullString(String str) {
        String ret = str;
        if (null != ret && "".equals(ret.replaceAll(" ", ""))) {
            ret = "null";
        }

        return ret;
    }

    /**
     * Signed distance outside [c, b]: positive above b, negative below c and 0 inside. With limits
     * 0.95 and 1.05, 1.08 gives 0.03 and 0.90 gives -0.05.
     */
    private static double limitExcess(double a, double b, double c) {
        return a > b ? a - b : a < c ? a - c : 0.0;
    }

    /**
     * 
     * 构造报表单元
     * 
     * @param side
     *            0 使用支路正端节点ID，否则使用负端节点ID
     */
    private FlowResult buildResultTables(int side) {
        // Turns the solved arrays into result rows: one per node, one per line (the slots after
        // the transformers), one per transformer and one per ProfileReport as other loss. Rows
        // over their limits also go to the over-limit lists. Per-unit powers are scaled by
        // baseMva3 and angles are converted to degrees. side 0 reports nodeId and physical node
        // labels, and any other value reports operatorCode.
        FlowResult flowResult = new FlowResult();

        flowResult.setIterations(maxIterations);
        flowResult.setDeviation((float) tolerance);
        flowResult.setOtherLoss(otherLoss);
        flowResult.setTemperature(temperature);
        flowResult.setMtime(mtime);
        flowResult.setCalTime(calTime);
        flowResult.setBasePower(baseMva3);
        if (dataSetName != null) {
            flowResult.setCIMEDataPath(dataSetName);
        }

        // nodeLimit adds the per-category flags into one code per node: 1 or 2 for voltage high or
        // low, 4 or 8 for active generation, 16 or 32 for reactive generation, and 64 or 128 for
        // the compensator.
        Integer[] nodeLimit = new Integer[nodeCount + 1]; // 节点越限判断结果
        Integer[] subLimit = new Integer[5]; // 各分类越限判断结果
        for (int m = 1; m <= nodeCount; m++) {
            nodeLimit[m] = 0;
        }

        // 母线节点结果
        for (int j = 1; j <= nodeCount; j++) {
            double pgen = 0.0D;
            double qgen = 0.0D;
            double qcomp = 0.0D;
            for (int m = 1; m <= 4; m++)
                subLimit[m] = 0;
            // 母线电压过高过低
            if ((double) voltageAmplitudePU[j] - 0.0001D > (double) maxVoltage[j]) {
                // The 0.0001 margin keeps values at the limit from being flagged. With an upper
                // limit of 1.05, 1.051 is flagged and 1.05005 is not.
                subLimit[1] = Integer.valueOf(1);
            } else if ((double) voltageAmplitudePU[j] + 0.0001D < (double) minVoltage[j]) {
                subLimit[1] = Integer.valueOf(2);
            }
            // 机组出力越限
            if (nodeTypes[j].intValue() != 1) {
                // Generator output is looked up only for nodes that are not type 1, and the first
                // bus row found on the node supplies pgen and qgen.
                for (int k = 1; k <= pvCount; k++) {
                    // busId[j] holds j, so this matches the row's node number.
                    if (busId[j].intValue() == busNodeIndex[k].intValue()) {
                        pgen = busDeltaP[k] * baseMva3;
                        qgen = busDeltaQ[k] * baseMva3;
                        // 有功越限
                        if (busDeltaP[k] - 0.0001D > busDiagG[k]) {
                            subLimit[2] = Integer.valueOf(4);
                        } else if (busDeltaP[k] + 0.0001D < busLoadP[k]) {
                            subLimit[2] = Integer.valueOf(8);
                        }
                        // 无功越限
                        if (busDeltaQ[k] - 0.0001D > busDiagB[k]) {
                            subLimit[3] = Integer.valueOf(16);
                            break;
                        }
                        if (busDeltaQ[k] + 0.0001D < busLoadQ2[k]) {
                            subLimit[3] = Integer.valueOf(32);
                        }
                        break;
                    }
                }
            }
            // 无功补偿器
            if (branchIndexMap.containsKey(j)) {
                // Compensator output is scaled the same way. Flag 64 is set when it exceeds
                // maxCompensatorMvarPu and 128 when it falls below minCompensatorMvarPu.
                int k = ((Integer) branchIndexMap.get(j)).intValue();
                qcomp = compensatorQ[k] * baseMva3;
                // 无功越限
                if (compensatorQ[k] - 0.0001D > maxCompensatorMvarPu[k]) {
                    subLimit[4] = Integer.valueOf(64);
                } else if (compensatorQ[k] + 0.0001D < minCompensatorMvarPu[k]) {
                    subLimit[4] = Integer.valueOf(128);
                }
            }
            // 节点越限判断
            for (int m = 1; m <= 4; m++)
                nodeLimit[j] = Integer.valueOf(nodeLimit[j].intValue() + subLimit[m].intValue());
            FlowNodeResult flowNodeResult = new FlowNodeResult();

            // 节点母线号
            if (side == 0) {
                flowNodeResult.setID(branchFromIds[j]);
            } else {
                flowNodeResult.setID(branchToIds[j]);
            }
            flowNodeResult.setStationID(blankToNullString(areaNames[j]));
            flowNodeResult.setStation(blankToNullString(fromNames[j]));
            flowNodeResult.setArea(nodeAreas[j]);
            flowNodeResult.setNodeName(branchCode[j]);
            flowNodeResult.setAlias(branchCode[j]);
            flowNodeResult.setNodeID(nodeNames[j]);
            // 电压
            flowNodeResult.setVoltage(UUIDUtil.toFloat(baseVoltages[j]));
            // 电压等级
            flowNodeResult.setVoltageLevel(branchStations[j]);
            // 电压(kV)
            flowNodeResult.setVoltageAmplitude(UUIDUtil.toFloat(voltageAmplitudePU[j] * baseVoltages[j]));
            // 电压(标幺值)
            flowNodeResult.setVoltageAmplitude_PU(UUIDUtil.toFloat(voltageAmplitudePU[j]));
            // 电压角度
            flowNodeResult.setVoltageAngle(UUIDUtil.toFloat(voltageAngle[j] * 180D / 3.1415926D));
            // 越差电压限
            flowNodeResult.setVoltLimit(UUIDUtil
                    .toFloat(limitExcess(voltageAmplitudePU[j], maxVoltage[j], minVoltage[j])));
            // 电压(标幺值)高限
            flowNodeResult.setVmax(UUIDUtil.toFloat(maxVoltage[j]));
            // 电压(标幺值)低限
            flowNodeResult.setVmin(UUIDUtil.toFloat(minVoltage[j]));
            // 节点类型
            flowNodeResult
                    .setType(ParseUtil.parse(nodeTypes[j].toString(), Integer.valueOf(0)));

            // 发电机有功(MW)
            flowNodeResult.setFlowGeneratorMW(UUIDUtil.toFloat(pgen));
            // 发电机无功(Mvar)
            flowNodeResult.setFlowGeneratorMVAr(UUIDUtil.toFloat(qgen));
            // 发电机功率因数
            flowNodeResult.setFlowGeneratorFactor(UUIDUtil.toFloat(unitComponent(pgen, qgen)));

            // 有功负荷
            flowNodeResult.setFlowLoadMW(UUIDUtil.toFloat(activePower[j] * baseMva3));
            // 无功负荷
            flowNodeResult.setFlowLoadMVAr(UUIDUtil.toFloat(loadMvarPu[j] * baseMva3));
            // 功率因数
            flowNodeResult.setFlowLoadFactor(UUIDUtil.toFloat(unitComponent(activePower[j]
                    * baseMva3, loadMvarPu[j] * baseMva3)));

            flowNodeResult.setFlowCompensatorMVAr(UUIDUtil.toFloat(qcomp));
            // Only nodes outside their voltage limits (limitExcess nonzero, with no margin) go to
            // the over-limit list. Every node goes to the main list.
            if (flowNodeResult.getVoltLimit() != 0)
                flowResult.getFlowOutLimitNodeResults().add(flowNodeResult);
            flowResult.getFlowNodeResults().add(flowNodeResult);
        }

        // 线路
        for (int j = 1; j <= branchSum; j++) {
            double bt = 0;
            // Line j lives in branch slot j + transformerCount, after the transformers.
            double p1 = branchFlowP[j + transformerCount] * baseMva3;
            double q1 = branchFlowQ[j + transformerCount] * baseMva3;
            double p2 = branchPowerB[j + transformerCount] * baseMva3;
            double q2 = branchPowerC[j + transformerCount] * baseMva3;
            double p0 = branchRating[j + transformerCount] * baseMva3;
            double q0 = branchAngle[j + transformerCount] * baseMva3;
            // The end with the higher active flow is reported as the begin side. Ends at -9.8 and
            // 10 MW give begin 10, end -9.8, loss 0.2 and a loss rate of 2%.
            if (p1 < p2) {
                double t = p1;
                p1 = p2;
                p2 = t;
                t = q1;
                q1 = q2;
                q2 = t;
            }
            double lossRate = (p1 == 0.0) ? 0.0 : 100 * p0 / p1;
            float cb = baseMva3;
            float maxFlow = UUIDUtil.toFloat(branchFlow[j + transformerCount]);
            // Base current in amperes is 1000·S/(√3·kV). With 100 MVA and 10 kV it is about 5773.5
            // A, and a voltage of zero or less gives 0.
            float baseCurrent = (maxFlow > 0) ? (1000 * cb / ((float) Math.sqrt(3) * maxFlow))
                    : 0;

            FlowLineResult flowLineResult = new FlowLineResult();

            flowLineResult.setID(blankToNullString(branchFromNames[j + transformerCount]));
            flowLineResult.setArea(branchCircuitIds[j + transformerCount]);
            flowLineResult.setName(branchIdSecond[j + transformerCount]);
            flowLineResult.setType(branchStatus[j + transformerCount]);
            flowLineResult.setAlias(blankToNullString(branchFromNames[j + transformerCount]));

            if (side == 0) {
                flowLineResult.setNodeBegin(branchFromLabels[j + transformerCount]);
                flowLineResult.setNodeEnd(branchStationNames[j + transformerCount]);
            } else {
                flowLineResult.setNodeBegin(branchToIds[branchFromIndex[j + transformerCount].intValue()]);
                flowLineResult.setNodeEnd(branchToIds[branchToIndex[j + transformerCount].intValue()]);
            }
            flowLineResult.setNodeBeginName(branchCode[branchFromIndex[j + transformerCount].intValue()]);
            flowLineResult.setNodeEndName(branchCode[branchToIndex[j + transformerCount].intValue()]);
            // The type set a few lines above is replaced by the fixed code "20148".
            flowLineResult.setType("20148");
            flowLineResult.setBusBegin(busNames[branchFromIndex[j + transformerCount].intValue()]);
            flowLineResult.setBusEnd(busNames[branchToIndex[j + transformerCount].intValue()]);
            // 电压
            flowLineResult.setVoltageBegin(UUIDUtil.toFloat(voltageAmplitudePU[branchFromIndex[j + transformerCount]
                    .intValue()] * baseVoltages[branchFromIndex[j + transformerCount].intValue()]));
            flowLineResult.setVoltageEnd(UUIDUtil.toFloat(voltageAmplitudePU[branchToIndex[j + transformerCount].intValue()]
                    * baseVoltages[branchToIndex[j + transformerCount].intValue()]));
            flowLineResult.setVoltage(UUIDUtil.toFloat(branchFlow[j + transformerCount]));
            flowLineResult.setVoltageLevel(branchDescA[j + transformerCount]);

            // 有功(MW)
            flowLineResult.setFlowBeginMW(UUIDUtil.toFloat(p1));
            flowLineResult.setFlowEndMW(UUIDUtil.toFloat(p2));
            // 无功(Mvar)
            flowLineResult.setFlowBeginMVAr(UUIDUtil.toFloat(q1));
            flowLineResult.setFlowEndMVAr(UUIDUtil.toFloat(q2));
            // 有功损耗(MW)
            flowLineResult.setFlowLossMW(UUIDUtil.toFloat(p0));
            // 无功损耗(MVar)
            flowLineResult.setFlowLossMVAr(UUIDUtil.toFloat(q0));
            // 网损率
            flowLineResult.setFlowLossRate(UUIDUtil.toFloat(lossRate));
            // 电流(A)
            flowLineResult.setFlowCurrent(UUIDUtil.toFloat(branchCurrent[j + transformerCount] * baseCurrent));

            flowLineResult.setNo(branchPhase[j + transformerCount]);

            // Load rate is the current in amperes over ratedCurrent, in percent. Lines above 100
            // go to the over-limit list.
            double loadRate = (branchFlowLimit[j + transformerCount] > 0)
                    ? (branchCurrent[j + transformerCount]) * baseCurrent / branchFlowLimit[j + transformerCount] * 100
                            : 0;
                    // 负载率
                    flowLineResult.setFlowLoadRate(UUIDUtil.toFloat(loadRate));

                    flowLineResult.setLength(branchCharging[j + transformerCount]);

                    // 两端厂站，以@分隔
                    if (!"".equals(branchStation[j + transformerCount]) && branchStation[j + transformerCount] != null) {
                        // A '@' in the stored text splits it into begin and end station. Text
                        // without '@' fills both, and blank or null text gives "null".
                        if ((branchStation[j + transformerCount].split("@").length >= 2)) {
                            flowLineResult.setStationBegin(branchStation[j + transformerCount].split("@")[0]);
                            flowLineResult.setStationEnd(branchStation[j + transformerCount].split("@")[1]);
                        } else {
                            flowLineResult.setStationBegin(branchStation[j + transformerCount]);
                            flowLineResult.setStationEnd(branchStation[j + transformerCount]);
                        }
                    } else {
                        flowLineResult.setStationBegin("null");
                        flowLineResult.setStationEnd("null");
                    }

                    if (!"".equals(branchOwner[j + transformerCount]) && branchOwner[j + transformerCount] != null) {
                        if ((branchOwner[j + transformerCount].split("@").length >= 2)) {
                            flowLineResult.setStationBeginName(branchOwner[j + transformerCount].split("@")[0]);
                            flowLineResult.setStationEndName(branchOwner[j + transformerCount].split("@")[1]);
                        } else {
                            flowLineResult.setStationBeginName(branchOwner[j + transformerCount]);
                            flowLineResult.setStationEndName(branchOwner[j + transformerCount]);
                        }
                    } else {
                        flowLineResult.setStationBeginName("null");
                        flowLineResult.setStationEndName("null");
                    }

                    // 电压降
                    if (flowLineResult.getVoltageBegin() > flowLineResult.getVoltageEnd()
                            && flowLineResult.getVoltageBegin() != 0.0)
                        bt = (flowLineResult.getVoltageBegin() - flowLineResult.getVoltageEnd())
                                * 100 / flowLineResult.getVoltageBegin();
                    else if (flowLineResult.getVoltageBegin() < flowLineResult.getVoltageEnd()
                            && flowLineResult.getVoltageEnd() != 0.0)
                        bt = (flowLineResult.getVoltageEnd() - flowLineResult.getVoltageBegin())
                                * 100 / flowLineResult.getVoltageEnd();

                    // Voltage drop is a percentage of the higher end voltage, and equal ends give
                    // 0. For example, 10.5 and 10.0 kV give about 4.76%.
                    flowLineResult.setVoltageDrop(UUIDUtil.toFloat(bt));
                    // 最大输送电流
                    flowLineResult.setMaximumLoadCurrent(UUIDUtil
                            .toFloat(branchFlowLimit[j + transformerCount]));

                    double powFactor = 0;
                    if (flowLineResult.getFlowBeginMW() > flowLineResult.getFlowEndMW()) {
                        powFactor = unitComponent(p1, q1);
                    } else
                        powFactor = unitComponent(p2, q2);

                    flowLineResult.setPowerFactor(UUIDUtil.toFloat(powFactor));

                    if (loadRate > 100)
                        flowResult.getFlowOutLimitLineResult().add(flowLineResult);
                    flowResult.getFlowLineResult().add(flowLineResult);
        }

        // 变压器
        for (int j = 1; j <= transformerCount; j++) {

            double p1, q1, p2, q2;
            // After loading, the from index is the lower node number and busId[n] holds n. Begin
            // values therefore come from the from end unless both ends are the same node.
            if (busId[branchFromIndex[j].intValue()] < busId[branchToIndex[j].intValue()]) {

                p1 = branchFlowP[j] * baseMva3;
                q1 = branchFlowQ[j] * baseMva3;
                p2 = branchPowerB[j] * baseMva3;
                q2 = branchPowerC[j] * baseMva3;
            } else {

                p1 = branchPowerB[j] * baseMva3;
                q1 = branchPowerC[j] * baseMva3;
                p2 = branchFlowP[j] * baseMva3;
                q2 = branchFlowQ[j] * baseMva3;
            }
            double p0 = branchRating[j] * baseMva3;
            double q0 = branchAngle[j] * baseMva3;

            FlowTransFormerResult flowTranFormerResult = new FlowTransFormerResult();

            flowTranFormerResult.setID(branchFromNodeIds[j]);
            flowTranFormerResult.setName(blankToNullString(branchIdSecond[j]));
            flowTranFormerResult.setArea(branchCircuitIds[j]);
            // 变电站
            flowTranFormerResult.setStation(blankToNullString(branchStation[j]));
            // 变电站名称
            flowTranFormerResult.setStationName(blankToNullString(branchOwner[j]));

            // 支路类型
            flowTranFormerResult.setType(branchStatus[j]);

            if (side == 0) {
                flowTranFormerResult.setNodeBegin(branchFromLabels[j]);
                flowTranFormerResult.setNodeEnd(branchStationNames[j]);
            } else {
                flowTranFormerResult.setNodeBegin(branchToIds[branchFromIndex[j].intValue()]);
                flowTranFormerResult.setNodeEnd(branchToIds[branchToIndex[j].intValue()]);
            }

            flowTranFormerResult.setBusBegin(busNames[branchFromIndex[j].intValue()]);
            flowTranFormerResult.setBusEnd(busNames[branchToIndex[j].intValue()]);
            flowTranFormerResult.setVoltage(UUIDUtil.toFloat(branchFlow[j]));
            flowTranFormerResult.setVoltageLevel(branchDescA[j]);
            // 有功(MW)
            flowTranFormerResult.setFlowBeginMW(UUIDUtil.toFloat(p1));
            // 无功(Mvar)
            flowTranFormerResult.setFlowBeginMVAr(UUIDUtil.toFloat(q1));
            // 有功(MW)
            flowTranFormerResult.setFlowEndMW(UUIDUtil.toFloat(p2));
            // 无功(Mvar)
            flowTranFormerResult.setFlowEndMVAr(UUIDUtil.toFloat(q2));
            // 有功损耗(MW)
            flowTranFormerResult.setFlowLossMW(UUIDUtil.toFloat(p0));
            // 无功损耗(MVar)
            flowTranFormerResult.setFlowLossMVAr(UUIDUtil.toFloat(q0));
            flowTranFormerResult.setFlowTeLossMW(UUIDUtil.toFloat(branchRatingA[j]));

            flowTranFormerResult.setNo(branchPhase[j]);

            double powFactor, ss, loadRate = 0;

            // Apparent power and power factor come from the end with the higher active flow. The
            // load rate is that per-unit apparent power over branchMaxFlow, in percent.
            if (flowTranFormerResult.getFlowBeginMW() > flowTranFormerResult.getFlowEndMW()) {
                ss = Math.sqrt(branchFlowP[j] * branchFlowP[j] + branchFlowQ[j]
                        * branchFlowQ[j]);
                powFactor = unitComponent(p1, q1);
                if (branchMaxFlow[j] > 0)
                    loadRate = ss / branchMaxFlow[j] * 100;
            } else {
                ss = Math.sqrt(branchPowerB[j] * branchPowerB[j] + branchPowerC[j]
                        * branchPowerC[j]);
                powFactor = unitComponent(p2, q2);
                if (branchMaxFlow[j] > 0)
                    loadRate = ss / branchMaxFlow[j] * 100;
            }

            flowTranFormerResult.setPowerFactor(UUIDUtil.toFloat(powFactor));
            // 视在功率
            flowTranFormerResult.setPowerSupply(UUIDUtil.toFloat(ss));
            // 额定容量
            flowTranFormerResult.setBasePowerSupply(ParseUtil.parse(branchMaxFlow[j].toString(), 0f));

            // 负载率
            flowTranFormerResult.setFlowLoadRate(UUIDUtil.toFloat(loadRate));
            if (loadRate > 100)
                flowResult.getFlowOutLimitTranResult().add(flowTranFormerResult);

            flowResult.getFlowTransFormerResult().add(flowTranFormerResult);

        }

        // 其他网损
        for (int f = 0; f < capacitorRecords.size(); f++) {
            FlowOtherLossResult flowOtherLossResult = new FlowOtherLossResult();
            ProfileReport q = (ProfileReport) capacitorRecords.get(f);

            // Loss is nomQ times tangentAngle. Every entry is tagged with the fixed
            // component type code "20108".
            double otherG = q.nomQ * q.tangentAngle;

            flowOtherLossResult.setId(q.mRID);
            flowOtherLossResult.setSubId(q.substationId);
            flowOtherLossResult.setSubName(q.substationName);
            flowOtherLossResult.setDevId(q.mRID);
            flowOtherLossResult.setDevName(q.name);
            flowOtherLossResult.setLoss((float) otherG);
            flowOtherLossResult.setCompTypeCode("20108");
            flowOtherLossResult.setCompTypeName(DeviceTypeConverter.toDisplayName("20108"));
            flowOtherLossResult.setVoltage(q.vRate);
            flowOtherLossResult.setTermReac(Float.parseFloat(q.nomQ.toString()));
            flowOtherLossResult.setPartIndex(q.createdAt);

            flowResult.getFlowOtherResult().add(flowOtherLossResult);
        }

        return flowResult;
    }

    private String limitFlagText(double value, int index) {
        // Returns "是" when the value lies strictly outside [minVoltage, maxVoltage] of the node and
        // "否" otherwise. Unlike the report checks, there is no 0.0001 margin.
        String flag = "否";
        if (value > maxVoltage[index] || value < minVoltage[index]) {
            flag = "是";
        }
        return flag;
    }

    /**
     * 写出潮流计算的输入数据文件(.dat)
     */
    private FlowResult writeDataFile(String barPath, FlowResult result, String csv, String suffix) {

        // Writes the input .dat file for the external program and sets the result's .dat and .pfo
        // paths. Control cards come first, then AC line cards, transformer cards, bus cards and
        // the END card. The line and transformer writers collect the bus names they use into
        // exIntList, and writeBusReport writes only buses in that list, so this order must hold.
        List branch = result.getFlowNode();
        List exIntList = new ArrayList();

        float basePower = result.getBasePower();

        // For example, iniDataPath "out/", prefix "flowcim" and suffix "123" give
        // "out/flowcim123.dat" and the result path "out/flowcim123.pfo".
        result.setIniDataPath(result.getIniDataPath() + barPath + suffix + ".dat");
        result.setFlowResultPath(result.getIniDataPath().substring(0,
                result.getIniDataPath().length() - 3)
                + "pfo");
        File flag = new File(result.getIniDataPath());
        if (!flag.getParentFile().exists()) {
            flag.getParentFile().mkdirs();
        }
        if (!flag.exists()) {
            try {
                flag.createNewFile();
                System.out.println(result.getIniDataPath() + "文本文件创建成功");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        try {
            FileWriter writer = new FileWriter(result.getIniDataPath());
            String[] head2 = new String[2];
            head2[0] = barPath;
            head2[1] = "";
            // Case card 9 uses the prefix as case ID and an empty project. An ID longer than 10
            // characters yields an empty line.
            String dens = populatePrivateVars(9, head2);
            writer.write(dens + "\r\n");
            // Card 6 with two parameters falls back to the default iteration card.
            String dataBase = populatePrivateVars(6, head2);
            writer.write(dataBase + "\r\n");
            String[] parameters = new String[1];
            parameters[0] = "FULL";
            String analySelect = populatePrivateVars(2, parameters);
            writer.write(analySelect + "\r\n");
            parameters[0] = "FULL,ZONES=ALL";
            String reportSelect = populatePrivateVars(1, parameters);
            writer.write(reportSelect + "\r\n");
            parameters[0] = "2";
            String load = populatePrivateVars(20, parameters);
            writer.write(load + "\r\n");
            // 输出报表选项
            try {
                writer.write("/ANALYSIS_SELECT\\" + "\r\n");
                writer.write(">BUS<" + "\r\n");
                writer.write(">LINELOAD<" + "\r\n");
                writer.write(">TRANLOAD<" + "\r\n");
                writer.write(">UVOV<" + "\r\n");
                writer.write("/RPT_SORT=ZONE\\" + "\r\n");
            } catch (IOException e) {
                e.printStackTrace();
            }
            // ** BSE文件读入命令
            String[] fileParm = new String[1];
            fileParm[0] = barPath + suffix + ".bse";
            String baseSse = populatePrivateVars(14, fileParm);
            writer.write(baseSse + "\r\n");
            fileParm = new String[0];
            // An empty parameter array gives the bare network-data card.
            String inputData = populatePrivateVars(13, fileParm);
            writer.write(inputData + "\r\n");

            // The calls nest so that FprintLine runs first, then FprintTRF, then writeBusReport,
            // all on the same writer. The writer is closed after the END card.
            FileWriter nodeWriter = writeBusReport(branch, FprintTRF(result, FprintLine(result, writer,
                    exIntList, csv), basePower, exIntList, csv), basePower, exIntList, csv);
            String END = populatePrivateVars(11, fileParm);
            nodeWriter.write(END + "\r\n");
            nodeWriter.flush();
            nodeWriter.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;

    }

    private int branchNum;
    private int transforCount;
    private int areaNum;
    private int transforCount2;
    private Double[] nodeLoadActive = new Double[15001];
    private Integer[] areaId = new Integer[501];

    /**
     * Builds one control card by index. The parameter count selects between variants, and an
     * unknown index gives "". Index 1 with "FULL,ZONES=ALL" gives
     * "/P_OUTPUT_LIST,FULL,ZONES=ALL\", and index 20 with "2" gives "/P_ANALYSIS_RPT, LEVEL =2".
     */
    private static String populatePrivateVars(int index, String[] params) {
        String command = "";
        switch (index) {
            case 1:
                if (params.length == 2) {

                    command = "/P_OUTPUT_LIST," + params[0]
                            + ",FAILED_SOL=" + params[1] + "\\";
                } else if (params.length == 1) {

                    command = "/P_OUTPUT_LIST," + params[0] + "\\";
                } else {
                    command = "/P_OUTPUT_LIST, NONE, FAILED_SOL = FULL_LIST\\";
                }
                break;
            case 2:
                if (params.length == 2) {

                    command = "/P_INPUT_LIST," + params[0] + ",ERRORS="
                            + params[1] + "\\";
                } else if (params.length == 1) {

                    command = "/P_INPUT_LIST," + params[0] + "\\";
                } else {
                    command = "/P_INPUT_LIST, NONE\\";
                }
                break;
            case 3:

                command = ">AI_CONTROL =" + params[0] + "<";
                break;
            case 4:

                command = ">LTC =" + params[0] + "<";
                break;
            case 5:

                command = "/RPT_SORT=" + params[0] + "\\";
                break;
            case 6:
                // Only exactly three parameters give the custom iteration card; any other count
                // gives the fixed default.
                if (params.length == 3) {

                    command = ">SOL_ITER, DECOUPLED=" + params[0]
                            + ", CURRENT=" + params[1] + ", NEWTON="
                            + params[2] + "<";

                } else {
                    command = "/SOL_ITER, DECOUPLED=2, NEWTON=15, OPITM=0\\";
                }

                break;
            case 7:
                if (params.length == 5) {

                    command = ">TOLERANCE, BUSV=" + params[0] + ", AIPOWER="
                            + params[1] + ", TX=" + params[2] + ", Q="
                            + params[3] + ", AIOPCUTPOWER=" + params[4] + "<";
                } else {
                    command = ">TOLERANCE, BUSV= .005, AIPOWER= .005, TX= .005, Q= .005, OPCUT= .0001<";
                }
                break;
            case 8:

                command = "/SOLUTION\\";
                break;
            case 9:
                // A case ID over 10 characters or a project over 20 leaves the card empty.
                if (params.length == 2 && params[0].length() <= 10
                        && params[1].length() <= 20) {

                    command = "(POWERFLOW, CASEID=" + params[0] + ", PROJECT="
                            + params[1] + ")";
                }
                break;

            case 10:
                if (params.length == 2 && params[0].length() <= 10
                        && params[1].length() <= 20) {

                    command = "(NEXTCASE, CASEID=," + params[0] + ", PROJECT="
                            + params[1] + ")";
                }
                break;


            case 11:

                command = "(END)";
                break;
            case 12:

                command = "(STOP)";
                break;
            case 13:
                if (params.length == 2) {

                    command = "/NETWORK_DATA, FILE=" + params[0] + ", RXCHECK="
                            + params[1] + "\\";
                } else if (params.length == 1) {

                    command = "/NETWORK_DATA, FILE=" + params[0] + "\\";
                } else {

                    command = "/NETWORK_DATA\\";
                }
                break;
            case 14:

                command = "/NEW_BASE, FILE=" + params[0] + "\\";
                break;
            case 15:

                command = "/OLD_BASE, FILE=" + params[0] + "\\";
                break;
            case 16:

                command = "/INCLUDE_CONTROL, FILE=" + params[0] + "\\";
                break;
            case 17:

                command = "/BRANCH_DATA, FILE=" + params[0] + "\\";
                break;
            case 18:

                command = "/BUS_DATA, FILE=" + params[0] + "\\";
                break;
            case 19:

                command = "/MVA_BASE=" + params[0] + "\\";
                break;
            case 20:
                if (params.length == 2) {

                    command = "/P_ANALYSIS_RPT, LEVEL =" + params[0] + ", "
                            + params[1];

                } else {

                    command = "/P_ANALYSIS_RPT, LEVEL =" + params[0];
                }
                break;
        }
        return command;
    }

    /**
     * File Header
     *
     * @param writer
     */
    private static void DataInput(FileWriter writer) {
        // Writes the same report-selection block that writeDataFile writes inline.
        try { /* 1.Select */
            writer.write("/ANALYSIS_SELECT\\" + "\r\n");
            /* 2.Interface1 */
            writer.write(">BUS<" + "\r\n");
            /* 3.Interface2 */
            writer.write(">LINELOAD<" + "\r\n");
            /* 4.Interface3 */
            writer.write(">TRANLOAD<" + "\r\n");
            /* 5.Interface4 ELEMENT */
            writer.write(">UVOV<" + "\r\n");
            /* 6.Sort */
            writer.write("/RPT_SORT=ZONE\\" + "\r\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Write AC Line Data
     */
    private FileWriter FprintLine(FlowResult flowResult, FileWriter writer, List<String> NotExistFrom, String areaName) {
        // Writes one 80-column 'L' card for each line record in the given area ("All" for every
        // area) whose passCount and failCount are both 1, and adds both end names to NotExistFrom.
        // Records are grouped by their unordered end pair. The circuit column gets the record's
        // running position in its group, counted before the area and count tests, so the second
        // record between A and B gets 2.
        List<ProjectInfo> flowLine = flowResult.getFlowLine();
        Map<String, List<ProjectInfo>> flow = new HashMap<String, List<ProjectInfo>>();
        List<ProjectInfo> flo = new ArrayList<ProjectInfo>();
        char[] strs = new char[80];
        try {
            writer.write(".L ---------------------------AC-Line------------------------" + "\r\n");
            i:
            for (ProjectInfo info : flowLine) {
                String mapKey = null;
                // The key puts the larger name first, so A-B and B-A share one group.
                if (info.getNodeBegin().compareTo(info.getNodeEnd()) > 0) {
                    mapKey = info.getNodeBegin() + "@" + info.getNodeEnd();
                } else {
                    mapKey = info.getNodeEnd() + "@" + info.getNodeBegin();
                }
                int size = 0;
                if (flow.containsKey(mapKey)) {
                    flow.get(mapKey).add(info);
                    size = flow.get(mapKey).size();
                } else {
                    flo = new ArrayList<ProjectInfo>();
                    flo.add(info);
                    flow.put(mapKey, flo);
                    size = flow.get(mapKey).size();
                }
                boolean isDisplay = false;
                if (areaName.equals("All") || info.getAreaName().equals(areaName)) {
                    isDisplay = true;
                }
                if (isDisplay == false) {
                    continue i;
                }
                if (info.getPassCount() == 1 && info.getFailCount() == 1) {
                    /* Initialize */
                    for (int j = 0; j < strs.length; j++) {
                        strs[j] = ' ';
                    }
                    /* LINE */
                    strs[0] = 'L';
                    /* SENDING BUS CODE */
                    strs = padToColumns(String.valueOf(info.getNodeBegin()), 7, 14, strs);
                    // Card columns are 1-based. Names take 7-14 and 20-27, nominal kV 15-18 and
                    // 28-31, circuit count 19, density 34-37, R 39-44, X 45-50, charging 57-62 and
                    // length 63-66.
                    strs = padToColumns(String.valueOf(info.getNomkV()), 15, 18, strs);
                    /* TOTAL PARALLEL CIRCUIT */
                    strs = padToColumns(String.valueOf(size), 19, 19, strs);
                    /* TERMINATING BUS CODE */
                    strs = padToColumns(String.valueOf(info.getNodeEnd()), 20, 27, strs);
                    strs = formatField(info.getNomkV(), 28, 31, strs);
                    strs = formatField(info.getDensity(), 34, 37, strs);
                    /* active   */
                    BigDecimal active = BigDecimal.valueOf(info.getRPu());
                    // R and X are rounded up to four decimals before being fitted into six
                    // columns, so 0.01234 becomes "0.0124".
                    strs = padToColumns(active.setScale(4, BigDecimal.ROUND_CEILING).toString(), 39, 44, strs);
                    /* reactive */
                    BigDecimal reactive = BigDecimal.valueOf(info.getXPu());
                    strs = padToColumns(reactive.setScale(4, BigDecimal.ROUND_CEILING).toString(), 45, 50, strs);
                    BigDecimal lineLose = BigDecimal.valueOf(info.getBchPu());
                    // The susceptance gets 5 decimals before being fitted into columns 57 to 62.
                    strs = padToColumns(lineLose.setScale(5, BigDecimal.ROUND_CEILING).toString(), 57, 62, strs);
                    /* POWER RATING*/
                    strs = formatField(info.getLineLength(), 63, 66, strs);
                    String str = charsToString(strs);
                    writer.write(str + "\r\n");
                    if (!NotExistFrom.contains(info.getNodeBegin())) {
                        NotExistFrom.add(info.getNodeBegin());
                    }

                    if (!NotExistFrom.contains(info.getNodeEnd())) {
                        NotExistFrom.add(info.getNodeEnd());
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return writer;
    }

    /**
     * Writes a value into columns start..end of the card; values between -1 and 1
     * are shortened to fit, and a positive fraction drops its leading zero.
     */
    private char[] formatField(Float value, int start, int end, char[] strs) {
        char[] strs2 = null;
        String f = String.valueOf(value);
        // A null or zero value leaves the columns blank.
        if (value == null || value == 0) {
            return strs;
        } else {
            boolean isPoint = false;
            // For 0 < value < 1 the text comes from formatFloat, whose "#." pattern omits the
            // integer zero, so 0.5 renders as ".5". The first character is then skipped, and
            // columns 34-37 receive "5" at column 34. Negative fractions keep their full text:
            // -0.25 in columns 39-44 is written as "-.25".
            if (value > 0 && value < 1) {
                f = formatFloat(value, start, end);
                isPoint = true;
            } else if (value < 0 && value >= -1) {
                f = formatFloat(value, start, end);
            }
            strs2 = f.toCharArray();
            // Text longer than the field is cut to its width without rounding. Values of 1 and
            // above use Float's own text, such as "110.0".
            if (strs2.length <= (end - start + 1)) {
                if (isPoint) {
                    for (int k = 1; k < strs2.length; k++) {
                        strs[start + k - 2] = strs2[k];
                    }
                } else {
                    for (int k = 0; k < strs2.length; k++) {
                        strs[start + k - 1] = strs2[k];
                    }
                }
            } else {
                int w = end - start + 1;
                if (isPoint) {
                    for (int k = 1; k < w; k++) {
                        strs[start + k - 2] = strs2[k];
                    }
                } else {
                    for (int k = 0; k < w; k++) {
                        strs[start + k - 1] = strs2[k];
                    }
                }
            }
        }
        return strs;
    }

    /**
     * Builds a DecimalFormat pattern with end-start-1 fraction digits, two fewer for negative
     * values, and formats the exact BigDecimal of f. Columns 34-37 give "#.##", so 0.456 becomes
     * ".46".
     */
    private static String formatFloat(float f, int start, int end) {
        BigDecimal bigDecimal = new BigDecimal(f);
        String pattern = "#.";
        int j = 0;
        if (f < 0) {
            j = 2;
        }
        for (int k = start; k < end - j - 1; k++) {
            pattern = pattern + "#";
        }
        DecimalFormat df = new DecimalFormat(pattern);
        String str = df.format(bigDecimal);
        return str;
    }

    /**
     * Writes s left-aligned into 1-based columns start..end of the card, and a null s leaves the
     * card unchanged. Longer text is cut to the field width. When the first dropped character is 5
     * or more, the kept part is rounded half up as a number, so "0.125" in four columns gives
     * "0.13" and "0.995" carries to "1.00". When the last kept character is '.', that column is
     * left blank instead: "12.7" in three columns gives "12 ".
     */
    private static char[] padToColumns(String s, int start, int end, char[] strs) {
        if (s != null) {
            char[] chars = s.toCharArray();
            if (chars.length <= (end - start + 1)) {
                for (int k = 0; k < chars.length; k++) {
                    strs[start + k - 1] = chars[k];
                }
            } else {
                // Cut to the field width, rounding the last kept digit by the next one
                int w = end - start + 1;
                for (int k = 0; k < w; k++) {
                    if (k == w - 1) {
                        // The character just after the cut must be a digit, since parseInt is
                        // applied to it.
                        if (Integer.parseInt(String.valueOf(chars[k + 1])) >= 5) {
                            if (chars[k] != '.') {
                                // The kept text is rounded as a number, so a 9 carries into the digits before it
                                String kept = new BigDecimal(s).setScale(new BigDecimal(s.substring(0, w)).scale(), BigDecimal.ROUND_HALF_UP).toPlainString();
                                for (int m = 0; m < w && m < kept.length(); m++) {
                                    strs[start + m - 1] = kept.charAt(m);
                                }
                            } else {
                                strs[start + k - 1] = ' ';
                            }
                        } else {
                            strs[start + k - 1] = chars[k];
                        }

                    } else {
                        strs[start + k - 1] = chars[k];
                    }
                }


            }
        }
        return strs;
    }

    /**
     * Merge duplicates
     */
    private static List<ProjectInfo> mergeParallelLines(List<ProjectInfo> flowLine, FlowResult flowResult) {
        // Works on clones of the lines. Each later line whose ends match the current one's, in
        // either order, is folded into it: the impedance is combined through ComplexCalFunction,
        // and charging, capacity and density are added. Merged lines are removed from the list.
        // Groups are recorded in equTopologyLine under "begin,end", and the merged line in
        // equLine.
        List<ProjectInfo> list = new ArrayList<ProjectInfo>();
        for (ProjectInfo info : flowLine) {
            list.add((ProjectInfo) info.clone());
        }
        ComplexCalFunction complexCalFunction = new ComplexCalFunction();
        Complex_RI compare = new Complex_RI();
        compare.setReal(1);
        compare.setImaginary(0);
        Map<String, List<ProjectInfo>> algorithmIMAP = flowResult.getEquTopologyLine();//Parallel topology diagram
        Map<String, ProjectInfo> algorithmMap = flowResult.getEquLine();//Single-line diagram
        float p = 0.f;
        float q = 0.f;
        float r = 0.f;
        float v = 0.f;
        float x = 0.f;
        Complex_RI complex = new Complex_RI();
        for (int i = 0; i < list.size(); i++) {
            ProjectInfo info = list.get(i);
            p = info.getRPu();
            q = info.getXPu();
            r = info.getBchPu();
            v = info.getCapacityPu();
            x = info.getDensity();
            complex.setReal(p);
            complex.setImaginary(q);
            String key = info.getNodeBegin() + "," + info.getNodeEnd();
            for (int j = i + 1; j < list.size(); j++) {
                ProjectInfo info2 = list.get(j);
                if ((info.getNodeBegin() == info2.getNodeBegin() && info.getNodeEnd() == info2.getNodeEnd())
                        || (info.getNodeBegin() == info2.getNodeEnd() && info.getNodeEnd() == info2.getNodeBegin())) {
                    if (algorithmIMAP.containsKey(key)) {
                        List<ProjectInfo> list2 = algorithmIMAP.get(key);
                        list2.add(info2);
                    } else {
                        List<ProjectInfo> list2 = new ArrayList<ProjectInfo>();
                        list2.add((ProjectInfo) info.clone());
                        list2.add(info2);
                        algorithmIMAP.put(key, list2);
                    }
                    Complex_RI guide = new Complex_RI();
                    guide.setReal(info2.getRPu());
                    guide.setImaginary(info2.getXPu());
                    // 1 / (1/a + 1/b)
                    Complex_RI merged = complexCalFunction.divide(compare, complexCalFunction.add(
                            complexCalFunction.divide(compare, complex), complexCalFunction.divide(compare, guide)));
                    p = merged.getReal();
                    q = merged.getImaginary();
                    complex.setReal(p);
                    complex.setImaginary(q);
                    // Susceptance, capacity and current rating are summed over all circuits on the pair.
                    r += info2.getBchPu();
                    v += info2.getCapacityPu();
                    x += info2.getDensity();
                    list.remove(j);
                    j--;
                }
            }
            info.setRPu(p);
            info.setXPu(q);
            info.setBchPu(r);
            info.setCapacityPu(v);
            info.setDensity(x);
            if (algorithmIMAP.containsKey(key)) {
                algorithmMap.put(key, info);
            }
        }
        return list;
    }

    /**
     * Joins the card characters, padding spaces included, into one string.
     */
    private static String charsToString(char[] chars) {
        String str = "";
        for (int k = 0; k < chars.length; k++) {
            str += chars[k];
        }
        return str;
    }

    /**
     * Write Transformer Data
     */
    private FileWriter FprintTRF(FlowResult flowResult, FileWriter writer, float NKV, List<String> NotExistFrom, String areaName) {
        // Writes one 'T' card for each transformer record in the area whose count and total are
        // both 1, grouped by unordered end pair as the line cards are, and collects the end names.
        // R, X, G and B go through formatField without the rounding applied to line cards. The two
        // voltages fill both the base kV columns and the tap columns 63-67 and 68-72.
        List<DeviceInfo> flowTransfor = flowResult.getFlowTransfor();
        Map<String, List<DeviceInfo>> flow = new HashMap<String, List<DeviceInfo>>();
        List<DeviceInfo> flo = new ArrayList<DeviceInfo>();
        char[] strs = new char[80];
        try {
            writer.write(".T ----------------- transformers --------------------" + "\r\n");
            i:
            for (DeviceInfo info : flowTransfor) {
                /* Double-term Branch */
                String mapKey = null;
                if (info.getNodeBegin().compareTo(info.getNodeEnd()) > 0) {
                    mapKey = info.getNodeBegin() + "@" + info.getNodeEnd();
                } else {
                    mapKey = info.getNodeEnd() + "@" + info.getNodeBegin();
                }
                int size = 0;
                if (flow.containsKey(mapKey)) {
                    flow.get(mapKey).add(info);
                    size = flow.get(mapKey).size();
                } else {
                    flo = new ArrayList<DeviceInfo>();
                    flo.add(info);
                    flow.put(mapKey, flo);
                    size = flow.get(mapKey).size();
                }
                boolean isDisplay = false;
                if (areaName.equals("All") || info.getRegion().equals(areaName)) {
                    isDisplay = true;
                }

                if (isDisplay == false) {
                    continue i;
                }

                if (info.getCount() == 1 && info.getTotal() == 1) {
                    /* Initialize */
                    for (int j = 0; j < strs.length; j++) {
                        strs[j] = ' ';
                    }
                    /* TRANSFORMERS */
                    strs[0] = 'T';
                    /* SENDING BUS CODE */
                    strs = padToColumns(String.valueOf(info.getNodeBegin()), 7, 14, strs);
                    /* VOLTAGE BASE */
                    strs = formatField(info.voltage, 15, 18, strs);
                    /* TERMINATING BUS CODE */
                    strs = padToColumns(String.valueOf(info.getNodeEnd()), 20, 27, strs);
                    /* VOLTAGE BASE */
                    strs = formatField(info.getVoltage2(), 28, 31, strs);
                    /* TOTAL PARALLEL CIRCUIT */
                    strs = padToColumns(String.valueOf(size), 32, 32, strs);
                    // The circuit count went into column 32 just above, not 19 as on line cards.
                    // NKV scales the per-unit rating into columns 34-37.
                    strs = formatField(info.getRatedMVA_PU() * NKV, 34, 37, strs);
                    strs = formatField(info.getRPU(), 39, 44, strs);
                    strs = formatField(info.getXPU(), 45, 50, strs);
                    strs = formatField(info.getGchPU(), 51, 56, strs);
                    strs = formatField(info.getBchPU(), 57, 62, strs);
                    /* TAP */
                    strs = formatField(info.voltage, 63, 67, strs);
                    /* TAP */
                    strs = formatField(info.getVoltage2(), 68, 72, strs);
                    String str = charsToString(strs);
                    writer.write(str + "\r\n");
                    if (!NotExistFrom.contains(info.getNodeBegin())) {
                        NotExistFrom.add(info.getNodeBegin());
                    }

                    if (!NotExistFrom.contains(info.getNodeEnd())) {
                        NotExistFrom.add(info.getNodeEnd());
                    }
                }
            }
            return writer;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return writer;
    }

  /**
   * Merges branches that join the same two endpoints, in either order, into one equivalent branch.
   * Works on the clone() of each entry, so the caller's list keeps its own objects. Each merge
   * group is recorded in the result's equTopologyTransfor and equTransfor maps under the key
   * "nodeBegin,nodeEnd".
   */
  private static List mergeParallelBranches(List deviceList, FlowResult flowResult) {
    List r = new ArrayList();
    for (Iterator iterator = deviceList.iterator(); iterator.hasNext(); ) { DeviceInfo r1 = (DeviceInfo)iterator.next();
      r.add((DeviceInfo)r1.clone());
    }
    ComplexCalFunction complexCalFunction = new ComplexCalFunction();
    Complex_RI complex_ri2 = new Complex_RI();
    complex_ri2.setReal(1.0F);
    complex_ri2.setImaginary(0.0F);
    Map equTopologyTransfor = flowResult.getEquTopologyTransfor();
    Map equTransfor = flowResult.getEquTransfor();
    float f1 = 0.0F;
    float f2 = 0.0F;
    float f3 = 0.0F;
    float f4 = 0.0F;
    float f5 = 0.0F;
    Complex_RI complex_ri1 = new Complex_RI();
    for (int i = 0; i < r.size(); i++) {
      DeviceInfo r1 = (DeviceInfo)r.get(i);
      f3 = r1.ratedMVA_PU;
      f1 = r1.rPU;
      f2 = r1.xPU;
      f4 = r1.bchPU;
      f5 = r1.gchPU;
      complex_ri1.setReal(f1);
      complex_ri1.setImaginary(f2);
      Complex_RI complex_ri;
      // Admittance of the current branch, 1/(rPU + j*xPU). It is taken once per outer
      // pass, before any partner is merged in.
      complex_ri = ComplexCalFunction.divide(complex_ri2, complex_ri1);
      String str = r1.nodeBegin + "," + r1.nodeEnd;
      for (int j = i + 1; j < r.size(); j++) {
        DeviceInfo r2 = (DeviceInfo)r.get(j);

        if ((r1.nodeBegin == r2.nodeBegin) && (r1.nodeEnd == r2.nodeEnd) || (r1.nodeBegin == r2.nodeEnd) && (r1.nodeEnd == r2.nodeBegin))
        {
          if (equTopologyTransfor.containsKey(str)) {
            List list = (List)equTopologyTransfor.get(str);
            list.add(r2);
          } else {
            List list = new ArrayList();
            DeviceInfo deviceInfo = (DeviceInfo)r1.clone();
            list.add(deviceInfo);
            list.add(r2);
            equTopologyTransfor.put(str, list);
          }

          // parallel combination of the branch with the current one
          Complex_RI complex_ri3 = new Complex_RI();
          complex_ri3.setReal(r2.rPU);
          complex_ri3.setImaginary(r2.xPU);
          // The combined impedance becomes the running value stored back into the branch after the
          // inner loop.
          Complex_RI complex_ri4 = ComplexCalFunction.divide(complex_ri2, ComplexCalFunction.add(complex_ri, ComplexCalFunction.divide(complex_ri2, complex_ri3)));
          f1 = complex_ri4.getReal();
          f2 = complex_ri4.getImaginary();
          complex_ri1.setReal(f1);
          complex_ri1.setImaginary(f2);
          // ratedMVA_PU, bchPU and gchPU simply add across parallel branches.
          f3 += r2.ratedMVA_PU;
          f4 += r2.bchPU;
          f5 += r2.gchPU;

          // Removing entry j and stepping back keeps the next entry from being skipped.
          r.remove(j);

          j--;
        }
      }
      r1.ratedMVA_PU = f3;
      r1.rPU = f1;
      r1.xPU = f2;
      r1.bchPU = f4;
      r1.gchPU = f5;

      if (equTopologyTransfor.containsKey(str)) {
        equTransfor.put(str, r1);
      }
    }
    return r;
  }

  /**
   * Writes one 65-character fixed-width "B" card per bus. Only buses whose name is in useBusList
   * are written, and only when type is "All" or equals the bus areaNode. An IOException is
   * printed and then swallowed. The writer is returned open for further sections.
   */
  private FileWriter writeBusReport(List flowNodeResultList, FileWriter fw, float baseMVA, List useBusList, String type)
  {
    // Each card starts as 65 blanks with 'B' in column 1, and the second column carries the type
    // mark.
    try
    {
      fw.write(".B ---------------------------Bus------------------------" + "\r\n");
      for (Iterator iterator = flowNodeResultList.iterator(); iterator.hasNext(); ) { MeasurementReport nodeResult = (MeasurementReport)iterator.next();
        if ((type.equals("All")) || (nodeResult.areaNode.equals(type)))
        {
          if (useBusList.contains(nodeResult.name)) {
            // blank fixed-width card line
            char[] ca = new char[65];
            for (int k = 0; k < 65; k++) {
              ca[k] = ' ';
            }
            ca[0] = 'B';
            // A type of 0 marks the card 'S' and -1 marks it 'E'. Both put voltageAmplitudePU in
            // columns 58-61. A value of 1 leaves the mark blank and writes plotMin there instead.
            if (nodeResult.type == 0) {
              ca[1] = 'S';
              ca = padToColumns(String.valueOf(nodeResult.voltageAmplitudePU), 58, 61, ca);
            }
            if (nodeResult.type == -1) {
              ca[1] = 'E';
              ca = padToColumns(String.valueOf(nodeResult.voltageAmplitudePU), 58, 61, ca);
            }
            if (nodeResult.type == 1) {
              ca[1] = ' ';
              ca = padToColumns(String.valueOf(nodeResult.plotMin), 58, 61, ca);
            }
            // Name goes to columns 7-14, nominal kV to 15-18 and area to 19-20. Loads,
            // compensation, flowCoef and generation are scaled by baseMVA into 21-25, 26-30,
            // 35-38, 39-42, 43-47 and 48-52, and plotMax fills 62-65. The zero sent to 53-57
            // leaves those columns blank, because formatField skips zeros.
            ca = padToColumns(String.valueOf(nodeResult.name), 7, 14, ca);
            ca = padToColumns(String.valueOf(nodeResult.nomkV), 15, 18, ca);
            ca = padToColumns(nodeResult.areaNode, 19, 20, ca);
            ca = formatField(Float.valueOf(nodeResult.loadMwPu * baseMVA), 21, 25, ca);
            ca = formatField(Float.valueOf(nodeResult.loadMvarPu * baseMVA), 26, 30, ca);
            ca = formatField(Float.valueOf(nodeResult.compensatorMvarPu * baseMVA), 35, 38, ca);
            ca = formatField(Float.valueOf(nodeResult.flowCoef * baseMVA), 39, 42, ca);
            ca = formatField(Float.valueOf(nodeResult.generatorMwPu * baseMVA), 43, 47, ca);
            ca = formatField(Float.valueOf(nodeResult.generatorMvarPu * baseMVA), 48, 52, ca);
            ca = formatField(Float.valueOf(0.0F), 53, 57, ca);
            ca = formatField(Float.valueOf(nodeResult.plotMax), 62, 65, ca);

            String s = charsToString(ca);
            fw.write(s + "\r\n");
          }
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    }return fw;
  }

  private FlowResult aggregateTransformerFlows(FlowResult threeWResult)
  {
    new Substation();
    new FlowTransFormerResult();
    for (Object ftfr : threeWResult.getFlowTransFormerResult()) {
      FlowTransFormerResult r = (FlowTransFormerResult)ftfr;
      float f1 = 0.0F;
      float f2 = 0.0F;
      String str;

      str = r.getID().contains("@") ? r.getID().split("@")[0] : r.getID();

      FlowTransFormerResult flowTransFormerResult;
      // An existing aggregate keeps accumulating, and a new one copies its identity fields from
      // the first row seen.
      if (threeWResult.getFlowTransFormerMap().containsKey(str)) {
        flowTransFormerResult = (FlowTransFormerResult)threeWResult.getFlowTransFormerMap().get(str);
      } else {
        flowTransFormerResult = new FlowTransFormerResult();
        flowTransFormerResult.setID(str);
        flowTransFormerResult.setName(r.getName());
        flowTransFormerResult.setAlias(r.getAlias());
        flowTransFormerResult.setArea(r.getArea());
        flowTransFormerResult.setStation(r.getStation());
        flowTransFormerResult.setRatedMVA(r.getRatedMVA());
      }

      if (("20201".equals(r.getType())) || (r.getID().contains("@3")) || (r.getID().contains("@4"))) {
        if (r.getFlowBeginMW() > 0.0F) {
          f1 = r.getFlowBeginMW();
          f2 = r.getFlowBeginMVAr();
        } else {
          f1 = r.getFlowEndMW();
          f2 = r.getFlowEndMVAr();
        }
      }
      else if (r.getID().contains("@2")) {
        flowTransFormerResult.setRatedMVA(r.getRatedMVA());
        flowTransFormerResult.setVoltage(r.getVoltage());
        flowTransFormerResult.setVoltageLevel(r.getVoltageLevel());
      }

      flowTransFormerResult.setFlowBeginMW(flowTransFormerResult.getFlowBeginMW() + f1);
      flowTransFormerResult.setFlowBeginMVAr(flowTransFormerResult.getFlowBeginMVAr() + f2);
      flowTransFormerResult.setFlowLoadRatio(loadPercent(flowTransFormerResult.getFlowBeginMW(), flowTransFormerResult.getRatedMVA()));
      threeWResult.getFlowTransFormerMap().put(str, flowTransFormerResult);

      // Only positive contributions with a known station feed the substation totals. A null P or Q
      // starts from 0.
      if ((f1 > 0.0F) && (threeWResult.getSubstationMap().containsKey(r.getStation()))) {
        Substation substation = (Substation)threeWResult.getSubstationMap().get(r.getStation());
        if (substation.getP() == null)
          substation.setP(Float.valueOf(0.0F));
        if (substation.getQ() == null)
          substation.setQ(Float.valueOf(0.0F));
        substation.setP(Float.valueOf(substation.getP().floatValue() + f1));
        substation.setQ(Float.valueOf(substation.getQ().floatValue() + f2));
        substation.setFlowCapactityLoadRatio(loadPercent(substation.getP().floatValue(), substation.getRateMVA()));
      }
    }
    return threeWResult;
  }

  /**
   * Percent of the rating, where a rating of 0 or less gives 0. For example, 6.9 over 10 gives 69.
   */
  private static float loadPercent(float flow, float rated)
  {
    double result = 0.0D;
    if (rated > 0.0F) {
      float r = flow / rated * 100.0F;
      result = r;
    }
    return (float)result;
  }

  /**
   * Three-phase current in amperes from MW and kV: 10 MW at 10 kV gives about 577.35 A. A voltage
   * of 0 or less gives 0.
   */
  private static float currentAmps(float mw, float voltage)
  {
    if (voltage > 0.0F) {
      return 1000.0F * mw / (voltage * (float)Math.sqrt(3.0D));
    }

    return 0.0F;
  }

  /**
   * Prints node, line and transformer summaries to the console. Transformer rows typed "20201" go
   * under the first transformer heading, and rows typed "20202" under the second.
   */
  private static void printReport(FlowResult ffr)
  {
    String sb = "    ";
    System.out.println("-------------------------母线------------------------------------");
    String s0 = new StringBuilder(" Id ").append(sb).append("Name").append(sb).append("Voltage").append(sb).append("VoltageAngle_PU").append(sb).append("FlowLoadMW").append(sb).append("FlowLoadMVAr").toString();
    System.out.println(s0);
    for (Object ftfr : ffr.getFlowNodeResults()) {
      FlowNodeResult r = (FlowNodeResult)ftfr;
      String s1 = new StringBuilder(String.valueOf(r.getID())).append(sb).append(r.getAlias()).append(sb).append(r.getVoltage()).append(sb).append(r.getVoltageAngle()).append(sb).append(UUIDUtil.formatFloat(Float.valueOf(r.getFlowLoadMW()))).append(sb).append(UUIDUtil.formatFloat(Float.valueOf(r.getFlowLoadMVAr()))).toString();
      System.out.println(s1);
    }

    System.out.println("-------------------------线路------------------------------------");
    String s2 = new StringBuilder("Id").append(sb).append("Name").append(sb).append("StartStation").append(sb).append("EndStation").append(sb)
      .append("FlowBeginMW").append(sb).append("NodeBegin").append(sb).append("NodeEnd").append(sb).append("Voltage").append(sb)
      .append("FlowBeginMVAr").append(sb).append("FlowEndMW").append(sb)
      .append("FlowEndMVAr").append(sb).append("FlowLossMW").append(sb)
      .append("FlowLossMVAr").append(sb).append("FlowLoadRate").toString();

    System.out.println(s2);
    System.out.println("--------------------------------------------------------------");
    for (Object ftsr : ffr.getFlowLineResult()) {
      FlowLineResult ftr = (FlowLineResult)ftsr;
      String s3 = new StringBuilder(String.valueOf(ftr.getID())).append(sb).append(ftr.getAlias()).append(sb)
        .append(ftr.getStationBegin()).append(sb)
        .append(ftr.getStationEnd()).append(sb)
        .append(ftr.getNodeBegin()).append(sb)
        .append(ftr.getNodeEnd()).append(sb)
        .append(ftr.getVoltage()).append(sb)
        .append(UUIDUtil.formatFloat(Float.valueOf(ftr.getFlowBeginMW())))
        .append(sb).append(UUIDUtil.formatFloat(Float.valueOf(ftr.getFlowBeginMVAr())))
        .append(sb).append(UUIDUtil.formatFloat(Float.valueOf(ftr.getFlowEndMW())))
        .append(sb).append(UUIDUtil.formatFloat(Float.valueOf(ftr.getFlowEndMVAr())))
        .append(sb).append(UUIDUtil.formatFloat(Float.valueOf(ftr.getFlowLossMW())))
        .append(sb).append(UUIDUtil.formatFloat(Float.valueOf(ftr.getFlowLossMVAr())))
        .append(sb).append(UUIDUtil.formatFloat(Float.valueOf(ftr.getFlowLoadRate())))
        .toString();
      System.out.println(s3);
    }

    System.out.println("-------------------------两侧变压器-------------------------------------");
    String s4 = new StringBuilder(" Id ").append(sb).append("NodeBegin").append(sb).append("NodeEnd").append(sb).append("Voltage").append(sb).append("Voltage2").append(sb).append("FlowBeginMW").append(sb).append("FlowBeginMVAr").append(sb).append("FlowEndMW").append(sb).append("FlowEndMVAr").append(sb).append("FlowLossMW").append(sb).append("FlowLossMVAr").toString();

    System.out.println(s4);
    System.out.println("--------------------------------------------------------------");
    for (Object ftfr : ffr.getFlowTransFormerResult()) {
      FlowTransFormerResult r1 = (FlowTransFormerResult)ftfr;
      if (r1.getType().equals("20201")) {
        String s5 = new StringBuilder(String.valueOf(r1.getID())).append(sb).append(r1.getAlias()).append(sb)
          .append(r1.getNodeBegin()).append(sb).append(r1.getNodeEnd()).append(sb)
          .append(r1.getVoltage()).append(sb).append(r1.getVoltage2()).append(sb)
          .append(UUIDUtil.formatFloat(Float.valueOf(r1.getFlowBeginMW()))).append(sb).append(UUIDUtil.formatFloat(Float.valueOf(r1.getFlowBeginMVAr()))).append(sb).append(UUIDUtil.formatFloat(Float.valueOf(r1.getFlowEndMW()))).append(sb).append(UUIDUtil.formatFloat(Float.valueOf(r1.getFlowEndMVAr()))).append(sb).append(UUIDUtil.formatFloat(Float.valueOf(r1.getFlowLossMW()))).append(sb).append(UUIDUtil.formatFloat(Float.valueOf(r1.getFlowLossMVAr()))).toString();

        System.out.println(s5);
      }
    }

    System.out.println("-------------------------三侧变压器-------------------------------------");
    System.out.println(new StringBuilder(" Id ").append(sb).append("Name").append(sb).append("NodeBegin").append(sb).append("NodeEnd").append(sb).append("Voltage").append(sb).append("Voltage2").append(sb).append("FlowBeginMW").append(sb).append("FlowBeginMVAr").append(sb).append("FlowEndMW").append(sb).append("FlowEndMVAr").append(sb).append("FlowLossMW").append(sb).append("FlowLossMVAr").toString());
    System.out.println("--------------------------------------------------------------");
    Map map = new HashMap();
    for (Object ftfr : ffr.getFlowTransFormerResult()) {
      FlowTransFormerResult r2 = (FlowTransFormerResult)ftfr;
      if (r2.getType().equals("20202")) {
        String s7 = new StringBuilder(String.valueOf(r2.getID())).append(sb).append(r2.getName()).append(sb).append(r2.getNodeBegin()).append(sb).append(r2.getNodeEnd()).append(sb).append(r2.getVoltage()).append(sb).append(r2.getVoltage2()).append(sb).append(UUIDUtil.formatFloat(Float.valueOf(r2.getFlowBeginMW()))).append(sb).append(UUIDUtil.formatFloat(Float.valueOf(r2.getFlowBeginMVAr()))).append(sb).append(UUIDUtil.formatFloat(Float.valueOf(r2.getFlowEndMW()))).append(sb).append(UUIDUtil.formatFloat(Float.valueOf(r2.getFlowEndMVAr()))).append(sb).append(UUIDUtil.formatFloat(Float.valueOf(r2.getFlowLossMW()))).append(sb).append(UUIDUtil.formatFloat(Float.valueOf(r2.getFlowLossMVAr()))).toString();

        System.out.println(s7);
      }
    }
    System.out.println("--------------------------------------------------------------");
  }

  /**
   * Active share of apparent power, p/√(p²+q²), keeping the sign of p. p 3 and q 4 give 0.6, and p
   * and q both 0 give 0.
   */
  private static double unitComponent(double p, double q)
  {
    double result = 0.0D;
    double v = 0.0D;
    v = Math.sqrt(p * p + q * q);

    if (v > 0.0D) {
      result = p / v;
    }
    return result;
  }
  /**
   * Reads a fixed .pfo file into a fresh result, writes it with writeResultFile and prints the
   * elapsed milliseconds.
   */
  private static void timeRun() {
    PFntServiceImpl pdata = new PFntServiceImpl();

    Calendar start = Calendar.getInstance();
    ReadTxtDataFroFlowCim readDataThread = new ReadTxtDataFroFlowCim();

    String fileName = "F:\\DSMWorkNote\\算法支持\\智能电网产品部\\PFDAT\\3.pfo";
    FlowResult result = new FlowResult();
    readDataThread.readFlowFile(fileName, result);

    pdata.writeResultFile(result, "F:\\DSMWorkNote\\算法支持\\智能电网产品部\\PFDAT\\3.9\\flow\\5\\result2\\");

    Calendar end = Calendar.getInstance();

    // elapsed time in milliseconds within the day
    long startMillis = ((start.get(10) * 60 + start.get(12)) * 60 + start.get(13)) * 1000 + start.get(14);
    // Field 10 is Calendar.HOUR on the 12-hour clock, and fields 12, 13 and 14 are the minute,
    // second and millisecond.
    long endMillis = ((end.get(10) * 60 + end.get(12)) * 60 + end.get(13)) * 1000 + end.get(14);
    System.out.println(new Long(endMillis - startMillis).toString());
  }
}
