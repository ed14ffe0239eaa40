/*
 * Writes a distribution control area's model into one tagged text report and counts the rows each
 * device section produced. exportAreaReport opens one FileWriter and writes sections in a fixed
 * order: calculation parameters, base voltages, the area itself, substations, breakers,
 * synchronous machines, lines, line segments, the dots under each segment, transformers, their
 * windings, the tap changer types of those windings, shunt compensators, run modes and analog
 * measurements. Device collections come either from dedicated getters on the area or from its
 * devices map, looked up by string type code. Nested sections walk their parent maps again instead
 * of keeping the children. padOrTruncate is a separate helper that fits a string to an exact
 * length.
 */
package com.norratec.demo;

import com.telveRex.device.model.loss10kV.DisControlArea;
import com.telveRex.device.model.loss10kV.DisPowerTransformer;
import com.telveRex.device.model.main.ACLine;
import com.telveRex.device.model.main.ACLineDot;
import com.telveRex.device.model.main.ACLineSegment;
import com.telveRex.device.model.main.Analog;
import com.telveRex.device.model.main.BaseVoltage;
import com.telveRex.device.model.main.Breaker;
import com.telveRex.device.model.main.RunWay;
import com.telveRex.device.model.main.ShuntCompensator;
import com.telveRex.device.model.main.Substation;
import com.telveRex.device.model.main.SynchronousMachine;
import com.telveRex.device.model.main.TapChangerType;
import com.telveRex.device.model.main.TransformerWinding;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every member is static and the class declares no fields, so each call to exportAreaReport works
 * only with its own locals and arguments.
 */
public final class AreaReportExporter {
    /**
     * Writes one text report for the control area to filepath and returns per-section row counts
     * for display. The file is a sequence of tagged sections. Each section has an opening tag, an
     * @ row of column names, a // row of Chinese labels, a $ row of units, one # row per record,
     * and a closing tag. The info keys run 1 to 11 (autoboxed Integers) and each value is a label
     * followed by that section's count. RunWay is the one data section with no entry.
     * disControlArea must be non-null. A failure while writing gives null instead of the counts.
     */
    public static Map exportAreaReport(String filepath, String entityName, String sysName, String currenttime, DisControlArea disControlArea) {
        // An entry is added only after a section's closing tag is written, so the map's contents
        // track how far writing got.
        Map info = new HashMap();
        // Declared outside the try blocks so the finally clause can flush and close it; it stays
        // null if the FileWriter constructor throws.
        FileWriter fw = null;
        File file = new File(filepath);
        // Inner maps are fetched from this by string type code, and their values are cast to one
        // device class per code. A code with no entry yields null, and that section is written
        // with headers only and a count of 0.
        Map devmap = disControlArea.getDevicesMap();
        Map deviceInfoMap = new HashMap();
        // filepath needs a directory part. For a bare file name getParentFile returns null, and
        // this check throws a NullPointerException before the try blocks are entered, so that
        // exception leaves the method instead of producing null.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // A creation failure here is only printed and execution continues. The FileWriter below
        // opens the file for overwrite and creates it if absent, so a real path problem shows up
        // as an exception there.
        if (!file.exists()) {
            try {
                file.createNewFile();
                System.out.println(filepath + "文本文件创建成功");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            try {
                // Opened in overwrite mode, so an earlier report at this path is replaced rather
                // than appended to. Every line written below ends with \r\n whatever the platform.
                fw = new FileWriter(filepath);
                // The entity header is the only line outside a tagged section. entityName also
                // names every opening and closing tag below, as in <CalParameter::X> and
                // </CalParameter::X> for an entityName of X.
                String strEntity = "<!Entity=" + entityName + " type=" + sysName + " time='" + currenttime + "'!>";
                fw.write(strEntity + "\r\n");
                strEntity = "<CalParameter::" + entityName + ">";
                fw.write(strEntity + "\r\n");
                // Every section repeats this layout of @ names, // labels and $ units. The header
                // columns are padded for reading, while each # row joins its fields with exactly
                // four spaces and does not line up with them.
                strEntity = "@Num     calMethod                 BasePower      mTime          calTime        iterations     deviation      temperature    otherLoss";
                fw.write(strEntity + "\r\n");
                strEntity = "//序号   计算方法                  基准功率       计算时间       计算日期       迭代次数       允许误差       温度           其他损耗";
                fw.write(strEntity + "\r\n");
                strEntity = "$-    -    MVA    -    -    -    -    度    -";
                fw.write(strEntity + "\r\n");
                // Single parameter row numbered 1. getBasePower() must return a non-null object,
                // otherwise the NullPointerException is caught below and the whole call returns
                // null. Any null getter value prints as the text null through string
                // concatenation.
                strEntity = "# " + 1 + "    " + disControlArea.getCalMethod() + "    " + disControlArea.getBasePower().getBasePower()
                        + "    " + disControlArea.getMtime() + "    " + disControlArea.getCalTime() + "    " + disControlArea.getIterations()
                        + "    " + disControlArea.getDeviation() + "    " + disControlArea.getTemperature() + "    " + disControlArea.getOtherLoss();
                fw.write(strEntity + "\r\n");
                strEntity = "</CalParameter::" + entityName + ">";
                fw.write(strEntity + "\r\n");
                //基准电压
                int index = 1;
                // index starts at 1 and is post-incremented per row, so after n base voltages it
                // reaches n+1. Unlike the device sections below, this count is never stored in
                // info.
                strEntity = "<BaseVoltage::" + entityName + ">";
                fw.write(strEntity + "\r\n");
                strEntity = "@Num      mRID           name           nomkV         highkV         lowkV";
                fw.write(strEntity + "\r\n");
                strEntity = "//序号    标识           基准电压名     基准电压      电压上限       电压下限";
                fw.write(strEntity + "\r\n");
                strEntity = "$-    -    kV    -    -    -";
                fw.write(strEntity + "\r\n");
                Map baseVoltageMap = disControlArea.getBaseVoltageMap();
                // A null base voltage map is tolerated and gives an empty section, while a null
                // value inside the map would throw at getMRID and abort the report.
                if (baseVoltageMap != null) {
                    // Rows follow the map's own key iteration order, so row numbers are not tied
                    // to any sorting of mRIDs.
                    Iterator it = baseVoltageMap.keySet().iterator();
                    String baseVoltageId = "";
                    while (it.hasNext()) {
                        baseVoltageId = (String) it.next();
                        BaseVoltage baseVoltage = (BaseVoltage) baseVoltageMap.get(baseVoltageId);
                        strEntity = "# " + (index++) + "    " + baseVoltage.getMRID() + "    " + baseVoltage.getName()
                                + "    " + baseVoltage.getNomkV() + "    " + baseVoltage.getMaxVoltage() + "    "
                                + baseVoltage.getMinVoltage();
                        fw.write(strEntity + "\r\n");
                    }
                }
                // The closing tag is written even when the map was null or empty, so an absent
                // collection still appears as an empty section with both tags.
                strEntity = "</BaseVoltage::" + entityName + ">";
                fw.write(strEntity + "\r\n");
                // --控制区域---------------------------------------------------------------------
                strEntity = "<ControlArea::" + entityName + ">";
                fw.write(strEntity + "\r\n");
                strEntity = "@Num      mRID           name                          Parent         area";
                fw.write(strEntity + "\r\n");
                strEntity = "//序号    标识           本区域名                      父区域名       区域";
                fw.write(strEntity + "\r\n");
                strEntity = "$-    -    kV    -    -";
                fw.write(strEntity + "\r\n");
                // The area itself yields exactly one row, and no count is recorded for it.
                strEntity = "# " + 1 + "    " + disControlArea.getMRID() + "    " + disControlArea.getName() + "    "
                        + disControlArea.getParent() + "    " + disControlArea.getArea();
                fw.write(strEntity + "\r\n");
                strEntity = "</ControlArea::" + entityName + ">";
                fw.write(strEntity + "\r\n");
                //------------------------厂站--------------------------------------------------------------------
                index = 1;
                // index is reused from the base voltage section and was reset to 1 just above, so
                // substation numbering restarts.
                strEntity = "<Substation::" + entityName + ">";
                fw.write(strEntity + "\r\n");
                strEntity = "@Num      mRID                          name                      pathName                 type           ControlArea";
                fw.write(strEntity + "\r\n");
                strEntity = "//序号    标识                          中文原名                  标准全名                 厂站类型       所属区域标识";
                fw.write(strEntity + "\r\n");
                strEntity = "$-    -    -    -    -    -";
                fw.write(strEntity + "\r\n");
                // Substations come from getSubStationMap rather than the devices map; a null map
                // gives an empty section and 厂站:0.
                Map substationMap = disControlArea.getSubStationMap();
                if (substationMap != null) {
                    Iterator it = substationMap.keySet().iterator();
                    String substationId = "";
                    while (it.hasNext()) {
                        substationId = (String) it.next();
                        Substation substation = (Substation) substationMap.get(substationId);
                        strEntity = "# " + (index++) + "    " + substation.getMRID() + "    " + substation.getName() + "    "
                                + substation.getPathName() + "    " + substation.getType() + "    " + substation.getAreaId();
                        fw.write(strEntity + "\r\n");
                    }
                }
                strEntity = "</Substation::" + entityName + ">";
                fw.write(strEntity + "\r\n");
                // index - 1 is the row count. With three substations index ends at 4 and the entry
                // reads 厂站:3; an absent map leaves index at 1 and gives 0.
                info.put(1, "厂站:" + (index - 1));
                //------------------------断路器--------------------------------------------------------------------
                int start = 1;
                strEntity = "<Breaker::" + entityName + ">";
                fw.write(strEntity + "\r\n");
                // The @ and // headers contain a tab after mRID, so their alignment depends on the
                // viewer's tab width; # rows use spaces only.
                strEntity = "@Num      mRID\t         name           pathName                      I_node           J_node             Substation";
                fw.write(strEntity + "\r\n");
                strEntity = "//序号    标识\t         中文原名       标准带路径全名                物理连接节点号   物理连接节点号     所属厂站标识";
                fw.write(strEntity + "\r\n");
                strEntity = "$-    -    -    -    -    -    -    -";
                fw.write(strEntity + "\r\n");
                // The map under code "20113" is cast entry by entry to Breaker, and its keys must
                // be Strings or the cast after it.next() throws.
                Map breakerMap = (Map) devmap.get("20113");
                if (breakerMap != null) {
                    Iterator it = breakerMap.keySet().iterator();
                    String breakerId = "";
                    while (it.hasNext()) {
                        breakerId = (String) it.next();
                        Breaker breaker = (Breaker) breakerMap.get(breakerId);
                        // From here on start, not index, numbers the rows of each device section,
                        // and it is reset to 1 before every section.
                        strEntity = "# " + (start++) + "    " + breaker.getMRID() + "    " + breaker.getName() + "    "
                                + breaker.getPathName() + "    " + breaker.getPhysicNodeBegin() + "    " + breaker.getPhysicNodeEnd()
                                + "    " + breaker.getACLine();
                        fw.write(strEntity + "\r\n");
                    }
                }
                strEntity = "</Breaker::" + entityName + ">";
                fw.write(strEntity + "\r\n");
                // Only the count goes into info; this label string is not written to the file.
                info.put(2, "断路器:" + (start - 1));
                //------------------------发电机--------------------------------------------------------------------
                start = 1;
                strEntity = "<SynchronousMachine::" + entityName + ">";
                fw.write(strEntity + "\r\n");
                strEntity = "@Num      mRID\t        name         pathName           type           I_node       Substation       BaseVoltage       maxQ         minQ          maxP           minP           P         Q";
                fw.write(strEntity + "\r\n");
                strEntity = "//序号    标识\t        中文原名     标准带路径全名     发电机类型    物理连接节点 所属厂站标识     基准电压标识      最大无功限值 最小无功限值  最大有功限值   最小有功限值   有功      无功";
                fw.write(strEntity + "\r\n");
                strEntity = "$-    -    -    -    -    -    -    -    Mvar    Mvar    MW    MW    MW    Mvar";
                fw.write(strEntity + "\r\n");
                // A missing "20111" entry writes the headers, no rows and a count of 0.
                Map synchronousMachineMap = (Map) devmap.get("20111");
                if (synchronousMachineMap != null) {
                    Iterator it = synchronousMachineMap.keySet().iterator();
                    String breakerId = "";
                    while (it.hasNext()) {
                        breakerId = (String) it.next();
                        SynchronousMachine synchronousMachine = (SynchronousMachine) synchronousMachineMap.get(breakerId);
                        // Fourteen fields per row, in the same order as the @ header, with P and Q
                        // as the last two columns.
                        strEntity = "# " + (start++) + "    " + synchronousMachine.getMRID() + "    " + synchronousMachine.getName()
                                + "    " + synchronousMachine.getPathName() + "    " + synchronousMachine.getType() + "    "
                                + synchronousMachine.getPhysicNodeBegin() + "    " + synchronousMachine.getACLine() + "    "
                                + synchronousMachine.getBaseVoltage() + "    " + synchronousMachine.getMaxQ() + "    "
                                + synchronousMachine.getMinQ() + "    " + synchronousMachine.getMaxP() + "    "
                                + synchronousMachine.getMinP() + "    " + synchronousMachine.getP() + "    "
                                + synchronousMachine.getQ();
                        fw.write(strEntity + "\r\n");
                    }
                }
                strEntity = "</SynchronousMachine::" + entityName + ">";
                fw.write(strEntity + "\r\n");
                info.put(3, "发电机:" + (start - 1));
                //------------------------配电线路--------------------------------------------------------------------
                start = 1;
                strEntity = "<ACLine::" + entityName + ">";
                fw.write(strEntity + "\r\n");
                strEntity = "@Num      mRID\t         name                          BaseVoltage";
                fw.write(strEntity + "\r\n");
                strEntity = "//序号    标识\t         中文原名                      基准电压标识";
                fw.write(strEntity + "\r\n");
                strEntity = "$-    -    -    -";
                fw.write(strEntity + "\r\n");
                // Lines come from a dedicated getter rather than the devices map; the BaseVoltage
                // column takes whatever getVoltageLevel returns.
                Map acLineMap = disControlArea.getAcLineMap();
                if (acLineMap != null) {
                    Iterator it = acLineMap.keySet().iterator();
                    String acLineId = "";
                    while (it.hasNext()) {
                        acLineId = (String) it.next();
                        ACLine acLine = (ACLine) acLineMap.get(acLineId);
                        strEntity = "# " + (start++) + "    " + acLine.getMRID() + "    " + acLine.getName() + "    " + acLine.getVoltageLevel();
                        fw.write(strEntity + "\r\n");
                    }
                }
                strEntity = "</ACLine::" + entityName + ">";
                fw.write(strEntity + "\r\n");
                // Counts lines only; segments and their dots are counted separately below.
                info.put(4, "配电线路:" + (start - 1));
                //------------------------配电线段--------------------------------------------------------------------
                start = 1;
                strEntity = "<ACLineSegment::" + entityName + ">";
                fw.write(strEntity + "\r\n");
                strEntity = "@Num        mRID\t         name         pathName             ratedCurrent        BaseVoltage         r         x         bch       ACLine        Length";
                fw.write(strEntity + "\r\n");
                strEntity = "//序号      标识\t         中文原名     标准带路径全名       允许载流量          基准电压标识        正序电阻  正序电抗  正序电纳  所属线路标识  长度";
                fw.write(strEntity + "\r\n");
                strEntity = "$-    -    -    -    -    -    -    欧姆    欧姆    欧姆    -";
                fw.write(strEntity + "\r\n");

                // This same map is walked a second time by the ACLineDot section, so both sections
                // see the same segments in the same key order.
                Map acLineSegmentMap = disControlArea.getAcLineSegmentMap();
                if (acLineSegmentMap != null) {
                    Iterator it = acLineSegmentMap.keySet().iterator();
                    String acLineSegmentId = "";
                    while (it.hasNext()) {
                        acLineSegmentId = (String) it.next();
                        ACLineSegment acLineSegment = (ACLineSegment) acLineSegmentMap.get(acLineSegmentId);
                        strEntity = "# " + (start++) + "    " + acLineSegment.getMRID() + "    " + acLineSegment.getName() + "    "
                                + acLineSegment.getPathName() + "    " + acLineSegment.getRatedCurrent() + "    "
                                + acLineSegment.getBaseVoltage() + "    " + acLineSegment.getR() + "    "
                                + acLineSegment.getX() + "    " + acLineSegment.getBch() + "    "
                                + acLineSegment.getACLine() + "    " + (acLineSegment.getLength() == null ? 100f : acLineSegment.getLength().floatValue());
                        fw.write(strEntity + "\r\n");
                    }
                }
                strEntity = "</ACLineSegment::" + entityName + ">";
                fw.write(strEntity + "\r\n");
                // Count of segments written: four segments leave start at 5 and give 配电线段:4.
                info.put(5, "配电线段:" + (start - 1));
                //------------------------导线--------------------------------------------------------------------
                start = 1;
                strEntity = "<ACLineDot::" + entityName + ">";
                fw.write(strEntity + "\r\n");
                strEntity = "@Num      mRID\t         name                          pathName                                ACLineSegment       Substation          I_node";
                fw.write(strEntity + "\r\n");
                strEntity = "//序号    标识\t         中文原名                      标准带路径全名                          交流线段标识        厂站标识            物理连接节点";
                fw.write(strEntity + "\r\n");
                strEntity = "$-    -    -    -    -    -    -    -";
                fw.write(strEntity + "\r\n");
                // Dots have no map of their own on the area. They are gathered from each segment's
                // getAcLineDotMap, visiting segments in the same key order as the section above.
                if (acLineSegmentMap != null) {
                    Iterator it = acLineSegmentMap.keySet().iterator();
                    String acLineSegmentId = "";
                    while (it.hasNext()) {
                        acLineSegmentId = (String) it.next();
                        ACLineSegment acLineSegment = (ACLineSegment) acLineSegmentMap.get(acLineSegmentId);
                        // Each segment must return a non-null dot map here; a null one throws at
                        // keySet and the whole export returns null.
                        Map acLineDotMap = acLineSegment.getAcLineDotMap();
                        Iterator itacLineDot = acLineDotMap.keySet().iterator();
                        String acLineDotId = "";
                        while (itacLineDot.hasNext()) {
                            acLineDotId = (String) itacLineDot.next();
                            ACLineDot acLineDot = (ACLineDot) acLineDotMap.get(acLineDotId);
                            // start is not reset between segments, so numbering runs across the
                            // whole area. Two dots under one segment and three under the next give
                            // rows 1 to 5 and 导线:5.
                            strEntity = "# " + (start++) + "    " + acLineDot.getMRID() + "    " + acLineDot.getName() + "    "
                                    + acLineDot.getPathName() + "    " + acLineDot.getAclineSegment() + "    "
                                    + acLineDot.getSubStation() + "    " + acLineDot.getPhysicNodeBegin();
                            fw.write(strEntity + "\r\n");
                        }
                    }
                }
                strEntity = "</ACLineDot::" + entityName + ">";
                fw.write(strEntity + "\r\n");
                info.put(6, "导线:" + (start - 1));
                //------------------------配电变压器--------------------------------------------------------------------
                start = 1;
                strEntity = "<DisPowerTransformer::" + entityName + ">";
                fw.write(strEntity + "\r\n");
                strEntity = "@Num      mRID\t         name               pathName            type         Substation       NoLoadLoss         RatedkVA    model    shortLoss";
                fw.write(strEntity + "\r\n");
                strEntity = "//序号    标识\t         中文原名           标准带路径全名      类型         厂站标识         空载损耗           额定容量    型号     短路损耗";
                fw.write(strEntity + "\r\n");
                strEntity = "$-    -    -    -    -    -    KVA    %    -    -    -";
                fw.write(strEntity + "\r\n");
                // Transformers are looked up under code "20147" through a fresh getDevicesMap()
                // call. The map found here is reused by the winding and tap changer sections, so
                // all three sections see the same transformers.
                Map disPowerTransformerMap = (Map) disControlArea.getDevicesMap().get("20147");
                if (disPowerTransformerMap != null) {
                    Iterator it = disPowerTransformerMap.keySet().iterator();
                    String disPowerTransformerId = "";
                    while (it.hasNext()) {
                        disPowerTransformerId = (String) it.next();
                        DisPowerTransformer disPowerTransformer = (DisPowerTransformer) disPowerTransformerMap.get(disPowerTransformerId);
                        // Nine fields after the number, in header order; the shortLoss column is
                        // read from getLoadLoss.
                        strEntity = "# " + (start++) + "    " + disPowerTransformer.getMRID() + "    " + disPowerTransformer.getName()
                                + "    " + disPowerTransformer.getPathName() + "    " + disPowerTransformer.getType() + "    "
                                + disPowerTransformer.getACLine() + "    " + disPowerTransformer.getNoLoadLoss() + "    "
                                + disPowerTransformer.getRatedkVA() + "    " + disPowerTransformer.getModel() + "    "
                                + disPowerTransformer.getLoadLoss();
                        fw.write(strEntity + "\r\n");
                    }
                }
                strEntity = "</DisPowerTransformer::" + entityName + ">";
                fw.write(strEntity + "\r\n");
                info.put(7, "配电变压器:" + (start - 1));
                //------------------------绕组--------------------------------------------------------------------
                start = 1;
                strEntity = "<TransformerWinding::" + entityName + ">";
                fw.write(strEntity + "\r\n");
                strEntity = "@Num      mRID\t         name                    pathName                WindingType        Substation         PowerTransformer   I_node       BaseVoltage        TapChangerType           ratedMVA    r         x         loadLoss       leakageImpedenc";
                fw.write(strEntity + "\r\n");
                strEntity = "//序号    标识\t         中文原名                标准带路径全名          绕组类型           厂站标识           变压器标识         物理连接节点 基准电压标识        分接头类型标识           额定容量    电阻      电抗      短路损耗       短路电压百分比";
                fw.write(strEntity + "\r\n");
                strEntity = "$-    -    -    -    -    KVA    %";
                fw.write(strEntity + "\r\n");
                // Windings are reached only through their transformers. A transformer whose
                // winding map is null contributes no rows, and start keeps counting across
                // transformers.
                if (disPowerTransformerMap != null) {
                    Iterator it = disPowerTransformerMap.keySet().iterator();
                    String disPowerTransformerId = "";
                    while (it.hasNext()) {
                        disPowerTransformerId = (String) it.next();
                        DisPowerTransformer disPowerTransformer = (DisPowerTransformer) disPowerTransformerMap.get(disPowerTransformerId);
                        Map winmap = disPowerTransformer.getTransformerWindingMap();
                        if (winmap != null) {
                            Iterator it1 = winmap.keySet().iterator();
                            String id = "";
                            while (it1.hasNext()) {
                                id = (String) it1.next();
                                TransformerWinding transformerWinding = (TransformerWinding) winmap.get(id);
                                // Sixteen columns per row. The TapChangerType column comes from
                                // getTapChanger, a different getter from the getTapChangerType
                                // object used in the next section.
                                strEntity = "# " + (start++) + "    " + transformerWinding.getMRID() + "    " + transformerWinding.getName()
                                        + "    " + transformerWinding.getPathName() + "    " + transformerWinding.getWindingType() + "    "
                                        + transformerWinding.getACLine() + "    " + transformerWinding.getPowerTransformer() + "    "
                                        + transformerWinding.getPhysicNodeBegin() + "    " + transformerWinding.getBaseVoltage() + "    "
                                        + transformerWinding.getTapChanger() + "    " + transformerWinding.getRatedMVA() + "    "
                                        + transformerWinding.getR() + "    " + transformerWinding.getX() + "    "
                                        + transformerWinding.getLoadLoss() + "    " + transformerWinding.getLeakageImpedence();
                                fw.write(strEntity + "\r\n");
                            }
                        }
                    }
                }
                strEntity = "</TransformerWinding::" + entityName + ">";
                fw.write(strEntity + "\r\n");
                // Windings are summed over all transformers: two transformers with two windings
                // each give 绕组:4.
                info.put(8, "绕组:" + (start - 1));
                //------------------------分接头--------------------------------------------------------------------
                start = 1;
                strEntity = "<TapChangerType::" + entityName + ">";
                fw.write(strEntity + "\r\n");
                strEntity = "@Num      mRID\t              name               neutralStep         highStep  lowStep        stepVolIncre    D";
                fw.write(strEntity + "\r\n");
                strEntity = "//序号    标识\t              分接头类型名       额定档位            最大档位  最小档位       步长            档位";
                fw.write(strEntity + "\r\n");
                strEntity = "$-    -    -    -    -    -    -";
                fw.write(strEntity + "\r\n");
                // Tap changer types are not deduplicated. One row is written per winding whose
                // getTapChangerType is non-null, so a type shared by several windings appears and
                // is counted once per winding.
                if (disPowerTransformerMap != null) {
                    Iterator it = disPowerTransformerMap.keySet().iterator();
                    String disPowerTransformerId = "";
                    while (it.hasNext()) {
                        disPowerTransformerId = (String) it.next();
                        DisPowerTransformer disPowerTransformer = (DisPowerTransformer) disPowerTransformerMap.get(disPowerTransformerId);
                        Map winmap = disPowerTransformer.getTransformerWindingMap();
                        if (winmap != null) {
                            Iterator it1 = winmap.keySet().iterator();
                            String id = "";
                            while (it1.hasNext()) {
                                id = (String) it1.next();
                                TransformerWinding transformerWinding = (TransformerWinding) winmap.get(id);
                                TapChangerType tapChangerType = transformerWinding.getTapChangerType();
                                // Windings without a tap changer type are skipped and do not
                                // advance start, so numbering stays contiguous.
                                if (tapChangerType != null) {
                                    strEntity = "# " + (start++) + "    " + tapChangerType.getMRID() + "    " + tapChangerType.getName() + "    "
                                            + tapChangerType.getNeutralStep() + "    " + tapChangerType.getHighStep() + "    "
                                            + tapChangerType.getLowStep() + "    " + tapChangerType.getStepVolIncre() + "    "
                                            + tapChangerType.getD();
                                    fw.write(strEntity + "\r\n");
                                }
                            }
                        }
                    }
                }
                strEntity = "</TapChangerType::" + entityName + ">";
                fw.write(strEntity + "\r\n");
                // Counts rows written, which is fewer than the winding count when some windings
                // have no type.
                info.put(9, "分接头:" + (start - 1));
                //------------------------并联电容电抗器--------------------------------------------------------------------
                start = 1;
                strEntity = "<ShuntCompensator::" + entityName + ">";
                fw.write(strEntity + "\r\n");
                strEntity = "@Num      mRID\t         name          pathName             nomQ           V_rate         I_node       BaseVoltage        Substation";
                fw.write(strEntity + "\r\n");
                strEntity = "//序号    标识\t         中文原名      标准带路径全名       额定容量       额定电压       物理连接节点 基准电压标识        厂站标识";
                fw.write(strEntity + "\r\n");
                strEntity = "$-    -    -    -    -    -    -    -    -";
                fw.write(strEntity + "\r\n");
                // Shunt compensators come from code "20108"; the final column is read from
                // getACLine.
                Map shuntMap = (Map) devmap.get("20108");
                if (shuntMap != null) {
                    Iterator it = shuntMap.keySet().iterator();
                    String shuntCompensatorId = "";
                    while (it.hasNext()) {
                        shuntCompensatorId = (String) it.next();
                        ShuntCompensator shuntCompensator = (ShuntCompensator) shuntMap.get(shuntCompensatorId);
                        strEntity = "# " + (start++) + "    " + shuntCompensator.getMRID() + "    " + shuntCompensator.getName() + "    "
                                + shuntCompensator.getPathName() + "    " + shuntCompensator.getNomQ() + "    "
                                + shuntCompensator.getVRate() + "    " + shuntCompensator.getPhysicNodeBegin() + "    "
                                + shuntCompensator.getBaseVoltage() + "    " + shuntCompensator.getACLine();
                        fw.write(strEntity + "\r\n");
                    }
                }
                strEntity = "</ShuntCompensator::" + entityName + ">";
                fw.write(strEntity + "\r\n");
                info.put(10, "并联电容电抗器:" + (start - 1));
                //------------------------系统运行方式--------------------------------------------------------------------
                start = 1;
                strEntity = "<RunWay::" + entityName + ">";
                fw.write(strEntity + "\r\n");
                strEntity = "@Num      mRID\t         name                          devID          type           value     mTime";
                fw.write(strEntity + "\r\n");
                strEntity = "//序号    标识\t         运行方式名称                  设备ID         设备类型       运行方式  测量时间 ";
                fw.write(strEntity + "\r\n");
                strEntity = "$-    -    -    -    -    -    -";
                fw.write(strEntity + "\r\n");
                // Run modes are stored two levels deep, as an outer map whose values are inner
                // maps from id to RunWay, and all inner maps are flattened into one numbered list.
                Map runWayMap = disControlArea.getRunwayMap();
                if (runWayMap != null) {
                    String runWayId1 = "";
                    Iterator it1 = runWayMap.keySet().iterator();
                    while (it1.hasNext()) {
                        runWayId1 = (String) it1.next();
                        // Each outer value must be a non-null Map, since a null one would throw at
                        // keySet and turn the whole result into null.
                        Map runMap = (Map) runWayMap.get(runWayId1);
                        Iterator it = runMap.keySet().iterator();

                        String runWayId = "";
                        while (it.hasNext()) {
                            runWayId = (String) it.next();
                            RunWay runWay = (RunWay) runMap.get(runWayId);
                            strEntity = "# " + (start++) + "    " + runWay.getMRID() + "    " + runWay.getName() + "    "
                                    + runWay.getDevID() + "    " + runWay.getType() + "    " + runWay.getValue() + "    " + runWay.getMTime();
                            fw.write(strEntity + "\r\n");
                        }
                    }
                }
                strEntity = "</RunWay::" + entityName + ">";
                fw.write(strEntity + "\r\n");
                // Reset before the Analog header; the RunWay total held in start is discarded here
                // without being stored.
                start = 1;
                //------------------------系统运行数据--------------------------------------------------------------------
                strEntity = "<Analog::" + entityName + ">";
                fw.write(strEntity + "\r\n");
                strEntity = "@Num      mRID\t     name           devID          type           P         Q         V         A         mTime";
                fw.write(strEntity + "\r\n");
                strEntity = "//序号    标识\t     设备名称       设备ID         设备类型       有功      无功      电压      电流      测量时间";
                fw.write(strEntity + "\r\n");
                strEntity = "$-    -    -    -    -    Kwh    Kvarh    kV    A\t-";
                fw.write(strEntity + "\r\n");
                // Measurements are nested one level deeper than run modes: outer map, then inner
                // map, then a List of Analog. Outer entries whose inner map is null are skipped.
                Map deviceAnalogMap = disControlArea.getDeviceAnalogMap();
                if (deviceAnalogMap != null) {
                    String id = "";
                    Iterator it = deviceAnalogMap.keySet().iterator();
                    while (it.hasNext()) {
                        id = (String) it.next();
                        Map amap = (Map) deviceAnalogMap.get(id);
                        if (amap != null) {
                            Iterator it1 = amap.keySet().iterator();
                            while (it1.hasNext()) {
                                // id is reassigned to inner keys here. The outer loop draws its
                                // next key from its own iterator it, so the reuse does not change
                                // which outer entries are visited.
                                id = (String) it1.next();
                                List analogList = (List) amap.get(id);
                                // Each inner value must be a non-null List; every element becomes
                                // one row and advances start.
                                for (int j = 0; j < analogList.size(); j++) {
                                    Analog analog = (Analog) analogList.get(j);
                                    // The value map is read with Integer keys 1, 2, 4 and 10 for
                                    // the P, Q, V and A columns in header order, and a key with no
                                    // mapping prints as null.
                                    strEntity = "# " + (start++) + "    " + analog.getMRID() + "    " + analog.getName() + "    "
                                            + analog.getDevID() + "    " + analog.getType() + "    "
                                            + analog.getValueMap().get(Integer.valueOf(1)) + "    "
                                            + analog.getValueMap().get(Integer.valueOf(2)) + "    "
                                            + analog.getValueMap().get(Integer.valueOf(4)) + "    "
                                            + analog.getValueMap().get(Integer.valueOf(10)) + "    " + analog.getMTime();
                                    fw.write(strEntity + "\r\n");
                                }
                            }
                        }
                    }
                }
                strEntity = "</Analog::" + entityName + ">";
                fw.write(strEntity + "\r\n");
                // Counts every Analog across all lists: lists of sizes 3 and 2 give 运行数据:5.
                info.put(11, "运行数据:" + (start - 1));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } catch (Throwable ignored) {
            // any other failure while writing gives no counts either
            return null;
        } finally {
            try {
                try {
                    // flush and close are nested so that close runs even when flush throws. An
                    // IOException from either sets info to null, so a report whose closing fails
                    // also returns null even after every section was written.
                    fw.flush();
                } finally {
                    fw.close();
                }
            } catch (IOException localIOException1) {
                localIOException1.printStackTrace();
                info = null;
            } catch (Throwable ignored) {
                // the writer may be null when it could not be opened
            }
        }
        // The map is returned only when the whole report was written; a file that could not be
        // opened or written gives null.
        return info;
    }

    /**
     * Returns a string of exactly i characters. Null or empty input counts as empty, longer input
     * keeps its first i characters, and shorter input is right-padded with ch. For example ("ab",
     * 5, '*') gives "ab***", ("abcdef", 3, ' ') gives "abc" and (null, 2, '-') gives "--".
     */
    private static String padOrTruncate(String str, int i, char ch) {
        if ((str == null) || (str.length() == 0)) {
            str = "";
        }
        if (str.length() == i) {
            return str;
        }
        // i must not be negative: an empty string with i = -1 reaches substring(0, -1), which
        // throws StringIndexOutOfBoundsException.
        if (str.length() > i) {
            return str.substring(0, i);
        }
        StringBuilder localStringBuilder = new StringBuilder(str);
        // Appends one ch at a time until the length reaches i; for "ab" and i = 5 that is three
        // appends.
        while (localStringBuilder.length() < i) {
            localStringBuilder.append(ch);
        }
        return localStringBuilder.toString();
    }
}
