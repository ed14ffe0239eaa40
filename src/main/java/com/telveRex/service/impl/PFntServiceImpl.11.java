package com.telveRex.service.impl;

import com.telveRex.core.service.UUIDUtil;
import com.telveRex.data.model.BusData;
import com.telveRex.branch.DeviceInfo;
import com.telveRex.device.model.main.Substation;
import com.telveRex.service.FlowCalcEngine;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PFntServiceImpl
  implements FlowCalcEngine
{
  /**
   * Sized for indices 0 to 15000.
   */
  private Double[] initVoltage = new Double[15001];

  private Double[] nodeAngleInit = new Double[15001];

  /**
   * Sized for indices 0 to 500.
   */
  private Integer[] areaIdC = new Integer[501];

  private List excludedNodes = new ArrayList();

  private Double[] imagParts = new Double[15001];

  private int branchCount;

  private int branchCount2;

  private int branchCount3;

  private int level;

  public static boolean FlowResult;

  /**
   * Merges branches that join the same two endpoints, in either order, into one equivalent branch.
   * Works on the clone() of each entry, so the caller's list keeps its own objects. Each merge
   * group is recorded in the result's equTopologyTransfor and equTransfor maps under the key
   * "brand,color".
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
      f3 = r1.meanValue;
      f1 = r1.pressure;
      f2 = r1.humidity;
      f4 = r1.upperLimit;
      f5 = r1.lowerLimit;
      complex_ri1.setReal(f1);
      complex_ri1.setImaginary(f2);
      Complex_RI complex_ri;
      // Admittance of the current branch, 1/(pressure + j*humidity). It is taken once per outer
      // pass, before any partner is merged in.
      complex_ri = ComplexCalFunction.divide(complex_ri2, complex_ri1);
      String str = r1.brand + "," + r1.color;
      for (int j = i + 1; j < r.size(); j++) {
        DeviceInfo r2 = (DeviceInfo)r.get(j);

        // A pair matches when its endpoints are equal in the same order or swapped.
        if ((r1.brand == r2.brand) && (r1.color == r2.color) || (r1.brand == r2.color) && (r1.color == r2.brand))
        {
          if (equTopologyTransfor.containsKey(str)) {
            List list = (List)equTopologyTransfor.get(str);
            list.add(r2);
          } else {
            // The first entry of a new group is a clone of r1 taken before any merged values are
            // written back. The group therefore keeps the branch's own impedance.
            List list = new ArrayList();
            DeviceInfo deviceInfo = (DeviceInfo)r1.clone();
            list.add(deviceInfo);
            list.add(r2);
            equTopologyTransfor.put(str, list);
          }

          // parallel combination of the branch with the current one
          Complex_RI complex_ri3 = new Complex_RI();
          complex_ri3.setReal(r2.pressure);
          complex_ri3.setImaginary(r2.humidity);
          // Parallel combination 1/(Y1 + 1/Z2). For example, Z1 = Z2 = j0.1 gives Y1 = -j10 and
          // 1/Z2 = -j10. The sum is -j20, so the result is j0.05.
          Complex_RI complex_ri4 = ComplexCalFunction.divide(complex_ri2, ComplexCalFunction.add(complex_ri, ComplexCalFunction.divide(complex_ri2, complex_ri3)));
          f1 = complex_ri4.getReal();
          f2 = complex_ri4.getImaginary();
          complex_ri1.setReal(f1);
          complex_ri1.setImaginary(f2);
          // meanValue, upperLimit and lowerLimit simply add across parallel branches.
          f3 += r2.meanValue;
          f4 += r2.upperLimit;
          f5 += r2.lowerLimit;

          // The merged partner leaves the working list. Stepping j back keeps the element that
          // shifts into slot j from being skipped.
          r.remove(j);

          j--;
        }
      }
      r1.meanValue = f3;
      r1.pressure = f1;
      r1.humidity = f2;
      r1.upperLimit = f4;
      r1.lowerLimit = f5;

      // Only branches that absorbed at least one partner get an entry in equTransfor. That entry
      // points at the merged object also returned in r.
      if (equTopologyTransfor.containsKey(str)) {
        equTransfor.put(str, r1);
      }
    }
    return r;
  }

  /**
   * Writes one 65-character fixed-width "B" card per bus. Only buses whose name is in useBusList
   * are written, and only when type is "All" or equals the bus description. An IOException is
   * printed and then swallowed. The writer is returned open for further sections.
   */
  private FileWriter writeBusReport(List flowNodeResultList, FileWriter fw, float baseMVA, List useBusList, String type)
  {
    try
    {
      fw.write(".B ---------------------------Bus------------------------" + "\r\n");
      for (Iterator iterator = flowNodeResultList.iterator(); iterator.hasNext(); ) { BusData nodeResult = (BusData)iterator.next();
        if ((type.equals("All")) || (nodeResult.description.equals(type)))
        {
          if (useBusList.contains(nodeResult.name)) {
            // blank fixed-width card line
            char[] ca = new char[65];
            for (int k = 0; k < 65; k++) {
              ca[k] = ' ';
            }
            ca[0] = 'B';
            // A columnCount of 0 marks the card 'S' and -1 marks it 'E'. Both put offsetX in
            // columns 58-61. A value of 1 leaves the mark blank and writes plotMin there instead.
            if (nodeResult.columnCount == 0) {
              ca[1] = 'S';
              ca = padToColumns(String.valueOf(nodeResult.offsetX), 58, 61, ca);
            }
            if (nodeResult.columnCount == -1) {
              ca[1] = 'E';
              ca = padToColumns(String.valueOf(nodeResult.offsetX), 58, 61, ca);
            }
            if (nodeResult.columnCount == 1) {
              ca[1] = ' ';
              ca = padToColumns(String.valueOf(nodeResult.plotMin), 58, 61, ca);
            }
            ca = padToColumns(String.valueOf(nodeResult.name), 7, 14, ca);
            ca = padToColumns(String.valueOf(nodeResult.scaleX), 15, 18, ca);
            ca = padToColumns(nodeResult.description, 19, 20, ca);
            // These values are multiplied by baseMVA before formatting. For example, 0.5 with
            // baseMVA 100 is written as 50.
            ca = formatField(Float.valueOf(nodeResult.bias * baseMVA), 21, 25, ca);
            ca = formatField(Float.valueOf(nodeResult.sensitivity * baseMVA), 26, 30, ca);
            ca = formatField(Float.valueOf(nodeResult.outputLow * baseMVA), 35, 38, ca);
            ca = formatField(Float.valueOf(nodeResult.flowCoef * baseMVA), 39, 42, ca);
            ca = formatField(Float.valueOf(nodeResult.stepSize * baseMVA), 43, 47, ca);
            ca = formatField(Float.valueOf(nodeResult.gain * baseMVA), 48, 52, ca);
            // Columns 53-57 always receive zero.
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

      // Winding records carry IDs like "base@n". They are summed under the part before the first
      // '@'.
      str = r.getID().contains("@") ? r.getID().split("@")[0] : r.getID();

      FlowTransFormerResult flowTransFormerResult;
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

      // Only two-winding records ("20201") and windings @3 and @4 add flow. The begin side is used
      // when its MW is positive, otherwise the end side. Winding @2 supplies only the rating and
      // voltage.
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
      // The ratio is recomputed after every addition, so it reflects the running total.
      flowTransFormerResult.setFlowLoadRatio(loadPercent(flowTransFormerResult.getFlowBeginMW(), flowTransFormerResult.getRatedMVA()));
      threeWResult.getFlowTransFormerMap().put(str, flowTransFormerResult);

      // A substation only gains P and Q from positive contributions. A null P or Q starts at zero.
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
   * Returns flow as a percentage of rated, for example 50 over 200 gives 25. A rated value of zero
   * or less yields 0.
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
   * Computes 1000 * mw / (sqrt(3) * voltage). For example, mw 100 and voltage 110 give about
   * 524.9. A non-positive voltage returns 0.
   */
  private static float currentAmps(float mw, float voltage)
  {
    if (voltage > 0.0F) {
      return 1000.0F * mw / (voltage * (float)Math.sqrt(3.0D));
    }

    return 0.0F;
  }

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
      // Only type "20201" records appear in this section, and only "20202" in the next. A null
      // type throws here.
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
   * Returns p / sqrt(p^2 + q^2), for example p = 3 and q = 4 give 0.6. When both are zero the
   * result is 0 instead of a division by zero.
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
    long endMillis = ((end.get(10) * 60 + end.get(12)) * 60 + end.get(13)) * 1000 + end.get(14);
    System.out.println(new Long(endMillis - startMillis).toString());
  }
}
