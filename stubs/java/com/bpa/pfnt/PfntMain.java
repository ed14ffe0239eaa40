package com.bpa.pfnt;

import com.fenvezo.core.common.FileLogger;
import com.telveRex.model.CalibrationRecord;
import com.telveRex.model.FlowTestSummary;
import com.telveRex.model.MeasurementRecord;
import com.telveRex.service.impl.FlowNodeResult;
import com.telveRex.service.impl.FlowResult;
import com.telveRex.service.impl.PFntServiceImpl;
import com.telveRex.service.impl.ReadTxtDataFroFlowCim;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for pfnt.exe, the BPA power-flow program (launched as stubs/bin/pfnt.exe). It takes the path
 * of a BPA .dat file, solves the flow with the project's own Java solver (PFntServiceImpl.calcTrend),
 * works out every branch's end flows from the .dat's L and T cards and the solved bus voltages, and
 * writes the .pfo listing beside the .dat (its last "dat" replaced by "pfo") in the GBK fixed-column
 * layout that ReadTxtDataFroFlowCim.readFlowFile reads: a node section, then each bus with the
 * branches seen from it, then the system summary marker. It is not the BPA program: only the parts of
 * the listing that the reader uses are written.
 */
public class PfntMain {

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.out.println("usage: pfnt.exe <file.dat>");
            System.exit(2);
        }
        String datPath = args[0];
        File dat = new File(datPath);
        FileLogger.setLogFilePath(new File(dat.getAbsoluteFile().getParentFile(), "pfnt_log.txt").getPath());
        int extIndex = datPath.lastIndexOf("dat");
        String pfoPath = extIndex < 0 ? datPath + ".pfo" : datPath.substring(0, extIndex) + "pfo" + datPath.substring(extIndex + 3);

        FlowResult flow = new PFntServiceImpl().calcTrend(datPath, "", "", 1, 0, "");
        Map opt = new ReadTxtDataFroFlowCim().readBpaFile(datPath);

        Writer out = new OutputStreamWriter(new FileOutputStream(pfoPath), "GBK");
        out.write(" PFNT stand-in listing of " + dat.getName() + "\r\n\r\n");
        if (!flow.isCalSuc()) {
            out.write(" 潮流计算不收敛\r\n");
            out.close();
            System.exit(1);
        }
        // bus name -> {base kV, V pu, angle rad}
        Map<String, double[]> buses = new HashMap<String, double[]>();
        List<String> order = new ArrayList<String>();
        out.write(" *  节点相关数据列表\r\n");
        out.write("   节点             电压        发电                负荷                    无功补偿          电压(pu)  相角\r\n");
        out.write("               kV        MW      MVAR             MW       MVAR                 MVAR\r\n");
        for (Object o : flow.getFlowNodeResults()) {
            FlowNodeResult n = (FlowNodeResult) o;
            String name = n.getNodeName().trim();
            double vpu = n.getVoltage() > 0 ? n.getVoltageAmplitude() / n.getVoltage() : n.getVoltageAmplitude_PU();
            buses.put(name, new double[] { n.getVoltage(), vpu, Math.toRadians(n.getVoltageAngle()) });
            order.add(name);
            char[] row = blank(126);
            put(row, 0, 10, name, true);
            put(row, 12, 16, fit(n.getVoltage(), 5), false);
            put(row, 17, 25, fit(n.getVoltageAmplitude(), 9), false);
            put(row, 27, 35, fit(n.getFlowGeneratorMW(), 9), false);
            put(row, 37, 43, fit(n.getFlowGeneratorMVAr(), 7), false);
            put(row, 45, 50, fit(n.getFlowGeneratorFactor(), 6), false);
            put(row, 53, 61, fit(n.getFlowLoadMW(), 9), false);
            put(row, 63, 70, fit(n.getFlowLoadMVAr(), 8), false);
            put(row, 87, 94, fit(n.getFlowCompensatorMVAr(), 8), false);
            put(row, 111, 117, fit(vpu, 7), false);
            put(row, 119, 124, fit(n.getVoltageAngle(), 6), false);
            out.write(new String(row) + "\r\n");
        }
        out.write(" -------  -------\r\n\r\n");

        // branch rows seen from each bus: {far name, far kV, circuit, P, Q, Ploss, Qloss, charging, near kV (transformers, else 0)};
        // a transformer row shows far kV/near kV, the far one being what the reader keeps as its second voltage
        Map<String, List<Object[]>> seen = new HashMap<String, List<Object[]>>();
        double base = 100;
        for (Object area : (List) opt.get("Area")) {
            Map part = (Map) opt.get(area);
            CalibrationRecord cal = (CalibrationRecord) part.get(CalibrationRecord.class.getName());
            if (cal != null && cal.basePower > 0) {
                base = cal.basePower;
            }
            List lines = (List) part.get(MeasurementRecord.class.getName());
            for (Object o : lines == null ? new ArrayList() : lines) {
                MeasurementRecord l = (MeasurementRecord) o;
                addBranch(seen, buses, base, l.nodeBegin, l.nodeEnd, l.sampleCount, l.rPu, l.xPu,
                        l.bchPu, 1.0, false);
            }
            List trans = (List) part.get(FlowTestSummary.class.getName());
            for (Object o : trans == null ? new ArrayList() : trans) {
                FlowTestSummary t = (FlowTestSummary) o;
                addBranch(seen, buses, base, t.nodeBegin, t.nodeEnd, t.channelCount, t.rPU,
                        t.xPU, 0.0, t.ratio, true);
            }
        }
        out.write(" * * * *  详细的输出列表  * * * * \r\n\r\n");
        for (String name : order) {
            char[] bus = blank(40);
            put(bus, 0, 7, name, true);
            put(bus, 9, 13, fit(buses.get(name)[0], 5), false);
            out.write(new String(bus) + "\r\n");
            List<Object[]> rows = seen.get(name);
            for (Object[] b : rows == null ? new ArrayList<Object[]>() : rows) {
                char[] row = blank(120);
                put(row, 6, 14, (String) b[0], true);
                put(row, 16, 20, fit((Double) b[1], 5), false);
                put(row, 21, 25, String.valueOf(b[2]), false);
                put(row, 38, 43, fit((Double) b[3], 6), false);
                put(row, 55, 59, fit((Double) b[4], 5), false);
                put(row, 70, 74, fit((Double) b[5], 5), false);
                put(row, 86, 90, fit((Double) b[6], 5), false);
                if ((Double) b[8] != 0) {
                    put(row, 104, 108, fit((Double) b[1], 5), false);
                    row[109] = '/';
                    put(row, 110, 114, fit((Double) b[8], 5), false);
                } else {
                    put(row, 107, 111, fit((Double) b[7], 5), false);
                }
                out.write(new String(row) + "\r\n");
            }
            out.write(new String(blank(31)) + "-\r\n");
        }
        out.write("\r\n 整个系统的数据总结\r\n");
        out.close();
    }

    /** End flows of one branch (pi model; a transformer's ratio sits at its first bus), listed under both buses. */
    private static void addBranch(Map<String, List<Object[]>> seen, Map<String, double[]> buses, double base,
            String from, String to, int circuit, Double r, Double x, Double halfB, Double ratio, boolean transformer) {
        double[] vi = buses.get(from), vj = buses.get(to);
        if (vi == null || vj == null) {
            return;
        }
        double rr = r, xx = x;
        if (xx == 0) {
            rr = 1.0E-07;
            xx = 1.0E-07;
        }
        double d = rr * rr + xx * xx, g = rr / d, b = -xx / d;
        double p = 1.0 / Math.abs(ratio);
        double ei = vi[1] * p * Math.cos(vi[2]), fi = vi[1] * p * Math.sin(vi[2]);
        double ej = vj[1] * Math.cos(vj[2]), fj = vj[1] * Math.sin(vj[2]);
        // series current from i to j: (Vi' - Vj)(g + jb), plus the charging of each end
        double ir = (ei - ej) * g - (fi - fj) * b, ii = (ei - ej) * b + (fi - fj) * g;
        double iri = ir - fi * halfB, iii = ii + ei * halfB;
        double irj = -ir - fj * halfB, iij = -ii + ej * halfB;
        double pi = (ei * iri + fi * iii) * base, qi = (fi * iri - ei * iii) * base;
        double pj = (ej * irj + fj * iij) * base, qj = (fj * irj - ej * iij) * base;
        double charging = (vi[1] * vi[1] + vj[1] * vj[1]) * halfB * base;
        add(seen, from, new Object[] { to, vj[0], circuit, pi, qi, pi + pj, qi + qj, charging, transformer ? vi[0] : 0.0 });
        add(seen, to, new Object[] { from, vi[0], circuit, pj, qj, pi + pj, qi + qj, charging, transformer ? vj[0] : 0.0 });
    }

    private static void add(Map<String, List<Object[]>> seen, String bus, Object[] row) {
        if (!seen.containsKey(bus)) {
            seen.put(bus, new ArrayList<Object[]>());
        }
        seen.get(bus).add(row);
    }

    private static char[] blank(int length) {
        char[] row = new char[length];
        Arrays.fill(row, ' ');
        return row;
    }

    /** Writes text into columns start..end (inclusive), left- or right-aligned, cut to fit. */
    private static void put(char[] row, int start, int end, String text, boolean left) {
        int width = end - start + 1;
        if (text.length() > width) {
            text = text.substring(0, width);
        }
        int at = left ? start : end - text.length() + 1;
        text.getChars(0, text.length(), row, at);
    }

    /** The value with as many decimals (4 at most) as fit in width characters. */
    private static String fit(double value, int width) {
        for (int decimals = 4; decimals > 0; decimals--) {
            String s = String.format(Locale.ROOT, "%." + decimals + "f", value);
            if (s.length() <= width) {
                return s;
            }
        }
        return String.valueOf(Math.round(value));
    }
}
