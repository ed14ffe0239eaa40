package com.telveRex.service.impl;

import com.fenvezo.core.common.FileLogger;
import com.fenvezo.core.common.LogLevel;
import com.fenvezo.core.common.TheoCalcLogList;
import com.telveRex.core.service.UUIDUtil;
import com.telveRex.service.FlowCalcEngine;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 潮流计算服务实现类
 */
public class PFntServiceImpl implements FlowCalcEngine {

	/** 最大迭代次数 */
	private int maxIterations;
	
	/** 节点总数 */
	private int nodeCount;
	
	/** 最大不平衡量所在的节点号 */
	private int branchCount;

	private int branchCount2;
	
	private int branchCount3;

	private int recordCount;

	/** 日志信息缓冲区 */
	private StringBuffer logBuffer = new StringBuffer();
	
	private int transformerCount;
	
	/** 节点名称数组 */
	private String[] nodeNames = new String[15001];
	/** 节点类型数组 */
	private Long[] nodeTypes = new Long[15001];
	private Double[] lineX = new Double[15001];
	private Double[] lineG = new Double[15001];
	/** 节点电压幅值数组 */
	private Double[] lineTap = new Double[15001];
	/** 节点电压相角数组 */
	private Double[] lineP = new Double[15001];
	
	/**
	 * 支路数量
	 */
	private int areaCount;
	
	private int fixedCount2;

	private Integer[] busOrder = new Integer[6001];
	
	/**
	 * Branch arrays are 1-based up to 30000.
	 */
	private Double[] branchConductance = new Double[30001];
	
	private Double[] branchSusceptance = new Double[30001];
	
	private Double[] branchPhaseShift = new Double[30001];
	
	private Double[] branchRating = new Double[30001];
	
	private Double[] branchFlowP = new Double[30001];
	
	private Double[] branchFlowQ = new Double[30001];
	
	private Double[] branchLossP = new Double[30001];
	
	private Double[] branchAngle = new Double[30001];
	
	private Double[] branchLimit = new Double[30001];
	
	private Double[] branchPowerB = new Double[30001];
	
	private Double[] branchPowerC = new Double[30001];
	
	/**
	 * 分支起始节点索引数组
	 */
	private Integer[] branchFromIndex = new Integer[30001];
	
	/**
	 * 分支终止节点索引数组
	 */
	private Integer[] branchToIndex = new Integer[30001];
	
	private Double[] busVoltage = new Double[6001];

	private Map branchIndexMap = new HashMap();
	
	private Double[] compensatorQ = new Double[10001];
	
	private Double[] nodeAdjustment = new Double[30001];
	
	/**
	 * PV节点个数
	 */
	private int pvCount;
	
	/**
	 * PV节点号
	 */
	private Integer[] busNodeIndex = new Integer[5001];
	
	private Double[] busDeltaQ = new Double[5001];
	
	private Double[] busLimit = new Double[5001];
	
	/**
	 * 节点第一条分支标号
	 */
	private Integer[] busBranchStart = new Integer[15001];
	
	/**
	 * 分支终端节点号数组
	 */
	private Integer[] branchEndNode = new Integer[30001];
	
	private Double[] branchConductance2 = new Double[30001];
	
	private Double[] branchSusceptance2 = new Double[30001];
	
	private Double[] busMw = new Double[15001];
	
	private Double[] busVmag = new Double[15001];
	
	private Double[] busVang = new Double[15001];
	
	private Double[] branchDiag = new Double[30001];
	
	/**
	 * Matrix entry arrays are 1-based up to 80000; index 0 is unused.
	 */
	private Integer[] cellRow = new Integer[80001];
	
	private Integer[] jacIdxB = new Integer[80001];
	
	private Integer[] jacIdxC = new Integer[80001];
	
	private Integer[] nodeOrderA = new Integer[15001];
	
	private Integer[] nodeOrderB = new Integer[15001];
	
	private Integer[] columnLength = new Integer[15001];
	
	private Integer[] columnStart = new Integer[15001];
	
	private Double[] jacD = new Double[80001];
	
	private Double[] jacE = new Double[80001];
	
	private Double[] jacF = new Double[80001];
	
	private int freeSlot;

	private int iterCountB;
	
	/**
	 * 收敛状态标志
	 */
	private int convergenceStatus;
	
	private Double[] branchCos = new Double[30001];
	 
	private Double[] branchSin = new Double[30001];
	
	/**
	 * 修正方程的右端项与解
	 */
	private Double[] deltaNode = new Double[15001];
	
	/**
	 * 当前迭代次数
	 */
	private int iterationCount;
	
	private List excludedNodes = new ArrayList();
	
	/** 收敛精度 */
	private double tolerance = 0.0001;	
	
    /**
     * Static, so shared by every instance. It is reset at the start of calcTrend, and the value
     * reported is what the last calculation left.
     */
    public static boolean calSuc;
    
	private String dataSetName;
    
	private Calendar startTime;
    private TheoCalcLogList logList;
	
	/**
     * 计算功率不平衡量, 判断收敛并求解修正方程, 修正节点电压
     */
	private void solveNewtonStep() {
    	// Indexed by node number from 1; index 0 stays 0.
    	Double[] deltaP = new Double[15001];
    	String tab = "\t";
    	    	
		int mapIdx;
		double qMax;
    	
    	for (int i=0; i<=15000; i++) {
    		deltaP[i] = 0.0;
    	}
    	
    	for (int i=1; i<=nodeCount; i++) {
    		deltaP[i] = busMw[i]*lineTap[i] - lineG[i]/lineTap[i] + nodeAdjustment[i]/lineTap[i];
        	if (branchIndexMap.containsKey(i)) {
        		/* 加入无功补偿量 */
        		mapIdx = (Integer)branchIndexMap.get(i);
        		deltaP[i] = deltaP[i] + compensatorQ[mapIdx]/lineTap[i];
        		this.logBuffer.append("-------"+compensatorQ[mapIdx] + tab + UUIDUtil.formatValue(deltaP[i]));
        	}
    	}

    	for (int i=1; i<=nodeCount; i++) {
        	// Branches of node i occupy busBranchStart[i]..busBranchStart[i+1]-1, so
        	// busBranchStart[nodeCount+1] must be set. Each branch is stored once, and both end
        	// nodes are updated in this loop.
        	for (int k=busBranchStart[i]; k<=busBranchStart[i+1]-1; k++) {
        		int ityp = branchEndNode[k];
    			deltaP[i] = deltaP[i] - (lineTap[ityp]*branchSusceptance2[k]*branchCos[k] -
    			lineTap[ityp]*branchConductance2[k]*branchSin[k]);
    			deltaP[ityp] = deltaP[ityp] - (-lineTap[i]*branchSusceptance2[k]*branchCos[k] - 
    			lineTap[i]*branchConductance2[k]*branchSin[k]);
        	}
    	}
    	
    	for (int i=1; i<=pvCount; i++) {
        	int itypa = busNodeIndex[i];
        	// PV buses that are not type 1 have their mismatch, scaled by busLimit, moved into
        	// busDeltaQ and removed from deltaP.
        	if (nodeTypes[itypa] != 1) {
        		busDeltaQ[i] = -deltaP[itypa]*busLimit[i];
        		deltaP[itypa] = 0.0;
        	} else if (nodeTypes[itypa] == 1) {
        		deltaP[itypa] = deltaP[itypa] + lineX[itypa]/lineTap[itypa];
        	}
    	}
    	
    	/* 非PQ节点的修正量置零 */
    	for (int i=1;i<=nodeCount; i++) {
    		if (nodeTypes[i] != 1) {
    			deltaP[i] = 0.0;
    		}
    	}
    	
    	// Nodes in excludedNodes get zero mismatch, so they never drive qMax or receive a
    	// correction.
    	for (int i=0; i<=excludedNodes.size()-1; i++) {
    		deltaP[(Integer)excludedNodes.get(i)] = 0.0;
    	}
    	
    	/* 求最大不平衡量及其所在节点 */
    	PFntServiceImpl fntInstance = new PFntServiceImpl();

    	qMax = findMaxMismatch(nodeCount, deltaP, fntInstance);
    	if (fntInstance.branchCount == 0) {
    		FileLogger.log("QMax = ", LogLevel.INFO);
    		
    	} else {
    		FileLogger.log("QMax = "+ UUIDUtil.formatValue(qMax)+"\t节点号\t"+nodeNames[fntInstance.branchCount].toString(), LogLevel.INFO);
    	}
    	
    	// Convergence is declared (status 100) only if the status was still 1 on entry; a residual
    	// within tolerance otherwise sets -1, and the main loop stops only on 100, 99 or the
    	// iteration limit.
    	if (qMax <= tolerance) {
    		if (convergenceStatus == 1) {
    			convergenceStatus = 100;
    			return;
    		}
    		convergenceStatus = -1;
    		return;
    	}
    	  	
    	// 0.1E7 is 1,000,000. A NaN residual passes the tolerance test above as false and is
    	// caught here, so both runaway and NaN end with status 99.
    	if (qMax > 0.1E7 || Double.isNaN(qMax)) {
    		convergenceStatus = 99;
    		return;
    	}
    	
    	/**
    	 * 求解修正方程组
    	 */
    	for (int i=1; i<=15000; i++) {
    		// deltaNode is the right-hand side for solveSparse, and its contents are read back as
    		// the correction below.
    		deltaNode[i] = deltaP[i];
    	}
    	
    	for (int i=1; i<=80000; i++) {
    		// jacF gets a fresh copy of jacE before every solve.
    		jacF[i] = jacE[i];
    	}
    	
    	solveSparse();
    	/**
    	 * 对U进行修正
    	 */
    	for (int i=1; i<=nodeCount; i++) {
    		deltaP[i] = deltaNode[i];
    		// Only type 1 nodes have their voltage magnitude corrected.
    		if (nodeTypes[i] == 1) {
        		lineTap[i] = lineTap[i] + deltaP[i];
        	}
    	}
    }
    	
    /**
     * 计算支路潮流及相关电气量
     */
	private void computeBranchSensitivities() {
		
		for (int i=1; i<=areaCount; i++) {
			branchRating[i]=0.0; 
		    branchFlowP[i]=0.0; 
		    branchFlowQ[i]=0.0; 
		    branchLossP[i]=0.0; 
		    branchLimit[i]=0.0; 
			branchAngle[i]=0.0;
		    branchPowerB[i]=0.0;
		    branchPowerC[i]=0.0;
		}
		
	    for (int k=1; k<=areaCount; k++) {
	    	double p = 1.0, alfa = 0.0, rim2=1.0, rkm2=1.0;
	    	int mi = branchFromIndex[k], mj=branchToIndex[k];
	    	
	        // Branches 1..transformerCount are transformers. p is 1/|ratio|, overridden by
	        // busVoltage[i] when busOrder[i] names this branch. The sign of the ratio picks which
	        // end gets p squared, e.g. ratio -1.05 gives p≈0.952, rkm2≈0.907, rim2=1.
	        if (k <= transformerCount) {
	            p = 1.0/Math.abs(branchPhaseShift[k]);
	            for (int i=1; i<=fixedCount2; i++) {
	            	if (busOrder[i] == k) p = 1.0/busVoltage[i];
	            }	            
	            if (branchPhaseShift[k] > 0.0) rim2 = p*p;
	            if (branchPhaseShift[k] < 0.0) rkm2 = p*p;
	        } else {
	            // For other branches the same field is used as alfa, a shunt term scaled by each
	            // end's squared voltage.
	            alfa = branchPhaseShift[k];
	        }	      	        
	        double tho = Math.cos(lineP[mi]-lineP[mj]);
	        double eta = Math.sin(lineP[mi]-lineP[mj]);
	        
	        branchRating[k] = rim2*lineTap[mi]*lineTap[mi]*branchConductance[k] -
	        p*lineTap[mi]*lineTap[mj]*(branchConductance[k]*tho + branchSusceptance[k]*eta);


	        branchFlowQ[k] = rkm2*lineTap[mj]*lineTap[mj]*branchConductance[k] - p*lineTap[mi]*lineTap[mj]*(branchConductance[k]*tho - 
	        branchSusceptance[k]*eta); 
	        
	        branchFlowP[k] = -rim2*lineTap[mi]*lineTap[mi]*branchSusceptance[k] + p*lineTap[mi]*lineTap[mj]*(branchSusceptance[k]*tho -
	        branchConductance[k]*eta) + lineTap[mi]*lineTap[mi]*alfa;
	        branchLossP[k] = -rkm2*lineTap[mj]*lineTap[mj]*branchSusceptance[k] + p*lineTap[mi]*lineTap[mj]*(branchSusceptance[k]*tho +
	        branchConductance[k]*eta) + lineTap[mj]*lineTap[mj]*alfa;
	
	        // Apparent power is taken at whichever end has the larger branchRating/branchFlowQ
	        // value; branchAngle divides it by the from-end voltage.
	        if (branchRating[k] > branchFlowQ[k]) {
	            branchLimit[k] = Math.sqrt(branchRating[k]*branchRating[k] + branchFlowP[k]*branchFlowP[k]);
	        } else  {
	            branchLimit[k] = Math.sqrt(branchFlowQ[k]*branchFlowQ[k] + branchLossP[k]*branchLossP[k]);
	        }

	        branchAngle[k] = branchLimit[k]/lineTap[mi];
	        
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
	    			// A branch adds its from-end value when the PV bus is its from node, else its
	    			// to-end value.
	    			if (mi == ik) {
	    				d2 = d2 + branchFlowP[k];
	    			} else {
	    				d2 = d2 + branchLossP[k];
	    			}
	    		}
	    	}
	    	busDeltaQ[i] = d2 + lineG[ik];
	    }
	    
	    for (int k=1; k<=areaCount; k++) {
	        // Sum of both end values, i.e. the branch loss components.
	        branchPowerB[k] = branchRating[k] + branchFlowQ[k];
	        branchPowerC[k] = branchFlowP[k] + branchLossP[k];
	    }
	}
	
    /**
     * 构建稀疏矩阵并进行潮流计算的主循环
     */
	private void buildSparseMatrix() {
		new CPhysicsModel();
		PFntServiceImpl fntInstance = this;

		fntInstance.columnStart[1] = 1;
		int jm = 2, nb=1;
		// Column i is built from the lower entries k<i first (only the first branch of k ending at
		// i is taken), then the diagonal, then the node's own branches whose end node is within
		// nodeCount.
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
		fntInstance.iterCountB = nb - 1;

		// The matrix store holds 80000 entries. Up to 2*nodeCount empty slots after the last entry
		// are cleared and chained through jacIdxC, capped at 80000.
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
			
			for (int i=1; i<=iw-1; i++) {
				fntInstance.jacIdxC[i] = i+1;
			}
			fntInstance.jacIdxC[iw-1] = 0;
			
			/**
			 * 排序同一列
			 */
			for (int i=1; i<=fntInstance.nodeCount; i++) {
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
			
			for (int i=2; i<=fntInstance.nodeCount+1; i++) {
				if (fntInstance.columnStart[i] == fntInstance.columnStart[i-1]) {
					continue;
				}
				// Each non-empty column's chain ends at its last entry, so jacIdxC links entries
				// column by column and 0 marks the end.
				fntInstance.jacIdxC[fntInstance.columnStart[i]-1] = 0;
			}
			
						
			for (int i=1; i<=fntInstance.nodeCount; i++) {
				fntInstance.columnLength[i] = fntInstance.columnStart[i+1] - fntInstance.columnStart[i];
				// Empty columns are marked -1 in nodeOrderA.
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
							// For types -1 and 0, the row and column entries of the node are
							// zeroed and the diagonal set to 1e8, so the solve returns a
							// correction of about zero for that node while the matrix stays
							// nonsingular.
							fntInstance.jacE[k] = 1e8;
						} else {
							fntInstance.jacE[k] = 0.0;
						}
					}
				}
			}

			// jacD gets the same treatment, but only for type 0; type -1 keeps its jacD entries.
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
		
		// cellRow is identity for the first pvCount+fixedCount2 slots, then permutes four-slot
		// blocks by nodeOrderA. With base b, k=2 and nodeOrderA[2]=5, slots b+5..b+8 map to
		// b+17..b+20.
		for (int i=1; i<=fntInstance.pvCount+fntInstance.fixedCount2; i++) {
			fntInstance.cellRow[i] = i;
		}
		for (int k=1; k<=fntInstance.nodeCount; k++) {
			fntInstance.cellRow[fntInstance.pvCount+fntInstance.fixedCount2+4*k-3] = fntInstance.pvCount+fntInstance.fixedCount2+4*fntInstance.nodeOrderA[k]-3;
			fntInstance.cellRow[fntInstance.pvCount+fntInstance.fixedCount2+4*k-2] = fntInstance.pvCount+fntInstance.fixedCount2+4*fntInstance.nodeOrderA[k]-2;
			fntInstance.cellRow[fntInstance.pvCount+fntInstance.fixedCount2+4*k-1] = fntInstance.pvCount+fntInstance.fixedCount2+4*fntInstance.nodeOrderA[k]-1;
			fntInstance.cellRow[fntInstance.pvCount+fntInstance.fixedCount2+4*k] = fntInstance.pvCount+fntInstance.fixedCount2+4*fntInstance.nodeOrderA[k];
		}
		
		// Entries with zero jacD get zero jacE as well.
		for (int k=1; k<=fntInstance.iterCountB; k++) {
			if (fntInstance.jacD[k] == 0.0) {
				fntInstance.jacE[k] = 0.0;
			}
		}
				
		// Both matrices are factorized over the same structure and ordering.
		factorize(fntInstance.nodeCount, fntInstance.jacD, fntInstance.jacIdxB, fntInstance.columnStart, fntInstance.nodeOrderA, fntInstance.jacIdxC, fntInstance.nodeOrderB, fntInstance.freeSlot);
		factorize(fntInstance.nodeCount, fntInstance.jacE, fntInstance.jacIdxB, fntInstance.columnStart, fntInstance.nodeOrderA, fntInstance.jacIdxC, fntInstance.nodeOrderB, fntInstance.freeSlot);

		// 电压初值
		for (int i=1; i<=fntInstance.nodeCount; i++) {
			fntInstance.lineTap[i] = 1.0;
			fntInstance.lineP[i] = 0.0;
		}
		
		for (int k=1; k<=fntInstance.pvCount; k++) {
			int l = fntInstance.busNodeIndex[k];
			fntInstance.lineTap[l] = fntInstance.busLimit[k];
		}
		for (int k=1; k<=fntInstance.busBranchStart[fntInstance.nodeCount+1]-1; k++) {
			fntInstance.branchSin[k] = 1.0;
			fntInstance.branchCos[k] = 0.0;
		}
		
	    fntInstance.convergenceStatus = 1;

	    fntInstance.iterationCount = 1;

	    FileLogger.log("潮流计算过程.....", LogLevel.INFO);
	    while(true) {
		    
		    if (fntInstance.convergenceStatus == 100) {
		    	break;
		    }

		    iterateNewton();
		    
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
		    

		    // After each step the count is checked; exceeding maxIterations ends with calSuc
		    // false.
		    iterationCount = iterationCount + 1;

		    if (iterationCount <= maxIterations) {
		
		    } else {
		    	FileLogger.log("程序不收敛,计算错误提示......", LogLevel.ERROR);
		    	calSuc = false;
		    	return;
		    }
	    }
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
		String str = "node voltage";
		FileLogger.log(str, LogLevel.INFO);
		
		String strh = "number nodeid   V    H";
		FileLogger.log(strh, LogLevel.INFO);
 
		String heng="----------------------------------------";
		FileLogger.log(heng, LogLevel.INFO);
		
		for(int i=1; i<=nodeCount; i++) {
			String f = new Integer(i).toString()+"       "+nodeNames[i].toString()+"       "+UUIDUtil.formatValue(lineTap[i])+"       "+UUIDUtil.formatValue(lineP[i]);
			FileLogger.log(f, LogLevel.INFO);
		}
		heng="----------------------------------------";
		FileLogger.log(heng, LogLevel.INFO);
	}
	
	
	
	public final FlowResult calcTrend(String dataSetName, String inputFormat, String exportFormat, int flag, int convergenceFlag,String outputFile){

		this.dataSetName = dataSetName;

		FlowResult result = new FlowResult();
		calSuc = false;
		Calendar.getInstance();
		ReadTxtDataFroFlowCim rtd = new ReadTxtDataFroFlowCim(); 
		Map opt = null;
		// flag 0 reads a CIM file, flag 1 a BPA file.
		if(flag == 0)
		{
			opt = rtd.readCimFile(dataSetName);
		}
		else if(flag == 1)
		{
			opt = rtd.readBpaFile(dataSetName);
		}
		
		int dt = 0;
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
				
				areaResult = loadAndCalculate(curOpt, flag, convergenceFlag,outputFile);
				
				// The first area's result becomes the total, and later areas' lists are appended
				// to it.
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
			
		}else{
			result = loadAndCalculate(opt, flag, convergenceFlag,outputFile);
		}
		// The result file is written only when convergenceFlag is 1.
		if (convergenceFlag == 1) {
			writeResultFile(result, outputFile);
		}
		
		result.setLogList(logList);
		result.setCalSuc(calSuc);
		return result;
		
	}
}
