package com.telveRex.service.impl;

import com.telveRex.branch.DeviceInfo;
import com.telveRex.branch.ProjectInfo;
import com.telveRex.service.FlowCalcEngine;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds text commands and fixed-column 80-character cards for a flow calculation input file.
 * Every line is written with a CRLF ending.
 */
public class PFntServiceImpl implements FlowCalcEngine {
    private int branchNum;
    private int transforCount;
    public static boolean FlowResult;
    private int areaNum;
    private int transforCount2;
    private int activePower2;
    private int reactivePower2;
    private Double[] nodeLoadActive = new Double[15001];
    private Double[] nodeLoadReactive = new Double[15001];
    private Double[] nodeAngle = new Double[15001];
    private Integer[] areaId = new Integer[501];

    /**
     * Maps a command index from 1 to 20 to its command text. Any other index returns an empty
     * string. Cases that read params[0] need at least one element. An optional part is added only
     * when params has exactly the expected length.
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
                // The command is built only for exactly two params, with at most 10 characters in
                // the first and 20 in the second. Otherwise the empty string is returned.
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

                    // This is the only case that does not end with a backslash or a closing
                    // bracket.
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
        // Writes the fixed header lines in this order. On an IOException the remaining lines are
        // skipped and the stack trace is printed.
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
        // Writes one L card for each line that has both end states equal to 1. NotExistFrom is
        // filled in place with the bus codes of every written card, and each code is added only
        // once.
        List<ProjectInfo> flowLine = flowResult.getFlowLine();
        Map<String, List<ProjectInfo>> flow = new HashMap<String, List<ProjectInfo>>();
        List<ProjectInfo> flo = new ArrayList<ProjectInfo>();
        char[] strs = new char[80];
        try {
            writer.write(".L ---------------------------AC-Line------------------------" + "\r\n");
            i:
            for (ProjectInfo info : flowLine) {
                String mapKey = null;
                // The pair is ordered with the larger code first, so A@B and B@A share one key.
                // Parallel circuits are then counted whichever way round they are stored.
                if (info.getFromBus().compareTo(info.getToBus()) > 0) {
                    mapKey = info.getFromBus() + "@" + info.getToBus();
                } else {
                    mapKey = info.getToBus() + "@" + info.getFromBus();
                }
                // size is the running count of circuits on this bus pair, including this one. It
                // is counted before the area and state filters, so skipped circuits still raise
                // later numbers.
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
                // "All" writes every area. Otherwise only lines whose area name equals areaName
                // are kept, so areaName must not be null.
                if (areaName.equals("All") || info.getAreaName().equals(areaName)) {
                    isDisplay = true;
                }
                if (isDisplay == false) {
                    continue i;
                }
                if (info.getFromState() == 1 && info.getToState() == 1) {
                    /* Initialize */
                    for (int j = 0; j < strs.length; j++) {
                        strs[j] = ' ';
                    }
                    /* LINE */
                    strs[0] = 'L';
                    /* SENDING BUS CODE */
                    strs = padToColumns(String.valueOf(info.getFromBus()), 7, 14, strs);
                    strs = padToColumns(String.valueOf(info.getVoltageLevel()), 15, 18, strs);
                    /* TOTAL PARALLEL CIRCUIT */
                    strs = padToColumns(String.valueOf(size), 19, 19, strs);
                    /* TERMINATING BUS CODE */
                    strs = padToColumns(String.valueOf(info.getToBus()), 20, 27, strs);
                    strs = formatField(info.getVoltageLevel(), 28, 31, strs);
                    strs = formatField(info.getCurrentRating(), 34, 37, strs);
                    /* active   */
                    BigDecimal active = BigDecimal.valueOf(info.getActivePower());
                    // The value is rounded up to 4 places, then padToColumns fits it into 6
                    // columns. For example, 12.34561 becomes 12.3457, and then 12.346.
                    strs = padToColumns(active.setScale(4, BigDecimal.ROUND_CEILING).toString(), 39, 44, strs);
                    /* reactive */
                    BigDecimal reactive = BigDecimal.valueOf(info.getReactivePower());
                    strs = padToColumns(reactive.setScale(4, BigDecimal.ROUND_CEILING).toString(), 45, 50, strs);
                    BigDecimal lineLose = BigDecimal.valueOf(info.getLineLoss());
                    // The loss gets 5 decimals before being fitted into columns 57 to 62.
                    strs = padToColumns(lineLose.setScale(5, BigDecimal.ROUND_CEILING).toString(), 57, 62, strs);
                    /* POWER RATING*/
                    strs = formatField(info.getPowerRating(), 63, 66, strs);
                    String str = charsToString(strs);
                    writer.write(str + "\r\n");
                    if (!NotExistFrom.contains(info.getFromBus())) {
                        NotExistFrom.add(info.getFromBus());
                    }

                    if (!NotExistFrom.contains(info.getToBus())) {
                        NotExistFrom.add(info.getToBus());
                    }
                }
            }
        } catch (IOException e) {
            // On an IOException the cards already written remain, and the same writer is returned.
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
        if (value == null || value == 0) {
            return strs;
        } else {
            boolean isPoint = false;
            // For a value in (0, 1), the first character of the formatted text is skipped, and the
            // rest starts at column start.
            if (value > 0 && value < 1) {
                f = formatFloat(value, start, end);
                isPoint = true;
            } else if (value < 0 && value >= -1) {
                f = formatFloat(value, start, end);
            }
            strs2 = f.toCharArray();
            // The width check counts the full text, including a character that will be skipped.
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
     * The number of fraction digits is end - start - 1, and two fewer for a negative value. For
     * columns 39 to 44 this gives "#.####" for a positive value and "#.##" for a negative one.
     */
    private static String formatFloat(float f, int start, int end) {
        // new BigDecimal(f) takes the exact binary value of the float.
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
     * Columns are 1-based and inclusive. Text that fits is written left-aligned, and the remaining
     * columns are left as they were. A null string writes nothing.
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
                        if (Integer.parseInt(String.valueOf(chars[k + 1])) >= 5) {
                            if (chars[k] != '.') {
                                int mid = Integer.parseInt(String.valueOf(chars[k])) + 1;
                                strs[start + k - 1] = String.valueOf(mid).charAt(0);
                            } else {
                                // If the last kept character is the decimal point, it is blanked
                                // instead of being rounded.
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
        // complex is reset from each outer line, so merged values never leak from one bus pair
        // into the next.
        for (int i = 0; i < list.size(); i++) {
            ProjectInfo info = list.get(i);
            p = info.getActivePower();
            q = info.getReactivePower();
            r = info.getLineLoss();
            v = info.getCapacity();
            x = info.getCurrentRating();
            complex.setReal(p);
            complex.setImaginary(q);
            String key = info.getFromBus() + "," + info.getToBus();
            for (int j = i + 1; j < list.size(); j++) {
                ProjectInfo info2 = list.get(j);
                if ((info.getFromBus() == info2.getFromBus() && info.getToBus() == info2.getToBus())
                        || (info.getFromBus() == info2.getToBus() && info.getToBus() == info2.getFromBus())) {
                    // The key keeps the first line's direction, "from,to". The parallel map gets a
                    // clone of the first line only when the key is new, followed by each partner.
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
                    guide.setReal(info2.getActivePower());
                    guide.setImaginary(info2.getReactivePower());
                    // 1 / (1/a + 1/b)
                    Complex_RI merged = complexCalFunction.divide(compare, complexCalFunction.add(
                            complexCalFunction.divide(compare, complex), complexCalFunction.divide(compare, guide)));
                    p = merged.getReal();
                    q = merged.getImaginary();
                    complex.setReal(p);
                    complex.setImaginary(q);
                    // Loss, capacity and current rating are summed over all circuits on the pair.
                    r += info2.getLineLoss();
                    v += info2.getCapacity();
                    x += info2.getCurrentRating();
                    // After a removal the next element moves into slot j, so j is stepped back to
                    // check it.
                    list.remove(j);
                    j--;
                }
            }
            info.setActivePower(p);
            info.setReactivePower(q);
            info.setLineLoss(r);
            info.setCapacity(v);
            info.setCurrentRating(x);
            // Only keys that have parallel circuits get the merged line in the single-line map.
            if (algorithmIMAP.containsKey(key)) {
                algorithmMap.put(key, info);
            }
        }
        return list;
    }

    /**
     * The result keeps every character, including trailing blanks. An 80-element array gives an
     * 80-character card.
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
        // Works like the line cards, but writes T cards. The circuit count goes in column 32, and
        // rated capacity is scaled by NKV.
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
                if (info.getFromBus().compareTo(info.getToBus()) > 0) {
                    mapKey = info.getFromBus() + "@" + info.getToBus();
                } else {
                    mapKey = info.getToBus() + "@" + info.getFromBus();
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
                if (areaName.equals("All") || info.getAreaName().equals(areaName)) {
                    isDisplay = true;
                }

                if (isDisplay == false) {
                    continue i;
                }

                if (info.getFromState() == 1 && info.getToState() == 1) {
                    /* Initialize */
                    for (int j = 0; j < strs.length; j++) {
                        strs[j] = ' ';
                    }
                    /* TRANSFORMERS */
                    strs[0] = 'T';
                    /* SENDING BUS CODE */
                    strs = padToColumns(String.valueOf(info.getFromBus()), 7, 14, strs);
                    /* VOLTAGE BASE */
                    strs = formatField(info.getFromVoltage(), 15, 18, strs);
                    /* TERMINATING BUS CODE */
                    strs = padToColumns(String.valueOf(info.getToBus()), 20, 27, strs);
                    /* VOLTAGE BASE */
                    strs = formatField(info.getToVoltage(), 28, 31, strs);
                    /* TOTAL PARALLEL CIRCUIT */
                    strs = padToColumns(String.valueOf(size), 32, 32, strs);
                    // The product is computed before formatting. A zero rating or a zero NKV
                    // leaves columns 34 to 37 blank.
                    strs = formatField(info.getRatedCapacity() * NKV, 34, 37, strs);
                    strs = formatField(info.getResistance(), 39, 44, strs);
                    strs = formatField(info.getReactance(), 45, 50, strs);
                    strs = formatField(info.getConductance(), 51, 56, strs);
                    strs = formatField(info.getSusceptance(), 57, 62, strs);
                    /* TAP */
                    strs = formatField(info.getFromVoltage(), 63, 67, strs);
                    /* TAP */
                    strs = formatField(info.getToVoltage(), 68, 72, strs);
                    String str = charsToString(strs);
                    writer.write(str + "\r\n");
                    if (!NotExistFrom.contains(info.getFromBus())) {
                        NotExistFrom.add(info.getFromBus());
                    }

                    if (!NotExistFrom.contains(info.getToBus())) {
                        NotExistFrom.add(info.getToBus());
                    }
                }
            }
            // The writer is returned both on success and after a printed IOException.
            return writer;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return writer;
    }
}
