package com.telveRex.service.impl;

import com.fenvezo.core.common.FileLogger;
import com.fenvezo.core.common.LogLevel;
import com.telveRex.core.service.UUIDUtil;
import com.telveRex.service.FlowCalcEngine;
import java.util.ArrayList;
import java.util.List;

public class PFntServiceImpl implements FlowCalcEngine {
    private int branchCount;            //最大失配量所在节点号
    private List excludedNodes = new ArrayList(); //失配量置零的节点
    private List outputLines = new ArrayList(); //输出结果
    private double tolerance = 1e-4;     //收敛容差
    private int branchCount2;
    private int branchCount3;
    private Double[] initVoltage = new Double[15001];
    private int nodeCount;              //节点数量
    private String[] nodeNames = new String[15001];      //节点名称集合
    private Long[] nodeTypes = new Long[15001];       //各节点的类型
    private Double[] activePower = new Double[15001];
    private Double[] lineTap = new Double[15001];
    private Double[] lineP = new Double[15001];        //各节点的角度
    private Double[] reactivePower = new Double[30001];
    private int pvCount;           //PV 节点数量
    private Integer[] busNodeIndex = new Integer[5001];     //各 PV 节点集合
    private Double[] busDeltaP = new Double[5001];
    private Double[] busLimit = new Double[5001];
    private Integer[] busBranchStart = new Integer[15001];  //各节点支路的起始下标
    private Integer[] branchEndNode = new Integer[30001];   //各支路的终点节点号
    private Double[] branchConductance2 = new Double[30001];
    private Double[] branchSusceptance2 = new Double[30001];
    private Double[] busMvar = new Double[15001];
    private Double[] busVmag = new Double[15001];
    private Double[] busVang = new Double[15001];
    private Double[] branchDiag = new Double[30001];
    private Integer[] jacIdxB = new Integer[80001];   //雅克比阵元素的行号
    private Integer[] jacIdxC = new Integer[80001];   //雅克比阵下一元素的下标
    private Integer[] nodeOrderA = new Integer[15001];      //节点消去次序
    private Integer[] columnLength = new Integer[15001];    //各列非零元个数
    private Integer[] columnStart = new Integer[15001];     //各列首元素下标
    private Double[] jacD = new Double[80001];
    private Double[] jacE = new Double[80001];
    private Double[] jacF = new Double[80001];
    private Double[] nodeResidual = new Double[15001];
    private int freeSlot;               //自由存储区开始
    private int iterCountB;
    private int convergenceStatus;               //收敛情况：1 收敛，99 发散
    private Double[] branchCos = new Double[30001];
    private Double[] branchSin = new Double[30001];
    private Double[] deltaNode = new Double[15001];      //解修正方程时的右端项及结果
    private int iterationCount;
    private String dataSetName;

    /**
     * Builds the sparse matrix column by column, indexed from 1. jacIdxB holds row numbers, jacD
     * and jacE hold two value sets, and slots columnStart[k]..columnStart[k+1]-1 belong to column
     * k. Each column holds rows of earlier nodes with a branch ending at it, then its diagonal,
     * then its own branches.
     */
    private void buildSparseStructure() {
        columnStart[1] = 1;
        int i2 = 2;
        int i9 = 1;
        int i5 = 1;
        for (; i9 <= nodeCount; ++i9) {
            for (int j = 1; j <= i9 - 1; ++j) {
                // The break keeps one entry per earlier node, even when several of its branches
                // end at i9.
                for (int m = busBranchStart[j]; m <= busBranchStart[j + 1] - 1; ++m) {
                    int i3 = 0;
                    if ((i3 = branchEndNode[m]) == i9) {
                        jacIdxB[i5] = j;
                        jacD[i5] = branchDiag[m];
                        jacE[i5] = -branchConductance2[m];
                        // i5 advances to the next slot inside this check.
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
                // Branches ending beyond nodeCount add no matrix entry.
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
        // 2*nodeCount spare slots follow the nonzeros as a free list for fill-ins, capped at the
        // array end. Example: 10 nodes and 40 nonzeros give i5=41 and i7=61, so spare slots are
        // 41..60.
        int i6 = 2 * nodeCount;
        // At 80000 or more, the method returns before links, lengths or ordering data are set.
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
        // Every slot first links to the next one. The column ends are cut below, which leaves the
        // spare slots as one chain starting at i5.
        for (int p2 = 1; p2 <= i7 - 1; ++p2) {
            jacIdxC[p2] = p2 + 1;   // 存放链表中下一元素的下标。
        }
        jacIdxC[i7 - 1] = 0;
        //将各列元素按行号排序
        for (int p3 = 1; p3 <= nodeCount; ++p3) {
            // Selection sort by row number within each column. The merge walks in orderNodes and
            // factorize need ascending row order.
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
        // Each non-empty column's last slot gets 0, so its list ends there.
        for (int m5 = 2; m5 <= nodeCount + 1; ++m5) {
            if (columnStart[m5] != columnStart[m5 - 1]){
                jacIdxC[columnStart[m5] - 1] = 0;
            }
        }
        for (int m7 = 1; m7 <= nodeCount; ++m7) {
            columnLength[m7] = columnStart[m7 + 1] - columnStart[m7];
            // An empty column is marked -1. Other columns start in natural order.
            if (columnLength[m7] == 0) {
                nodeOrderA[m7] = -1;
            } else {
                nodeOrderA[m7] = m7;
            }
        }
        for (int k = 1; k <= nodeCount; ++k) {
            // For types -1 and 0, row and column k of jacE are cleared and the diagonal is set to
            // 1e8, so a solve gives that node a correction near zero. Type 0 gets the same
            // treatment in jacD below.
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
        // integers holds an elimination level per node. Among columns of equal length, the lower
        // level wins.
        Integer[] integers = new Integer[nodeCount + 3];
        freeSlot = iterCountB + 1;
        for (int k = 0; k <= nodeCount; ++k) {
            integers[k] = 0;
        }
        // The last position needs no choice, so the loop stops at nodeCount-1.
        for (int k = 1; k <= nodeCount - 1; ++k) {
            int p = 0;
            if ((p = nodeOrderA[k]) != 0) {
                int len = columnLength[p];
                int lvl = integers[p];
                int j = k;
                for (int k2 = k + 1; k2 <= nodeCount; ++k2) {
                    int i2 = 0;
                    if ((i2 = nodeOrderA[k2]) != 0) {

                        // Shortest column first, ties go to the lower level, and a later candidate
                        // wins only when strictly better.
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
                // The chosen node swaps into position k, so nodeOrderA ends up listing nodes in
                // elimination order.
                int pivot = nodeOrderA[j];
                nodeOrderA[j] = nodeOrderA[k];
                nodeOrderA[k] = pivot;
                int q = columnStart[pivot];
                int ek;
                while (true) {
                    int ik = 0;
                    // Every other row ik in the pivot column gets the pivot column's row set
                    // merged into its own column. Both lists are sorted by row, so one forward
                    // walk is enough. e6 trails ek so that a slot can be linked in or unlinked.
                    if ((ik = jacIdxB[q]) != pivot) {
                        int e6 = 0;
                        int e7 = columnStart[pivot];
                        int rk = jacIdxB[e7];
                        int e2 = columnStart[ik];
                        int e5 = jacIdxB[e2];
                        int e8 = e7;
                        ek = e2;
                        while (e8 >= 0) {
                            if (e5 < rk) {
                                e6 = ek;
                                ek = jacIdxC[ek];
                                if (ek <= 0) {
                                    // nodeCount+1 is larger than any row number. Once column ik
                                    // runs out, the remaining pivot rows are all appended as
                                    // fill-ins.
                                    e5 = nodeCount + 1;
                                    continue;
                                } else {
                                    e5 = jacIdxB[ek];
                                    continue;
                                }
                            } else if (e5 == rk) {
                                // The pivot row itself is dropped from column ik, and its slot
                                // goes back on the free list.
                                if (e5 != pivot) {
                                    e6 = ek;
                                    ek = jacIdxC[ek];
                                } else {
                                    int e10 = jacIdxC[ek];
                                    // With no predecessor, the removed slot was the column head,
                                    // so columnStart moves to the next slot.
                                    if (e6 > 0) {
                                        jacIdxC[e6] = e10;
                                    } else {
                                        columnStart[ik] = e10;
                                    }
                                    jacIdxC[ek] = freeSlot;
                                    freeSlot = ek;
                                    jacIdxB[ek] = 0;
                                    jacD[ek] = 0.0;
                                    --columnLength[ik];
                                    // The level becomes max(current, pivot level + 1). For
                                    // example, pivot level 2 raises a level-1 neighbour to 3.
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
                                // No spare slot is left for a fill-in, and the ordering stops part
                                // way.
                                if (freeSlot <= 0) {
                                    System.out.println("Data Area Is Limited!");
                                    return;
                                }
                                // A row present in the pivot column but missing from column ik
                                // becomes a fill-in. It is taken from the head of the free list
                                // and linked in before ek.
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
     * Parameters shadow the fields of the same names. freeSlot is the head of the free chain and
     * is used here only as scratch space for a copy of the current column.
     */
    private void factorize(int n, Double[] jac, Integer[] jacIdxB, Integer[] columnStart, Integer[] nodeOrderA, Integer[] jacIdxC, Integer[] integers, Integer freeSlot) {
        double v = 0.0;
        int e = 0;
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
                int s = freeSlot;
                // First pass: the diagonal is replaced by its reciprocal and each off-diagonal
                // value is copied into the scratch chain. s steps along with pk, so the k-th
                // scratch slot matches the k-th column slot.
                while (true) {
                    // The scratch chain ran out before the column did, and factorisation stops
                    // here.
                    if (s <= 0) {
                        System.out.println("Data Area Is Limited!");
                        return;
                    }
                    int pi = 0;
                    if ((pi = jacIdxB[pk]) == nd) {
                        if (jac[pk] != 0.0) {
                            double u = jac[pk];
                            v = 1.0 / jac[pk];
                            jac[pk] = 1.0 / jac[pk];
                            if (Double.isNaN(jac[pk])) {
                                System.out.println(new StringBuilder("  table[k]:").append(jac[pk]).append("  ").append(pk).append("   ").append(u).toString());
                            }
                        } else {
                            // A zero diagonal is logged as an isolated node. 1e-8 is stored in
                            // place of the reciprocal and v is set to 1e8, so nothing divides by
                            // zero.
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
                while (pk > 0) {
                    int pi = 0;
                    if ((pi = jacIdxB[pk]) != nd) {
                        // Off-diagonal entries are stored negated (-a/d), which lets solveSparse
                        // add them in both sweeps. Column pi is updated from the scratch copy,
                        // because this column's own slots are being overwritten with factors.
                        double w = v * jac[pk];
                        jac[pk] = -w;
                        int qk = freeSlot;
                        int rk = columnStart[nd];
                        int qi = jacIdxB[rk];
                        int rk2 = columnStart[pi];
                        int pi2 = jacIdxB[rk2];
                        while (true) {
                            // This is a merge walk over two row-sorted lists. Only rows present in
                            // both columns are updated, so every fill-in must already exist from
                            // orderNodes.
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
     * Solves with the factor table in jacF and the right side in deltaNode, overwriting deltaNode
     * with the result. Nodes go forwards in nodeOrderA order, then in reverse.
     */
    private void solveSparse() {
        int t;
        for (int j0 = 1; j0 <= nodeCount; ++j0) {
            if ((t = nodeOrderA[j0]) != 0) {
                double d = deltaNode[t];
                // Zeroed first because the column walk below also visits the diagonal, which adds
                // back reciprocal*d as the scaled value.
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
        for (int j0 = 1; j0 <= nodeCount; ++j0) {
            if (Double.isNaN(deltaNode[j0]) || Double.isInfinite(deltaNode[j0])) {
                System.out.println(j0 + "   " + deltaNode[j0]);
            }
        }
        // Back substitution runs in reverse elimination order. The diagonal was already applied in
        // the forward sweep, so it is skipped.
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

    private void iterateNewton() {
        Double[] deltaP = new Double[15001];
        //1 计算各节点的 triangle P
        for (int j = 1; j <= nodeCount; ++j) {
            deltaP[j] = 0.0;
            try {
                deltaP[j] = -busMvar[j] * lineTap[j] - activePower[j] / lineTap[j] + reactivePower[j] / lineTap[j];
            } catch (Exception exception) {
                exception.getStackTrace();
            }
        }
        /**扣除各支路的潮流*/
        for (int j0 = 1; j0 <= nodeCount; ++j0) {
            for (int k = busBranchStart[j0]; k <= busBranchStart[j0 + 1] - 1; ++k) {
                int val = branchEndNode[k];
                // Each branch is stored once under its start node, so its flow is subtracted at
                // both ends here.
                deltaP[j0] = deltaP[j0] - (lineTap[val] * branchSusceptance2[k] * branchSin[k] + lineTap[val] * branchConductance2[k] * branchCos[k]);
                deltaP[val] = deltaP[val] - (lineTap[j0] * branchSusceptance2[k] * branchSin[k] - lineTap[j0] * branchConductance2[k] * branchCos[k]);
            }
        }
        /**2 计算 triangle Ppvi */
        for (int m = 1; m <= pvCount; ++m) {

            // Only type-0 nodes get a new busDeltaP. Others keep the value already held.
            if (nodeTypes[busNodeIndex[m]] == 0L) {
                busDeltaP[m] = -deltaP[busNodeIndex[m]] * busLimit[m];
            }
        }
        for (int m = 1; m <= pvCount; ++m) {
            int val = busNodeIndex[m];
            deltaP[val] = deltaP[val] + busDeltaP[m] / lineTap[val];
            if (nodeTypes[val] == 0L) {
                // Type-0 nodes end with zero mismatch, whatever was added above.
                deltaP[val] = 0.0;
            }
        }
        for (int m = 0; m <= excludedNodes.size() - 1; ++m) {
            int val = (Integer) excludedNodes.get(m);
            deltaP[val] = 0.0;
        }
        // findMaxMismatch records the node in this new instance, so the node number is read from
        // pfModel.
        PFntServiceImpl pfModel = new PFntServiceImpl();
        double v = findMaxMismatch(nodeCount, deltaP, pfModel);
        if (iterationCount == 1) {
            String str1l = "如果程序计算不收敛，请检查以下节点及其附近节点参数!";
            FileLogger.log("如果程序计算不收敛，请检查以下节点及其附近节点参数!", LogLevel.INFO);
        }
        String strl = "迭代次数 " + new Integer(iterationCount).toString();
        FileLogger.log(strl, LogLevel.INFO);
        String str1 = "";
        // branchCount 0 means every mismatch was exactly zero, so no node is named.
        if (pfModel.branchCount == 0) {
            str1 = "PMax = ";
        } else {
            str1 = "PMax = " + UUIDUtil.formatNumber(v) + "\t节点号\t" + nodeNames[pfModel.branchCount].toString();
        }
        FileLogger.log(str1, LogLevel.INFO);
        /**满足收敛容差，计算结束*/
        if (v <= tolerance) {
            // A status of -1 on entry becomes 100 instead of 1.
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
        for (int k = 1; k <= 15000; ++k) {
            deltaNode[k] = deltaP[k];
        }
        for (int k = 1; k <= 80000; ++k) {
            jacF[k] = jacD[k];
        }
        solveSparse();    //因子表法解修正方程，结果存入 deltaNode
        for (int k = 1; k <= nodeCount; ++k) {
            deltaP[k] = deltaNode[k];
            // Type-0 nodes keep their lineP.
            if (nodeTypes[k] != 0L) {
                lineP[k] += deltaP[k];
            }
        }
        for (int k = 1; k <= 80000; ++k) {
            jacD[k] = jacF[k];
        }
        for (int k0 = 1; k0 <= nodeCount; ++k0) {
            for (int k = busBranchStart[k0]; k <= busBranchStart[k0 + 1] - 1; ++k) {
                int val = branchEndNode[k];
                double z = lineP[k0] - lineP[val];
                branchCos[k] = Math.sin(z);
                branchSin[k] = Math.cos(z);
            }
        }
    }

    /**
     * Lists nodes whose absolute value exceeds 0.1, numbered from 1, and marks node i with
     * asterisks. Any str other than "P" gets the △Q heading. The heading, rule and entries go to
     * outputLines, but the closing rule is only logged.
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

    //返回前 m 个节点中最大的失配量绝对值，并把其节点号记入 pfModel.branchCount
    private static double findMaxMismatch(int m, Double[] original, PFntServiceImpl pfModel) {
        // Zero entries are skipped, and ties go to the later node. With all entries zero, it
        // returns 0 and node 0. Example: values 0, -3, 3 give 3 at node 3.
        double v = 0.0;
        pfModel.branchCount = 0;
        for (int j = 1; j <= m; ++j) {
            double d;
            if (original[j] != 0.0 && !((d = Math.abs(original[j])) < v)) {
                v = d;
                pfModel.branchCount = j;
            }
        }
        return v;
    }

}
