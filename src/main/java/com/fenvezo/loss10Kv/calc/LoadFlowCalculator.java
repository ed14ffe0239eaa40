/*
 * Solves a three-phase radial network by forward and backward sweeps and reports per-phase
 * voltages, element currents, powers and losses. calculate parses the network file into buses,
 * lines and transformers and fills per-bus and per-element arrays, with lines in the first
 * branchCount slots and transformers after them. buildBranchTree then orients the elements away
 * from the root bus, and assignLevels numbers them so every child comes before its parent. Each
 * pass of solveIterations computes leaf currents, sums children into parents, and drops voltages
 * from the root down in initNodeVoltages, repeating until checkConvergence accepts every phase or
 * maxIteration passes have run. Losses, sending and receiving powers and the CalcResult are built
 * only in the converged pass, and calculate then writes a .pfo log and a .res table beside the
 * input file.
 */
package com.fenvezo.loss10Kv.calc;

import com.fenvezo.core.common.Complex;
import com.fenvezo.core.common.FileLogger;
import com.fenvezo.core.common.LogLevel;
import com.fenvezo.core.common.TheoCalcLog;
import com.fenvezo.core.common.TheoCalcLogList;
import com.fenvezo.core.common.TheoCalcType;
import com.fenvezo.loss10Kv.loadflow.CalcResult;
import com.fenvezo.loss10Kv.loadflow.LineResult;
import com.fenvezo.loss10Kv.loadflow.LossDetail;
import com.fenvezo.loss10Kv.loadflow.LossParams;
import com.fenvezo.loss10Kv.loadflow.NodeResult;
import com.fenvezo.loss10Kv.loadflow.PhaseResult;
import com.fenvezo.loss10Kv.loadflow.LossDataSet;
import com.fenvezo.loss10Kv.loadflow.TransResult;
import com.telveRex.core.service.UUIDUtil;
import com.telveRex.device.model.loss10kV.BusSection;
import com.telveRex.device.model.lowLoss.TransformerDistrict;
import com.telveRex.device.model.main.ACLine;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 三相配电网潮流计算（前推回代法）。
 *
 * <p>读取网络文件，构建支路树并确定计算序列，按前推回代法迭代求解三相节点电压与支路电流，
 * 计算线路与变压器损耗，汇总为 {@link CalcResult}，并输出 {@code .pfo} 与 {@code .res} 结果文件。</p>
 *
 * <p>{@link #districtMode} 为 {@code true} 时按台区计算，否则按分段线路计算。</p>
 */
public final class LoadFlowCalculator
{
    // ------------------------------------------------------------------ //
    //  拓扑结构数组                                                        //
    // ------------------------------------------------------------------ //

    /** 支路编号。 */
    private int[] branchKeys;

    /** 变压器编号。 */
    private int[] transformerKeys;

    /** 支路与变压器统一排列后的各元件编号。 */
    private int[] elementIndex;

    /** 支路/变压器的首端节点编号。 */
    private int[] fromNode;

    /** 支路/变压器的末端节点编号。 */
    private int[] toNode;

    /** 每条支路的子支路数量。 */
    private int[] childCount;

    /** 子支路序号（支路索引+1）。 */
    private int[][] childIndices;

    /** 各支路的计算序号（叶子支路最先编号）。 */
    private int[] treeLevel;


    /**
     * Start-of-pass voltages for each bus, allocated in solveIterations. The first pass copies
     * them from initialPhasor, and later passes copy them from the nodeVoltage arrays of the
     * previous pass. The leaf sweep divides node power by these values at the upstream bus, and
     * checkConvergence compares them with the voltages the pass produced.
     */
    private Complex iterVoltageA[];
    private Complex iterVoltageB[];
    private Complex iterVoltageC[];

    /** 元件类别：0=线路，1=变压器。 */
    private int[] nodeKind;

    /** 每个节点的编号（nodeID）。 */
    private int[] nodeIds;

    /** 每个节点的类型，0 为根节点。 */
    private int[] nodeTypes;

    /** 每个节点的厂站名称。 */
    private String[] stations;

    /** 每个支路/变压器的名称。 */
    private String[] elementNames;

    /** 每个节点的名称。 */
    private String[] nodeNames;

    // ------------------------------------------------------------------ //
    //  线路参数数组                                                        //
    // ------------------------------------------------------------------ //

    /** 线路 A 相电阻。 */
    private double[] lineResistanceA;

    /** 线路 A 相电抗。 */
    private double[] lineReactanceA;

    /** 线路 B 相电阻。 */
    private double[] lineResistanceB;

    /** 线路 B 相电抗。 */
    private double[] lineReactanceB;

    /** 线路 C 相电阻。 */
    private double[] lineResistanceC;

    /** 线路 C 相电抗。 */
    private double[] lineReactanceC;

    /** 线路 AB 相互阻抗实部。 */
    private double[] lineShuntA;

    /** 线路 AB 相互阻抗虚部。 */
    private double[] lineShuntB;

    /** 线路 BC 相互阻抗实部。 */
    private double[] lineShuntC;

    /** 线路 BC 相互阻抗虚部。 */
    private double[] lineShuntD;

    /** 线路 CA 相互阻抗实部。 */
    private double[] lineShuntE;

    /** 线路 CA 相互阻抗虚部。 */
    private double[] lineShuntF;


    /** 未使用。 */
    private double[][][] spareMatrixA;

    /** 未使用。 */
    private double[][][] spareMatrixB;

    /** 各支路的 A 相自阻抗。 */
    private Complex[] lineImpedanceA;

    /** 各支路的 B 相自阻抗。 */
    private Complex[] lineImpedanceB;

    /** 各支路的 C 相自阻抗。 */
    private Complex[] lineImpedanceC;

    /** 各支路的 AB 相互阻抗。 */
    private Complex[] lineAdmittanceA;

    /** 各支路的 BC 相互阻抗。 */
    private Complex[] lineAdmittanceB;

    /** 各支路的 CA 相互阻抗。 */
    private Complex[] lineAdmittanceC;

    // ------------------------------------------------------------------ //
    //  变压器参数数组                                                     //
    // ------------------------------------------------------------------ //

    /** 变压器有功负载损耗计算参数。 */
    private double[] transformerPkLoss;

    /** 变压器无功负载损耗计算参数。 */
    private double[] transformerPoLoss;

    /** 变压器电阻参数。 */
    private double[] transformerPctA;

    /** 变压器电抗参数。 */
    private double[] transformerPctB;

    /** 变压器编码。 */
    private String[] transformerCodes;

    /** 变压器损耗参数副本。 */
    private double[] transformerPkLossCopy;

    /** 变压器损耗参数副本。 */
    private double[] transformerPoLossCopy;

    /** 未使用。 */
    private double[] extraValues;

    /** 支路变比。 */
    private double[] scaleFactor;

    // ------------------------------------------------------------------ //
    //  节点功率数组（A/B/C 三相 + 总）                                    //
    // ------------------------------------------------------------------ //

    private Complex[] nodePowerA;
    /**
     * Together with nodePowerA, these hold each bus's net demand: load minus generation minus
     * compensation, per phase and summed. For example, a load of 0.3+j0.15 with no generation and
     * j0.05 of compensation gives 0.3+j0.10. The leaf sweep turns these values into injection
     * currents, and leaf elements take them as receiving or sending power.
     */
    private Complex[] nodePowerB;
    private Complex[] nodePowerC;
    private Complex[] nodePowerTotal;

    /**
     * Per-phase generation read from each bus, plus the three-phase sum. They are used only to
     * form nodePower and to fill report columns.
     */
    private Complex[] generatorPowerA;
    private Complex[] generatorPowerB;
    private Complex[] generatorPowerC;
    private Complex[] generatorPowerTotal;

    /**
     * Per-phase load read from each bus, plus the three-phase sum. They are used to form nodePower
     * and to fill report columns.
     */
    private Complex[] loadPowerA;
    private Complex[] loadPowerB;
    private Complex[] loadPowerC;
    private Complex[] loadPowerTotal;

    /**
     * Per-phase compensation with the real part always set to zero. Subtracting it from load
     * therefore changes only the reactive part of nodePower.
     */
    private Complex[] compensatorPowerA;
    private Complex[] compensatorPowerB;
    private Complex[] compensatorPowerC;
    private Complex[] compensatorPowerTotal;

    /**
     * Node power plus the transformer load loss of the same phase, indexed by bus. It is filled
     * only for transformers that go through the load-loss correction in line mode.
     */
    private Complex[] correctedPowerA;
    private Complex[] correctedPowerB;
    private Complex[] correctedPowerC;

    /**
     * Injection current at each bus, indexed by bus and written by the leaf sweep. It is then
     * assigned to the branch current of the leaf element that feeds that bus.
     */
    private Complex[] nodeCurrentA;
    private Complex[] nodeCurrentB;
    private Complex[] nodeCurrentC;

    /**
     * Intermediate per-phase currents computed from correctedPower for corrected transformers.
     * Their pairwise differences replace nodeCurrent.
     */
    private Complex[] dropCurrentA;
    private Complex[] dropCurrentB;
    private Complex[] dropCurrentC;

    // ------------------------------------------------------------------ //
    //  电压数组                                                           //
    // ------------------------------------------------------------------ //

    /** 各节点初始相电压（笛卡尔坐标形式）。 */
    private Complex[] initialPhasorA;
    /**
     * With initialPhasorA, the start voltage of each bus, built in solveIterations at the three
     * angle fields. writeResFile prints these values when no pass has produced nodeVoltage arrays.
     */
    private Complex[] initialPhasorB;
    private Complex[] initialPhasorC;

    /** 各节点电压等级（kV）。 */
    private double[] nodeVoltageLevel;

    /** 各节点电压幅值（标幺值）。 */
    private double[] nodeVoltagePu;

    /** 各节点电压上限、下限（标幺值）。 */
    private double[] maxVoltage;
    /**
     * With maxVoltage, per-unit factors that are multiplied by nodeVoltagePu to give each phase's
     * acceptance window in the converged pass.
     */
    private double[] minVoltage;

    /** 平直电压（相位为 0）。 */
    private Complex[] flatVoltageA;
    /**
     * flatVoltageA first holds each bus's head amplitude, set in calculate. solveIterations reads
     * that value for buses away from the source level and then overwrites all three arrays with
     * the start magnitude.
     */
    private Complex[] flatVoltageB;
    private Complex[] flatVoltageC;

    // ------------------------------------------------------------------ //
    //  支路电流数组                                                       //
    // ------------------------------------------------------------------ //

    private Complex[] branchCurrentA;
    /**
     * Per-element phase currents. A leaf takes its bus injection current, a line parent takes the
     * sum of its children, and a transformer parent takes differences of those sums. All are
     * replaced by zero values at the start of each pass.
     */
    private Complex[] branchCurrentB;
    private Complex[] branchCurrentC;
    /**
     * Magnitudes of the branch currents. They are written for corrected transformers in the leaf
     * sweep and for every parent in the summation sweep. They are only printed and are not cleared
     * between passes.
     */
    private double[] branchCurrentMagA;
    private double[] branchCurrentMagB;
    private double[] branchCurrentMagC;

    // ------------------------------------------------------------------ //
    //  损耗与功率数组                                                     //
    // ------------------------------------------------------------------ //

    private Complex[] transformerLossA;
    /**
     * Per-phase load loss of each transformer, indexed by transformer ordinal (elementIndex), and
     * set only for corrected transformers.
     */
    private Complex[] transformerLossB;
    private Complex[] transformerLossC;
    /**
     * Per-phase no-load value of each transformer by ordinal: its rating split three ways, with a
     * zero imaginary part.
     */
    private Complex[] transformerNoLoadA;
    private Complex[] transformerNoLoadB;
    private Complex[] transformerNoLoadC;
    /**
     * Per-phase line losses, |I|²·Z/1000, sized by branchCount. They are indexed by element index,
     * which works because lines occupy the first branchCount element slots.
     */
    private Complex[] lineLossA;
    private Complex[] lineLossB;
    private Complex[] lineLossC;
    /** 各支路/变压器的 A/B/C 相损耗。 */
    private Complex[] shuntLossA;
    /**
     * With shuntLossA, the per-element loss that links receiving and sending power. Lines take
     * their lineLoss, corrected transformers take load loss plus no-load value, and every other
     * element stays zero.
     */
    private Complex[] shuntLossB;
    private Complex[] shuntLossC;

    /**
     * Three-phase line loss per line, summed into totalLineLoss in the converged pass.
     */
    private Complex[] lineLossTotal;
    /**
     * Sending-end power per element and phase, plus the sum. For a parent it is receiving power
     * plus loss; leaf elements follow the rules in the power sweep.
     */
    private Complex[] branchSendPowerA;
    private Complex[] branchSendPowerB;
    private Complex[] branchSendPowerC;
    private Complex[] branchSendPowerTotal;
    /**
     * Receiving-end power per element. For a parent it is the sum of its children's sending power;
     * for most leaves it is the node power of the end bus.
     */
    private Complex[] branchRecvPowerA;
    private Complex[] branchRecvPowerB;
    private Complex[] branchRecvPowerC;
    private Complex[] branchRecvPowerTotal;

    /** 各支路的线损率（A/B/C 相）。 */
    private double[] lossPercentA;
    /**
     * Per-phase loss rates, each computed by lossPercent from the sending power and the loss of
     * that phase.
     */
    private double[] lossPercentB;
    private double[] lossPercentC;

    /** 各支路的总线损率。 */
    private double[] lossPercentTotal;

    /**
     * Three-phase load loss per transformer ordinal. It is summed into totalTransformerLoss and
     * reported as the copper-loss columns.
     */
    private Complex[] transformerLossTotal;
    /**
     * Three-phase no-load total per transformer ordinal, which for a corrected transformer equals
     * its rating.
     */
    private Complex[] transformerNoLoadTotal;
    /** 各支路/变压器的总损耗。 */
    private Complex[] shuntLossTotal;

    // ------------------------------------------------------------------ //
    //  汇总标量                                                          //
    // ------------------------------------------------------------------ //

    /** 与根节点相连支路的首端功率之和。 */
    private Complex rootBranchLoss = new Complex();
    /** 各支路 A 相首端功率之和。 */
    private Complex totalSendPower = new Complex();
    /** 各支路 A 相损耗之和。 */
    private Complex totalReceivePower = new Complex();
    /**
     * Sum of transformerLossTotal over corrected transformers. It is reset at the start of every
     * pass, so the value left after the loop comes from the last pass.
     */
    private Complex totalTransformerLoss = new Complex();
    /**
     * Sum of lineLossTotal over all lines, filled only in the converged pass and reset at the
     * start of every pass.
     */
    private Complex totalLineLoss = new Complex();
    /**
     * Sum of transformerRating over corrected transformers in the current pass. buildResultObjects
     * reports it under the no-load heading.
     */
    private double totalTransformerLoad = 0.0;

    // ------------------------------------------------------------------ //
    //  辅助变量                                                           //
    // ------------------------------------------------------------------ //

    private Complex unusedComplexA;
    private Complex unusedComplexB;
    private double unusedValueA;

    /**
     * Angle in radians for phase A. Every A phasor here is built with cos and sin of it, the
     * drop-current rotation uses it, and writeResFile subtracts it from A's angle.
     */
    private double angleA = 0.5235987666666667;
    /**
     * Angle in radians for phase B. B phasors are built as cos(angleB) and −sin(angleB), so phase
     * B sits at minus this angle.
     */
    private double angleB = 1.5707963;
    /**
     * Angle in radians for phase C. C phasors are built as cos(angleC) and +sin(angleC).
     */
    private double angleC = 2.6179938333333332;

    private double unusedValueB;
    /**
     * Rating of each transformer, read from LossDetail.capacity and indexed by ordinal. It feeds
     * the no-load split and totalTransformerLoad.
     */
    private double[] transformerRating;
    private double unusedValueC;

    //分隔符制表符
    private String separator = "\t";

    //是否输出日志信息
    private int printFlag = 1;

    //各节点三相电压
    private Complex[] nodeVoltageA;
    /**
     * With nodeVoltageA, the voltages solved by the latest pass. initNodeVoltages replaces them on
     * every call, so they stay null until the first pass has run.
     */
    private Complex[] nodeVoltageB;
    private Complex[] nodeVoltageC;

    //根节点电压(A/B/C 分量)
    private double sourceVoltage = 0.0;
    /**
     * Per-phase head amplitudes of the root bus. initNodeVoltages uses them for the root only when
     * all three are non-zero; otherwise it uses sourceVoltage, the head amplitude divided by √3,
     * for every phase (10.5 gives about 6.062).
     */
    private double sourceVoltageA = 0.0;
    private double sourceVoltageB = 0.0;
    private double sourceVoltageC = 0.0;

    /**
     * Scratch per-phase load loss of the transformer being corrected. It is overwritten for each
     * corrected transformer and copied into transformerLoss.
     */
    private double lossRealA = 0.0;
    private double lossRealB = 0.0;
    private double lossRealC = 0.0;
    private double lossImagA = 0.0;
    private double lossImagB = 0.0;
    private double lossImagC = 0.0;

    //与根节点相连的支路索引
    private  List branchIndexList=new ArrayList();

    //变压器数据
    private  Map transformerMap=new HashMap();
    //线路数据
    private  Map lineMap=new HashMap();

    //输出的日志内容
    private ArrayList logLines = new ArrayList();
    /**
     * Collects the branch power table and, on failure, the failure text. It is written to
     * FileLogger once, at the end of solveIterations.
     */
    private StringBuffer logBuffer=new StringBuffer();
    /**
     * Filled only by logMessage, which wraps each message in a TheoCalcLog of type THEO_620_CALC
     * and keeps the latest in lastLog.
     */
    private TheoCalcLogList logList=new TheoCalcLogList();
    private TheoCalcLog lastLog;

    /**
     * DecimalFormat pattern built in calculate from toler. formatDouble uses it to print
     * convergence deltas with that many fraction digits.
     */
    private String decimalPattern="";

    //计算结果
    private CalcResult calcResult = new CalcResult();

    //台区计算:true 台区计算;false 分段线路计算
    public boolean districtMode = false;

    /**
     * Each constructor sets only one of these two models. districtMode must match it, because the
     * empty-model message and buildResultObjects read the model that belongs to the current mode.
     */
    private ACLine acLine;
    private TransformerDistrict transformerDistrict;
    /**
     * Copied into every PhaseResult, LineResult and TransResult. The file headers take the data
     * set's unit, version and owner instead.
     */
    private String caseId;
    private String projectName;
    private String caseTime;

    /**
     * Call this before calculate. The flag selects the default source level, the bus at which user
     * loads are taken, the start-voltage scaling and the voltage window.
     */
    public final void setDistrictMode(boolean v)
    {
        this.districtMode = v;
    }


    /**
     * Leaves both data models and all case fields null.
     */
    public LoadFlowCalculator()
    {
    }

    /**
     * 构造——分段线路模式。
     *
     * @param acLine       分段线路数据模型
     * @param caseId       计算案例 ID
     * @param projectName  项目名称
     * @param caseTime     计算案例时间
     */
    public LoadFlowCalculator(ACLine acLine, String caseId, String projectName, String caseTime)
    {
        // districtMode keeps its default of false, so this instance runs the line-segment path
        // unless setDistrictMode changes it.
        this.acLine = acLine;
        this.caseId = caseId;
        this.projectName = projectName;
        this.caseTime = caseTime;
    }

    /**
     * 构造——台区模式。
     *
     * @param transformerDistrict  台区数据模型
     * @param caseId               计算案例 ID
     * @param projectName          项目名称
     * @param caseTime             计算案例时间
     */
    public LoadFlowCalculator(TransformerDistrict transformerDistrict, String caseId, String projectName, String caseTime)
    {
        // districtMode is not set here; a caller using this model calls setDistrictMode(true)
        // before calculate.
        this.transformerDistrict = transformerDistrict;
        this.caseId = caseId;
        this.projectName = projectName;
        this.caseTime = caseTime;
    }


    /**
     * 执行三相配电网潮流计算。
     *
     * @param fileName     网络数据文件路径
     * @param temperature  导线计算温度（°C），用于修正电阻
     * @param maxIteration 最大迭代次数
     * @param toler        收敛判据：相电压差值上限
     * @return 计算结果
     */
    public final CalcResult calculate(String fileName, float temperature, int maxIteration, float toler)
    {
        //收敛判据保留的小数位数
        float digits = toler;
        // The loop multiplies by 10 until the value reaches 1 and adds one zero per step. A zero
        // or negative toler adds none.
        decimalPattern=".";
        while(digits > 0 && digits <1)
        {
            decimalPattern=decimalPattern+"0";
            digits*=10;
        }

        //解析器
        LossDataSet topoTracer = new LossDataSet();
        // The parser's result replaces the empty set created above. Its branches, nodes and loads
        // lists feed the bus, line and transformer loops below.
        NetworkFileParser parser = new NetworkFileParser();
        topoTracer = parser.parse(fileName);
        // nodeCount is the size of branches, whose entries are read as BusSection. branchCount is
        // the size of nodes (LossParams), and transformerCount is the size of loads (LossDetail).
        int nodeCount = topoTracer.branches.size();
        int branchCount = topoTracer.nodes.size();
        int transformerCount = topoTracer.loads.size();


        // If either list is empty, the field calcResult is returned untouched: on a new instance
        // that is an empty CalcResult whose setCalSuc was never called, and no output file is
        // written. A zero bus count is not tested here.
        if(branchCount==0||transformerCount==0)
        {
            String errorInfo="";
            // The message reads transformerDistrict in district mode and acLine otherwise, so the
            // model for the active mode must have been supplied.
            if(districtMode)
            {
                errorInfo="台区"+transformerDistrict.getTqID()+"计算模型中缺少馈线或用户，不能计算!";
            }
            else
            {
                errorInfo="线路"+acLine.getMRID()+"计算模型中缺少分段线路或配变，不能计算!";
            }
            FileLogger.log(errorInfo, LogLevel.INFO);
            System.out.println(errorInfo);
            return calcResult;
        }

        //支路总数与变压器总数之和
        int elementCount = branchCount + transformerCount;


        //节点电压
        double sourceVoltageAmplitude = 0.0;
        // Default source level: 10.0, or 0.4 in district mode. A type-0 bus replaces it with its
        // own level, and solveIterations starts every bus whose level equals it exactly at the
        // source amplitude.
        double sourceVoltageLevel = 10.0;
        if(districtMode)
        {
            sourceVoltageLevel = 0.4;
        }
        //根节点
        int rootNodeID = 0;

        //分配各数组空间
        allocateArrays(nodeCount,elementCount,branchCount,transformerCount);

        //填数据
        for (int i = 0; i < nodeCount; i++)
        {
            // 母线
            BusSection bsTp = (BusSection) topoTracer.branches.get(i);

            //根节点
            if (bsTp.getType()==0)
            {
                // A type-0 bus is the root. If several buses have type 0, the last one in list
                // order sets these values. sourceVoltage divides the head amplitude by √3, so 10.5
                // becomes about 6.062.
                sourceVoltageAmplitude = bsTp.getVoltageAmplitude_PU();
                sourceVoltageLevel = bsTp.getVoltageLevel();
                rootNodeID = bsTp.getNodeID();
                sourceVoltage =  bsTp.getVoltageAmplitude_PU_Head() / Math.sqrt(3);
                sourceVoltageA = bsTp.getVoltageAmplitude_PU_Head_A();
                sourceVoltageB = bsTp.getVoltageAmplitude_PU_Head_B();
                sourceVoltageC = bsTp.getVoltageAmplitude_PU_Head_C();
            }

            // Every per-bus array uses list order, and findNodeIndex maps a node id back to this
            // position.
            stations[i] = bsTp.getStation();
            nodeTypes[i] = bsTp.getType();
            nodeIds[i] = bsTp.getNodeID();
            nodeNames[i] = bsTp.getNodeName();

            nodeVoltageLevel[i] = bsTp.getVoltageLevel();//母线电压等级

            // Stores the bus head amplitude here for solveIterations, which reads it and later
            // overwrites this entry.
            flatVoltageA[i].set(bsTp.getVoltageAmplitude_PU_Head(),0);
            maxVoltage[i] = bsTp.getMaximumVoltageAmplitude_PU();
            minVoltage[i] = bsTp.getMinimumVoltageAmplitude_PU();
            nodeVoltagePu[i] = bsTp.getVoltageAmplitude_PU();
            generatorPowerA[i].set(bsTp.getGeneratorMW_A(),bsTp.getGeneratorMVAr_A());
            generatorPowerB[i].set(bsTp.getGeneratorMW_B(),bsTp.getGeneratorMVAr_B());
            generatorPowerC[i].set(bsTp.getGeneratorMW_C(),bsTp.getGeneratorMVAr_C());
            // Per-phase values are stored first and then summed, so the totals always match the
            // three phases.
            generatorPowerTotal[i] = generatorPowerA[i].add(generatorPowerB[i]).add(generatorPowerC[i]);

            loadPowerA[i].set(bsTp.getLoadMW_A(),bsTp.getLoadMVAr_A());
            loadPowerB[i].set(bsTp.getLoadMW_B(),bsTp.getLoadMVAr_B());
            loadPowerC[i].set(bsTp.getLoadMW_C(),bsTp.getLoadMVAr_C());
            loadPowerTotal[i] = loadPowerA[i].add(loadPowerB[i]).add(loadPowerC[i]);

            compensatorPowerA[i].set(0.0,bsTp.getCompensatorMVAr_A());
            compensatorPowerB[i].set(0.0,bsTp.getCompensatorMVAr_B());
            compensatorPowerC[i].set(0.0,bsTp.getCompensatorMVAr_C());
            compensatorPowerTotal[i] = compensatorPowerA[i].add(compensatorPowerB[i]).add(compensatorPowerC[i]);

            // Net demand per phase is load − generation − compensation; it is positive for a
            // consuming bus.
            nodePowerA[i] = loadPowerA[i].subtract(generatorPowerA[i]).subtract(compensatorPowerA[i]);
            nodePowerB[i] = loadPowerB[i].subtract(generatorPowerB[i]).subtract(compensatorPowerB[i]);
            nodePowerC[i] = loadPowerC[i].subtract(generatorPowerC[i]).subtract(compensatorPowerC[i]);
            nodePowerTotal[i] = nodePowerA[i].add(nodePowerB[i]).add(nodePowerC[i]);
            // Prints each bus's net three-phase demand to the console.
            System.out.println(nodeNames[i]+"    Node_Sabc:" + nodePowerA[i] + "    " + nodePowerB[i] + "    " + nodePowerC[i]);

        }

        //温度修正系数
        double temperatureFactor =UUIDUtil.round( 1.0 + 0.00403 * (temperature - 20.0));

        // The temperature factor scales only the resistances. At 30 °C it is 1 + 0.00403 × 10 =
        // 1.0403 before UUIDUtil.round, and at 20 °C it is exactly 1.
        for (int i = 0; i < branchCount; i++)
        {
            LossParams loss = (LossParams)topoTracer.nodes.get(i);

            //第i条支路的首尾节点
            fromNode[i] = loss.tapCount;
            // Ends are taken from tapCount and tapPos as stored in the file. buildBranchTree may
            // later swap them so that the upstream bus comes first.
            toNode[i] = loss.tapPos;
            nodeKind[i] = 0;

            // Each phase's resistance comes from the field shown and is multiplied by the
            // temperature factor; the reactances are used unscaled.
            lineResistanceA[i] = UUIDUtil.round( loss.rA * temperatureFactor);
            lineReactanceA[i] = loss.xA;
            lineResistanceB[i] = UUIDUtil.round( loss.xB * temperatureFactor);
            lineReactanceB[i] = loss.gB;
            lineResistanceC[i] =UUIDUtil.round( loss.gC * temperatureFactor);
            lineReactanceC[i] = loss.bC;
            // All mutual terms are zero, so the cross-phase products in initNodeVoltages add
            // nothing and each phase drops only through its own impedance.
            lineShuntA[i] = 0.0;
            lineShuntB[i] = 0.0;
            lineShuntC[i] = 0.0;
            lineShuntD[i]= 0.0;
            lineShuntE[i] = 0.0;
            lineShuntF[i] = 0.0;

            //变比
            scaleFactor[i] = 1.0;

            // The key is the line's position. lineMap stores the LossParams under that boxed
            // index, and buildResultObjects fetches it again through branchKeys.
            branchKeys[i] = i;
            lineMap.put(branchKeys[i], loss);

            //支路号与名称
            elementIndex[i] = branchKeys[i];
            elementNames[i] = loss.endNode;

        }

        // Transformer l occupies element slot branchCount + l. Its impedance entries are never set
        // and stay zero, so a transformer carries current but no voltage drop.
        for (int l = 0; l < transformerCount; l++)
        {
            LossDetail td = (LossDetail)topoTracer.loads.get(l);

            int tdPos = branchCount + l;

            // transformerKeys and elementIndex restart at 0 for transformers, so for a transformer
            // elementIndex is its ordinal into the transformer-sized arrays.
            transformerKeys[l] = l;
            transformerMap.put(transformerKeys[l], td);

            elementIndex[tdPos] = transformerKeys[l];
            //支路号与节点号

            elementNames[tdPos] = td.name;
            // A transformer runs from nodeBegin to nodeCenter, and buildBranchTree may swap these
            // ends as it does for lines.
            fromNode[tdPos] = td.nodeBegin;
            toNode[tdPos] = td.nodeCenter;


            // gch and bch become the active and reactive coefficients of the per-phase load-loss
            // formula in solveIterations.
            transformerPkLoss[l] = td.gch;
            transformerPoLoss[l] = td.bch;

            transformerPctA[l] = td.resistance;
            transformerPctB[l] = td.reactance;

            transformerPkLossCopy[l] = td.gch;
            transformerPoLossCopy[l] = td.bch;
            transformerCodes[l] = td.remark;


            //变比
            scaleFactor[tdPos] = 1.0;

            // nodeKind 1 marks a transformer slot. It selects the district-mode user bus,
            // difference currents for transformer parents, and the load-loss path.
            nodeKind[tdPos] = 1;

            // Capacity becomes the rating that is split three ways as the no-load value.
            transformerRating[l] = td.capacity;
        }

        // toNode is passed as the first array and fromNode as the second. Both are field arrays
        // changed in place, so after this call they hold the oriented ends.
        buildBranchTree(toNode, fromNode, elementCount, rootNodeID);

        // The return value is the number of leaves. Levels 1 to leafCount are exactly the leaf
        // elements, and every higher level is a parent.
        int leafCount = assignLevels(elementCount);

        //打印计算序列
        printCalcSequence(elementCount);

        // Must run after both parameter loops, because it copies resistance, reactance and mutual
        // values into the complex arrays.
        buildImpedances(elementCount);

        // sourceVoltageAmplitude is the root bus's per-unit amplitude. solveIterations receives it
        // under the parameter name sourceVoltage, which hides the field of the same name inside
        // that method.
        boolean calSuc=solveIterations(nodeCount, elementCount, branchCount, transformerCount, leafCount, sourceVoltageAmplitude, sourceVoltageLevel, maxIteration, toler);
        // When the run converged, buildResultObjects has already replaced calcResult, so the flag
        // is set on the new object; otherwise it is set on the previous one.
        calcResult.setCalSuc(calSuc);

        //写文件
        writePfoFile(fileName, topoTracer.unit,topoTracer.version,topoTracer.owner,logLines);
        // Both files are written whether or not the run converged. Their headers receive the data
        // set's unit, version and owner in the positions named caseId, projectName and caseTime.
        writeResFile(fileName,topoTracer.unit,topoTracer.version,topoTracer.owner);

        // Returns the same object that the flag was set on.
        return calcResult;
    }

    /**
     * 为节点、支路与变压器的计算数组分配空间。
     */
    private void allocateArrays(int nodeCount, int elementCount, int branchCount, int transformerCount)
    {
        // Element arrays are sized elementCount, line-key arrays branchCount, transformer arrays
        // transformerCount, and bus arrays nodeCount. Primitive arrays start at zero, which leaves
        // transformer impedances zero.
        toNode = new int[elementCount];
        fromNode = new int[elementCount];
        nodeKind = new int[elementCount];
        branchKeys = new int[branchCount];
        transformerKeys = new int[transformerCount];
        elementIndex = new int[elementCount];
        elementNames = new String[elementCount];
        nodeIds = new int[nodeCount];
        nodeNames = new String[nodeCount];
        nodeTypes = new int[nodeCount];
        lineResistanceA = new double[elementCount];
        lineReactanceA = new double[elementCount];
        lineResistanceB = new double[elementCount];
        lineReactanceB = new double[elementCount];
        lineResistanceC = new double[elementCount];
        lineReactanceC = new double[elementCount];
        lineShuntA = new double[elementCount];
        lineShuntB = new double[elementCount];
        lineShuntC = new double[elementCount];
        lineShuntD = new double[elementCount];
        lineShuntE = new double[elementCount];
        lineShuntF = new double[elementCount];
        lineImpedanceA = new Complex[elementCount];
        lineImpedanceB = new Complex[elementCount];
        lineImpedanceC = new Complex[elementCount];
        lineAdmittanceA = new Complex[elementCount];
        lineAdmittanceB = new Complex[elementCount];
        lineAdmittanceC = new Complex[elementCount];
        transformerPkLoss = new double[transformerCount];
        transformerPoLoss = new double[transformerCount];
        transformerPctA = new double[transformerCount];
        transformerPctB = new double[transformerCount];
        transformerPkLossCopy = new double[transformerCount];
        transformerPoLossCopy = new double[transformerCount];
        transformerCodes = new String[transformerCount];
        scaleFactor = new double[elementCount];
        maxVoltage = new double[nodeCount];
        minVoltage = new double[nodeCount];
        nodeVoltagePu = new double[nodeCount];
        stations = new String[nodeCount];
        nodePowerA = new Complex[nodeCount];
        nodePowerB = new Complex[nodeCount];
        nodePowerC = new Complex[nodeCount];
        nodePowerTotal = new Complex[nodeCount];
        correctedPowerA = new Complex[nodeCount];
        correctedPowerB = new Complex[nodeCount];
        correctedPowerC = new Complex[nodeCount];
        generatorPowerA = new Complex[nodeCount];
        generatorPowerB = new Complex[nodeCount];
        generatorPowerC = new Complex[nodeCount];
        generatorPowerTotal = new Complex[nodeCount];
        loadPowerA = new Complex[nodeCount];
        loadPowerB = new Complex[nodeCount];
        loadPowerC = new Complex[nodeCount];
        loadPowerTotal = new Complex[nodeCount];
        compensatorPowerA = new Complex[nodeCount];
        compensatorPowerB = new Complex[nodeCount];
        compensatorPowerC = new Complex[nodeCount];
        compensatorPowerTotal = new Complex[nodeCount];
        nodeCurrentA = new Complex[nodeCount];
        nodeCurrentB = new Complex[nodeCount];
        nodeCurrentC = new Complex[nodeCount];
        dropCurrentA = new Complex[nodeCount];
        dropCurrentB = new Complex[nodeCount];
        dropCurrentC = new Complex[nodeCount];
        initialPhasorA = new Complex[nodeCount];
        initialPhasorB = new Complex[nodeCount];
        initialPhasorC = new Complex[nodeCount];
        nodeVoltageLevel = new double[nodeCount];
        flatVoltageA = new Complex[nodeCount];
        flatVoltageB = new Complex[nodeCount];
        flatVoltageC = new Complex[nodeCount];
        transformerRating = new double[transformerCount];
        // Complex entries are created up front because calculate and buildImpedances call set on
        // them instead of assigning new objects.
        for (int i = 0; i < nodeCount; i++)
        {
            nodePowerA[i] = new Complex();
            nodePowerB[i] = new Complex();
            nodePowerC[i] = new Complex();
            nodePowerTotal[i] = new Complex();
            correctedPowerA[i] = new Complex();
            correctedPowerB[i] = new Complex();
            correctedPowerC[i] = new Complex();
            generatorPowerA[i] = new Complex();
            generatorPowerB[i] = new Complex();
            generatorPowerC[i] = new Complex();
            generatorPowerTotal[i] = new Complex();
            loadPowerA[i] = new Complex();
            loadPowerB[i] = new Complex();
            loadPowerC[i] = new Complex();
            loadPowerTotal[i] = new Complex();
            compensatorPowerA[i] = new Complex();
            compensatorPowerB[i] = new Complex();
            compensatorPowerC[i] = new Complex();
            compensatorPowerTotal[i] = new Complex();
            nodeCurrentA[i] = new Complex();
            nodeCurrentB[i] = new Complex();
            nodeCurrentC[i] = new Complex();
            dropCurrentA[i] = new Complex();
            dropCurrentB[i] = new Complex();
            dropCurrentC[i] = new Complex();
            initialPhasorA[i] = new Complex();
            initialPhasorB[i] = new Complex();
            initialPhasorC[i] = new Complex();
            flatVoltageA[i] = new Complex();
            flatVoltageB[i] = new Complex();
            flatVoltageC[i] = new Complex();
        }
        // Impedance holders are created for every element, including transformers, so
        // buildImpedances can call set on each of them.
        for (int i = 0; i < elementCount; i++)
        {
            lineImpedanceA[i] = new Complex();
            lineImpedanceB[i] = new Complex();
            lineImpedanceC[i] = new Complex();
            lineAdmittanceA[i] = new Complex();
            lineAdmittanceB[i] = new Complex();
            lineAdmittanceC[i] = new Complex();
        }
    }

    /**
     * 将计算序列输出到日志。
     *
     * @param elementCount 元件总数（支路 + 变压器）
     */
    private void printCalcSequence(int elementCount)
    {
        // Builds one table in ascending level order and sends it to FileLogger in a single call.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("<计算序列>"+"\r\n");
        stringBuffer.append("//支路名称\t支路编号\t首端节点\t末端节点\t序列"+"\r\n");
        stringBuffer.append("$-\t-\t-\t-\t-"+"\r\n");
        // Scans all elements once for each level, which is quadratic in the element count. Because
        // levels are unique, each element is printed exactly once.
        for (int l = 0; l < treeLevel.length; l++)
        {
            for(int i = 0 ;i<elementCount;i++){

                //当序号对应时，输出该支路
                if (treeLevel[i] == l+1)
                {
                    stringBuffer.append("#" +elementNames[i]+ "\t" + elementIndex[i] + "\t" +fromNode[i] + "\t" + toNode[i] + "\t" + treeLevel[i])
                            .append("\r\n");

                }
            }
        }
        stringBuffer.append("</计算序列>");
        FileLogger.log(stringBuffer.toString(), LogLevel.INFO);
    }

    /**
     * 将计算过程日志写入 {@code .pfo} 文件。
     *
     * @param fileName     原始网络文件路径（用于派生输出文件名）
     * @param caseId       计算案例 ID
     * @param projectName  项目名称
     * @param caseTime     计算案例时间
     * @param v            日志内容列表
     * @return 输出文件路径
     */
    private String writePfoFile(String fileName,String caseId,String projectName,String caseTime,ArrayList v)
    {
        // stripExtension cuts the input path at its last dot, so "cases/net.dat" gives
        // "cases/net.pfo".
        String outputName = stripExtension(fileName)+".pfo";
        File file=new File(outputName);

        // The file is created only if it is missing. The FileWriter below truncates an existing
        // file anyway.
        if  (!file.exists())
        {
            try
            {
                file.createNewFile();
                System.out.println(outputName+"文本文件创建成功");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        try
        {
            // An IOException from here on is printed and the method still returns the path, so the
            // caller cannot tell that the write failed.
            BufferedWriter bufferedWriter=new BufferedWriter(new FileWriter(outputName));
            // The header carries the three strings passed in; calculate supplies the data set's
            // unit, version and owner.
            String type="<!Type=ThreePowerFlow    Caseid="+caseId+"    Project="+projectName+"    Time="+caseTime+">";

            bufferedWriter.write(type+"\r\n");
            bufferedWriter.write("三相潮流计算"+"\r\n");
            bufferedWriter.write("计算方法：前推回代法 "+"\r\n");
            bufferedWriter.write("所属者：示例单位"+"\r\n");
            // The time line records when the file was written, not caseTime.
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String timeStr="计算时间："+sdf.format(new Date());
            bufferedWriter.write(timeStr+"\r\n");
            // Writes every collected log line with CRLF endings, in the order appendLog added
            // them.
            for(int i=0;i<v.size();i++)
            {
                String line=(String)v.get(i);
                bufferedWriter.write(line+"\r\n");
            }
            bufferedWriter.close();
            return outputName;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return outputName;
    }

    /**
     * 将节点、线路与变压器结果写入 {@code .res} 文件。
     */
    private String writeResFile(String fileName,String caseId,String projectName,String caseTime)
    {
        // Same naming rule as the .pfo file, with a .res extension.
        String outputName = stripExtension(fileName)+".res";
        File file=new File(outputName);

        if  (!file.exists())
        {
            try
            {
                file.createNewFile();
                System.out.println(outputName+"文本文件创建成功");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        try
        {
            // Writes three tagged sections (nodes, lines, transformers), each preceded by a
            // field-code row, a label row and a unit row.
            BufferedWriter bufferedWriter=new BufferedWriter(new FileWriter(outputName));
            String type="<!Type=ThreePowerFlow    Caseid="+caseId+"    Project="+projectName+"    Time="+caseTime+">";
            bufferedWriter.write(type+"\r\n");
            bufferedWriter.write("//计算方法：前推回代法 "+"\r\n");
            bufferedWriter.write("//@示例单位"+"\r\n");
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String timeStr="//计算时间："+sdf.format(new Date());
            bufferedWriter.write(timeStr+"\r\n");
            bufferedWriter.write("//节点负荷"+"\r\n");
            bufferedWriter.write("<Res_Node>"+"\r\n");
            // Field-code header row; its order must match the value order in the node rows below.
            String str_Res_Node="@SubStation"+separator
                    +"Node"+separator
                    +"V"+separator
                    +"A"+separator
                    +"Pg"+separator
                    +"Qg"+separator
                    +"Pl"+separator
                    +"Ql"+separator
                    +"Qc"+separator
                    +"Va"+separator
                    +"Aa"+separator
                    +"Vb"+separator
                    +"Ab"+separator
                    +"Vc"+separator
                    +"Ac"+separator
                    +"Pga"+separator
                    +"Qga"+separator
                    +"Pgb"+separator
                    +"Qgb"+separator
                    +"Pgc"+separator
                    +"Qgc"+separator
                    +"Pla"+separator
                    +"Qla"+separator
                    +"Plb"+separator
                    +"Qlb"+separator
                    +"Plc"+separator
                    +"Qlc"+separator
                    +"Qac"+separator
                    +"Qac"+separator
                    +"Qcc";
            bufferedWriter.write(str_Res_Node+"\r\n");

            // Label row for the node section, in the same column order as the field codes above.
            str_Res_Node="//厂站"+separator
                    +"节点号"+separator
                    +"电压幅值"+separator
                    +"电压角度"+separator
                    +"发电有功"+separator
                    +"发电无功"+separator
                    +"负荷有功"+separator
                    +"负荷无功"+separator
                    +"无功补偿容量"+separator
                    +"A相电压幅值"+separator
                    +"A相电压角度"+separator
                    +"B相电压幅值"+separator
                    +"B相电压角度"+separator
                    +"C相电压幅值"+separator
                    +"C相电压角度"+separator
                    +"A相发电有功"+separator
                    +"A相发电无功"+separator
                    +"B相发电有功"+separator
                    +"B相发电无功"+separator
                    +"C相发电有功"+separator
                    +"C相发电无功"+separator
                    +"A相负荷有功"+separator
                    +"A相负荷无功"+separator
                    +"B相负荷有功"+separator
                    +"B相负荷无功"+separator
                    +"C相负荷有功"+separator
                    +"C相负荷无功"+separator
                    +"A相无功补偿容量"+separator
                    +"C相无功补偿容量"+separator
                    +"C相无功补偿容量";

            bufferedWriter.write(str_Res_Node+"\r\n");
            // Unit row for the node section.
            str_Res_Node="$-"+separator
                    +"-"+separator
                    +"kV"+separator
                    +"°"+separator
                    +"MW"+separator
                    +"MVar"+separator
                    +"MW"+separator
                    +"MVar"+separator
                    +"MVar"+separator
                    +"kV"+separator
                    +"°"+separator
                    +"kV"+separator
                    +"°"+separator
                    +"kV"+separator
                    +"°"+separator
                    +"MW"+separator
                    +"MVar"+separator
                    +"MW"+separator
                    +"MVar"+separator
                    +"MW"+separator
                    +"MVar"+separator
                    +"MW"+separator
                    +"MVar"+separator
                    +"MW"+separator
                    +"MVar"+separator
                    +"MW"+separator
                    +"MVar"+separator
                    +"MVar"+separator
                    +"MVar"+separator
                    +"MVar";
            bufferedWriter.write(str_Res_Node+"\r\n");
            // Node rows print the solved voltages: V is √3 times phase A's magnitude and A is phase
            // A's angle less angleA, so a node at its flat start shows sourceVoltageT and 0. With no
            // pass run (an iteration limit of 0) there are no solved voltages and the start values
            // are printed.
            Complex[] voltageA = nodeVoltageA != null ? nodeVoltageA : initialPhasorA;
            Complex[] voltageB = nodeVoltageB != null ? nodeVoltageB : initialPhasorB;
            Complex[] voltageC = nodeVoltageC != null ? nodeVoltageC : initialPhasorC;
            // One row per bus, in list order. Powers are read from the input values, and voltages
            // come from the selected arrays.
            for(int i=0;i<nodeIds.length;i++)
            {
                str_Res_Node="#"+this.stations[i]+separator
                        +this.nodeIds[i]+separator
                        +UUIDUtil.round(voltageA[i].abs()*Math.sqrt(3))+separator
                        +UUIDUtil.round(voltageA[i].arg()-angleA)+separator
                        +UUIDUtil.round(generatorPowerTotal[i].getReal())+separator
                        +UUIDUtil.round(generatorPowerTotal[i].getImag())+separator
                        +UUIDUtil.round(loadPowerTotal[i].getReal())+separator
                        +UUIDUtil.round(loadPowerTotal[i].getImag())+separator
                        +UUIDUtil.round(compensatorPowerTotal[i].getImag())+separator
                        +UUIDUtil.round(voltageA[i].abs())+separator
                        +UUIDUtil.round( voltageA[i].arg())+separator
                        +UUIDUtil.round(voltageB[i].abs())+separator
                        +UUIDUtil.round( voltageB[i].arg())+separator
                        +UUIDUtil.round(voltageC[i].abs())+separator
                        +UUIDUtil.round( voltageC[i].arg())+separator
                        +UUIDUtil.round(generatorPowerA[i].getReal())+separator
                        +UUIDUtil.round(generatorPowerA[i].getImag())+separator
                        +UUIDUtil.round(generatorPowerB[i].getReal())+separator
                        +UUIDUtil.round(generatorPowerB[i].getImag())+separator
                        +UUIDUtil.round(generatorPowerC[i].getReal())+separator
                        +UUIDUtil.round(generatorPowerC[i].getImag())+separator
                        +UUIDUtil.round(loadPowerA[i].getReal())+separator
                        +UUIDUtil.round(loadPowerA[i].getImag())+separator
                        +UUIDUtil.round(loadPowerB[i].getReal())+separator
                        +UUIDUtil.round(loadPowerB[i].getImag())+separator
                        +UUIDUtil.round(loadPowerC[i].getReal())+separator
                        +UUIDUtil.round(loadPowerC[i].getImag())+separator
                        +UUIDUtil.round(compensatorPowerA[i].getImag())+separator
                        +UUIDUtil.round(compensatorPowerB[i].getImag())+separator
                        +UUIDUtil.round(compensatorPowerC[i].getImag());
                bufferedWriter.write(str_Res_Node+"\r\n");
            }
            // The line section covers only element slots 0 to branchCount − 1, keyed by
            // branchKeys.
            bufferedWriter.write("</Res_Node>"+"\r\n");
            bufferedWriter.write("//线路潮流"+"\r\n");
            bufferedWriter.write("<Res_Line>"+"\r\n");
            String str_Res_Line="@Name"+separator
                    +"I-Node"+separator
                    +"J-Node"+separator
                    +"P1"+separator
                    +"Q1"+separator
                    +"P2"+separator
                    +"Q2"+separator
                    +"PLoss"+separator
                    +"QLoss"+separator
                    +"LossRation"+separator
                    +"P1a"+separator
                    +"Q1a"+separator
                    +"P2a"+separator
                    +"Q2a"+separator
                    +"PLoss-a"+separator
                    +"QLoss-a"+separator
                    +"Ia"+separator
                    +"P1b"+separator
                    +"Q1b"+separator
                    +"P2b"+separator
                    +"Q2b"+separator
                    +"PLoss-b"+separator
                    +"QLoss-b"+separator
                    +"Ib"+separator
                    +"P1c"+separator
                    +"Q1c"+separator
                    +"P2c"+separator
                    +"Q2c"+separator
                    +"PLoss-c"+separator
                    +"QLoss-c"+separator
                    +"Ic";
            bufferedWriter.write(str_Res_Line+"\r\n");

            str_Res_Line="//线路名称"+separator
                    +"始端节点"+separator
                    +"末端节点"+separator
                    +"首端有功功率"+separator
                    +"首端无功功率"+separator
                    +"末端有功功率"+separator
                    +"末端无功功率"+separator
                    +"有功损耗"+separator
                    +"无功损耗"+separator
                    +"线损率"+separator
                    +"A相首端有功功率"+separator
                    +"A相首端无功功率"+separator
                    +"A相末端有功功率"+separator
                    +"A相末端无功功率"+separator
                    +"A相有功损耗"+separator
                    +"A相无功损耗"+separator
                    +"A相支路电流"+separator
                    +"B相首端有功功率"+separator
                    +"B相首端无功功率"+separator
                    +"B相末端有功功率"+separator
                    +"B相末端无功功率"+separator
                    +"B相有功损耗"+separator
                    +"B相无功损耗"+separator
                    +"B相支路电流"+separator
                    +"C相首端有功功率"+separator
                    +"C相首端无功功率"+separator
                    +"C相末端有功功率"+separator
                    +"C相末端无功功率"+separator
                    +"C相有功损耗"+separator
                    +"C相无功损耗"+separator
                    +"C相支路电流";
            bufferedWriter.write(str_Res_Line+"\r\n");
            str_Res_Line="$-"+separator
                    +"-"+separator
                    +"-"+separator
                    +"MW"+separator
                    +"MVar"+separator
                    +"MW"+separator
                    +"MVar"+separator
                    +"MW"+separator
                    +"MVar"+separator
                    +"%"+separator
                    +"MW"+separator
                    +"MVar"+separator
                    +"MW"+separator
                    +"MVar"+separator
                    +"MW"+separator
                    +"MVar"+separator
                    +"A"+separator
                    +"MW"+separator
                    +"MVar"+separator
                    +"MW"+separator
                    +"MVar"+separator
                    +"MW"+separator
                    +"MVar"+separator
                    +"A"+separator
                    +"MW"+separator
                    +"MVar"+separator
                    +"MW"+separator
                    +"MVar"+separator
                    +"MW"+separator
                    +"MVar"+separator
                    +"A" ;

            bufferedWriter.write(str_Res_Line+"\r\n");
            // Line rows are keyed by position, not by name, and the ends are the oriented fromNode
            // and toNode.
            for(int i=0;i<branchKeys.length;i++)
            {
                // The Ia, Ib and Ic columns print the magnitude of each branch current.
                // Transformer rows below print magnitude∠angle instead.
                str_Res_Line="#"+branchKeys[i]+separator
                        +fromNode[i]+separator
                        +toNode[i]+separator
                        +UUIDUtil.round( branchSendPowerTotal[i].getReal())+separator
                        +UUIDUtil.round( branchSendPowerTotal[i].getImag())+separator
                        +UUIDUtil.round( branchRecvPowerTotal[i].getReal())+separator
                        +UUIDUtil.round( branchRecvPowerTotal[i].getImag())+separator
                        +UUIDUtil.round( shuntLossTotal[i].getReal())+separator
                        +UUIDUtil.round( shuntLossTotal[i].getImag())+separator
                        +UUIDUtil.round( lossPercentTotal[i])+separator
                        +UUIDUtil.round( branchSendPowerA[i].getReal())+separator
                        +UUIDUtil.round( branchSendPowerA[i].getImag())+separator
                        +UUIDUtil.round( branchRecvPowerA[i].getReal())+separator
                        +UUIDUtil.round( branchRecvPowerA[i].getImag())+separator
                        +UUIDUtil.round( shuntLossA[i].getReal())+separator
                        +UUIDUtil.round( shuntLossA[i].getImag())+separator
                        +UUIDUtil.round( branchCurrentA[i].abs())+separator
                        +UUIDUtil.round( branchSendPowerB[i].getReal())+separator
                        +UUIDUtil.round( branchSendPowerB[i].getImag())+separator
                        +UUIDUtil.round( branchRecvPowerB[i].getReal())+separator
                        +UUIDUtil.round( branchRecvPowerB[i].getImag())+separator
                        +UUIDUtil.round( shuntLossB[i].getReal())+separator
                        +UUIDUtil.round( shuntLossB[i].getImag())+separator
                        +UUIDUtil.round( branchCurrentB[i].abs())+separator
                        +UUIDUtil.round( branchSendPowerC[i].getReal())+separator
                        +UUIDUtil.round( branchSendPowerC[i].getImag())+separator
                        +UUIDUtil.round( branchRecvPowerC[i].getReal())+separator
                        +UUIDUtil.round( branchRecvPowerC[i].getImag())+separator
                        +UUIDUtil.round( shuntLossC[i].getReal())+separator
                        +UUIDUtil.round( shuntLossC[i].getImag())+separator
                        +UUIDUtil.round( branchCurrentC[i].abs()) ;
                bufferedWriter.write(str_Res_Line+"\r\n");
            }
            // The transformer section follows; its columns are listed next.
            bufferedWriter.write("</Res_Line>"+"\r\n");
            bufferedWriter.write("//变压器潮流分布"+"\r\n");
            bufferedWriter.write("<Res_Transformer>"+"\r\n");
            String  str_trans="@Name"+separator
                    +"SubStation"+separator
                    +"I-Node"+separator
                    +"J-Node"+separator
                    +"P1"+separator
                    +"Q1"+separator
                    +"PLoss"+separator
                    +"QLoss"+separator
                    +"PkLoss"+separator
                    +"QkLoss"+separator
                    +"PoLoss"+separator
                    +"QoLoss"+separator
                    +"LossRation"+separator
                    +"P1a"+separator
                    +"Q1a"+separator
                    +"PLoss_a"+separator
                    +"QLoss_a"+separator
                    +"LossRation_a"+separator
                    +"Ia"+separator
                    +"P1b"+separator
                    +"Q1b"+separator
                    +"PLoss_b"+separator
                    +"QLoss_b"+separator
                    +"LossRation_b"+separator
                    +"Ib"+separator
                    +"P1c"+separator
                    +"Q1c"+separator
                    +"PLoss_c"+separator
                    +"QLoss_c"+separator
                    +"LossRation_c"+separator
                    +"Ic";
            bufferedWriter.write(str_trans+"\r\n");
            str_trans="//变压器名称"+separator
                    +"厂站"+separator
                    +"始端节点"+separator
                    +"末端节点"+separator
                    +"首端有功功率"+separator
                    +"首端无功功率"+separator
                    +"有功损耗"+separator
                    +"无功损耗"+separator
                    +"有功铜损"+separator
                    +"无功铜损"+separator
                    +"有功铁损"+separator
                    +"无功铁损"+separator
                    +"线损率"+separator
                    +"A相首端有功功率"+separator
                    +"A相首端无功功率"+separator
                    +"A相有功损耗"+separator
                    +"A相无功损耗"+separator
                    +"A相线损率"+separator
                    +"A相支路电流"+separator
                    +"B相首端有功功率"+separator
                    +"B相首端无功功率"+separator
                    +"B相有功损耗"+separator
                    +"B相无功损耗"+separator
                    +"B相线损率"+separator
                    +"B相支路电流"+separator
                    +"C相首端有功功率"+separator
                    +"C相首端无功功率"+separator
                    +"C相有功损耗"+separator
                    +"C相无功损耗"+separator
                    +"C相线损率"+separator
                    +"C相支路电流";
            bufferedWriter.write(str_trans+"\r\n");
            str_trans="$-"+separator
                    +"-"+separator
                    +"-"+separator
                    +"-"+separator
                    +"MW"+separator
                    +"MVar"+separator
                    +"MW"+separator
                    +"MVar"+separator
                    +"kW"+separator
                    +"kVar"+separator
                    +"kW"+separator
                    +"kVar"+separator
                    +"%"+separator
                    +"MW"+separator
                    +"MVar"+separator
                    +"MW"+separator
                    +"MVar"+separator
                    +"%"+separator
                    +"A"+separator
                    +"MW"+separator
                    +"MVar"+separator
                    +"MW"+separator
                    +"MVar"+separator
                    +"%"+separator
                    +"A"+separator
                    +"MW"+separator
                    +"MVar"+separator
                    +"MW"+separator
                    +"MVar"+separator
                    +"%"+separator
                    +"A";

            bufferedWriter.write(str_trans+"\r\n");
            for(int i=0;i<transformerKeys.length;i++)
            {
                // Transformer rows read element arrays at branchKeys.length + i.
                // transformerLossTotal and transformerNoLoadTotal are read at the transformer
                // ordinal i. The station is the transformer's own station column.
                str_trans="#"+transformerKeys[i]+separator
                        +((LossDetail)transformerMap.get(transformerKeys[i])).type+separator
                        +fromNode[branchKeys.length+i]+separator
                        +toNode[branchKeys.length+i]+separator
                        +UUIDUtil.round( branchSendPowerTotal[branchKeys.length+i].getReal())+separator
                        +UUIDUtil.round( branchSendPowerTotal[branchKeys.length+i].getImag())+separator
                        +UUIDUtil.round( shuntLossTotal[branchKeys.length+i].getReal())+separator
                        +UUIDUtil.round(shuntLossTotal[branchKeys.length+i].getImag())+separator
                        +UUIDUtil.round( transformerLossTotal[i].getReal())+separator
                        +UUIDUtil.round( transformerLossTotal[i].getImag())+separator
                        +UUIDUtil.round( transformerNoLoadTotal[i].getReal())+separator
                        +UUIDUtil.round( transformerNoLoadTotal[i].getImag())+separator
                        +UUIDUtil.round( lossPercentTotal[branchKeys.length+i])+separator
                        +UUIDUtil.round( branchSendPowerA[branchKeys.length+i].getReal())+separator
                        +UUIDUtil.round( branchSendPowerA[branchKeys.length+i].getImag())+separator
                        +UUIDUtil.round( shuntLossA[branchKeys.length+i].getReal())+separator
                        +UUIDUtil.round( shuntLossA[branchKeys.length+i].getImag())+separator
                        +UUIDUtil.round( lossPercentA[branchKeys.length+i])+separator
                        +UUIDUtil.round( branchCurrentA[branchKeys.length+i].abs())+"∠"+UUIDUtil.round( branchCurrentA[branchKeys.length+i].arg())+separator
                        +UUIDUtil.round( branchSendPowerB[branchKeys.length+i].getReal())+separator
                        +UUIDUtil.round( branchSendPowerB[branchKeys.length+i].getImag())+separator
                        +UUIDUtil.round( shuntLossB[branchKeys.length+i].getReal())+separator
                        +UUIDUtil.round( shuntLossB[branchKeys.length+i].getImag())+separator
                        +UUIDUtil.round( lossPercentB[branchKeys.length+i])+separator
                        +UUIDUtil.round( branchCurrentB[branchKeys.length+i].abs())+"∠"+UUIDUtil.round( branchCurrentB[branchKeys.length+i].arg())+separator
                        +UUIDUtil.round( branchSendPowerC[branchKeys.length+i].getReal())+separator
                        +UUIDUtil.round( branchSendPowerC[branchKeys.length+i].getImag())+separator
                        +UUIDUtil.round( shuntLossC[branchKeys.length+i].getReal())+separator
                        +UUIDUtil.round( shuntLossC[branchKeys.length+i].getImag())+separator
                        +UUIDUtil.round( lossPercentC[branchKeys.length+i])+separator
                        +UUIDUtil.round( branchCurrentC[branchKeys.length+i].abs())+"∠"+UUIDUtil.round( branchCurrentC[branchKeys.length+i].arg())
                ;
                bufferedWriter.write(str_trans+"\r\n");
            }
            bufferedWriter.write("</Res_Transformer>"+"\r\n");
            // The writer is closed only on the success path.
            bufferedWriter.close();
            return outputName;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return outputName;
    }


    /**
     * 去掉文件名的扩展名。
     *
     * @param fileName 原始文件路径（含扩展名）
     * @return 去掉扩展名后的文件路径，若无扩展名则返回空字符串
     */
    private static String stripExtension(String fileName)
    {
        // Returns "" for an empty path or a path with no dot. For example, "a/b.c.txt" gives
        // "a/b.c".
        String s = "";
        if (fileName.length() > 0)
        {
            int i = fileName.lastIndexOf('.');
            // i < length always holds once lastIndexOf has found a dot, so only i >= 0 decides.
            if ((i >= 0) && (i < fileName.length())) {
                s = fileName.substring(0, i);
            }

        }

        return s;
    }

    /**
     * 从根节点出发，递归构建支路拓扑树。
     *
     * <p>先找出与根节点直接相连的支路，再对其另一端节点调用 {@link #traverseBranch} 递归查找子支路；
     * 遍历中调整支路方向，使首端节点在上游。</p>
     *
     * @param root         支路末端节点数组
     * @param destination  支路首端节点数组
     * @param elementCount 支路/元件总数
     * @param rootNodeID   根节点编号
     */
    private void buildBranchTree(int[] root, int[] destination, int elementCount, int rootNodeID)
    {
        // childCount and childIndices are rebuilt on every call, so a second calculate on the same
        // instance starts with an empty tree.
        this.childCount = new int[elementCount];
        // Each element has a child slot for every other element, so a bus may feed any number.
        this.childIndices = new int[elementCount][elementCount];

        // branchIndexList is a field that is reused across calls, so it is cleared before the root
        // elements are listed again.
        this.branchIndexList.clear();

        //与根节点相连支路的另一端节点
        List nodeIndices = new ArrayList();

        //与根节点相连的支路索引
        for (int i = 0; i < elementCount; i++)
        {
            // An element with the root at its toNode end is listed with its fromNode as the far
            // bus. It is not reoriented, unlike deeper elements, and initNodeVoltages handles that
            // by testing both ends for the root type.
            if (root[i] == rootNodeID)
            {
                nodeIndices.add(Integer.valueOf(destination[i]));
                branchIndexList.add(Integer.valueOf(i));
            }
            else if (destination[i] == rootNodeID)
            {
                nodeIndices.add(Integer.valueOf(root[i]));
                branchIndexList.add(Integer.valueOf(i));

            }
        }
        // One visited map is shared by all recursive calls, so an element becomes the child of
        // whichever bus reaches it first and is never listed twice.
        Map flag=new HashMap();
        for (int i = 0; i < branchIndexList.size(); i++)
            traverseBranch(root, destination, ((Integer)nodeIndices.get(i)).intValue(), this.childIndices, this.childCount, elementCount, ((Integer)this.branchIndexList.get(i)).intValue(),flag);
    }

    /**
     * 递归查找与某节点相连的其他支路，记为当前支路的子支路。
     *
     * @param rt           支路末端节点数组
     * @param dt           支路首端节点数组
     * @param rootBus      当前节点编号
     * @param childBranch  子支路序号表
     * @param branchCount  子支路计数
     * @param elementCount 支路总数
     * @param nodeID       当前支路索引
     * @param branchList   已处理的支路（防止重复遍历）
     */
    private void traverseBranch(int[] rt, int[] dt, int rootBus, int[][] childBranch, int[] branchCount, int elementCount, int nodeID, Map branchList)
    {
        //记录与节点相连的支路及另一端的节点号
        Map connectMap = new HashMap();

        //找出所有直接与此节点相连的支路
        for (int i = 0; i < elementCount; i++)
        {
            // Skips elements already claimed and the parent element itself. Without the parent
            // test, the parent would find itself through the bus it leads to.
            if ((branchList.containsKey(Integer.valueOf(i))) || (i == nodeID))
                continue;
            //让引入端对应首端,外引端对应末端
            if (rt[i] == rootBus)
            {
                // Example: an element stored from 7 to 3 and reached at bus 3 has toNode 3, so
                // after the swap toNode is 7 and fromNode is 3, with the upstream bus first.
                int tempNode = rt[i];
                rt[i] = dt[i];
                dt[i] = tempNode;

                // The far bus, now in rt, is where the recursion continues for this child.
                connectMap.put(Integer.valueOf(i), Integer.valueOf(rt[i]));
                // The visited map stores the upstream bus, which now sits in dt.
                branchList.put(Integer.valueOf(i), Integer.valueOf(dt[i]));
                // The child is stored as index+1 so that 0 can mark an empty slot, which the power
                // sweep tests.
                childBranch[nodeID][branchCount[nodeID]] = (i + 1);
                branchCount[nodeID] += 1;
            }
            else if (dt[i] == rootBus)
            {
                // The element already has the current bus in its fromNode, so it is recorded
                // without a swap.
                connectMap.put(Integer.valueOf(i), Integer.valueOf(rt[i]));
                branchList.put(Integer.valueOf(i), Integer.valueOf(dt[i]));
                childBranch[nodeID][branchCount[nodeID]] = (i + 1);
                branchCount[nodeID] += 1;
            }
        }

        // Recurses once per child into the child's far bus, with the child as the new parent.
        // Recursion depth equals the depth of the tree.
        for (Integer dtroot : (Set<Integer>) connectMap.keySet()) {
            traverseBranch(rt, dt, ((Integer)connectMap.get(dtroot)).intValue(), childBranch, branchCount, elementCount, dtroot.intValue(), branchList);
        }
    }

    /**
     * 计算各支路的计算序号（前推回代的执行顺序）。
     *
     * <p>先给没有子支路的叶子支路编号，再反复给所有子支路均已编号的支路编号。</p>
     *
     * @param elementCount 支路/变压器总数
     * @return 叶子支路数量
     */
    private int assignLevels(int elementCount)
    {
        //标记是否已编号，1已编号，0未编号
        int[] flag = new int[elementCount];

        int[] nodeLevel = new int[elementCount];

        // treeLevel is rebuilt here. Each element gets a unique number from 1 to elementCount, and
        // every child gets a lower number than its parent.
        this.treeLevel = new int[elementCount];

        for (int i = 0; i < elementCount; i++)
        {
            flag[i] = 0;
            nodeLevel[i] = 0;
        }

        //先给叶子支路编号
        int allCony = 0;
        int circles = 0;
        int endNodeNum = 0;
        // Leaves are numbered first, in index order. Elements never reached by the traversal also
        // have no children, so they count as leaves.
        for (int i = 0; i < elementCount; i++) {
            if (this.childCount[i] == 0)
            {
                flag[i] = 1;
                allCony++;
                endNodeNum++;
                this.treeLevel[i] = endNodeNum;
                circles++;

            }
        }

        // Repeats sweeps until every element is numbered; a parent is numbered only after all of
        // its children. Example: elements line0 (root→1), line1 (1→2), trafo2 (2→3) and trafo3
        // (1→4) get levels 4, 3, 1 and 2.
        while (allCony != elementCount) {

            for (int n = 0; n < elementCount; n++) {
                if (flag[n] != 0)
                    continue;
                // Runs one step past the last child. Reaching m == childCount means every child
                // was already numbered; an unnumbered child breaks out and the parent waits for a
                // later sweep.
                for (int m = 0; m < this.childCount[n] + 1; m++) {

                    if (m == this.childCount[n])
                    {

                        endNodeNum++;
                        this.treeLevel[n] = endNodeNum;

                        flag[n] = 1;
                        allCony++;
                    }
                    else if (flag[(this.childIndices[n][m] - 1)] == 0)
                    {
                        break;
                    }
                }
            }
        }

        // circles counts only the leaves, which is why solveIterations treats levels 1 to circles
        // as the leaf sweep.
        return circles;
    }

    /**
     * 根据线路参数构造各支路的三相自阻抗与相间互阻抗。
     *
     * @param elementCount 支路/变压器总数
     */
    private void buildImpedances(int elementCount)
    {
        // Line slots get resistance and reactance. Transformer slots get zeros, and all mutual
        // values are zero.
        for (int i = 0; i < elementCount; i++)
        {
            //三相自阻抗
            lineImpedanceA[i].set(lineResistanceA[i], lineReactanceA[i]);
            lineImpedanceB[i].set(lineResistanceB[i], lineReactanceB[i]);
            lineImpedanceC[i].set(lineResistanceC[i], lineReactanceC[i]);

            //相间互阻抗
            lineAdmittanceA[i].set(lineShuntA[i], lineShuntB[i]);
            lineAdmittanceB[i].set(lineShuntC[i], lineShuntD[i]);
            lineAdmittanceC[i].set(lineShuntE[i], lineShuntF[i]);

        }

    }

    /**
     * 前推回代迭代计算。
     *
     * <p>迭代次数达到最大次数或相邻两次电压差值均不超过给定精度时结束；收敛后计算损耗与功率并汇总结果。</p>
     *
     * @param nodeCount 节点总数
     * @param elementCount 支路/变压器总数
     * @param branchCount 线路数量
     * @param transformerCount 变压器数量
     * @param leafCount 叶子支路数量
     * @param sourceVoltage 根节点电压
     * @param sourceVoltageLevel 根节点所在电压等级
     * @param maxIteration 最大迭代次数
     * @param toler 收敛精度
     * @return 是否收敛
     */
    private Boolean solveIterations(int nodeCount, int elementCount, int branchCount, int transformerCount, int leafCount, double sourceVoltage, double sourceVoltageLevel, int maxIteration, float toler)
    {
        // Per-run arrays are allocated here rather than in allocateArrays. The transformer arrays
        // are sized by transformer ordinal and the line-loss arrays by line count.
        iterVoltageA = new Complex[nodeCount];
        iterVoltageB = new Complex[nodeCount];
        iterVoltageC = new Complex[nodeCount];
        Complex[] phaseCurrentA = new Complex[nodeCount];
        Complex[] phaseCurrentB = new Complex[nodeCount];
        Complex[] phaseCurrentC = new Complex[nodeCount];
        double[] phaseDeltaA = new double[nodeCount];
        double[] phaseDeltaB = new double[nodeCount];
        double[] phaseDeltaC = new double[nodeCount];

        //支路电流
        branchCurrentA = new Complex[elementCount];
        branchCurrentB = new Complex[elementCount];
        branchCurrentC = new Complex[elementCount];
        branchCurrentMagA = new double[elementCount];
        branchCurrentMagB = new double[elementCount];
        branchCurrentMagC = new double[elementCount];
        //支路线损率
        lossPercentA = new double[elementCount];
        lossPercentB = new double[elementCount];
        lossPercentC = new double[elementCount];
        lossPercentTotal = new double[elementCount];
        //变压器负载损耗与空载损耗
        transformerLossA = new Complex[transformerCount];
        transformerLossB = new Complex[transformerCount];
        transformerLossC = new Complex[transformerCount];
        transformerNoLoadA = new Complex[transformerCount];
        transformerNoLoadB = new Complex[transformerCount];
        transformerNoLoadC = new Complex[transformerCount];
        transformerLossTotal = new Complex[transformerCount];
        transformerNoLoadTotal = new Complex[transformerCount];
        //线路损耗
        lineLossA = new Complex[branchCount];
        lineLossB = new Complex[branchCount];
        lineLossC = new Complex[branchCount];
        lineLossTotal = new Complex[branchCount];
        //支路首端功率,末端功率
        branchSendPowerA = new Complex[elementCount];
        branchSendPowerB = new Complex[elementCount];
        branchSendPowerC = new Complex[elementCount];
        branchSendPowerTotal = new Complex[elementCount];
        branchRecvPowerA = new Complex[elementCount];
        branchRecvPowerB = new Complex[elementCount];
        branchRecvPowerC = new Complex[elementCount];
        branchRecvPowerTotal = new Complex[elementCount];
        //支路损耗
        shuntLossA = new Complex[elementCount];
        shuntLossB = new Complex[elementCount];
        shuntLossC = new Complex[elementCount];
        shuntLossTotal = new Complex[elementCount];

        //标志计算是否收敛
        boolean isConvergence = false;
        //计算的迭代次数
        int calcuTimes = 0;

        //初始化各个数组的变量
        for (int i = 0; i < nodeCount; i++)
        {
            iterVoltageA[i] = new Complex();
            iterVoltageB[i] = new Complex();
            iterVoltageC[i] = new Complex();
            phaseCurrentA[i] = new Complex();
            phaseCurrentB[i] = new Complex();
            phaseCurrentC[i] = new Complex();
            phaseDeltaA[i] = 0.0;
            phaseDeltaB[i] = 0.0;
            phaseDeltaC[i] = 0.0;
        }
        for (int i = 0; i < elementCount; i++)
        {
            branchCurrentA[i] = new Complex();
            branchCurrentB[i] = new Complex();
            branchCurrentC[i] = new Complex();

            branchSendPowerA[i] = new Complex();
            branchSendPowerB[i] = new Complex();
            branchSendPowerC[i] = new Complex();
            branchSendPowerTotal[i] = new Complex();
            branchRecvPowerA[i] = new Complex();
            branchRecvPowerB[i] = new Complex();
            branchRecvPowerC[i] = new Complex();
            branchRecvPowerTotal[i] = new Complex();
            shuntLossA[i] = new Complex();
            shuntLossB[i] = new Complex();
            shuntLossC[i] = new Complex();
            shuntLossTotal[i] = new Complex();
        }
        for (int j = 0; j < branchCount; j++)
        {
            lineLossA[j] = new Complex();
            lineLossB[j] = new Complex();
            lineLossC[j] = new Complex();
            lineLossTotal[j] = new Complex();
        }
        for (int k = 0; k < transformerCount; k++)
        {
            transformerLossA[k] = new Complex();
            transformerLossB[k] = new Complex();
            transformerLossC[k] = new Complex();
            transformerNoLoadA[k] = new Complex();
            transformerNoLoadB[k] = new Complex();
            transformerNoLoadC[k] = new Complex();
            transformerLossTotal[k] = new Complex();
            transformerNoLoadTotal[k] = new Complex();
        }
        // Start values: a bus at the source level takes the root's per-unit amplitude, and any
        // other bus takes its own head amplitude. Example in line mode: 10.5 at the source level
        // gives a phase-A start phasor of magnitude 10.5/√3 ≈ 6.062.
        for (int i = 0; i < nodeCount; i++)
        {
            double sourceVoltageT;//初始电压
            //与根节点同一电压等级的节点取根节点电压
            if(nodeVoltageLevel[i] == sourceVoltageLevel)
            {
                // Here sourceVoltage is the parameter (the root's per-unit amplitude), not the
                // field. District mode divides by √3 once more, so 0.4 ends at 0.4/3 ≈ 0.1333
                // after the division below.
                sourceVoltageT = districtMode ? sourceVoltage / Math.sqrt(3.0) : sourceVoltage;
            }else//其他节点取平直电压
            {
                sourceVoltageT = districtMode ? flatVoltageA[i].real / Math.sqrt(3.0) : flatVoltageA[i].real;
            }

            // Builds the three start phasors at the fixed phase angles, with B's imaginary part
            // negated.
            this.initialPhasorA[i].set(sourceVoltageT*Math.cos(angleA) , sourceVoltageT*Math.sin(angleA));
            this.initialPhasorB[i].set(sourceVoltageT*Math.cos(angleB) , - sourceVoltageT * Math.sin(angleB));
            this.initialPhasorC[i].set(sourceVoltageT*Math.cos(angleC) , sourceVoltageT*Math.sin(angleC));
            //设置初始电压
            this.flatVoltageA[i].set(sourceVoltageT,0);
            this.flatVoltageB[i].set(sourceVoltageT,0);
            this.flatVoltageC[i].set(sourceVoltageT,0);

            // This is the second √3 division. flatVoltage was set before it and keeps the
            // undivided start value.
            initialPhasorA[i] = initialPhasorA[i].divideByScalar(Math.sqrt(3));
            initialPhasorB[i] = initialPhasorB[i].divideByScalar(Math.sqrt(3));
            initialPhasorC[i] = initialPhasorC[i].divideByScalar(Math.sqrt(3));
        }

        // Each pass does the leaf currents, the parent sums, the voltage drops and then the
        // convergence test. Results are built inside the pass that converges, and the check at the
        // top of the next pass ends the loop.
        while (calcuTimes < maxIteration)
        {
            //跳出循环
            if (isConvergence)
                break;

            //汇总量赋初值
            totalLineLoss = new Complex();
            totalSendPower = new Complex();
            totalReceivePower = new Complex();
            totalTransformerLoad = 0.0;
            this.totalTransformerLoss = new Complex();

            // Fresh zero values for currents, powers and losses, so sums and skipped elements do
            // not carry over from the previous pass.
            resetCurrentArrays(elementCount);
            //设置迭代的初值
            if (calcuTimes == 0)
            {
                // The first pass starts from the start phasors; later passes start from the
                // voltages of the previous pass.
                for (int j = 0; j < nodeCount; j++)
                {
                    this.iterVoltageA[j].assign(this.initialPhasorA[j]);
                    this.iterVoltageB[j].assign(this.initialPhasorB[j]);
                    this.iterVoltageC[j].assign(this.initialPhasorC[j]);
                }
            } else
            {
                for (int i = 0;i < nodeCount; i++)
                {
                    //之后的迭代以上一次的节点电压为初值
                    this.iterVoltageA[i].assign(this.nodeVoltageA[i]) ;
                    this.iterVoltageB[i].assign(this.nodeVoltageB[i]);
                    this.iterVoltageC[i].assign( this.nodeVoltageC[i]);
                }

            }
            //迭代次数加1
            calcuTimes++;


            Complex coefficient = new Complex();
            coefficient.set(1000.0,0.0);

            //已遍历的支路数
            int alreadyRunCircles = 0;
            // Buses whose user current was already injected in this pass; the list is used only in
            // district mode.
            List circleNodeList = new ArrayList();


            // Visits levels 1 to leafCount, which are exactly the leaves. Each level matches one
            // element, and the break at the end of the inner loop stops the scan there.
            for (int j = 0; j < leafCount; j++)
            {
                for (int i = 0; i < elementCount; i++)
                {
                    int pos =  this.treeLevel[i];
                    if (j+1!= pos)
                    {
                        continue;
                    }
                    // Counted before any skip, so this ends equal to leafCount and the parent
                    // sweep starts at the first parent level.
                    alreadyRunCircles++;

                    // The injection bus is the element's end bus, except for district users, which
                    // take their upstream bus.
                    int sequencePos = findNodeIndex(toNode[i]);
                    if(districtMode && nodeKind[i] == 1)
                    {
                        //台区计算取首端节点
                        sequencePos = findNodeIndex(fromNode[i]);
                        // In district mode a user's load is taken at its upstream node; a leaf
                        // line keeps its own end node. Once a user has injected a node's current,
                        // a later user on the same upstream node is skipped. The break leaves only
                        // the inner loop, and because each level holds one element, it just skips
                        // this element.
                        if (circleNodeList.contains(sequencePos))
                        {
                            break;
                        }
                        if (nodeKind[i] == 1)
                        {
                            circleNodeList.add(Integer.valueOf(sequencePos));
                        }
                    }

                    //电压起始节点
                    int preNode = findNodeIndex(fromNode[i]);

                    // elementIndex restarts at 0 for transformers, so a line's index says
                    // nothing of the transformers: every leaf line and every transformer passes.
                    if (nodeKind[i] != 1 || elementIndex[i] < transformerLossA.length)
                    {
                        // In district mode the plain current conj(S)/conj(V) is used for every
                        // leaf, and the load-loss correction never runs. Transformer losses,
                        // no-load values and their shuntLoss therefore stay zero.
                        if(districtMode)
                        {
                            // Example: S = 0.3+j0.15 at a bus fed from 6.0+j0 gives (0.3−j0.15)/6
                            // = 0.05−j0.025.
                            nodeCurrentA[sequencePos] = nodePowerA[sequencePos].conjugate().divide(iterVoltageA[preNode].conjugate());
                            nodeCurrentB[sequencePos] =nodePowerB[sequencePos].conjugate().divide(iterVoltageB[preNode].conjugate());
                            nodeCurrentC[sequencePos] =nodePowerC[sequencePos].conjugate().divide(iterVoltageC[preNode].conjugate());
                        }
                        else
                        {

                            // The voltage is taken at the upstream bus (preNode), not at the bus
                            // where the load sits.
                            nodeCurrentA[sequencePos] = nodePowerA[sequencePos].conjugate().divide(iterVoltageA[preNode].conjugate());
                            nodeCurrentB[sequencePos] =nodePowerB[sequencePos].conjugate().divide(iterVoltageB[preNode].conjugate());
                            nodeCurrentC[sequencePos] =nodePowerC[sequencePos].conjugate().divide(iterVoltageC[preNode].conjugate());

                            // Lines, and transformers whose transformerCodes entry equals this
                            // literal, skip the load-loss correction. They keep the plain conj(S/V)
                            // current set just above. Their transformer losses are never written
                            // and stay zero, and their shuntLoss stays at the zero left by
                            // resetCurrentArrays.
                            if(nodeKind[i] == 1 && !"0400801".equals(transformerCodes[elementIndex[i]]))
                            {
                                //变压器有功负载损耗
                                lossRealA = Math.pow(nodePowerA[sequencePos].abs(),2)*transformerPkLoss[elementIndex[i]]/(3000*Math.pow(iterVoltageA[preNode].abs(),2));
                                // Each phase's load loss is |S|² × coefficient / (3000 ×
                                // |V_from|²). For |S| = 2, Pk = 3 and |V| = 1, the active part is
                                // 4 × 3 / 3000 = 0.004.
                                lossRealB =Math.pow(nodePowerB[sequencePos].abs(),2)*transformerPkLoss[elementIndex[i]]/(3000*Math.pow(iterVoltageB[preNode].abs(),2));
                                lossRealC =Math.pow(nodePowerC[sequencePos].abs(),2)*transformerPkLoss[elementIndex[i]]/(3000*Math.pow(iterVoltageC[preNode].abs(),2));
                                //变压器无功负载损耗
                                lossImagA =Math.pow(nodePowerA[sequencePos].abs(),2)*transformerPoLoss[elementIndex[i]]/(3000*Math.pow(iterVoltageA[preNode].abs(),2));
                                // The reactive part uses the same formula with the bch
                                // coefficient.
                                lossImagB =Math.pow(nodePowerB[sequencePos].abs(),2)*transformerPoLoss[elementIndex[i]]/(3000*Math.pow(iterVoltageB[preNode].abs(),2));
                                lossImagC =Math.pow(nodePowerC[sequencePos].abs(),2)*transformerPoLoss[elementIndex[i]]/(3000*Math.pow(iterVoltageC[preNode].abs(),2));

                                //计入负载损耗后的节点功率
                                correctedPowerA[sequencePos].set(nodePowerA[sequencePos].real+lossRealA,  nodePowerA[sequencePos].imag+lossImagA);
                                // The corrected power is the node power plus the load loss just
                                // computed, and it feeds the drop currents.
                                correctedPowerB[sequencePos].set(nodePowerB[sequencePos].real+lossRealB,  nodePowerB[sequencePos].imag+lossImagB);
                                correctedPowerC[sequencePos].set(nodePowerC[sequencePos].real+lossRealC,  nodePowerC[sequencePos].imag+lossImagC);

                                // Each drop current is the winding current conj(S'/(√3·V·e^(j·angleA))),
                                // i.e. conj(S') over the conjugated line voltage. The next lines turn
                                // these into the differences a−c, b−a and c−b, which replace the
                                // plain currents computed above.
                                dropCurrentA[sequencePos] =  correctedPowerA[sequencePos].conjugate().divide(iterVoltageA[preNode].conjugate().scale(Math.sqrt(3.0)).multiply(new Complex(Math.cos(angleA),-Math.sin(angleA))));
                                dropCurrentB[sequencePos] =  correctedPowerB[sequencePos].conjugate().divide(iterVoltageB[preNode].conjugate().scale(Math.sqrt(3.0)).multiply(new Complex(Math.cos(angleA),-Math.sin(angleA))));
                                dropCurrentC[sequencePos] =  correctedPowerC[sequencePos].conjugate().divide(iterVoltageC[preNode].conjugate().scale(Math.sqrt(3.0)).multiply(new Complex(Math.cos(angleA),-Math.sin(angleA))));

                                // Example: with phase-A and phase-C drops of 2 and 0.5 (in phase),
                                // the A injection becomes 1.5.
                                nodeCurrentA[sequencePos] = dropCurrentA[sequencePos].subtract(dropCurrentC[sequencePos]);
                                nodeCurrentB[sequencePos] = dropCurrentB[sequencePos].subtract(dropCurrentA[sequencePos]);
                                nodeCurrentC[sequencePos] = dropCurrentC[sequencePos].subtract(dropCurrentB[sequencePos]);
                                System.out.println("修正后:"+nodeNames[sequencePos]+ "    Node_Iabc:" +nodeCurrentA[sequencePos] + "    " + nodeCurrentB[sequencePos] + "    " + nodeCurrentC[sequencePos]);
                                // Magnitudes are taken from the corrected injection currents and
                                // are only printed.
                                branchCurrentMagA[i] = Math.sqrt(nodeCurrentA[sequencePos].real * nodeCurrentA[sequencePos].real +
                                        nodeCurrentA[sequencePos].imag * nodeCurrentA[sequencePos].imag);//支路电流幅值
                                branchCurrentMagB[i] = Math.sqrt(nodeCurrentB[sequencePos].real * nodeCurrentB[sequencePos].real +
                                        nodeCurrentB[sequencePos].imag * nodeCurrentB[sequencePos].imag);//支路电流幅值
                                branchCurrentMagC[i] = Math.sqrt(nodeCurrentC[sequencePos].real * nodeCurrentC[sequencePos].real +
                                        nodeCurrentC[sequencePos].imag * nodeCurrentC[sequencePos].imag);//支路电流幅值
                                // Printed before the assignment below, so this line shows the
                                // previous pass's values (zero on the first pass).
                                System.out.println("修正后:"+elementNames[i] + "    TransfLoss_Skabc:" + transformerLossA[elementIndex[i]] + "    " + transformerLossB[elementIndex[i]] + "    " + transformerLossC[elementIndex[i]]);
                                // Stores this pass's load loss under the transformer's ordinal.
                                transformerLossA[elementIndex[i]].real =lossRealA;
                                transformerLossA[elementIndex[i]].imag =lossImagA;
                                transformerLossB[elementIndex[i]].real =lossRealB;
                                transformerLossB[elementIndex[i]].imag =lossImagB;
                                transformerLossC[elementIndex[i]].real =lossRealC;
                                transformerLossC[elementIndex[i]].imag =lossImagC;

                                //总负载损耗
                                transformerLossTotal[elementIndex[i]] = transformerLossA[elementIndex[i]].add(transformerLossB[elementIndex[i]]).add(transformerLossC[elementIndex[i]]);
                                System.out.println(elementNames[i] + "    TransfLoss_Skabc:" + transformerLossA[elementIndex[i]] + "    " + transformerLossB[elementIndex[i]] + "    " + transformerLossC[elementIndex[i]]);
                                //空载损耗三相平分
                                transformerNoLoadA[elementIndex[i]].real = transformerRating[elementIndex[i]] / 3.0;
                                // The no-load value has no reactive part.
                                transformerNoLoadA[elementIndex[i]].imag = 0.0;

                                // Rating split evenly: a rating of 0.63 gives 0.21 per phase and
                                // 0.63 in total.
                                transformerNoLoadB[elementIndex[i]].setReal(transformerRating[elementIndex[i]] / 3.0);
                                transformerNoLoadB[elementIndex[i]].setImag(0.0);

                                transformerNoLoadC[elementIndex[i]].setReal(transformerRating[elementIndex[i]] / 3.0);
                                transformerNoLoadC[elementIndex[i]].setImag(0.0);
                                System.out.println(elementNames[i] + "    TransfLoss_Soa:" + transformerRating[elementIndex[i]]);
                                transformerNoLoadTotal[elementIndex[i]] = transformerNoLoadA[elementIndex[i]].add(transformerNoLoadB[elementIndex[i]]).add(transformerNoLoadC[elementIndex[i]]);
                                //变压器支路损耗=负载损耗+空载损耗
                                shuntLossA[i] = transformerLossA[elementIndex[i]].add(transformerNoLoadA[elementIndex[i]]);
                                // The transformer's element loss is load loss plus no-load value
                                // per phase, which is later added to receiving power in the power
                                // sweep.
                                shuntLossB[i] = transformerLossB[elementIndex[i]].add(transformerNoLoadB[elementIndex[i]]);
                                shuntLossC[i] = transformerLossC[elementIndex[i]].add(transformerNoLoadC[elementIndex[i]]);
                                shuntLossTotal[i] = transformerLossTotal[elementIndex[i]].add(transformerNoLoadTotal[elementIndex[i]]);
                                // Only load losses enter this total; the no-load values do not.
                                this.totalTransformerLoss = this.totalTransformerLoss.add(transformerLossTotal[elementIndex[i]]);
                                // Transformers always sit at slots of branchCount and above, so
                                // every corrected transformer adds its rating here.
                                if(i>=branchCount)
                                {
                                    totalTransformerLoad+=transformerRating[elementIndex[i]];
                                }
                            }

                        }
                        // Console trace of the injection current at the bus just handled.
                        System.out.println(nodeNames[sequencePos] + "    Node_Iabc:"
                                + nodeCurrentA[sequencePos] + "    "
                                + nodeCurrentB[sequencePos] + "    "
                                + nodeCurrentC[sequencePos]);

                        // Every leaf line and transformer gets its leaf current here.
                        branchCurrentA[i].assign(nodeCurrentA[sequencePos]);
                        branchCurrentB[i].assign(nodeCurrentB[sequencePos]);
                        branchCurrentC[i].assign(nodeCurrentC[sequencePos]);
                    }
                    // Stops the inner scan, because only one element has this level.
                    break;
                }
            }

            // Accumulators for the parent sweep, recreated for each parent below.
            Complex currentSum_A = new Complex();
            Complex currentSum_B = new Complex();
            Complex currentSum_C = new Complex();

            // Levels above leafCount are visited in ascending order, so each child's current is
            // final before its parent sums it. Example: level 3 (line1) takes trafo2's current,
            // and level 4 (line0) sums line1 and trafo3.
            for (int l = alreadyRunCircles + 1; l < elementCount + 1; l++)
            {

                for (int n = 0; n < elementCount; n++)
                {

                    //有子支路的支路，累加子支路电流
                    if ((l == this.treeLevel[n]) && (this.childCount[n] > 0))
                    {
                        // Restarts the sums so that one parent's children do not leak into the
                        // next parent.
                        currentSum_A = new Complex();
                        currentSum_B = new Complex();
                        currentSum_C = new Complex();

                        // Child slots hold index+1, so 1 is subtracted to address the child's
                        // current.
                        for (int i = 0; i < this.childCount[n]; i++)
                        {
                            currentSum_A = currentSum_A.add(this.branchCurrentA[(this.childIndices[n][i] - 1)]);
                            currentSum_B = currentSum_B.add(this.branchCurrentB[(this.childIndices[n][i] - 1)]);
                            currentSum_C = currentSum_C.add(this.branchCurrentC[(this.childIndices[n][i] - 1)]);
                        }
                        // A transformer parent takes differences of its children's sums. With sums
                        // a=10, b=8 and c=9 it carries A=1, B=−2 and C=1.
                        if(nodeKind[n] == 1)
                        {

                            branchCurrentA[n] = currentSum_A.subtract(currentSum_C);
                            branchCurrentB[n] = currentSum_B.subtract(currentSum_A);
                            branchCurrentC[n] = currentSum_C.subtract(currentSum_B);
                        }
                        else
                        {
                            // A line parent carries the plain sum of its children's currents.
                            branchCurrentA[n].assign( currentSum_A);
                            branchCurrentB[n].assign( currentSum_B);
                            branchCurrentC[n].assign( currentSum_C);
                        }

                        // Magnitudes are recorded for printing only.
                        branchCurrentMagA[n] = Math.sqrt(branchCurrentA[n].getReal() * branchCurrentA[n].getReal() +
                                branchCurrentA[n].getImag() * branchCurrentA[n].getImag());//支路电流幅值
                        branchCurrentMagB[n] = Math.sqrt(branchCurrentB[n].getReal() * branchCurrentB[n].getReal() +
                                branchCurrentB[n].getImag() * branchCurrentB[n].getImag());//支路电流幅值
                        branchCurrentMagC[n] = Math.sqrt(branchCurrentC[n].getReal() * branchCurrentC[n].getReal() +
                                branchCurrentC[n].getImag() * branchCurrentC[n].getImag());//支路电流幅值
                        System.out.println(elementNames[n] + "    BranchH_Iabc:" + branchCurrentMagA[n] + "    " + branchCurrentMagB[n] + "    " + branchCurrentMagC[n]);
                        // Only one element has this level, so the scan stops.
                        break;
                    }
                }
            }

            Complex supperMediumComplex1 = new Complex();
            Complex supperMediumComplex2 = new Complex();
            Complex supperMediumComplex3 = new Complex();
            List flagNodeList = new ArrayList();

            // Marks the start of this pass's voltage table in the file log.
            FileLogger.log("\t\t\t\t\t第"+calcuTimes+"次回代 \t\t\t\t\t\t", LogLevel.INFO);
            FileLogger.log("------------------------------------------------------", LogLevel.INFO);
            //计算本次迭代节点电压
            initNodeVoltages(nodeCount,elementCount);

            //是否符合收敛条件
            isConvergence= checkConvergence(nodeCount, toler, calcuTimes);

            // Losses, powers, reports and the CalcResult are produced only in the converged pass.
            // An unconverged run leaves them at the zeros set by resetCurrentArrays.
            if (isConvergence)
            {

                if (!districtMode)
                {
                    for (int j = 0; j < leafCount; j++)
                    {
                        for (int i = 0; i < elementCount; i++)
                        {
                            int pos = this.treeLevel[i];

                            if (pos != j + 1)
                                continue;
                            if (this.childCount[i] == 0)
                            {
                                nodePowerTotal[i] = nodePowerA[i].add(nodePowerB[i]).add(nodePowerC[i]);

                            }
                        }

                    }
                }
                //根据各支路电流求线路损耗
                for (int i = 0; i < elementCount; i++)
                {
                    // Transformer slots are skipped because their losses were set in the leaf
                    // sweep. Line losses use the final currents of the converged pass.
                    if (this.nodeKind[i] != 1)
                    {
                        // Example: |I| = 20 and Z = 0.5+j0.4 give 400 × 0.5/1000 = 0.2 active and
                        // 400 × 0.4/1000 = 0.16 reactive.
                        lineLossA[i].setReal(Math.pow(branchCurrentA[i].abs(), 2) * lineImpedanceA[i].getReal() / 1000);
                        lineLossA[i].setImag(Math.pow(branchCurrentA[i].abs(), 2) * lineImpedanceA[i].getImag() / 1000);

                        lineLossB[i].setReal(Math.pow(branchCurrentB[i].abs(), 2) * lineImpedanceB[i].getReal() / 1000);
                        lineLossB[i].setImag(Math.pow(branchCurrentB[i].abs(), 2) * lineImpedanceB[i].getImag() / 1000);

                        lineLossC[i].setReal(Math.pow(branchCurrentC[i].abs(), 2) * lineImpedanceC[i].getReal() / 1000);
                        lineLossC[i].setImag(Math.pow(branchCurrentC[i].abs(), 2) * lineImpedanceC[i].getImag() / 1000);
                        System.out.println(elementNames[i] + "    LineLoss_Sabc:" + lineLossA[i] + "    " + lineLossB[i] + "    " + lineLossC[i]);
                        lineLossTotal[i] = lineLossA[i].add(lineLossB[i]).add(lineLossC[i]);
                        // shuntLoss takes the same objects as lineLoss for lines, so the power
                        // sweep adds line losses at sending ends.
                        shuntLossA[i] = lineLossA[i];
                        shuntLossB[i] = lineLossB[i];
                        shuntLossC[i] = lineLossC[i];
                        shuntLossTotal[i] = lineLossTotal[i];
                        // Sums the three-phase loss of every line into the run total.
                        this.totalLineLoss = this.totalLineLoss.add(lineLossTotal[i]);
                    }

                }
                //回代计算支路的首末端功率

                int loopEnd = nodeCount + 1;
                // The sweep covers levels 1 to nodeCount+1 in line mode and 1 to elementCount+1 in
                // district mode. Levels run from 1 to elementCount, so the district bound reaches
                // every element.
                if(districtMode)
                {
                    loopEnd = elementCount + 1;
                }
                // Ascending levels put children before parents, so a parent sums sending powers
                // its children have already computed.
                for (int j = 0; j < loopEnd; j++)
                {
                    for (int i = 0; i < elementCount; i++)
                    {
                        int pos = this.treeLevel[i];

                        if (pos != j + 1)
                            continue;
                        int endNode=0;

                        // District users use their upstream bus, which is the same bus the leaf
                        // sweep used for their current.
                        if(districtMode && nodeKind[i] == 1)
                        {
                            endNode = findNodeIndex(fromNode[i]);
                        }
                        else
                        {
                            endNode = findNodeIndex(toNode[i]);
                        }
                        // For a transformer this is its ordinal in transformerCodes and the loss
                        // arrays; for a line it is the line position.
                        int trId = this.elementIndex[i];
                        System.out.println(endNode+"    "+elementNames[i]);
                        // A parent's receiving power is built only from its children; its own
                        // bus's node power is not added.
                        if (this.childCount[i] > 0)
                        {
                            // The filled slots are scanned; a 0 slot would be empty because
                            // children are stored as index+1.
                            for (int n = 0; n < this.childCount[i]; n++)
                            {
                                //累加子支路的首端功率
                                if (this.childIndices[i][n] != 0)
                                {

                                    // The receiving power starts at the zero left by
                                    // resetCurrentArrays and gains each child's sending power.
                                    branchRecvPowerA[i] = branchRecvPowerA[i].add(branchSendPowerA[(this.childIndices[i][n] - 1)]);
                                    branchRecvPowerB[i] = branchRecvPowerB[i].add(branchSendPowerB[(this.childIndices[i][n] - 1)]);
                                    branchRecvPowerC[i] = branchRecvPowerC[i].add(branchSendPowerC[(this.childIndices[i][n] - 1)]);

                                }
                            }
                            //首端功率=末端功率+支路损耗
                            branchSendPowerA[i] = branchRecvPowerA[i].add(shuntLossA[i]);
                            // Example: children sending 0.5+j0.2 and 0.3+j0.1, with a loss of
                            // 0.01+j0.008, give a receiving power of 0.8+j0.3 and a sending power
                            // of 0.81+j0.308.
                            branchSendPowerB[i] = branchRecvPowerB[i].add(shuntLossB[i]);
                            branchSendPowerC[i] = branchRecvPowerC[i].add(shuntLossC[i]);
                            System.out.println(elementNames[i] + "    Branch_Siabc首:" + branchSendPowerA[i] + "    " + branchSendPowerB[i] + "    " + branchSendPowerC[i]);
                            System.out.println(elementNames[i] + "    Branch_Sjabc末:" + branchRecvPowerA[i] + "    " + branchRecvPowerB[i] + "    " + branchRecvPowerC[i]);
                        }
                        else if (this.childCount[i] <= 0)
                        {
                            // 台区计算时同一首端节点的负荷只由第一个用户支路带出，与前推电流一致
                            if (districtMode && nodeKind[i] == 1)
                            {
                                // The break skips the totals and loss rates below for this
                                // element, so they stay zero.
                                if (flagNodeList.contains(Integer.valueOf(endNode)))
                                {
                                    break;
                                }
                                flagNodeList.add(Integer.valueOf(endNode));
                            }

                            // A transformer leaf whose elementIndex is not a transformer ordinal
                            // stops here, before the totals and loss rates below. A leaf line's
                            // elementIndex is its line ordinal, so it goes on.
                            if(nodeKind[i] == 1 && trId >= transformerCodes.length)
                            {
                                break;
                            }

                            // Lines and other transformer leaves take node power as receiving
                            // power and add the loss.
                            if(nodeKind[i] != 1 || !"0400801".equals(transformerCodes[trId]))
                            {
                                //首端功率=末端功率+支路损耗
                                branchRecvPowerA[i].assign(nodePowerA[endNode]);
                                // Receiving power is copied from the end bus's net demand.
                                branchRecvPowerB[i].assign(nodePowerB[endNode]);
                                branchRecvPowerC[i].assign(nodePowerC[endNode]);
                                System.out.println(elementNames[i] + "    Branch_Sjabc末:" + branchRecvPowerA[i] + "    " + branchRecvPowerB[i] + "    " + branchRecvPowerC[i]);
                                branchSendPowerA[i] = branchRecvPowerA[i].add(shuntLossA[i]);
                                branchSendPowerB[i] = branchRecvPowerB[i].add(shuntLossB[i]);
                                branchSendPowerC[i] = branchRecvPowerC[i].add(shuntLossC[i]);
                                System.out.println(elementNames[i] + "    Branch_Siabc首:" + branchSendPowerA[i] + "    " + branchSendPowerB[i] + "    " + branchSendPowerC[i]);
                            }
                            else
                            {
                                // Transformer leaves with this code take node power as sending
                                // power and subtract the loss. Other leaves take node power as
                                // receiving power and add the loss.
                                branchSendPowerA[i].assign(nodePowerA[endNode]);
                                branchSendPowerB[i].assign(nodePowerB[endNode]);
                                branchSendPowerC[i].assign(nodePowerC[endNode]);
                                System.out.println(elementNames[i] + "    Branch_Siabc首:" + branchSendPowerA[i] + "    " + branchSendPowerB[i] + "    " + branchSendPowerC[i]);
                                branchRecvPowerA[i] = branchSendPowerA[i].subtract(shuntLossA[i]);
                                branchRecvPowerB[i] = branchSendPowerB[i].subtract(shuntLossB[i]);
                                branchRecvPowerC[i] = branchSendPowerC[i].subtract(shuntLossC[i]);
                                System.out.println(elementNames[i] + "    Branch_Sjabc末:" + branchRecvPowerA[i] + "    " + branchRecvPowerB[i] + "    " + branchRecvPowerC[i]);
                            }

                        }
                        // Totals and loss rates are computed for every element that reaches this
                        // point, whether leaf or parent.
                        branchSendPowerTotal[i] = branchSendPowerA[i].add(branchSendPowerB[i]).add(branchSendPowerC[i]);
                        branchRecvPowerTotal[i] = branchRecvPowerA[i].add(branchRecvPowerB[i]).add(branchRecvPowerC[i]);
                        // Example: a sending power of 0.81 and a loss of 0.01 give 0.01/(0.81 ×
                        // 10) ≈ 0.00123.
                        lossPercentA[i] = lossPercent(branchSendPowerA[i].getReal(), shuntLossA[i].getReal());
                        lossPercentB[i] = lossPercent(branchSendPowerB[i].getReal(), shuntLossB[i].getReal());
                        lossPercentC[i] = lossPercent(branchSendPowerC[i].getReal(), shuntLossC[i].getReal());
                        lossPercentTotal[i] = lossPercent(branchSendPowerTotal[i].getReal(), shuntLossTotal[i].getReal());

                        // Only phase A's sending power is summed here.
                        this.totalSendPower = this.totalSendPower.add(branchSendPowerA[i]);

                        // Only phase A's element loss is summed here.
                        this.totalReceivePower = this.totalReceivePower.add(shuntLossA[i]);
                        //当首尾节点有一个为根节点时，进行支路首端功率累加
                        int tempFromNode = this.findNodeIndex(fromNode[i]), tempToNode = this.findNodeIndex(toNode[i]);
                        // Either end may be the root because root-connected elements keep their
                        // file direction. Their total sending power is summed into rootBranchLoss.
                        // An end counts only when its id is in the node list: findNodeIndex gives 0
                        // for an unknown id (a district user's to-node), and index 0 may be the root.
                        if (nodeTypes[tempFromNode] == 0 && nodeIds[tempFromNode] == fromNode[i]
                                || nodeTypes[tempToNode] == 0 && nodeIds[tempToNode] == toNode[i])
                        {
                            // rootBranchLoss is added to only in this converged pass and is not
                            // reset by solveIterations.
                            rootBranchLoss = rootBranchLoss.add(branchSendPowerTotal[i]);
                        }
                        // Stops after the one element at this level.
                        break;
                    }

                }

                // Adds the branch power table both to logBuffer (the file log) and to logLines
                // (the .pfo file).
                logBuffer.append("                    支路信息                                     单位：KWh，KVarh  ").append("\r\n");
                String dashLine = "----------------------------------------------";
                logBuffer.append(dashLine).append("\r\n");
                logLines = appendLog(dashLine, logLines, printFlag);
                String branchTitle = "Fnode    Tnode    BranchName    P-I    Q-I    P-J    Q-J";
                logBuffer.append(branchTitle).append("\r\n");
                logLines = appendLog(branchTitle, logLines, printFlag);
                // One row per element, lines first and then transformers, with rounded three-phase
                // sending and receiving powers.
                for (int i = 0; i < elementCount; i++)
                {
                    String branchRes = fromNode[i]+"    "+toNode[i]+"    "
                            +elementNames[i]+"    "+UUIDUtil.round(branchSendPowerTotal[i].getReal())
                            +"    "+UUIDUtil.round(branchSendPowerTotal[i].getImag())+"    "
                            +UUIDUtil.round(branchRecvPowerTotal[i].getReal())+"    "
                            +UUIDUtil.round(branchRecvPowerTotal[i].getImag());
                    logBuffer.append(branchRes).append("\r\n");
                    logLines = appendLog(branchRes, logLines, printFlag);
                }
                logBuffer.append("----------------------------------------------").append("\r\n");
                // Blank line in the .pfo output that closes the table.
                logLines = appendLog("", logLines, printFlag);

                //电压在上下限之间的相数
                int qualifiedCount = 0;
                // Counts phases whose magnitude lies strictly inside the window. District mode
                // divides both bounds by √3: max 1.07 and min 0.93 at pu 0.4 give about 0.2148 to
                // 0.2471.
                if (districtMode)
                {
                    for (int i = 0; i < nodeCount; i++)
                    {
                        if (maxVoltage[i] * nodeVoltagePu[i] / Math.sqrt(3.0) > nodeVoltageA[i].abs()
                                && minVoltage[i] * nodeVoltagePu[i] / Math.sqrt(3.0) < nodeVoltageA[i].abs())
                        {
                            qualifiedCount++;
                        }
                        if (maxVoltage[i] * nodeVoltagePu[i] / Math.sqrt(3.0) > nodeVoltageB[i].abs()
                                && minVoltage[i] * nodeVoltagePu[i] / Math.sqrt(3.0) < nodeVoltageB[i].abs())
                        {
                            qualifiedCount++;
                        }
                        if (maxVoltage[i] * nodeVoltagePu[i] / Math.sqrt(3.0) > nodeVoltageC[i].abs()
                                && minVoltage[i] * nodeVoltagePu[i] / Math.sqrt(3.0) < nodeVoltageC[i].abs())
                        {
                            qualifiedCount++;
                        }
                    }
                }
                else
                {
                    // Line mode uses the bounds unscaled: max 1.07 and min 0.93 at pu 6.0 accept
                    // magnitudes strictly between 5.58 and 6.42.
                    for (int i = 0; i < nodeCount; i++)
                    {
                        if (maxVoltage[i] * nodeVoltagePu[i] > nodeVoltageA[i].abs() && minVoltage[i] * nodeVoltagePu[i] < nodeVoltageA[i].abs())
                        {
                            qualifiedCount++;
                        }
                        if (maxVoltage[i] * nodeVoltagePu[i] > nodeVoltageB[i].abs() && minVoltage[i] * nodeVoltagePu[i] < nodeVoltageB[i].abs())
                        {
                            qualifiedCount++;
                        }
                        if (maxVoltage[i] * nodeVoltagePu[i] > nodeVoltageC[i].abs() && minVoltage[i] * nodeVoltagePu[i] < nodeVoltageC[i].abs())
                        {
                            qualifiedCount++;
                        }
                    }
                }
                //电压合格率（%）
                float qualifiedRate = qualifiedCount * 100 / (nodeCount * 3);
                logLines = appendLog("", logLines, printFlag);
                logLines = appendLog("计算结果：", logLines, printFlag);
                // Appends the node, line, transformer, current and loss tables to logLines, which
                // writePfoFile later writes out.
                logLines = buildReportLines(nodeCount, branchCount, transformerCount, logLines, printFlag);
                // qualifiedRate is an int quotient widened to float: 29 of 30 phases gives 2900/30
                // = 96, not 96.67. It is passed in as loadRate.
                buildResultObjects(nodeCount, branchCount, transformerCount, qualifiedRate);

            }
        }

        // Only the failure text is added; no results are built, and the flag is returned as false.
        if (!isConvergence)
        {
            logBuffer.append("迭代结束，迭代失败。。。。。。");
        }
        // Flushes the collected branch table, or the failure text, to the file log in one call.
        FileLogger.log(logBuffer.toString(), LogLevel.INFO);
        return isConvergence;
    }

    /**
     * 重置每次迭代重复使用的支路电流、功率与损耗数组。
     */
    private void resetCurrentArrays(int sum)
    {
        // Replaces, rather than zeroes, each entry, so objects that other arrays still refer to
        // (shuntLoss shares the lineLoss objects) are not changed.
        for (int i = 0; i < sum; i++)
        {
            branchCurrentA[i] = new Complex();
            branchCurrentB[i] = new Complex();
            branchCurrentC[i] = new Complex();

            branchSendPowerA[i] = new Complex();
            branchSendPowerB[i] = new Complex();
            branchSendPowerC[i] = new Complex();
            branchSendPowerTotal[i] = new Complex();
            branchRecvPowerA[i] = new Complex();
            branchRecvPowerB[i] = new Complex();
            branchRecvPowerC[i] = new Complex();
            branchRecvPowerTotal[i] = new Complex();
            shuntLossA[i] = new Complex();
            shuntLossB[i] = new Complex();
            shuntLossC[i] = new Complex();
            shuntLossTotal[i] = new Complex();
        }
    }

    /**
     * 根据节点编号返回节点在数组中的索引，找不到时返回 0。
     *
     * @param name 节点编号
     */
    private int findNodeIndex(int name)
    {

        // Linear search that returns the first match. An unknown id returns 0, the same as the
        // first bus: with ids [5, 7, 9], 9 gives 2 and 4 gives 0.
        int num = 0;

        //循环查找相应的节点
        for (int i = 0; i < nodeIds.length; i++) {
            // Stops at the first match, so a duplicated id always resolves to its earliest bus.
            if (nodeIds[i] == name)
            {
                num = i;
                break;
            }
        }
        //返回节点在数组索引值
        return num;
    }

    /**
     * @param sendPower 首端功率
     * @param lossPower 损耗功率
     * @return 损耗与首端功率之比；首端功率不为正时返回 0
     */
    private static double lossPercent(double sendPower, double lossPower)
    {
        // Returns 0 when the sending power is zero or negative, which also avoids dividing by
        // zero.
        double lossPercent = 0.0;
        if (sendPower > 0)
        {
            // Example: loss 0.05 with sending power 2.0 gives 0.05/20 = 0.0025.
            lossPercent = lossPower / (sendPower * 10);
        }
        return lossPercent;
    }


    /**
     * 组装计算结果。
     */
    private void buildResultObjects(int nodeCount, int branchCount, int transformerCount, double loadRate)
    {
        //根支路的功率
        double rootBranchLossP = UUIDUtil.round(this.rootBranchLoss.real);
        // Rounded totals for the summary: root sending power, transformer load loss, summed rating
        // and line loss.
        double rootBranchLossQ = UUIDUtil.round(this.rootBranchLoss.imag);
        //变压器负载损耗
        double totalTransformerLossP = UUIDUtil.round(this.totalTransformerLoss.real);
        //变压器空载损耗
        double totalTransformerLoadT = UUIDUtil.round(totalTransformerLoad);
        //线路损耗
        double totalLineLossT = UUIDUtil.round(totalLineLoss.real);

        //与根节点相连支路的三相电流幅值之和
        double totalCurrent = 0.0;
        // Sums the three phase current magnitudes of every element that touches the root bus.
        for (Integer index : (List<Integer>) branchIndexList)
        {
            int i = index;
            totalCurrent += branchCurrentA[i].abs() + branchCurrentB[i].abs() + branchCurrentC[i].abs();
        }
        double totalKva = 0.0;
        // The lookup goes through branchKeys, which holds only line positions, so each
        // root-connected element must be a line. zB is summed as the kVA figure.
        for (Integer index : (List<Integer>) branchIndexList)
        {
            int i = index;
            LossParams loss = (LossParams)lineMap.get(branchKeys[i]);
            totalKva += loss.zB;
        }
        String voltage = "";
        String subStation = "";
        String lineSegmentID = "";
        String areaType = "";
        String districtId;
        String tqName;
        // District mode fills only the id and name; the voltage, substation, segment and area
        // fields stay empty.
        if(districtMode)
        {
            districtId = transformerDistrict.getTqID();
            tqName = transformerDistrict.getTqName();
        }
        else
        {
            districtId = acLine.getMRID();
            tqName = acLine.getName();
            voltage = acLine.getVoltageLevel();
            subStation = acLine.getSubId();
            lineSegmentID = acLine.getSubName();
            areaType = acLine.getAreaType();
        }
        //计算结果
        PhaseResult result = new PhaseResult(voltage, rootBranchLossP, rootBranchLossQ,
                totalTransformerLossP, totalTransformerLoadT, totalLineLossT, totalCurrent,
                totalKva, districtId,tqName,loadRate,caseId,projectName,subStation,lineSegmentID,caseTime,areaType);
        // Replaces the previous result, so a converged run returns only this run's maps.
        calcResult = new CalcResult();
        calcResult.summary = result;

        //支路计算结果
        Map lineResMap = new HashMap();
        //变压器计算结果
        Map transformerResMap = new HashMap();
        //节点计算结果
        Map nodeResMap = new HashMap();

        //遍历节点结果
        for (int i = 0; i < nodeCount; i++)
        {
            //节点编号
            int id = nodeIds[i];
            //A相电压幅值
            String vaAmp = UUIDUtil.format(nodeVoltageA[i].abs());
            //A相电压角度
            String vaAng =UUIDUtil.format( nodeVoltageA[i].arg());
            //B相电压幅值
            String vbAmp = UUIDUtil.format( nodeVoltageB[i].abs());
            //B相电压角度
            String vbAng = UUIDUtil.format(nodeVoltageB[i].arg());
            //C相电压幅值
            String vcAmp = UUIDUtil.format(nodeVoltageC[i].abs());
            //C相电压角度
            String vcAng = UUIDUtil.format(nodeVoltageC[i].arg());
            //A相有功功率
            String paStr = UUIDUtil.format(nodePowerA[i].real) ;
            //A相无功功率
            String qaStr =UUIDUtil.format(nodePowerA[i].imag);
            //B相有功功率
            String pbStr =UUIDUtil.format( nodePowerB[i].real);
            //B相无功功率
            String qbStr =UUIDUtil.format( nodePowerB[i].imag);
            //C相有功功率
            String pcStr = UUIDUtil.format(nodePowerC[i].real);
            //C相无功功率
            String qcStr =UUIDUtil.format( nodePowerC[i].imag) ;
            //节点名称
            String name = nodeNames[i];
            // Node results are keyed by node id, so a duplicated id keeps the last bus.
            NodeResult nodeResultObj = new NodeResult(id, vaAmp, vaAng, vbAmp, vbAng, vcAmp, vcAng, paStr, qaStr, pbStr, qbStr, pcStr, qcStr, name, districtId);
            //存入节点计算结果
            nodeResMap.put(id ,nodeResultObj);
        }
        //遍历支路结果
        for (int i = 0; i < branchCount; i++)
        {
            // Line results are keyed by LossParams.startNode, and the name is endNode up to the
            // first "@" ("L12@x" gives "L12").
            LossParams loss = (LossParams)lineMap.get(branchKeys[i]);
            //支路编号
            String id = loss.startNode;
            //支路名称
            String name = ((LossParams)lineMap.get(branchKeys[i])).endNode.split("@")[0];
            //首端节点编号
            int fromNode = this.fromNode[i];
            //末端节点编号
            int toNode = this.toNode[i];
            //A相首端有功功率
            double paIP = branchSendPowerA[i].real;
            //A相首端无功功率
            double qaIP = branchSendPowerA[i].imag;
            //A相末端有功功率
            double paEP = branchRecvPowerA[i].real;
            //A相末端无功功率
            double qaEP =branchRecvPowerA[i].imag;
            //B相首端有功功率
            double pbIP = branchSendPowerB[i].real;
            //B相首端无功功率
            double qbIP = branchSendPowerB[i].imag;
            //B相末端有功功率
            double pbEP = branchRecvPowerB[i].real;
            //B相末端无功功率
            double qbEP = branchRecvPowerB[i].imag;
            //C相首端有功功率
            double pcIP = branchSendPowerC[i].real;
            //C相首端无功功率
            double qcIP = branchSendPowerC[i].imag;
            //C相末端有功功率
            double pcEP =branchRecvPowerC[i].real;
            //C相末端无功功率
            double qcEP = branchRecvPowerC[i].imag;
            //A相支路电流
            double aPh = branchCurrentA[i].abs();
            //B相支路电流
            double bPh = branchCurrentB[i].abs();
            //C相支路电流
            double cPh = branchCurrentC[i].abs();
            //A相支路相角
            double aPhAngle =branchCurrentA[i].arg();
            //B相支路相角
            double bPhAngle = branchCurrentB[i].arg();
            //C相支路相角
            double cPhAngle = branchCurrentC[i].arg();
            //各相有功损耗与总损耗
            double aRLossP = shuntLossA[i].real;
            double bRLossP = shuntLossB[i].real;
            double cRLossP = shuntLossC[i].real;
            double rLossP = shuntLossTotal[i].real;
            double xLossQ = shuntLossTotal[i].imag;
            LineResult lineObj = new LineResult(paIP, pbIP, pcIP, paEP, pbEP, pcEP, qaIP, qbIP, qcIP,
                    qaEP, qbEP, qcEP, aPh, bPh, cPh,aPhAngle, bPhAngle, cPhAngle, aRLossP,
                    bRLossP, cRLossP, rLossP, xLossQ, id, name, fromNode, toNode, caseId,projectName,subStation,lineSegmentID,districtId,tqName);
            // A repeated startNode overwrites the earlier line's result.
            lineResMap.put(id,lineObj);
        }

        //遍历变压器计算结果
        for(int i = 0; i < transformerCount; i++)
        {
            // Transformer slot i+branchCount holds the powers and currents, while loss totals use
            // ordinal i.
            int pos = i+branchCount;
            int fromNode = this.fromNode[pos];
            int toNode = this.toNode[pos];
            //变压器编号
            String id = ((LossDetail)transformerMap.get(this.transformerKeys[i])).mrid;
            //变压器名称
            String name = ((LossDetail)transformerMap.get(this.transformerKeys[i])).name.split("@")[0];
            //A相首端有功功率
            double paIP = branchSendPowerA[pos].real;
            //A相首端无功功率
            double qaIP = branchSendPowerA[pos].imag;
            //A相末端有功功率
            double paEP = branchRecvPowerA[pos].real;
            //A相末端无功功率
            double qaEP = branchRecvPowerA[pos].imag;
            //B相首端有功功率
            double pbIP = branchSendPowerB[pos].real;
            //B相首端无功功率
            double qbIP = branchSendPowerB[pos].imag;
            //B相末端有功功率
            double pbEP = branchRecvPowerB[pos].real;
            //B相末端无功功率
            double qbEP = branchRecvPowerB[pos].imag;
            //C相首端有功功率
            double pcIP = branchSendPowerC[pos].real;
            //C相首端无功功率
            double qcIP =branchSendPowerC[pos].imag;
            //C相末端有功功率
            double pcEP = branchRecvPowerC[pos].real;
            //C相末端无功功率
            double qcEP =branchRecvPowerC[pos].imag;
            //A相支路电流
            double aPh = branchCurrentA[pos].abs();
            //B相支路电流
            double bPh =branchCurrentB[pos].abs();
            //C相支路电流
            double cPh = branchCurrentC[pos].abs();
            //A相支路相角
            double aPhAngle = branchCurrentA[pos].arg();
            //B相支路相角
            double bPhAngle = branchCurrentB[pos].arg();
            //C相支路相角
            double cPhAngle = branchCurrentC[pos].arg();
            //变压器负载损耗有功
            double aBLossP = transformerLossTotal[i].real;
            //变压器负载损耗无功
            double aBLossQ =transformerLossTotal[i].imag;
            //变压器空载损耗有功
            double aIronLossP = transformerNoLoadTotal[i].real;
            //变压器空载损耗无功
            double aIronLossQ = transformerNoLoadTotal[i].imag;
            // Per-phase element losses, each being load loss plus no-load value for a corrected
            // transformer.
            double aRLossP = shuntLossA[pos].real;
            double bRLossP = shuntLossB[pos].real;
            double cRLossP = shuntLossC[pos].real;
            TransResult transResult = new TransResult(paIP, pbIP, pcIP, paEP, pbEP, pcEP, qaIP, qbIP, qcIP, qaEP, qbEP, qcEP,
                    aPh, bPh, cPh, aPhAngle, bPhAngle, cPhAngle, aBLossP, aBLossQ, aIronLossP, aIronLossQ,
                    id, name, fromNode, toNode,aRLossP,
                    bRLossP, cRLossP, caseId,projectName,subStation,lineSegmentID,districtId,tqName);
            // Keyed by mrid, so a repeated mrid overwrites the earlier transformer's result.
            transformerResMap.put(id , transResult);
        }

        // The casts assume the maps are HashMap instances, which they are because they were
        // created just above.
        calcResult.lineResults=(HashMap) lineResMap;
        calcResult.transResults=(HashMap) transformerResMap;
        calcResult.nodeResults=(HashMap) nodeResMap;

    }
    private static ArrayList appendLog(String info,ArrayList arraylist,int print)
    {
        // Appends at the end and returns the same list, so callers can reassign it without
        // changing the result.
        arraylist.add(arraylist.size(),info);
        // printFlag is 1, so every line is also echoed to the console.
        if(print==1)
        {
            System.out.println(info);
        }
        return arraylist;
    }
    private ArrayList buildReportLines(int nodeCount, int branchCount, int transformerCount, ArrayList v, int info)
    {
        String sep="\r\n";
        // The text built here goes to the file log, while the same rows go into v for the .pfo
        // file; some separator lines go only into v.
        StringBuffer stringBuffer=new StringBuffer();
        //计算结果
        stringBuffer.append("计算结果："+sep);
        String pbMaxLoadTitle = "                                      节点负荷                                     单位：kV,MW,Mvar  ";
        stringBuffer.append(pbMaxLoadTitle+sep);
        v = appendLog(pbMaxLoadTitle, v, info);
        String lineTitle = "----------------------------------------------------------------------------------------------------";
        stringBuffer.append(lineTitle+sep);
        v = appendLog(lineTitle, v, info);
        String titileStr = "Node          NodeName          Va             Vb              Vc          Pa      Qa      Pb      Qb      Pc       Qc";
        stringBuffer.append(titileStr+sep);
        v = appendLog(titileStr, v, info);
        lineTitle = "----------------------------------------------------------------------------------------------------";
        stringBuffer.append(lineTitle+sep);
        v = appendLog(lineTitle, v, info);
        // Bus rows with the solved phase magnitudes and the net demand per phase.
        for (int i = 0; i < nodeCount; i++)
        {
            String nodeRes = nodeIds[i] + separator
                    +nodeNames[i]+separator
                    +UUIDUtil.round(nodeVoltageA[i].abs())+separator
                    +UUIDUtil.round( nodeVoltageB[i].abs())+separator
                    +UUIDUtil.round( nodeVoltageC[i].abs())+separator
                    +UUIDUtil.round( nodePowerA[i].real)+separator
                    +UUIDUtil.round( nodePowerA[i].imag)+separator
                    +UUIDUtil.round( nodePowerB[i].real)+separator
                    +UUIDUtil.round(nodePowerB[i].imag)+separator
                    +UUIDUtil.round(nodePowerC[i].real)+separator
                    +UUIDUtil.round(nodePowerC[i].imag);
            stringBuffer.append(nodeRes+sep);
            v = appendLog(nodeRes, v, info);
        }
        lineTitle = "----------------------------------------------------------------------------------------------------";
        stringBuffer.append(lineTitle+sep);
        v = appendLog(lineTitle, v, info);

        //各条线路的功率
        titileStr = "";
        v = appendLog(titileStr, v, info);
        titileStr = "                                                线路潮流分布                                     单位：MW,Mvar  ";
        stringBuffer.append(titileStr+sep);
        v = appendLog(titileStr, v, info);
        lineTitle = "---------------------------------------------------------------------------------------------------------------------";
        v = appendLog(lineTitle, v, info);
        titileStr = "ID   Node-I   Node-J    Pa-I    Qa-I    Pa-J    Qa-J     Pb-I   Qb-I    Pb-J    Qb-J    Pc-I    Qc-I    Pc-J    Qc-J ";
        stringBuffer.append(titileStr+sep);
        v = appendLog(titileStr, v, info);
        titileStr = "---------------------------------------------------------------------------------------------------------------------";
        stringBuffer.append(titileStr+sep);
        v = appendLog(titileStr, v, info);
        // Line rows show per-phase sending (I) and receiving (J) powers.
        for (int i = 0; i < branchCount; i++)
        {
            String lineRes = branchKeys[i]+separator
                    +fromNode[i]+separator
                    +toNode[i]+separator
                    +UUIDUtil.round( branchSendPowerA[i].real)+separator
                    +UUIDUtil.round( branchSendPowerA[i].imag)+separator
                    +UUIDUtil.round( branchRecvPowerA[i].real)+separator
                    +UUIDUtil.round( branchRecvPowerA[i].imag)+separator

                    +UUIDUtil.round( branchSendPowerB[i].real)+separator
                    +UUIDUtil.round( branchSendPowerB[i].imag)+separator
                    +UUIDUtil.round( branchRecvPowerB[i].real)+separator
                    +UUIDUtil.round( branchRecvPowerB[i].imag)+separator

                    +UUIDUtil.round( branchSendPowerC[i].real)+separator
                    +UUIDUtil.round( branchSendPowerC[i].imag)+separator

                    +UUIDUtil.round( branchRecvPowerC[i].real)+separator
                    +UUIDUtil.round( branchRecvPowerC[i].imag);

            stringBuffer.append(lineRes+sep);
            v = appendLog(lineRes, v, info);
        }
        lineTitle = "---------------------------------------------------------------------------------------------------------------------";
        v = appendLog(lineTitle, v, info);
        titileStr = "";
        v = appendLog(titileStr, v, info);
        titileStr = "                                                               变压器潮流分布                                                    单位：MW,Mvar  ";
        stringBuffer.append(titileStr+sep);
        v = appendLog(titileStr, v, info);
        titileStr = "-------------------------------------------------------------------------------------------------------------------------------------------------------";
        stringBuffer.append(titileStr+sep);
        v = appendLog(titileStr, v, info);
        titileStr = "ID   Node-I   Node-J    Pa-I    Qa-I    Pa-J    Qa-J    Pb-I    Qb-I    Pb-J    Qb-J    Pc-I    Qc-I    Pc-J    Qc-J    L-Pk    L-Qk    L-Po      L-Qo";
        stringBuffer.append(titileStr+sep);
        v = appendLog(titileStr, v, info);
        titileStr = "-------------------------------------------------------------------------------------------------------------------------------------------------------";
        stringBuffer.append(titileStr+sep);
        v = appendLog(titileStr, v, info);
        //变压器功率计算结果输出

        for (int i = 0; i < transformerCount; i++)
        {
            // Transformer rows read element slot i+branchCount for powers and ordinal i for load
            // and no-load totals.
            int pos = i + branchCount;
            String trRes = transformerKeys[i]+separator
                    +fromNode[pos]+separator
                    +toNode[pos]+separator

                    +UUIDUtil.round( branchSendPowerA[pos].real)+separator
                    +UUIDUtil.round( branchSendPowerA[pos].imag)+separator
                    +UUIDUtil.round( branchRecvPowerA[pos].real)+separator
                    +UUIDUtil.round( branchRecvPowerA[pos].imag)+separator

                    +UUIDUtil.round( branchSendPowerB[pos].real)+separator
                    +UUIDUtil.round( branchSendPowerB[pos].imag)+separator
                    +UUIDUtil.round( branchRecvPowerB[pos].real)+separator
                    +UUIDUtil.round( branchRecvPowerB[pos].imag)+separator

                    +UUIDUtil.round( branchSendPowerC[pos].real)+separator
                    +UUIDUtil.round( branchSendPowerC[pos].imag)+separator

                    +UUIDUtil.round( branchRecvPowerC[pos].real)+separator
                    +UUIDUtil.round( branchRecvPowerC[pos].imag)+separator

                    +UUIDUtil.round( transformerLossTotal[i].real)+separator
                    +UUIDUtil.round( transformerLossTotal[i].imag)+separator
                    +UUIDUtil.round( transformerNoLoadTotal[i].real)+separator
                    +UUIDUtil.round( transformerNoLoadTotal[i].imag);
            stringBuffer.append(trRes+sep);
            v = appendLog(trRes, v, info);
        }
        titileStr = "-------------------------------------------------------------------------------------------------------------------------------------------------------";
        stringBuffer.append(titileStr+sep);
        v = appendLog(titileStr, v, info);
        titileStr = "";
        v = appendLog(titileStr, v, info);
        titileStr = "                  支路电流分布                           单位：A ";
        stringBuffer.append(titileStr+sep);
        v = appendLog(titileStr, v, info);
        titileStr = "----------------------------------------------------------------------";
        stringBuffer.append(titileStr+sep);
        v = appendLog(titileStr, v, info);
        titileStr = "ID\tNAME    Node-I   Node-J         Ia               Ib            Ic";
        stringBuffer.append(titileStr+sep);
        v = appendLog(titileStr, v, info);
        titileStr = "----------------------------------------------------------------------";
        v = appendLog(titileStr, v, info);
        //支路电流结果输出

        //遍历所有支路
        for (int i = 0; i < branchCount+transformerCount; i++)
        {
            //输出支路名及各相支路电流
            String branchCurrent = elementIndex[i]+separator
                    +elementNames[i] +separator
                    +fromNode[i]+separator
                    +toNode[i]+separator

                    +UUIDUtil.round( branchCurrentA[i].abs())+"∠"+UUIDUtil.round( branchCurrentA[i].arg())+separator
                    +UUIDUtil.round( branchCurrentB[i].abs())+"∠"+UUIDUtil.round( branchCurrentB[i].arg())+separator
                    +UUIDUtil.round( branchCurrentC[i].abs())+"∠"+UUIDUtil.round( branchCurrentC[i].arg());
            // Current rows cover every element and print magnitude∠angle for each phase.
            stringBuffer.append(branchCurrent+sep);
            v = appendLog(branchCurrent, v, info);
        }
        titileStr = "----------------------------------------------------------------------";
        stringBuffer.append(titileStr+sep);
        v = appendLog(titileStr, v, info);
        titileStr = "";
        v = appendLog(titileStr, v, info);
        titileStr = "                            线损情况                        ";
        stringBuffer.append(titileStr+sep);
        v = appendLog(titileStr, v, info);
        titileStr = "--------------------------------------------------------------------";
        stringBuffer.append(titileStr+sep);
        v = appendLog(titileStr, v, info);
        titileStr = "ID    Node-I    Node-J   Lossa  Lossb   Lossc  Loss   LossPk   LossPo";
        stringBuffer.append(titileStr+sep);
        v = appendLog(titileStr, v, info);
        titileStr = "                         (%)     (%)     (%)    (%)    (kW)     (kW)";
        stringBuffer.append(titileStr+sep);
        v = appendLog(titileStr, v, info);
        titileStr = "--------------------------------------------------------------------";
        stringBuffer.append(titileStr+sep);
        v = appendLog(titileStr, v, info);
        stringBuffer.append("线路线损："+sep);
        //线路支路损耗结果输出
        for(int i = 0; i< branchCount; i++)
        {
            // Line loss rows have no copper or iron columns, so "-" fills those two places.
            String branchRes = elementIndex[i]+separator
                    +fromNode[i]+separator
                    +toNode[i] +separator

                    +UUIDUtil.round( lossPercentA[i])+separator
                    +UUIDUtil.round( lossPercentB[i])+separator
                    +UUIDUtil.round( lossPercentC[i])+separator
                    +UUIDUtil.round( lossPercentTotal[i])+separator
                    +"-"+separator
                    +"-";
            stringBuffer.append(branchRes+sep);
            v = appendLog(branchRes, v, info);
        }
        stringBuffer.append("变压器线损："+sep);
        //变压器回路损耗结果输出
        for (int i=0; i < transformerCount; i++)
        {
            int pos = i + branchCount;
            // Transformer loss rows add the active load-loss and no-load totals.
            String trRes = elementIndex[pos]+separator
                    +fromNode[pos]+separator
                    +toNode[pos] +separator

                    +UUIDUtil.round( lossPercentA[pos])+separator
                    +UUIDUtil.round( lossPercentB[pos])+separator
                    +UUIDUtil.round( lossPercentC[pos])+separator
                    +UUIDUtil.round( lossPercentTotal[pos])+separator
                    +UUIDUtil.round( transformerLossTotal[i].real)+separator
                    +UUIDUtil.round( transformerNoLoadTotal[i].real);
            stringBuffer.append(trRes+sep);
            v = appendLog(trRes, v, info);
        }

        // Logs the whole report once; v keeps its own copy for the .pfo file.
        FileLogger.log(stringBuffer.toString(), LogLevel.INFO);

        lineTitle = "--------------------------------------------------------------------";
        v = appendLog(lineTitle, v, info);
        // Returns the list the caller keeps as logLines.
        return v;
    }
    private void logMessage(String info,LogLevel logLevel)
    {
        // Both HTML break tags become newlines for the console, while the stored log keeps the
        // original text.
        String nextLine = "</br>"; // 换行
        String nextLine2 = "<br>"; // 换行
        String text = info.replace(nextLine, "\n").replace(nextLine2, "\n");
        System.out.println(text);
        // Each call records the message in logList and keeps it as lastLog.
        lastLog = new TheoCalcLog(info,TheoCalcType.THEO_620_CALC,logLevel);
        logList.addLog(lastLog);

    }
    /**
     * 根据本次迭代的支路电流，从根节点向下游计算各节点三相电压。
     *
     * @param nodeCount    节点总数
     * @param elementCount 支路/变压器总数
     */
    private void initNodeVoltages(int nodeCount,int elementCount) {

        // Fresh arrays on every pass, so iterVoltage still holds the start values that
        // checkConvergence compares against.
        nodeVoltageA = new Complex[nodeCount];
        nodeVoltageB = new Complex[nodeCount];
        nodeVoltageC = new Complex[nodeCount];

        for (int i = 0; i < nodeCount; i++) {
            nodeVoltageA[i] = new Complex();
            nodeVoltageB[i] = new Complex();
            nodeVoltageC[i] = new Complex();
        }

        // Every drop term is divided by this 1000+j0 value.
        Complex coMe = new Complex();
        coMe.set(1000.0, 0);
        Complex IU = new Complex();
        Complex IV = new Complex();
        Complex IW = new Complex();
        StringBuffer stringBuffer = new StringBuffer();


        // District mode keeps the buses already solved in this pass, so a second user on one bus
        // is skipped.
        List flagList=new ArrayList();
        Complex supperX=new Complex();
        Complex supperY=new Complex();
        Complex supperZ=new Complex();
        // Writes the column header once per pass; the rows follow in the buffer below.
        FileLogger.log("//NAME"+separator+"首节点"+separator+"末节点"+separator+"A相正序阻抗"+separator+"A相电流"+separator+"A相IR"+separator+"A首端电压"+separator+"A末端电压"+separator+"A相末端电压模值"
                +separator+"B相正序阻抗"+separator+"B相电流"+separator+"B相IR"+separator+"B首端电压"+separator+"B末端电压"+separator+"B相末端电压模值"
                +separator+"C相正序阻抗"+separator+"C相电流"+separator+"C相IR"+separator+"C首端电压"+separator+"C末端电压"+separator+"C相末端电压模值", LogLevel.INFO);

        // Descending levels put parents first, so a bus's upstream voltage is set before any child
        // reads it. With levels 4, 3, 2 and 1, line0 sets bus 1, line1 then sets bus 2, and the
        // transformers follow.
        for (int j=elementCount;j>0;j--)
        {
            for (int i = 0; i < elementCount; i++)
            {
                int pos=treeLevel[i];
                if(pos!=j)
                {
                    continue;
                }

                // Both ends are mapped to bus positions, and the code assumes the from end is
                // upstream.
                int recvNode = findNodeIndex(toNode[i]);//受端
                int sendNode = findNodeIndex(fromNode[i]);//发端

                int sequencePos = recvNode;//待求电压的节点
                int preNode = sendNode;//已知电压的节点

                // Per-phase root amplitudes are used only when all three are non-zero; otherwise
                // the single value sourceVoltage applies to all phases.
                if (sourceVoltageA != 0 && sourceVoltageB != 0 && sourceVoltageC != 0)
                {
                    // A root-connected element keeps its file direction, so the root may sit at
                    // toNode. The roles are then swapped and the from bus is solved from the root.
                    if (nodeTypes[recvNode] == 0)
                    {
                        //根节点取各相给定电压
                        nodeVoltageA[recvNode].set(sourceVoltageA * Math.cos(angleA) , sourceVoltageA * Math.sin(angleA));
                        nodeVoltageB[recvNode].set(sourceVoltageB * Math.cos(angleB) ,  -sourceVoltageB * Math.sin(angleB));
                        nodeVoltageC[recvNode].set(sourceVoltageC * Math.cos(angleC) , sourceVoltageC * Math.sin(angleC));
                        // Solves the from bus, with the root at the to end as the known voltage.
                        sequencePos = sendNode;
                        preNode = recvNode;
                    }
                    else if (nodeTypes[sendNode] == 0)
                    {
                        // The root is at the from end, so the normal direction holds and the root
                        // voltage is written first.
                        sequencePos = recvNode;
                        preNode = sendNode;
                        nodeVoltageA[preNode].set(sourceVoltageA * Math.cos(angleA) , sourceVoltageA * Math.sin(angleA));
                        nodeVoltageB[preNode].set(sourceVoltageB * Math.cos(angleB) ,  -sourceVoltageB * Math.sin(angleB));
                        nodeVoltageC[preNode].set(sourceVoltageC * Math.cos(angleC) , sourceVoltageC * Math.sin(angleC));
                    }
                }
                else if (nodeTypes[recvNode] == 0)
                {
                    //根节点取统一电压
                    nodeVoltageA[recvNode].set(sourceVoltage * Math.cos(angleA) , sourceVoltage * Math.sin(angleA));
                    // The same root handling, using the single field value sourceVoltage
                    // (head/√3).
                    nodeVoltageB[recvNode].set(sourceVoltage * Math.cos(angleB) ,  -sourceVoltage * Math.sin(angleB));
                    nodeVoltageC[recvNode].set(sourceVoltage * Math.cos(angleC) , sourceVoltage * Math.sin(angleC));
                    sequencePos = sendNode;
                    preNode = recvNode;
                }
                else if (nodeTypes[sendNode] == 0)
                {
                    sequencePos = recvNode;
                    preNode = sendNode;
                    nodeVoltageA[preNode].set(sourceVoltage * Math.cos(angleA) , sourceVoltage * Math.sin(angleA));
                    nodeVoltageB[preNode].set(sourceVoltage * Math.cos(angleB) ,  -sourceVoltage * Math.sin(angleB));
                    nodeVoltageC[preNode].set(sourceVoltage * Math.cos(angleC) , sourceVoltage * Math.sin(angleC));
                }
                // In district mode a bus is solved only once per pass; the break skips any later
                // element that leads to it.
                if(districtMode)
                {
                    if (flagList.contains((sequencePos)))
                    {
                        break;
                    }
                    flagList.add(Integer.valueOf(sequencePos));
                }
                //A相
                supperX=lineImpedanceA[i].multiply(branchCurrentA[i]).divide(coMe);
                // Phase A drop: Z_A·I_A + Z_AB·I_B + Z_CA·I_C, all divided by 1000. The mutual
                // terms are zero because every lineShunt entry is zero.
                supperY=lineAdmittanceA[i].multiply(branchCurrentB[i]).divide(coMe);
                supperZ=lineAdmittanceC[i].multiply(branchCurrentC[i]).divide(coMe);
                // Example: V_from 6.06, Z 0.5+j0.4 and I 20 give a drop of 0.01+j0.008, so V_to is
                // 6.05−j0.008. scaleFactor is 1 for every element.
                nodeVoltageA[sequencePos] = nodeVoltageA[preNode].subtract(supperX.add(supperY).add(supperZ)).divideByScalar(scaleFactor[i]);
                stringBuffer.append("#"+elementNames[i]+separator
                        +nodeNames[preNode]+separator
                        +nodeNames[sequencePos]+separator
                        +lineImpedanceA[i]+separator
                        +branchCurrentA[i]+separator
                        +supperX+separator
                        +nodeVoltageA[preNode]+separator
                        +nodeVoltageA[sequencePos]+separator
                        +nodeVoltageA[sequencePos].abs()+separator);
                //B相
                supperX=lineAdmittanceA[i].multiply(branchCurrentA[i]).divide(coMe);
                supperY=lineImpedanceB[i].multiply(branchCurrentB[i]).divide(coMe);
                supperZ=lineAdmittanceB[i].multiply(branchCurrentC[i]).divide(coMe);
                // Phase B uses the same scheme, with its own impedance and the AB and BC mutual
                // terms.
                nodeVoltageB[sequencePos] = nodeVoltageB[preNode].subtract(supperX.add(supperY).add(supperZ)).divideByScalar(scaleFactor[i]);
                stringBuffer.append(lineImpedanceB[i]+separator
                        +branchCurrentB[i]+separator
                        +supperY+separator
                        +nodeVoltageB[preNode]+separator
                        +nodeVoltageB[sequencePos]+separator
                        +nodeVoltageB[sequencePos].abs()+separator);

                //C相
                supperX=lineAdmittanceC[i].multiply(branchCurrentA[i]).divide(coMe);
                supperY=lineAdmittanceB[i].multiply(branchCurrentB[i]).divide(coMe);
                supperZ=lineImpedanceC[i].multiply(branchCurrentC[i]).divide(coMe);
                // Phase C uses the same scheme, with its own impedance and the CA and BC mutual
                // terms.
                nodeVoltageC[sequencePos] = nodeVoltageC[preNode].subtract(supperX.add(supperY).add(supperZ)).divideByScalar(scaleFactor[i]);
                stringBuffer.append(lineImpedanceC[i]+separator
                        +branchCurrentC[i]+separator
                        +supperZ+separator
                        +nodeVoltageC[preNode]+separator
                        +nodeVoltageC[sequencePos]+separator
                        +nodeVoltageC[sequencePos].abs())
                        .append("\r\n");
                //累加变压器电流
                if (nodeKind[i] == 1)
                {
                    // Sums transformer currents for the summary log line only.
                    IU=IU.add(branchCurrentA[i]);
                    IV=IV.add(branchCurrentB[i]);
                    IW=IW.add(branchCurrentC[i]);
                }
                // Only one element has this level, so the scan moves on to the next level.
                break;
            }
        }
        // Logs all drop rows of this pass, followed by the summed transformer currents.
        stringBuffer.append("@@@变压器电流之和:"+IU+"    "+IV+"    "+IW).append("\r\n");
        FileLogger.log(stringBuffer.toString(), LogLevel.INFO);
    }


    /**
     * 判断本次迭代各节点三相电压与上次迭代之差是否均在给定精度内。
     *
     * @param nodeCount  节点总数
     * @param tolerance  电压误差
     * @param iterations 当前迭代次数
     */
    private boolean checkConvergence(int nodeCount, float tolerance,int iterations)
    {

        // Builds a per-pass table of the solved voltages and their changes, sent to both the file
        // log and logLines.
        String strTitle = "第 "+iterations+" 次迭代电压级差";
        StringBuffer buffer = new StringBuffer();

        buffer.append(strTitle).append("\r\n");
        logLines = appendLog(strTitle, logLines, this.printFlag);
        String strTableHead = "                    节点信息                                     单位：kV  ";
        buffer.append(strTableHead).append("\r\n");
        String strTableLine = "----------------------------------------------";
        buffer.append(strTableLine).append("\r\n");
        logLines = appendLog(strTableLine, logLines, printFlag);
        String strSection = "Node    NodeName                Ua                    Ub                    Uc                ΔUa        ΔUb        ΔUc    ";
        buffer.append(strSection).append("\r\n");
        logLines = appendLog(strSection, logLines, printFlag);
        String strElements = "";
        boolean flag = true;

        // Per-bus magnitude of the change between start and solved voltage, for each phase.
        double[] Va=new double[nodeCount];
        double[] Vb=new double[nodeCount];
        double[] Vc=new double[nodeCount];
        for (int i = 0; i < nodeCount; i++)
        {

            // Math.abs is applied to a magnitude, so the value is already non-negative before the
            // call.
            Va[i] = Math.abs(iterVoltageA[i].subtract(nodeVoltageA[i]).abs());
            Vb[i] = Math.abs(iterVoltageB[i].subtract(nodeVoltageB[i]).abs());
            Vc[i] = Math.abs(iterVoltageC[i].subtract(nodeVoltageC[i]).abs());
            // Any one phase of any bus above tolerance fails the pass. Example: with tolerance
            // 0.001 and changes of 0.0004, 0.0007 and 0.0012, the pass is not converged.
            if ((Va[i] > tolerance) || (Vb[i] > tolerance)
                    || (Vc[i] > tolerance))
            {
                flag = false;
            }

            strElements = nodeIds[i]+"    "+nodeNames[i]+"    "+nodeVoltageA[i]+"    "+nodeVoltageB[i]+"    "+nodeVoltageC[i]+"    "
                    +formatDouble(Va[i])+"    "
                    +formatDouble(Vb[i])+"    "
                    +formatDouble(Vc[i]);
            buffer.append(strElements).append("\r\n");
            logLines = appendLog(strElements, logLines, printFlag);
        }
        // Every bus is logged even after one has failed, so the table is always complete.
        FileLogger.log(buffer.toString(), LogLevel.INFO);

        // Returns true only if no phase of any bus exceeded the tolerance.
        return flag;
    }
    //小数格式为空时保留三位小数
    private String formatDouble(double ang)
    {
       // calculate sets decimalPattern to a string starting with "." before any convergence check
       // calls this method.
       if (decimalPattern.equals(""))
        {
            DecimalFormat df = new DecimalFormat(".000");
            return df.format(ang);
        }else
        {
            // The pattern has no integer digit, so 0.0123 with ".000" prints as ".012".
            DecimalFormat df = new DecimalFormat(decimalPattern);
            return df.format(ang);
        }
    }
    //保留小数位数
    private void setDecimalPattern(float toler)
    {
        // Appends one zero for each factor of ten until toler reaches 1: toler 0.5 gives ".0".
        decimalPattern=".";
        // Unlike the loop in calculate, this one has no lower bound on toler.
        while(toler <1)
        {
            decimalPattern=decimalPattern+"0";
            toler*=10;
        }
    }

}
