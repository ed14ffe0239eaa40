/*
 * Reads a GBK-encoded text file line by line and builds one map of scalar values and record lists.
 * A marker line sets a section code, and that code stays in force until the next marker. Each line
 * is then handled by the switch case for the current code. Only lines containing '#' become data:
 * the first character is dropped and the rest is split on four spaces. Sections with no case, such
 * as Company, SubControlArea, Substation and Load, are read but ignored. The static helpers repeat
 * the per-row parsing for single lines and append to a list the caller supplies.
 */
package com.dorvazo.cim;

import com.valrorel.calc.model.BusImpedance;
import com.valrorel.calc.model.DeviceRecord;
import com.valrorel.calc.model.FaultRecord;
import com.valrorel.calc.model.LineResult;
import com.valrorel.calc.model.ZoneRecord;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * CIM 文本文件解析器（GBK 编码），按段落标记逐行解析数据：
 * <BasePower>   基准功率
 * <cim:CalTime> 计算时间
 * <BaseVoltage> 基准电压段
 * <Node>        节点段
 * <Transformer> 变压器段
 * <Line>        线路段
 * <SynchronousMachine> 同步机段
 * <Load>        负荷段
 */
public class CimParser {
    /**
     * Returns a map holding BasePower, caltime, the header keys Type, CASEID, PROJECT and Time
     * when a header was seen, and the lists Node, Transfor, Generator, Line and Vol. Any exception
     * is printed and ends reading. This includes an unreadable file, a row with too few columns,
     * or a non-numeric column. The map is then returned with its scalars but without any list,
     * because the lists are added only after the loop completes.
     */
    public Map parse(String filePath) {

        // Current section code, starting at 0, so lines before the first marker are ignored. Only
        // another marker line changes it. Closing tags and blank lines inside a section therefore
        // still reach that section's case, where the '#' check skips them.
        int ss=0;
        List Node = new ArrayList();
        List Line = new ArrayList();
        List Transfor = new ArrayList();
        List Vol = new ArrayList();
        List Generator = new ArrayList();

        // Collects scalar results as they are found. The header branch replaces this map with a
        // fresh one, so any BasePower or caltime stored before the header line is lost.
        Map Map = new HashMap();
        try (InputStreamReader reader = new InputStreamReader(
                    new FileInputStream(filePath),"GBK"); // 建立一个输入流对象reader
             BufferedReader br = new BufferedReader(reader)) {
            String line;

            // Marker checks run before the switch, so the marker line itself also passes through
            // its section's case; having no '#', it yields nothing there.
            while ((line = br.readLine()) != null) { // 一次读入一行数据

                //判断是否到达重要节点
                if(line.equals("<cim:Company>")){ss = 1;}
                else if (line.equals("<cim:SubControlArea>")){ss=2;}
                else if (line.equals("<BasePower>")){ss=3;}
                else if (line.equals("<Substation>")){ss=12;}
                else if (line.equals("<BaseVoltage>")){ss=18;}
                else if (line.equals("<cim:CalTime>")){ss=5;}
                else if (line.equals("<Line>")){ss=6;}
                else if (line.equals("<Transformer>")){ss=7;}
                else if (line.equals("<Node>")){ss=8;}

                else if (line.contains("<!Type")) {
                    // Setting code 11 means the lines that follow are ignored until the next
                    // marker, since no case handles 11.
                    ss = 11; // 11 <!Type> 文件头解析标记
                    // 提取参数，文件头信息替换已有结果
                    if(line.contains("<!Type")){
                        // Drops the leading character. Fields are split on exactly four spaces,
                        // and each value is the text after the first '='. The header the project
                        // writes has three fields (Type, Caseid, Time) and no PROJECT.
                        line = line.substring(1);
                        // Example: "<!Type=A    Caseid=B    Time='C'" loses '<' and splits into
                        // three fields; Type is "A", Caseid is "B".
                        String[] split = line.split("    ");
                        String s1 = split[0].split("=")[1];
                        String s2 = split[1].split("=")[1];
                        // PROJECT is taken from the third field only when there are more than
                        // three fields; with exactly three, as in the example, it is null.
                        String s3 = split.length > 3 ? split[2].split("=")[1] : null;
                        // Time always comes from the last field: "Time='C'" gives "'C'" after '=',
                        // and splitting on the quote gives "" and "C", so "C". A value without a
                        // quote throws and ends the parse.
                        String s4 = split[split.length - 1].split("=")[1].split("'")[1];

                        HashMap map1 = new HashMap();
                        map1.put("Type",s1);
                        map1.put("CASEID",s2);
                        map1.put("PROJECT",s3);
                        map1.put("Time",s4);
                        Map = map1;
                    }
                }
                else if (line.contains("<SynchronousMachine>")){ss= 24;}//发电机表

                else if (line.contains("<Load>")){ss= 0;} // 0 负荷数据解析标记

                //处理文章参数
                switch (ss) {
                case 3:{
                        String basepower ="0";
                        if (line.contains("#")) {
                            basepower = line.substring(1);
                        }
                        // A line without '#' becomes "0", which parses and is then skipped by the
                        // positive check. A row such as "#100" stores 100.0 and overwrites any
                        // earlier value.
                        Float aFloat = Float.parseFloat(basepower);
                        if(aFloat > 0) Map.put("BasePower",aFloat);
                } break;
                case 5:
                {
                    // Each later '#' row overwrites the stored value, so the last time row wins.
                    String caltime="";
                    if (line.contains("#")) {
                        caltime = line.substring(1);
                    }
                    // Only '#' rows carry the time; the marker and closing lines are skipped.
                    if(!"".equals(caltime)) Map.put("caltime",caltime);
                } break;    //时间
                // A row needs at least 16 columns. Columns 0 to 15 fill the fields in order,
                // except calculationType, which is set to null and never read from the row.
                // Columns 5 and 6 must parse as longs.
                case 6: //line
                    if(line.contains("#")) {
                        line = line.substring(1);
                        // Columns must be separated by exactly four spaces; any other gap leaves
                        // them joined, and a later index or number parse fails.
                        String[] split = line.split("    ");
                        BusImpedance busImpedance = new BusImpedance();
                        busImpedance.substation = split[0];
                        busImpedance.busId = split[1];
                        busImpedance.voltage = Float.parseFloat(split[2]);
                        busImpedance.calculationType = null;
                        busImpedance.overhaulBranchId = split[3];
                        busImpedance.runway = split[4];
                        busImpedance.createdTime = Long.parseLong(split[5]);
                        busImpedance.updatedTime = Long.parseLong(split[6]);
                        busImpedance.remark = split[7];
                        busImpedance.status = split[8];
                        busImpedance.runwayNo = Integer.parseInt(split[9]);
                        busImpedance.zoneNo = Integer.parseInt(split[10]);
                        busImpedance.impedance1RPu = Float.parseFloat(split[11]);
                        busImpedance.impedance1IPu = Float.parseFloat(split[12]);
                        busImpedance.impedance2RPu = Float.parseFloat(split[13]);
                        busImpedance.impedance2IPu = Float.parseFloat(split[14]);
                        busImpedance.impedance0RPu = Float.parseFloat(split[15]);
                        Line.add(busImpedance);
                    };break;
                // A row needs at least 17 columns. faultLocation and faultPhase are set to null
                // rather than read, so column 4 goes to faultDistance and columns 11 to 16 go to
                // mvaA through mvaF.
                case 7: //Transfor
                    if(line.contains("#")) {
                        line = line.substring(1);
                        String[] split = line.split("    ");
                        FaultRecord faultRecord = new FaultRecord();
                        faultRecord.faultId = split[0];
                        faultRecord.faultName = split[1];
                        faultRecord.faultType = split[2];
                        faultRecord.prefaultVoltage = Float.parseFloat(split[3]);
                        faultRecord.faultLocation = null;
                        faultRecord.faultDistance = Float.parseFloat(split[4]);
                        faultRecord.faultPhase = null;
                        faultRecord.startTime = Integer.parseInt(split[5]);
                        faultRecord.endTime = Integer.parseInt(split[6]);
                        faultRecord.description = split[7];
                        faultRecord.comment = split[8];
                        faultRecord.shortCircuitLevel = Integer.parseInt(split[9]);
                        faultRecord.breakerCount = Integer.parseInt(split[10]);
                        faultRecord.mvaA = Float.parseFloat(split[11]);
                        faultRecord.mvaB = Float.parseFloat(split[12]);
                        faultRecord.mvaC = Float.parseFloat(split[13]);
                        faultRecord.mvaD = Float.parseFloat(split[14]);
                        faultRecord.mvaE = Float.parseFloat(split[15]);
                        faultRecord.mvaF = Float.parseFloat(split[16]);
                        Transfor.add(faultRecord);
                    };break;
                // A row needs at least 15 columns, mapped in order. Column 0 must parse as a long,
                // and columns 3, 5 and up must be numeric.
                case 8:
                    if(line.contains("#")) {
                        line = line.substring(1);
                        String[] split = line.split("    ");
                        DeviceRecord deviceRecord = new DeviceRecord();
                        deviceRecord.deviceId = Long.parseLong(split[0]);
                        deviceRecord.deviceName = split[1];
                        deviceRecord.deviceType = split[2];
                        deviceRecord.level = Integer.parseInt(split[3]);
                        deviceRecord.location = split[4];
                        deviceRecord.minLoad = Float.parseFloat(split[5]);
                        deviceRecord.maxLoad = Float.parseFloat(split[6]);
                        deviceRecord.loadA = Float.parseFloat(split[7]);
                        deviceRecord.loadB = Float.parseFloat(split[8]);
                        deviceRecord.loadC = Float.parseFloat(split[9]);
                        deviceRecord.capacity = Float.parseFloat(split[10]);
                        deviceRecord.reserve = Float.parseFloat(split[11]);
                        deviceRecord.ratedPower = Float.parseFloat(split[12]);
                        deviceRecord.ratedCurrent = Float.parseFloat(split[13]);
                        deviceRecord.efficiency = Float.parseFloat(split[14]);
                        Node.add(deviceRecord);
                    }
                ; break;

                case 18: //Vol
                    // A row has id, name, then two floats, or four where the limits are given
                    // (the project writes four columns: id, name, nomkV, basePower).
                    if(line.contains("#")) {
                        line = line.substring(1);
                        String[] split = line.split("    ");
                        ZoneRecord zoneRecord1 = new ZoneRecord();
                        zoneRecord1.zoneId = split[0];
                        zoneRecord1.zoneName = split[1];
                        zoneRecord1.minX = Float.parseFloat(split[2]);
                        zoneRecord1.minY = Float.parseFloat(split[3]);
                        // maxX and maxY are read only from rows with six or more columns. A
                        // four-column row sets just id, name, minX and minY and leaves the max
                        // fields unset.
                        if (split.length > 5) {
                            zoneRecord1.maxX = Float.parseFloat(split[4]);
                            zoneRecord1.maxY = Float.parseFloat(split[5]);
                        }
                        Vol.add(zoneRecord1);
                    }
                    break;
                // A row needs at least 10 columns. They map as: 0 lineCode, 1 lineName, 2
                // lineType, 3 ratio, 4 sequence (a long), 5 sumValue, 6 peakValue, 7 minValue, 8
                // maxValue, 9 avgValue.
                case 24:
                    if(line.contains("#")) {
                        line = line.substring(1);
                        String[] split = line.split("    ");
                        LineResult lineResult = new LineResult();
                        lineResult.lineCode = split[0];
                        lineResult.maxValue = Float.parseFloat(split[8]);
                        lineResult.sumValue = Float.parseFloat(split[5]);
                        lineResult.avgValue = Float.parseFloat(split[9]);
                        lineResult.peakValue = Float.parseFloat(split[6]);
                        lineResult.lineName = split[1];
                        lineResult.sequence = Long.parseLong(split[4]);
                        lineResult.minValue = Float.parseFloat(split[7]);
                        lineResult.lineType = split[2];
                        lineResult.ratio = Float.parseFloat(split[3]);

                        Generator.add(lineResult);
                    }
                default:;
                }

            }
            // try-with-resources closes both readers again on exit; a second close of a
            // BufferedReader has no effect.
            br.close();
            // Keys use the section names as spelled here, and a section with no rows still gets an
            // empty list.
            Map.put("Node",Node);
            Map.put("Transfor",Transfor);
            Map.put("Generator",Generator);
            Map.put("Line",Line);
            Map.put("Vol",Vol);
            return Map;
        } catch (Exception e) {
            e.printStackTrace();
            return Map;
        }
    }

    /** 解析 <!Type 文件头行 */
    public static HashMap parseHeader(String line) {
        // Parses the header as the header branch of parse does, but returns an empty map when the
        // line has no "<!Type".
        HashMap map1 = new HashMap();
        if (line.contains("<!Type")) {
            line = line.substring(1);
            String[] split = line.split("    ");
            String s1 = split[0].split("=")[1];
            String s2 = split[1].split("=")[1];
            String s3 = split.length > 3 ? split[2].split("=")[1] : null;
            String s4 = split[split.length - 1].split("=")[1].split("'")[1];
            map1.put("Type", s1);
            map1.put("CASEID", s2);
            map1.put("PROJECT", s3);
            map1.put("Time", s4);
        }
        return map1;
    }

    /** 解析 <BaseVoltage 数据行 */
    public static List parseVoltage(String line,List vol) {

        // Appends at most one record and returns the same list, so successive lines can feed one
        // list. Lines without '#' leave it unchanged. Any number-format or index error reaches the
        // caller, because nothing is caught here.
        if(line.contains("#")) {
            line = line.substring(1);
            String[] split = line.split("    ");
            ZoneRecord zoneRecord1 = new ZoneRecord();
            zoneRecord1.zoneId = split[0];
            zoneRecord1.zoneName = split[1];
            zoneRecord1.minX = Float.parseFloat(split[2]);
            zoneRecord1.minY = Float.parseFloat(split[3]);
            if (split.length > 5) {
                zoneRecord1.maxX = Float.parseFloat(split[4]);
                zoneRecord1.maxY = Float.parseFloat(split[5]);
            }
            vol.add(zoneRecord1);
        }
        return vol;
    }

    /** 解析 <Line 数据行 */
    public static List parseLine(String l, List l1) {
        // Uses the same layout as the Line case of parse: at least 16 columns, with
        // calculationType set to null.
        if(l.contains("#")) {
            l = l.substring(1);
            String[] split = l.split("    ");
            BusImpedance busImpedance = new BusImpedance();
            busImpedance.substation = split[0];
            busImpedance.busId = split[1];
            busImpedance.voltage = Float.parseFloat(split[2]);
            busImpedance.calculationType = null;
            busImpedance.overhaulBranchId = split[3];
            busImpedance.runway = split[4];
            busImpedance.createdTime = Long.parseLong(split[5]);
            busImpedance.updatedTime = Long.parseLong(split[6]);
            busImpedance.remark = split[7];
            busImpedance.status = split[8];
            busImpedance.runwayNo = Integer.parseInt(split[9]);
            busImpedance.zoneNo = Integer.parseInt(split[10]);
            busImpedance.impedance1RPu = Float.parseFloat(split[11]);
            busImpedance.impedance1IPu = Float.parseFloat(split[12]);
            busImpedance.impedance2RPu = Float.parseFloat(split[13]);
            busImpedance.impedance2IPu = Float.parseFloat(split[14]);
            busImpedance.impedance0RPu = Float.parseFloat(split[15]);
            l1.add(busImpedance);
        }
        return l1;
    }

    /** 解析 <Node 数据行 */
    public static List parseNode(String l, List l1) {
        // Uses the same layout as the Node case of parse: at least 15 columns, with column 0 as a
        // long.
        if(l.contains("#")) {
            l = l.substring(1);
            String[] split = l.split("    ");
            DeviceRecord deviceRecord = new DeviceRecord();
            deviceRecord.deviceId = Long.parseLong(split[0]);
            deviceRecord.deviceName = split[1];
            deviceRecord.deviceType = split[2];
            deviceRecord.level = Integer.parseInt(split[3]);
            deviceRecord.location = split[4];
            deviceRecord.minLoad = Float.parseFloat(split[5]);
            deviceRecord.maxLoad = Float.parseFloat(split[6]);
            deviceRecord.loadA = Float.parseFloat(split[7]);
            deviceRecord.loadB = Float.parseFloat(split[8]);
            deviceRecord.loadC = Float.parseFloat(split[9]);
            deviceRecord.capacity = Float.parseFloat(split[10]);
            deviceRecord.reserve = Float.parseFloat(split[11]);
            deviceRecord.ratedPower = Float.parseFloat(split[12]);
            deviceRecord.ratedCurrent = Float.parseFloat(split[13]);
            deviceRecord.efficiency = Float.parseFloat(split[14]);
            l1.add(deviceRecord);
        }
        return l1;
    }

    /** 解析 <Transformer 数据行 */
    public static List parseTransformer(String l, List l1) {
        // Uses the same layout as the Transformer case of parse: at least 17 columns, with
        // faultLocation and faultPhase set to null.
        if(l.contains("#")) {
            l = l.substring(1);
            String[] split = l.split("    ");
            FaultRecord faultRecord = new FaultRecord();
            faultRecord.faultId = split[0];
            faultRecord.faultName = split[1];
            faultRecord.faultType = split[2];
            faultRecord.prefaultVoltage = Float.parseFloat(split[3]);
            faultRecord.faultLocation = null;
            faultRecord.faultDistance = Float.parseFloat(split[4]);
            faultRecord.faultPhase = null;
            faultRecord.startTime = Integer.parseInt(split[5]);
            faultRecord.endTime = Integer.parseInt(split[6]);
            faultRecord.description = split[7];
            faultRecord.comment = split[8];
            faultRecord.shortCircuitLevel = Integer.parseInt(split[9]);
            faultRecord.breakerCount = Integer.parseInt(split[10]);
            faultRecord.mvaA = Float.parseFloat(split[11]);
            faultRecord.mvaB = Float.parseFloat(split[12]);
            faultRecord.mvaC = Float.parseFloat(split[13]);
            faultRecord.mvaD = Float.parseFloat(split[14]);
            faultRecord.mvaE = Float.parseFloat(split[15]);
            faultRecord.mvaF = Float.parseFloat(split[16]);
            l1.add(faultRecord);
        }
        return l1;
    }

    /** 解析 <SynchronousMachine 数据行 */
    public static List parseGenerator(String l, List l1) {
        // Uses the same out-of-order column mapping as the SynchronousMachine case of parse, on at
        // least 10 columns.
        if(l.contains("#")) {
            l = l.substring(1);
            String[] split = l.split("    ");
            LineResult lineResult = new LineResult();
            lineResult.lineCode = split[0];
            lineResult.maxValue = Float.parseFloat(split[8]);
            lineResult.sumValue = Float.parseFloat(split[5]);
            lineResult.avgValue = Float.parseFloat(split[9]);
            lineResult.peakValue = Float.parseFloat(split[6]);
            lineResult.lineName = split[1];
            lineResult.sequence = Long.parseLong(split[4]);
            lineResult.minValue = Float.parseFloat(split[7]);
            lineResult.lineType = split[2];
            lineResult.ratio = Float.parseFloat(split[3]);

            l1.add(lineResult);
        }
        return l1;
    }

    /** 取去掉首字符后的数值，行中无 # 时返回 "0" */
    public static String extractValue(String line) {
        // Example: "#12.5" gives "12.5", while "<BasePower>" gives "0", which parses as zero.
        String value="0";
        if (line.contains("#")) {
            value = line.substring(1);
        }
        return value;
    }

    /** 去除#号 */
    public static String stripMarker(String line) {
        // Unlike extractValue, a line without '#' is returned unchanged rather than replaced by
        // "0".
        String line1=line;
        if (line.contains("#")) {
            line1 = line.substring(1);
        }
        return line1;
    }

}
