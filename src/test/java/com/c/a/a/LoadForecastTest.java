/*
 * JUnit tests feed forecast input files to b through convertPair and convertWithParams and check
 * the returned text. Inputs either come from /forecast resources copied into a TemporaryFolder or
 * are written as one-area files by dat. Most checks also compare the returned text with the file
 * named after the input, with .dat replaced by Result.txt. rows turns every line starting with #
 * into numbers, dropping the area column, so assertions index values by column.
 */
package com.c.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LoadForecastTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Copies a resource into the temp folder, since every forecast writes its Result file beside the input. */
	private String copy(String name) throws Exception {
		// The resource must exist, because getResourceAsStream returns null for a missing name and
		// Files.copy then fails.
		File file = new File(tmp.getRoot(), name);
		try (InputStream in = getClass().getResourceAsStream("/forecast/" + name)) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		return file.getPath();
	}

	/** Writes a one-area forecast file: the PlanInfo row "start end base", then one "#CityA year A B" row each. */
	private String dat(String name, String plan, String... rows) throws Exception {
		// Columns are separated by four spaces and lines end in CRLF. For example, plan "2016
		// 2022    2020" gives the PlanInfo row "#2016    2022    2020    CityA", and each row
		// argument becomes "#CityA" plus that row under the header @AREA TAB_YEAR A B.
		StringBuilder text = new StringBuilder("<!Type=LoadForecast    Caseid=t>\r\n<PlanInfo>\r\n#" + plan
				+ "    CityA\r\n</PlanInfo>\r\n<PredInfo>\r\n@AREA    TAB_YEAR    A    B\r\n");
		for (String row : rows)
			text.append("#CityA    ").append(row).append("\r\n");
		File file = new File(tmp.getRoot(), name);
		// The input is written as UTF-8, while written reads the result back with the platform
		// default charset.
		Files.write(file.toPath(), text.append("</PredInfo>\r\n").toString().getBytes("UTF-8"));
		return file.getPath();
	}

	private static String written(String datFile) throws Exception {
		// Derives the result name by replacing .dat, so Short.dat is read back as ShortResult.txt.
		return new String(Files.readAllBytes(new File(datFile.replace(".dat", "Result.txt")).toPath()),
				Charset.defaultCharset());
	}

	/** The value rows of a result: one double[] per "#" row, area left out. */
	private static List<double[]> rows(String result) {
		List<double[]> rows = new ArrayList<double[]>();
		// Splits on CRLF only, so these tests expect CRLF line ends in the result text.
		for (String line : result.split("\r\n")) {
			if (line.startsWith("#")) {
				// Trimming first stops a leading space from producing an empty column. Column 0 is
				// the # area token and is skipped, so "#CityA 2021 …" puts 2021 in row[0].
				String[] cols = line.trim().split("\\s+");
				double[] row = new double[cols.length - 1];
				for (int i = 1; i < cols.length; i++)
					row[i - 1] = Double.parseDouble(cols[i]);
				rows.add(row);
			}
		}
		return rows;
	}

	@Test
	public void quadraticTrendByNameForecastsEachYearAfterBase() throws Exception {
		String dat = copy("LoadForecast.dat");
		String result = new b().convertPair(dat, "convertH");

		assertTrue(result.startsWith("<PredResult>"));
		// The returned text and the written Result file must match exactly.
		assertEquals(result, written(dat));
		List<double[]> rows = rows(result);
		assertEquals(4, rows.size());
		// Starting at 177.1561 means the first forecast row must exceed that value, and each later
		// row must exceed the one before it.
		double lastGdp = 177.1561;
		for (int k = 0; k < 4; k++) {
			double[] row = rows.get(k);
			// Rows must run through consecutive years starting at 2021, with no gap.
			assertEquals(2021 + k, row[0], 0);
			// population and consumption rise by 3 and 4 a year: a quadratic trend keeps that line
			assertEquals(321 + 3 * k, row[2], 1e-3);
			assertEquals(78 + 4 * k, row[3], 1e-3);
			assertTrue("GDP rises", row[1] > lastGdp);
			lastGdp = row[1];
		}
	}

	@Test
	public void forecastsFromTheLastRunOfConsecutiveYears() throws Exception {
		// 2011 stands before a gap; the run 2014-2020 grows by 10% a year, carried forward from 2020
		String result = new b().convertPair(copy("Gap.dat"), "convertG");

		List<double[]> rows = rows(result);
		assertEquals(4, rows.size());
		// The next year is the last value times 1.1: 177.1561 × 1.1 = 194.87171. The second column
		// grows at its six-step mean rate: 318 × (318/300)^(1/6) ≈ 318 × 1.00976 ≈ 321.10.
		assertEquals(177.1561 * 1.1, rows.get(0)[1], 1e-4);
		assertEquals(318 * Math.pow(318 / 300.0, 1 / 6.0), rows.get(0)[2], 1e-4);
		// The fourth row compounds four years: 177.1561 × 1.4641 ≈ 259.3742.
		assertEquals(177.1561 * Math.pow(1.1, 4), rows.get(3)[1], 1e-4);
	}

	@Test
	public void bpNetworkTrainsAndPredicts() throws Exception {
		// Y = 2.5 + X / 2 on the TrainInInfo/TrainOutInfo rows; PredInInfo asks for X = 4
		String dat = copy("LoadForecast.dat");
		String result = new b().convertWithParams(dat, 4, 200000, 0.5, 0.3, 0.0001);

		assertEquals(result, written(dat));
		String[] lines = result.split("\r\n");
		assertEquals("<PredResult>", lines[0]);
		assertEquals("@Y", lines[1]);
		// The single value sits on the third line under @Y and must land within 0.2 of 4.5, which
		// is 2.5 + 4 / 2.
		assertEquals(4.5, Double.parseDouble(lines[2].trim()), 0.2);
	}

	@Test
	public void fewerThanThreeConsecutiveYearsGiveMissingData() throws Exception {
		String dat = copy("Missing.dat");
		// The MISSING_DATA text is also expected in the Result file, just like a forecast.
		String result = new b().convertPair(dat, "convertOne");

		assertTrue(result.startsWith("<MISSING_DATA>"));
		assertEquals(result, written(dat));
	}

	@Test
	public void aBareFileNameWritesItsResultBesideIt() throws Exception {
		// A bare relative name puts both files in the working directory. The finally block deletes
		// them even when an assertion fails, so later runs start clean.
		File dat = new File("LoadForecastTest.dat");
		File written = new File("LoadForecastTestResult.txt");
		try (InputStream in = getClass().getResourceAsStream("/forecast/LoadForecast.dat")) {
			Files.copy(in, dat.toPath(), StandardCopyOption.REPLACE_EXISTING);
			assertTrue(new b().convertPair(dat.getName(), "convertG").startsWith("<PredResult>"));
			assertTrue(written.exists());
		} finally {
			dat.delete();
			written.delete();
		}
	}

	@Test
	public void smoothingFitsTheRunWhenRowsBeforeAGapOutnumberTheForecastYears() throws Exception {
		// A gap after 2011 leaves 2018–2020 as the last consecutive run. End year 2021 with base
		// 2020 asks for one forecast row, and each of the three methods must return exactly that.
		String dat = dat("Short.dat", "2008    2021    2020", "2008    50    250", "2011    80    290",
				"2018    146.41    312", "2019    161.051    315", "2020    177.1561    318");
		for (String method : new String[] { "convertI", "convertJ", "convertK" })
			assertEquals(method, 1, rows(new b().convertPair(dat, method)).size());
	}

	@Test
	public void secondSmoothingCountsAJumpAboveHalfAgainThePreviousYearAsThatMuch() throws Exception {
		// 500 follows 110, so it counts as 110 * 1.5 = 165
		String jump = new b().convertPair(dat("Jump.dat", "2017    2022    2020", "2017    100    300",
				"2018    110    303", "2019    500    306", "2020    130    309"), "convertJ");
		// The capped file differs only in 2019 holding 165 in place of 500, so equal output shows
		// the jump was counted as 165.
		String capped = new b().convertPair(dat("Capped.dat", "2017    2022    2020", "2017    100    300",
				"2018    110    303", "2019    165    306", "2020    130    309"), "convertJ");
		assertTrue(jump.startsWith("<PredResult>"));
		assertEquals(capped, jump);
	}

	@Test
	public void greyModelPrintsZerosForAParameterThatIsAllZero() throws Exception {
		// Column A is zero in every year while B rises by 3 a year, and end year 2022 with base
		// 2020 gives two rows.
		List<double[]> rows = rows(new b().convertPair(dat("Zero.dat", "2016    2022    2020", "2016    0    306",
				"2017    0    309", "2018    0    312", "2019    0    315", "2020    0    318"), "convertP"));
		assertEquals(2, rows.size());
		// The all-zero column must print exactly 0, and B's first forecast must land within 1 of
		// 321, the next step of its +3 line.
		assertEquals(0, rows.get(0)[1], 0);
		assertEquals(321, rows.get(0)[2], 1);
	}
}
