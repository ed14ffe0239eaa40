package com.galvitor.stub;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for CalculationService.exe, the external short-circuit program that CalculationRunner and
 * CalcResultService run (the program itself cannot be had). Started through stubs/bin/CalculationService.exe
 * with the arguments {@code <CIM path> <run mode>}.
 * <p>
 * It reads the DLSHP CIM file that CimExporter / CimExporter2 write (columns by position), builds the
 * positive-, negative- and zero-sequence bus admittance matrices from the Line, Transformer, SynchronousMachine,
 * EquivalentSource, Line_0 and Transformer_0 sections, inverts them and, for every row of the Node section,
 * writes the driving-point impedances and the fault levels to {@code <same name>.txt} as the XML the readers
 * expect. Prefault voltage 1.0 pu; line charging, transformer magnetising branches and mutual coupling are left
 * out. Branches with a state of 0 are out of service. Generators use x"d (x1 when x"d is 0) in the positive
 * sequence, x2 (else the positive value) in the negative and x0 when it is above 0; equivalent sources use
 * R1+jX1 for both positive and negative and R0+jX0. A line without zero-sequence data (R0 = X0 = 0) takes
 * 3 times its positive-sequence impedance. Transformer_0 SID 1/2 puts X0 from the first/second node to ground,
 * SID 3 between the nodes; any other SID gives the transformer no zero-sequence path. A swing node (Node type 0)
 * with no source row at it, as the head of a 10 kV feeder, is taken as an ideal source in the positive and
 * negative sequence: its own impedance is 0 (its fault values the readers' upper limit) and the rest of its
 * network is fed through it.
 * <p>
 * Result fields: Impedance1/2/0 in ohms and _PU; D1_MVA / D1_A the three-phase fault power and current
 * (1/|Z1|); D0_A the zero-sequence current I0 = 1/|Z1+Z2+Z0| of a single-phase-to-ground fault, D30_A = 3·I0
 * the single-phase fault current and D0_MVA = √3·U·3I0 its fault power; the _PU forms on the CIM's base power.
 * A bus with no path to a source gets no record; one with no zero-sequence path gets no zero-sequence values.
 */
public final class CalculationService {

	private final Map<String, Integer> nodeIndex = new LinkedHashMap<String, Integer>();
	private final List<double[]> branches1 = new ArrayList<double[]>(); // {i, j, r, x, ratio}
	private final List<double[]> branches0 = new ArrayList<double[]>();
	private final List<double[]> shunts1 = new ArrayList<double[]>(); // {i, r, x}
	private final List<double[]> shunts2 = new ArrayList<double[]>();
	private final List<double[]> shunts0 = new ArrayList<double[]>();
	private final Set<Integer> swing = new HashSet<Integer>();

	public static void main(String[] args) throws IOException {
		File cim = new File(args[0]);
		String runMode = args.length > 1 ? args[1] : "";
		if (!cim.isFile()) {
			System.err.println("CIM file not found: " + args[0]);
			System.exit(1);
		}
		String xml = new CalculationService().calculate(Files.readAllLines(cim.toPath(), StandardCharsets.UTF_8), runMode);
		// written whole and then moved in place
		File tmp = new File(args[0] + ".part");
		Files.write(tmp.toPath(), xml.getBytes(StandardCharsets.UTF_8));
		Files.move(tmp.toPath(), new File(args[0].replace(".cim", ".txt")).toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
		System.out.println("short-circuit result written for " + args[0]);
	}

	/** Reads the sections as lists of data rows, split on the four-space column separator. */
	static Map<String, List<String[]>> readSections(List<String> lines) {
		Map<String, List<String[]>> sections = new HashMap<String, List<String[]>>();
		List<String[]> current = null;
		for (String line : lines) {
			String t = line.trim();
			if (t.startsWith("</")) {
				current = null;
			} else if (t.startsWith("<") && !t.startsWith("<!")) {
				current = new ArrayList<String[]>();
				sections.put(t.substring(1, t.length() - 1), current);
			} else if (current != null && t.startsWith("#")) {
				current.add(t.substring(1).split("    ", -1));
			}
		}
		return sections;
	}

	String calculate(List<String> lines, String runMode) {
		Map<String, List<String[]>> s = readSections(lines);
		String[] base = s.get("BasePower").get(0);
		double basePower = num(base, 0);
		// the run mode as the CIM file names it (a command-line argument may lose its characters to the locale)
		runMode = base.length > 1 ? base[1] : runMode;
		Map<String, Double> nomKv = new HashMap<String, Double>();
		for (String[] r : rows(s, "BaseVoltage")) {
			nomKv.put(r[5], num(r, 1));
		}
		for (String[] r : rows(s, "Node")) {
			if ("0".equals(r[3].trim())) {
				swing.add(node(r[0]));
			}
			node(r[0]);
		}
		Map<String, double[]> lineZ1 = new HashMap<String, double[]>();
		for (String[] r : rows(s, "Line")) {
			if (inService(r[8], r[9])) {
				double[] b = { node(r[4]), node(r[5]), num(r, 10), num(r, 11), 1 };
				branches1.add(b);
				lineZ1.put(r[15] + "|" + r[4] + "|" + r[5], b);
			}
		}
		Set<String> trans = new HashSet<String>();
		for (String[] r : rows(s, "Transformer")) {
			if (inService(r[8], r[9])) {
				double ratio = num(r, 19);
				branches1.add(new double[] { node(r[4]), node(r[5]), num(r, 15), num(r, 16), ratio > 0 ? ratio : 1 });
				trans.add(r[20] + "|" + r[4] + "|" + r[5]);
			}
		}
		for (String[] r : rows(s, "SynchronousMachine")) {
			int i = node(r[0]);
			double x1 = num(r, 5) > 0 ? num(r, 5) : num(r, 6);
			shunts1.add(new double[] { i, 0, x1 });
			shunts2.add(new double[] { i, 0, num(r, 7) > 0 ? num(r, 7) : x1 });
			if (num(r, 8) > 0) {
				shunts0.add(new double[] { i, 0, num(r, 8) });
			}
		}
		for (String[] r : rows(s, "EquivalentSource")) {
			int i = node(r[0]);
			shunts1.add(new double[] { i, num(r, 5), num(r, 6) });
			shunts2.add(new double[] { i, num(r, 5), num(r, 6) });
			shunts0.add(new double[] { i, num(r, 7), num(r, 8) });
		}
		for (String[] r : rows(s, "Line_0")) {
			double[] b1 = lineZ1.get(r[r.length - 1] + "|" + r[2] + "|" + r[3]);
			if (b1 != null) {
				boolean none = num(r, 4) == 0 && num(r, 5) == 0;
				branches0.add(new double[] { b1[0], b1[1], none ? 3 * b1[2] : num(r, 4), none ? 3 * b1[3] : num(r, 5), 1 });
			}
		}
		for (String[] r : rows(s, "Transformer_0")) {
			double x0 = num(r, 7);
			if (trans.contains(r[8] + "|" + r[4] + "|" + r[5]) && x0 > 0) {
				String sid = r[6].trim();
				if ("1".equals(sid) || "2".equals(sid)) {
					shunts0.add(new double[] { node("1".equals(sid) ? r[4] : r[5]), 0, x0 });
				} else if ("3".equals(sid)) {
					branches0.add(new double[] { node(r[4]), node(r[5]), 0, x0, 1 });
				}
			}
		}
		double[][] z1 = drivingPoint(branches1, shunts1, swing);
		double[][] z2 = drivingPoint(branches1, shunts2, swing);
		double[][] z0 = drivingPoint(branches0, shunts0, new HashSet<Integer>());

		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<ShortCircuitResult>\r\n<Buses>\r\n");
		for (String[] r : rows(s, "Node")) {
			int k = node(r[0]);
			if (z1[k] == null) {
				continue;
			}
			Double kv = nomKv.get(r[5]);
			double baseKv = kv != null && kv > 0 ? kv : num(r, 6);
			double zBase = baseKv * baseKv / basePower;
			double iBase = basePower * 1000 / (Math.sqrt(3) * baseKv);
			double i3 = 1 / Math.hypot(z1[k][0], z1[k][1]);
			xml.append("<Bus>");
			field(xml, "BusID", r[16]);
			field(xml, "RunWay", runMode);
			field(xml, "Substation", r[4]);
			field(xml, "Voltage", String.valueOf(baseKv));
			impedance(xml, "1", z1[k], zBase);
			impedance(xml, "2", z2[k], zBase);
			field(xml, "D1_MVA", String.valueOf(i3 * basePower));
			field(xml, "D1_A", String.valueOf(i3 * iBase));
			field(xml, "D1_MVA_PU", String.valueOf(i3));
			field(xml, "D1_A_PU", String.valueOf(i3));
			if (z0[k] != null && z2[k] != null) {
				impedance(xml, "0", z0[k], zBase);
				double i0 = 1 / Math.hypot(z1[k][0] + z2[k][0] + z0[k][0], z1[k][1] + z2[k][1] + z0[k][1]);
				field(xml, "D0_MVA", String.valueOf(3 * i0 * basePower));
				field(xml, "D0_A", String.valueOf(i0 * iBase));
				field(xml, "D30_A", String.valueOf(3 * i0 * iBase));
				field(xml, "D0_MVA_PU", String.valueOf(3 * i0));
				field(xml, "D0_A_PU", String.valueOf(i0));
				field(xml, "D30_A_PU", String.valueOf(3 * i0));
			}
			xml.append("</Bus>\r\n");
		}
		return xml.append("</Buses>\r\n</ShortCircuitResult>\r\n").toString();
	}

	private static List<String[]> rows(Map<String, List<String[]>> s, String name) {
		List<String[]> r = s.get(name);
		return r != null ? r : new ArrayList<String[]>();
	}

	private int node(String name) {
		Integer i = nodeIndex.get(name.trim());
		if (i == null) {
			i = nodeIndex.size();
			nodeIndex.put(name.trim(), i);
		}
		return i;
	}

	private static boolean inService(String iState, String jState) {
		return !"0".equals(iState.trim()) && !"0".equals(jState.trim());
	}

	private static double num(String[] row, int col) {
		try {
			return col < row.length ? Double.parseDouble(row[col].trim()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static void field(StringBuilder xml, String name, String value) {
		String v = value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		xml.append('<').append(name).append('>').append(v).append("</").append(name).append('>');
	}

	private static void impedance(StringBuilder xml, String seq, double[] z, double zBase) {
		field(xml, "Impedance" + seq + "_R", String.valueOf(z[0] * zBase));
		field(xml, "Impedance" + seq + "_I", String.valueOf(z[1] * zBase));
		field(xml, "Impedance" + seq + "_R_PU", String.valueOf(z[0]));
		field(xml, "Impedance" + seq + "_I_PU", String.valueOf(z[1]));
	}

	/**
	 * Builds the admittance matrix of one sequence network and returns, per node, the diagonal element of its
	 * inverse {R, X}; null for a node whose part of the network has no path to ground. Swing nodes without a
	 * source of this sequence are ideal sources: the reference of their network, with impedance 0.
	 */
	private double[][] drivingPoint(List<double[]> branches, List<double[]> shunts, Set<Integer> swingNodes) {
		int n = nodeIndex.size();
		double[][] gr = new double[n][n], gi = new double[n][n];
		int[] part = new int[n];
		for (int i = 0; i < n; i++) {
			part[i] = i;
		}
		for (double[] b : branches) {
			double d = b[2] * b[2] + b[3] * b[3];
			if (d == 0) {
				continue;
			}
			int i = (int) b[0], j = (int) b[1];
			double yr = b[2] / d, yi = -b[3] / d, t = b[4];
			gr[i][i] += yr / (t * t); gi[i][i] += yi / (t * t);
			gr[j][j] += yr; gi[j][j] += yi;
			gr[i][j] -= yr / t; gi[i][j] -= yi / t;
			gr[j][i] -= yr / t; gi[j][i] -= yi / t;
			part[find(part, i)] = find(part, j);
		}
		boolean[] grounded = new boolean[n];
		Set<Integer> ideal = new HashSet<Integer>(swingNodes);
		for (double[] sh : shunts) {
			double d = sh[1] * sh[1] + sh[2] * sh[2];
			if (d == 0) {
				continue;
			}
			int i = (int) sh[0];
			gr[i][i] += sh[1] / d;
			gi[i][i] -= sh[2] / d;
			grounded[find(part, i)] = true;
			ideal.remove(i);
		}
		for (int i : ideal) {
			grounded[find(part, i)] = true;
		}
		List<Integer> keep = new ArrayList<Integer>();
		for (int i = 0; i < n; i++) {
			if (grounded[find(part, i)] && !ideal.contains(i)) {
				keep.add(i);
			}
		}
		int m = keep.size();
		// Gauss-Jordan inversion of the complex matrix of the grounded nodes
		double[][] ar = new double[m][2 * m], ai = new double[m][2 * m];
		for (int a = 0; a < m; a++) {
			for (int b = 0; b < m; b++) {
				ar[a][b] = gr[keep.get(a)][keep.get(b)];
				ai[a][b] = gi[keep.get(a)][keep.get(b)];
			}
			ar[a][m + a] = 1;
		}
		for (int c = 0; c < m; c++) {
			int p = c;
			for (int r = c + 1; r < m; r++) {
				if (Math.hypot(ar[r][c], ai[r][c]) > Math.hypot(ar[p][c], ai[p][c])) {
					p = r;
				}
			}
			double[] tr = ar[c]; ar[c] = ar[p]; ar[p] = tr;
			double[] ti = ai[c]; ai[c] = ai[p]; ai[p] = ti;
			double d = ar[c][c] * ar[c][c] + ai[c][c] * ai[c][c];
			double pr = ar[c][c] / d, pi = -ai[c][c] / d;
			for (int k = 0; k < 2 * m; k++) {
				double vr = ar[c][k] * pr - ai[c][k] * pi, vi = ar[c][k] * pi + ai[c][k] * pr;
				ar[c][k] = vr; ai[c][k] = vi;
			}
			for (int r = 0; r < m; r++) {
				double fr = ar[r][c], fi = ai[r][c];
				if (r == c || (fr == 0 && fi == 0)) {
					continue;
				}
				for (int k = 0; k < 2 * m; k++) {
					ar[r][k] -= fr * ar[c][k] - fi * ai[c][k];
					ai[r][k] -= fr * ai[c][k] + fi * ar[c][k];
				}
			}
		}
		double[][] z = new double[n][];
		for (int i : ideal) {
			z[i] = new double[] { 0, 0 };
		}
		for (int a = 0; a < m; a++) {
			z[keep.get(a)] = new double[] { ar[a][m + a], ai[a][m + a] };
		}
		return z;
	}

	private static int find(int[] part, int i) {
		while (part[i] != i) {
			i = part[i] = part[part[i]];
		}
		return i;
	}
}
