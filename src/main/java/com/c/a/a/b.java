/*
 * Reads a tagged text file of yearly figures and forecasts each parameter column for the years
 * after a start year, using one of several models, and builds a <PredResult> block of "#" rows.
 * extractSections flattens the file into "caption split values split rows split columns split
 * notes" and records header column positions in paramIndex. Each model that takes only a file name
 * splits that text, calls findConsecutiveColumns to bring the last run of three or more
 * consecutive known years to the front, and fits its model per column. Apart from convertO's early
 * missing-data exit, it then writes the block to the input path with ".dat" replaced by
 * "Result.txt" and returns it. convertB, convertC, convertD, convertE and convertF first call
 * convertOne so that baseline holds its log-curve forecasts, then read GDP or population forecasts
 * from it. convertPair calls a model by name through reflection, and convertWithParams trains a
 * BpNetwork on three separate sections of the same file.
 */
package com.c.a.a;

import com.fenvezo.core.transform.StringTransform;
import com.fenvezo.core.common.BpNetwork;
import Jama.Matrix;
import com.telveRex.service.impl.Tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 电/需求/负荷预测模型 具体的计算都在这里
 */
public class b implements StringTransform
{
	/**
	 * Keys are the upper-cased tokens of each "@" header row seen inside a read section, and
	 * values are their 0-based token positions, which callers use as the token index within a "#"
	 * data row. Entries are added on every extractSections call and never removed. A later header
	 * with the same name overwrites the position, and names from earlier files stay on this
	 * instance.
	 */
	private HashMap paramIndex = new HashMap(); // 字段名(大写)到列序号的映射
	/**
	 * Sized [columns][forecast years] by convertOne. Row j holds token j + 2 of each data row, so
	 * callers find the forecasts for token position c at baseline[c - 2]. It is replaced only when
	 * convertOne finds a run of at least three years, which the dependent models also require
	 * before reading it.
	 */
	private double baseline[][]; // 对数曲线模型的预测结果，供其他模型使用
	/**
	 * Filled by convertE with its compounded forecasts, indexed like baseline: row j is token j +
	 * 2, with one entry per forecast year.
	 */
	private double forecastValues[][];
	/**
	 * Filled by convertD with its exponential-in-GDP forecasts, row j for token j + 2 and one
	 * entry per forecast year.
	 */
	private double expForecasts[][];

	/**
	 * 取得相应部分的规划参数 指定获取规划参数的起始标记planStartTag, 指定获取预测参数的起始标记predStartTag
	 * 返回格式：标题 split 数据(逗号分隔) split 行数 split 列数 split 说明文字
	 */
	@SuppressWarnings("rawtypes")
	private String extractSections(String fileName, String planStartTag, String predStartTag)
	{
		File file = new File(fileName);
		boolean sectionFlag = false; // 是否处于需要读取的数据段内
		String forecastText = "";// 接收节点段内容
		StringBuffer planFile = new StringBuffer();
		StringBuffer yearCaption = new StringBuffer();
		// columnCount ends as the token count of the last "#" row read in an open section.
		// rowCount ends as the number of such rows since its last reset. Resets happen at each
		// </PlanInfo> and at a "//" row met while isLineStart is false, so for a file laid out as
		// PlanInfo then PredInfo the count covers the prediction rows only.
		int columnCount = 0;
		int rowCount = 0;
		String notes = ""; // 预测参数的说明文字

		FileInputStream fileInputStream = null;
		InputStreamReader fileInputReader = null;
		BufferedReader fileTextReader = null;
		try
		{
			// A missing file returns "" at once. Every method that calls this one then skips its
			// model and writes and returns an empty result.
			if (!file.exists())
				return forecastText;

			// 获取文件编码
			String encoding = Tools.getFileEncoding(file);
			// The charset name comes from Tools.getFileEncoding. InputStreamReader throws
			// UnsupportedEncodingException for a name it does not know; the catch below prints it
			// and "" is returned.
			fileInputStream = new FileInputStream(fileName);
			fileInputReader = new InputStreamReader(fileInputStream, encoding);
			fileTextReader = new BufferedReader(fileInputReader);

			boolean isLineStart = false; // 行首标记

			// Every row is trimmed before it is tested, so markers such as "#", "@", "$", "//" and
			// the tags are matched at the first non-blank character.
			while (fileTextReader.ready())
			{
				String currentLine = fileTextReader.readLine();
				currentLine = currentLine.trim();
				// isLineStart is false before the first row, and again after a closing tag that
				// falls through to the bottom of the loop. If the next row starts with "//", the
				// row count restarts there.
				if (!isLineStart)
				{
					isLineStart = true;
					if (currentLine.startsWith("//"))
					{
						isLineStart = true;
						rowCount = 0;
					}
				}

				// 当非关闭标记时添加到片段标记中
				if (currentLine.startsWith("<!Type=LoadForecast") && (!currentLine.startsWith("</")))
				{
					isLineStart = true;
					String caption = trimDelimiters(currentLine);

					// The caption is trimDelimiters applied twice, taking two characters off each
					// end, followed by " split ". Callers therefore expect exactly one caption row
					// ahead of the data: they read the values as field 1, rows as field 2, columns
					// as field 3 and notes as field 4.
					yearCaption.append(trimDelimiters(caption));
					forecastText = forecastText + yearCaption.toString() + " split ";
				} else if (currentLine.startsWith("<PlanInfo>") && (!currentLine.startsWith("</PlanInfo>")))
				{
					// The section opens only when the line also matches planStartTag. The forecast
					// methods pass "<PlanInfo>", so PlanInfo values precede the prediction rows in
					// their data; convertWithParams passes its own section tags and gets no
					// PlanInfo values.
					if (currentLine.startsWith(planStartTag))
					{
						sectionFlag = true;
					}
					planFile.append("<PlanInfo>" + "\r\n");
				}

				// A closing </PlanInfo> ends the open section and zeroes the row count. Rows
				// counted afterwards belong to the prediction section, while the PlanInfo values
				// stay at the front of the data.
				if (currentLine.startsWith("</PlanInfo>"))
				{
					sectionFlag = false;
					rowCount = 0;
					planFile.append("</PlanInfo>" + "\r\n");
				}

				// predStartTag is matched as a prefix, so "<PredInfo" from convertI, convertJ and
				// convertK opens the same section as "<PredInfo>". It sets sectionFlag even when
				// no PlanInfo was opened.
				if (currentLine.startsWith(predStartTag))
				{
					sectionFlag = true;
					planFile.append(predStartTag + "\r\n");
				}

				// Every "#" row of an open section appends all its whitespace-separated tokens to
				// the data field, each followed by a comma, so rows follow one another with no
				// break between them. The single-file models expect four PlanInfo values first:
				// date[1] is the end year, date[2] the start year and date[3] the label printed
				// after "#" in results. Token z of prediction row i then sits at 4 + i × columns +
				// z.
				if (sectionFlag && currentLine.startsWith("#"))
				{
					rowCount++;
					String[] columns = currentLine.split("\\s+");
					columnCount = columns.length;
					for (int z = 0; z < columns.length; z++)
					{
						String columnValue = columns[z];
						if (sectionFlag)
						{
							if (z == 0)
							{
								// Only the first token carries the marker, so "#A 2015 3.2"
								// contributes "A,2015,3.2," to the data.
								columnValue = columnValue.substring(1, columnValue.length());
							}
							forecastText = forecastText + columnValue + ",";
							planFile.append(columnValue + "\t");
						}
					}

					planFile.append("\r\n");
				}

				// The closing tag is predStartTag with "/" inserted after "<", so "<PredInfo>"
				// closes at "</PredInfo>". The continue skips the isLineStart reset at the end of
				// the loop.
				if (currentLine.startsWith("</" + predStartTag.substring(1, predStartTag.length())))
				{
					sectionFlag = false;
					planFile.append("</" + predStartTag.substring(1, predStartTag.length()) + "\r\n");
					continue;
				} else if (sectionFlag && currentLine.startsWith("@"))
				{
					// Header rows go to notes, except the @START_YEAR one, and their tokens define
					// paramIndex. Notes become field 4, which most callers copy verbatim under
					// <PredResult> as the header of their output.
					if (!currentLine.contains("@START_YEAR"))
					{
						notes = notes + currentLine + "\r\n";
					}
					String[] columns = currentLine.split("\\s+");
					for (int z = 0; z < columns.length; z++)
					{
						// Tokens are upper-cased before storing, so lookups such as
						// "GDP_CURRENT_PRICES" match a header in any case. The value read back is
						// only printed to standard output, as a 1-based position.
						paramIndex.put(columns[z].toUpperCase(), z);
						int x = Integer.parseInt(((Integer) paramIndex.get(columns[z].toUpperCase())).toString());
						System.out.print("第" + (x + 1) + "个字段名【" + columns[z].toUpperCase() + "】");
					}
					continue;
				} else if (sectionFlag && currentLine.startsWith("//"))
				{

					// Comment-style rows inside an open section are added to notes unless they
					// contain "//起始时间". They never add data or rows.
					if (!currentLine.contains("//起始时间"))
					{
						notes = notes + currentLine + "\r\n";
					}
					String[] columns = currentLine.split("\\s+");
					for (int z = 0; z < columns.length; z++)
					{
						String columnValue = columns[z];
						planFile.append(columnValue + "\t");
					}

					planFile.append("\r\n");
					continue;
				} else if (sectionFlag && currentLine.startsWith("$"))
				{
					// Unit rows starting with "$" are always added to notes and add no data.
					notes = notes + currentLine + "\r\n";
					String[] columns = currentLine.split("\\s+");
					for (int z = 0; z < columns.length; z++)
					{
						planFile.append(columns[z] + "\t");
					}

					planFile.append("\r\n");
					continue;
				}
				// Only rows that no continue above consumed get here. A closing tag other than the
				// prediction section's, such as </PlanInfo>, therefore re-arms the "//" check at
				// the top of the loop.
				if (currentLine.startsWith("</"))
				{
					isLineStart = false;
				}
			}
			// On success the counts and notes follow the data. An exception anywhere above skips
			// this step, and whatever was built so far, possibly just the caption, is returned.
			forecastText = forecastText + " split " + rowCount + " split " + columnCount + " split " + notes;
		} catch (Exception exception)
		{
			exception.printStackTrace();
		} finally
		{ // 必须放在此处，因为之前任何一处出现异常，这几个对象都没办法关闭
			try
			{
				if (fileTextReader != null)
				{
					// Closing the BufferedReader also closes the reader and stream it wraps, so
					// the two close calls after it have no further effect.
					fileTextReader.close();
				}
				if (fileInputReader != null)
				{
					fileInputReader.close();
				}
				if (fileInputStream != null)
				{
					fileInputStream.close();
				}
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}

		return forecastText;
	}

	/**
	 * 将所读取的文本用输出流写到指定的文本文件，并返回状态(成功或失败)
	 */
	private static String writeTextFile(String fileName, String content)
	{

		File file = new File(fileName);

		String state = ""; // 状态标志

		// 判断文件的路径有没，如果没有，则创建
		if (file.getParentFile() != null && !file.getParentFile().exists())
		{
			file.getParentFile().mkdirs();
		}

		// 判断文件是否存在，如果没有，则创建
		if (!file.exists())
		{
			try
			{
				file.createNewFile();
				System.out.println(fileName + "文本文件创建成功");
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		FileWriter fileOutput = null;

		try
		{
			// FileWriter encodes with the platform default charset, not the charset detected when
			// the input was read. It truncates an existing file, so the file ends up holding only
			// content.
			fileOutput = new FileWriter(file); // 创建输出流对象
			fileOutput.write(content); // 调用write()方法向输出流写入转换结果，flush()方法刷新输出流
			fileOutput.flush();
			// The status is "success" even if createNewFile failed above, as long as this write
			// works. The model methods in this class discard the returned status.
			state = "success"; // 修改状态信息，表示运行结果为成功
		} catch (IOException e)
		{
			state = "fail"; // 修改状态信息，表示运行结果为失败
			e.printStackTrace();
		} finally
		{
			if (fileOutput != null)
			{
				try
				{
					fileOutput.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		return state; // 返回状态信息

	}

	/**
	 * 去除字符串的首尾字符
	 * 
	 */
	private static String trimDelimiters(String line)
	{
		// Needs at least two characters; shorter input throws StringIndexOutOfBoundsException.
		// Example: "<abc>" becomes "abc".
		String processedLine = line.substring(1, line.length() - 1);
		return processedLine;
	}

	/**
	 * 拆分字符串 根据正则进行拆分
	 * 
	 */
	private static String[] splitWhitespace(String line)
	{
		// Any run of spaces or tabs counts as one separator. Leading whitespace yields an empty
		// first element, so input should be trimmed first, as extractSections does with its rows.
		String[] columns = line.split("\\s+");
		return columns;
	}

	/**
	 * 规划参数调度中心 按方法名反射调用
	 */
	public final String convertPair(String fileName, String forecastMethod)
	{
		String forecastResult = "";

		try
		{
			// Only public methods taking one String are reachable by name, e.g. convertOne,
			// convertB, convertP; convertWithParams is not. A fresh instance is used, so
			// this instance's paramIndex and baseline stay as they were. Any failure, including an
			// unknown name, is printed and "" is returned.
			Class loadForecaster = Class.forName("com.c.a.a.b");
			// The new instance starts with an empty paramIndex and no baseline. The dependent
			// models still get one, because they call convertOne themselves before reading
			// baseline.
			Object forecastModel = loadForecaster.newInstance();
			Method calculationMethod = loadForecaster.getMethod(forecastMethod, new Class[] { String.class });
			forecastResult = (String) calculationMethod.invoke(forecastModel, new Object[] { fileName });
		} catch (Exception exception)
		{
			exception.printStackTrace();
		}

		return forecastResult;
	}

	/**
	 * 取得已知数据中最后一段连续3年及以上的年份（去除"@@"分隔的不连续部分）
	 * 如果有，则返回这些年份的列表；如果没有，则返回一个空列表
	 */
	private static List findConsecutiveColumns(String[] values, int startIndex, int step)
	{
		// startIndex is the number of prediction rows and step the number of tokens per row. The
		// year of row t is token 1 of that row, found at t × step + 5 after the four leading
		// PlanInfo values.
		int[] years = new int[startIndex];
		List consecutiveColumns = new ArrayList();
		List tempColumns = new ArrayList();
		String temp = "";
		for (int t = 0; t < startIndex; t++)
		{
			years[t] = Integer.valueOf(values[t * step + 5]);
			if (t != 0)
			{
				if ((years[t] - years[t - 1]) == 1)
				{
					// Example: years 2005, 2007, 2008, 2009, 2010 build "@@2007,2008,2009,2010,".
					// The gap after 2005 adds "@@", and each later pair adds whichever of its two
					// years is not yet in the text. A year that ends one pair is therefore not
					// added again when it starts the next.
					if (!temp.contains(String.valueOf(years[t - 1])))
					{
						temp = temp + years[t - 1] + ",";
					}
					if (!temp.contains(String.valueOf(years[t])))
					{
						temp = temp + years[t] + ",";
					}
				} else
				{
					// Any step other than +1, including a repeated or earlier year, ends the
					// current segment.
					temp = temp + "@@";
				}
			}
		}
		// Splitting the example on "@@" gives "" and "2007,2008,2009,2010,". The empty part splits
		// to a single element and is skipped. The second part gives four years, because split
		// drops the trailing empty string.
		String[] temps = temp.split("@@");
		for (int c = 0; c < temps.length; c++)
		{
			String tempC = temps[c];
			String[] tempsC = tempC.split(","); // 存放当前的那段连续的年
			// A later qualifying segment replaces an earlier one, so the last run of at least
			// three years is the one returned.
			if (tempsC.length >= 3)
			{// 当满足要求的连续条件的那一段的个数大于等于 3 个时
				consecutiveColumns.clear();
				List tsTempCList = Arrays.asList(tempsC);
				consecutiveColumns = new ArrayList(tsTempCList);
			}
		}
		// 把这段连续年份的数据行移到最前面，调用者从第0行起读取这些行
		if (consecutiveColumns.size() > 0)
		{
			int firstRow = 0;
			// firstRow is the row holding the run's first year, 1 in the example. arraycopy, which
			// copes with overlapping ranges, then moves size × step tokens so the run starts at
			// index 4. This overwrites earlier rows in the caller's array, while tokens after the
			// run keep their old values.
			while (years[firstRow] != Integer.parseInt((String) consecutiveColumns.get(0)))
				firstRow++;
			System.arraycopy(values, 4 + firstRow * step, values, 4, consecutiveColumns.size() * step);
		}
		// Empty when no run reaches three years, or when there are zero rows. Callers use only the
		// size, and they read that many rows starting from row 0, where the run now stands.
		return consecutiveColumns;
	}

	/**
	 * 对数曲线模型：各参数取对数后对年份序号作加权线性回归（权重为序号的三次方），外推得到预测值，
	 * 预测结果同时保存在 baseline 中
	 */
	@Override
	public final String convertOne(String filename)
	{
		String plan = "";
		// Besides returning the section text, this call refreshes paramIndex from the file's
		// header rows.
		String section = extractSections(filename, "<PlanInfo>", "<PredInfo>");

		if (!"".equals(section) && section != null)
		{
			// Splitting on "split" gives caption, data, rows, columns and notes. The fields keep
			// the spaces around "split", hence the trim() before each parse. A caption containing
			// the word split would shift these positions.
			String[] info = section.split("split");
			String[] date = info[1].split(",");
			int nstart = Integer.parseInt(date[2].trim()); // 起始年份
			int nend = Integer.parseInt(date[1].trim()); // 结束年份
			// Example: start 2020 and end 2030 give ten forecasts, written for 2021 to 2030. An
			// end year before the start year makes nyears negative, and the array allocation below
			// then throws.
			int nyears = nend - nstart; // 要预测的数据的条数
			int nrow = Integer.parseInt(info[2].trim()); // 行数
			int nseg = Integer.parseInt(info[3].trim()); // 列数
			String strPlanBackUp = info[4].trim(); // 规划参数的标记,用于输出
			List tsList = findConsecutiveColumns(date, nrow, nseg); // 满足连续条件的年份
			int nfx = tsList.size();
			if (nfx >= 3)
			{
				// Example: a run of known years starting in 2010 and a start year of 2020 give nnn =
				// 11. The first forecast year 2021 then gets index 11, matching known rows indexed 0,
				// 1, ... from the run's first year.
				int nnn = nstart - Integer.parseInt((String) tsList.get(0)) + 1; // 外推年份序号的起点
				double[][] ts = new double[nseg][nfx]; // 已知数据
				// Only rows 0 to nseg − 3 are filled: tokens 0 and 1 of each row are the label and
				// year, so ts[j] is token j + 2 of each run row, found at 4 + i × nseg + j + 2.
				// The two spare rows stay zero and are never used for output.
				for (int j = 0; j < (nseg - 2); j++)
					// 已知数据赋值
					for (int i = 0; i < nfx; i++)
					{
						ts[j][i] = Double.valueOf(date[i * nseg + j + 6]);
					}

				double lts[][] = new double[nseg][nfx]; // 对ts取对数的数据
				double x[] = new double[nfx]; // 已知年份的序号（从0开始）
				for (int j = 0; j < (nseg - 2); j++)
				{
					for (int i = 0; i < ts[0].length; i++)
					{
						x[i] = i;
						// A non-positive value gets a log of -10000000.0 instead of an exception
						// or NaN. That point pulls the fit far down, and a forecast whose exponent
						// is at or below -1000000 is written as 0.
						if (ts[j][i] <= 0)
						{
							lts[j][i] = -10000000.0;
						} else
						{
							lts[j][i] = Math.log(ts[j][i]);
						}
					}
				}

				double sumxx = 0;
				double sumx = 0;
				double w1 = 0;

				double[] sumwx = new double[nseg];
				double[] sumwy = new double[nseg];
				double[] b = new double[nseg];
				double[] a = new double[nseg];

				double w = 0;
				for (int i = 0; i < nfx; i++)
				{
					// The weights (i + 1)³ favour recent years: three known years get 1, 8 and 27.
					w = (i + 1) * (i + 1) * (i + 1);
					sumxx += x[i] * x[i] * w;
					sumx += x[i] * w;
					w1 += w;
					for (int j = 0; j < nseg; j++)
					{
						sumwx[j] += lts[j][i] * x[i] * w;
						sumwy[j] += lts[j][i] * w;
					}
				}

				double sumw = sumx;
				double det = 0;
				double theta = 0;
				// Weighted least squares for ln y = b + a·x: det = Σw·Σwx² − (Σwx)², slope a =
				// (Σwxy·Σw − Σwy·Σwx) / det and intercept b = (Σwy·Σwx² − Σwxy·Σwx) / det. sumw is
				// only another name for sumx. For three years, x = 0, 1, 2 gives Σwx² = 116, Σwx =
				// 62, Σw = 36 and det = 4176 − 3844 = 332.
				det = sumxx * w1 - sumw * sumx;
				for (int i = 0; i < nseg; i++)
				{
					// A determinant within ±1e-6 stops the loop, leaving a and b at 0 for this
					// column and every later one. Their forecasts then come out as exp(0) = 1.
					if (det < 1E-6 && det > -1E-6)
						break;
					theta = sumwx[i] * w1 - sumwy[i] * sumx;
					a[i] = theta / det;
					theta = sumwy[i] * sumxx - sumwx[i] * sumw;
					b[i] = theta / det;
				}

				double ritFx[][] = new double[nseg][nyears];
				baseline = new double[nseg][nyears];
				for (int j = 0; j < (nseg - 2); j++)
				{
					for (int i = 0; i < nyears; i++)
					{
						// qxt continues the x scale of the run: with nnn = 11, forecast 0 is
						// evaluated at x = 11.
						double qxt = (double) i + nnn;
						if ((b[j] + a[j] * qxt) > -1000000)
						{
							ritFx[j][i] = Math.exp(b[j] + a[j] * qxt);
						} else
						{
							ritFx[j][i] = 0;
						}
						if (ritFx[j][i] <= 0)
						{
							ritFx[j][i] = 0;
						}
						// Math.exp(10000000000000.0) overflows to positive infinity, so only an
						// infinite forecast is replaced by Double.MAX_VALUE.
						if (ritFx[j][i] >= Math.exp(10000000000000.0))
						{
							ritFx[j][i] = Double.MAX_VALUE;
						}

						// baseline keeps the clamped but unrounded values, which the dependent
						// models read by forecast year.
						baseline[j][i] = ritFx[j][i];
					}
				}

				plan = plan + "<PredResult>" + "\r\n";
				plan = plan + strPlanBackUp + "\r\n";

				for (int i = 0; i < nyears; i++)
				{
					// Each result row holds "#" with the label from date[3], the year nstart + i +
					// 1 and one value per parameter column, separated by four spaces.
					plan = plan + "#" + date[3] + "    ";
					plan = plan + (nstart + i + 1) + "    ";
					for (int j = 0; j < nseg - 2; j++)
					{
						BigDecimal bd1 = new BigDecimal(ritFx[j][i]);
						// Rounding mode 4 is BigDecimal.ROUND_HALF_UP, applied to the exact binary
						// value of the double. doubleValue() then prints without trailing zeros,
						// so 2.5 stays "2.5".
						bd1 = bd1.setScale(4, 4);
						plan = plan + bd1.doubleValue() + "    ";
					}
					plan = plan + "\r\n";
				}
				plan = plan + "</PredResult>" + "\r\n";
			} else
			{
				// With fewer than three consecutive known years, a MISSING_DATA block replaces the
				// forecasts and is still written to the result file.
				String tempLog = "";
				tempLog = tempLog + "<MISSING_DATA>    " + "\r\n";
				tempLog = tempLog + "#任务起始年到基准年数据不全,无法预测,请检查!    " + "\r\n";
				tempLog = tempLog + "</MISSING_DATA>    " + "\r\n";
				plan = plan + tempLog;
			}
		}

		// String.replace changes every ".dat" in the path, so "x/Load.dat" becomes
		// "x/LoadResult.txt". A path without ".dat" is left as it is, so the input file itself is
		// rewritten with the result.
		String newPath = filename.replace(".dat", "Result.txt");
		writeTextFile(newPath, plan);
		return plan;

	}

	/**
	 * 以GDP为自变量对各参数作加权线性回归（权重为年份序号），再用对数曲线模型预测的GDP推算参数
	 */
	public final String convertB(String filename)
	{
		String plan = "";
		// Run first so that baseline holds GDP forecasts for this file. convertOne writes to the
		// same result path, which this method overwrites at its end.
		convertOne(filename); // 调用对数曲线模型，取GDP的预测值数据
		String section = extractSections(filename, "<PlanInfo>", "<PredInfo>");
		if (!"".equals(section) && section != null)
		{
			String[] info = section.split("split");
			String[] date = info[1].split(",");
			int nstart = Integer.parseInt(date[2].trim()); // 起始年份
			int nend = Integer.parseInt(date[1].trim()); // 结束年份
			int nyears = nend - nstart; // 要预测的数据的条数
			int nseg = Integer.parseInt(info[3].trim()); // 列数
			int nrow = Integer.parseInt(info[2].trim()); // 行数
			String strPlanBackUp = info[4].trim(); // 用于输出的标记

			// 已知的年份是否连续性的判断
			List tsList = findConsecutiveColumns(date, nrow, nseg);
			int nfx = tsList.size();
			if (nfx >= 3)
			{
				double[] predictGdp = new double[nyears]; // GDP 的预测数据
				double[][] controlPara = new double[nseg][nfx]; // 回归用的参数数据
				double[] predictPara = new double[nfx]; // 已知的GDP数据
				double[][] rawPara = new double[nseg][nfx]; // 已知的参数数据
				double[][] predictPara2 = new double[nseg][nfx];

				// GDP 的赋值
				int gdpi = 2;
				// gdpi is GDP's token position, 2 when no GDP_CURRENT_PRICES header was seen.
				// Known GDP of run row i is read at i × nseg + gdpi + 4, and its forecasts at
				// baseline[gdpi − 2].
				if (paramIndex.containsKey("GDP_CURRENT_PRICES"))
				{
					gdpi = Integer.parseInt(((Integer) paramIndex.get("GDP_CURRENT_PRICES")).toString());
				}
				for (int i = 0; i < nfx; i++)
				{
					predictPara2[0][i] = Double.parseDouble(date[i * nseg + gdpi + 4]);
					predictPara[i] = predictPara2[0][i];
					for (int j = 0; j < nseg - 2; j++)
					{
						rawPara[j][i] = Double.parseDouble(date[i * nseg + j + 6]);
					}
				}

				// GDP 预测结果赋值
				for (int i = 0; i < nyears; i++)
				{
					predictGdp[i] = baseline[gdpi - 2][i];
				}
				// 把小于等于0的数变为极小值
				for (int i = 0; i < nfx; i++)
					for (int j = 0; j < nseg - 2; j++)
					{
						// Non-positive parameter values enter the fit as 0.000000001 rather than
						// being dropped.
						if (rawPara[j][i] <= 0)
							controlPara[j][i] = 0.000000001;
						else
							controlPara[j][i] = rawPara[j][i];
					}

				// 控制参数回归预测
				double u1[] = new double[nseg];
				double u2[] = new double[nseg];
				double u3[] = new double[nseg];
				double u4[] = new double[nseg];
				double u5[] = new double[nseg];
				double u6[] = new double[nseg];
				double u7[] = new double[nseg];
				double u8[] = new double[nseg];
				double u9[] = new double[nseg];
				double u10[] = new double[nseg];
				for (int j = 0; j < nseg - 2; j++)
				{
					u1[j] = 0.0;
					u2[j] = 0.0;
					u3[j] = 0.0;
					u4[j] = 0.0;
					// Weighted linear least squares of each parameter on GDP, with weight i + 1
					// held in u6: u1 = Σw·g², u2 = u3 = Σw·g, u4 = Σw, u5 = Σw·g·y, u7 = Σw·y.
					for (int i = 0; i < nfx; i++)
					{
						u6[j] = i + 1;
						u1[j] += predictPara[i] * predictPara[i] * u6[j];
						u2[j] += predictPara[i] * u6[j];
						u3[j] = u2[j];
						u4[j] += u6[j];
						u5[j] += controlPara[j][i] * predictPara[i] * u6[j];
						u7[j] += controlPara[j][i] * u6[j];
					}
				}
				for (int j = 0; j < nseg - 2; j++)
				{
					// u8 is the determinant, u9 the slope and u10 the intercept. A determinant
					// between -1e-20 and 1e-16 ends the loop, so this column and all later ones
					// keep zero coefficients and forecast 0.
					u8[j] = u1[j] * u4[j] - u3[j] * u2[j];
					if (u8[j] < 1e-16 && u8[j] > -1e-20)
						break;
					u9[j] = (u5[j] * u4[j] - u7[j] * u2[j]) / u8[j];
					u10[j] = (u7[j] * u1[j] - u5[j] * u3[j]) / u8[j];
				}

				// 预测结果的赋值
				double rst_controlPara[][] = new double[nseg][nfx + nyears];
				for (int i = nfx; i < nfx + nyears; i++)
				{
					for (int j = 0; j < nseg - 2; j++)
					{
						// Example: slope 0.5, intercept 10 and a GDP forecast of 200 give 110;
						// negative results become 0. Entries below nfx stay unused, so the output
						// loop can share this index with its year formula.
						rst_controlPara[j][i] = u10[j] + u9[j] * predictGdp[i - nfx];
						if (rst_controlPara[j][i] <= 0)
							rst_controlPara[j][i] = 0;
					}
				}

				plan = plan + "<PredResult>" + "\r\n";
				plan = plan + strPlanBackUp + "\r\n";

				for (int i = nfx; i < nfx + nyears; i++)
				{
					plan = plan + "#" + date[3] + "    ";
					// i − nfx + 1 turns index nfx into the first forecast year, nstart + 1.
					plan = plan + (Integer.parseInt(date[2].trim()) + i - nfx + 1) + "    ";
					for (int j = 0; j < nseg - 2; j++)
					{
						BigDecimal bd1 = new BigDecimal(rst_controlPara[j][i]);
						bd1 = bd1.setScale(4, 4);
						plan = plan + bd1.doubleValue() + "    ";
					}
					plan = plan + "\r\n";
				}
				plan = plan + "</PredResult>" + "\r\n";
			} else
			{
				String tempLog = "";
				tempLog = tempLog + "<MISSING_DATA>    " + "\r\n";
				tempLog = tempLog + "#任务起始年到基准年数据不全,无法预测,请检查!    " + "\r\n";
				tempLog = tempLog + "</MISSING_DATA>    " + "\r\n";
				plan = plan + tempLog;
			}
		}
		String newPath = filename.replace(".dat", "Result.txt");
		writeTextFile(newPath, plan);

		return plan;
	}

	/**
	 * 按年份序号分别线性拟合全社会用电量和最大负荷利用小时数，负荷 = 电量 / 小时数 * 10
	 */
	public final String convertO(String filename)
	{
		String plan = "";
		String section = extractSections(filename, "<PlanInfo>", "<PredInfo>");

		if (!"".equals(section) && section != null)
		{
			String[] info = section.split("split");
			String[] date = info[1].split(",");
			int nstart = Integer.parseInt(date[2].trim()); // 起始年份
			int nend = Integer.parseInt(date[1].trim()); // 结束年份
			int nyears = nend - nstart; // 要预测的数据的条数
			int nseg = Integer.parseInt(info[3].trim()); // 列数
			List tsList = findConsecutiveColumns(date, Integer.parseInt(info[2].trim()), nseg);
			int nfx = tsList.size();
			// Unlike the other models, too few consecutive years returns the MISSING_DATA text at
			// once, without writing a result file.
			if (nfx < 3)
			{
				String tempLog = "";
				tempLog = tempLog + "<MISSING_DATA>    " + "\r\n";
				tempLog = tempLog + "#任务起始年到基准年数据不全,无法预测,请检查!    " + "\r\n";
				tempLog = tempLog + "</MISSING_DATA>    " + "\r\n";
				plan = tempLog;
				return plan;
			}

			double[][] y = new double[nseg][nfx]; // 回归的因变量：第0行电量，第1行小时数
			double[][] time = new double[nseg][nfx]; // 回归的自变量：年份序号
			double[][] ts = new double[nseg][nfx]; // 已知的电量数据
			double[][] fx = new double[nseg][nfx]; // 已知的最大负荷利用小时数
			int plumaxHour = 0; // 最大负荷利用小时数的列
			int powerCUP = 0; // 全社会用电量的列
			// Both token positions default to 0 when the header lacks ALL_SOCIETY_POWER or
			// MAXHOUR.
			if (paramIndex.containsKey("ALL_SOCIETY_POWER"))
			{
				powerCUP = Integer.parseInt(((Integer) paramIndex.get("ALL_SOCIETY_POWER")).toString());
			}
			if (paramIndex.containsKey("MAXHOUR"))
			{
				plumaxHour = Integer.parseInt(((Integer) paramIndex.get("MAXHOUR")).toString());
			}
			// Hours and energy of run row i are read at 4 + i × nseg plus their token positions.
			// Both regressions use time i + 1, so the known years are 1 to nfx.
			for (int i = 0; i < nfx; i++)
			{
				if (i * nseg + plumaxHour + 4 <= date.length)
				{
					fx[0][i] = Double.parseDouble(date[i * nseg + plumaxHour + 4]);
					ts[0][i] = Double.parseDouble(date[i * nseg + powerCUP + 4]);
					time[0][i] = i + 1;
					time[1][i] = i + 1;
				}
			}

			plan = plan + "<PredResult>" + "\r\n";
			// The header, field-name and unit rows are fixed text rather than the file's notes,
			// since the result has a single load column.
			plan = plan + "@AREA    TAB_YEAR    ALLUSE_MWH    " + "\r\n";
			plan = plan + "//区域    年份   负荷    " + "\r\n";
			plan = plan + "$-    -    兆瓦    " + "\r\n";
			for (int i = 0; i < nfx; i++)
			{
				// y[0] is energy and y[1] is hours, capped at 8760. A row with non-positive energy
				// sets y[0] to 1e-9 and leaves y[1] at 0, even if hours were given.
				for (int z = 0; z <= 0; z++)
				{
					if (ts[z][i] <= 0)
						y[z][i] = 1E-9;
					if (ts[z][i] > 0)
					{
						y[0][i] = ts[z][i];
						y[1][i] = fx[z][i];
						if (fx[z][i] > 8760)
						{
							y[1][i] = 8760;
						}
					}
				}
			}

			// 回归预测（简单回归预测）
			double u1[] = new double[nseg];
			double u2[] = new double[nseg];
			double u3[] = new double[nseg];
			double u4[] = new double[nseg];
			double u5[] = new double[nseg];
			double u6[] = new double[nseg];
			double u7[] = new double[nseg];
			double u8[] = new double[nseg];
			double u9[] = new double[nseg];
			double u10[] = new double[nseg];
			// Unweighted least squares of energy and of hours on time, with u7 as the constant
			// weight 1: u1 = Σt², u2 = u3 = Σt, u4 = n, u5 = Σt·y, u6 = Σy.
			for (int j = 0; j < 2; j++)
			{
				u1[j] = 0.0;
				u2[j] = 0.0;
				u3[j] = 0.0;
				u4[j] = 0.0;
				for (int i = 0; i < nfx; i++)
				{
					u7[j] = 1;
					u1[j] += time[j][i] * time[j][i] * u7[j];
					u2[j] += time[j][i] * u7[j];
					u3[j] = u2[j];
					u4[j] += u7[j];
					u5[j] += y[j][i] * time[j][i] * u7[j];
					u6[j] += y[j][i] * u7[j];
				}
			}
			for (int j = 0; j < 2; j++)
			{
				// A near-zero determinant ends the loop. If that happens for energy, hours also
				// keep zero coefficients, S[1] stays 0 and every load is written as 0.
				u8[j] = u1[j] * u4[j] - u3[j] * u2[j];
				if (u8[j] < 1e-16 && u8[j] > -1e-20)
					break;
				u9[j] = (u5[j] * u4[j] - u6[j] * u2[j]) / u8[j];
				u10[j] = (u6[j] * u1[j] - u5[j] * u3[j]) / u8[j];
			}

			double S[][] = new double[nseg][nfx + nyears]; // 拟合外推的电量和小时数

			for (int i = nfx; i < nfx + nyears; i++)
			{
				for (int j = 0; j < 2; j++)
				{
					S[j][i] = 0.0;
					// Time i + 1 continues the known scale, so the first forecast is at nfx + 1.
					// The 8760 cap on S[1] only takes effect at j = 1; at j = 0, S[1][i] is still
					// 0.
					S[j][i] = u10[j] + u9[j] * (i + 1);
					if (S[1][i] > 8760)
					{
						S[1][i] = 8760;
					}
					if (S[j][i] <= 0)
						S[j][i] = 0;
				}
			}

			for (int i = nfx; i < nfx + nyears; i++)
			{
				plan = plan + "#" + date[3] + "    ";
				plan = plan + (Integer.parseInt(date[2].trim()) + i - nfx + 1) + "    ";
				if (S[1][i] > 0)
				{
					// Load is energy / hours × 10, so 500 and 5000 give 1.0. A non-positive hours
					// forecast writes 0 instead of dividing.
					BigDecimal bdPowerPredict = new BigDecimal((S[0][i] / S[1][i]) * 10);
					bdPowerPredict = bdPowerPredict.setScale(4, 4);
					plan = plan + bdPowerPredict.doubleValue() + "    " + "\r\n";
				}
				if (S[1][i] <= 0)
				{
					plan = plan + "0    " + "\r\n";
				}
			}
			plan = plan + "</PredResult>" + "\r\n";
		}
		String newPath = filename.replace(".dat", "Result.txt");
		writeTextFile(newPath, plan);

		return plan;

	}

	/**
	 * 人均指标法：参数除以人口后对年份序号作线性回归，再乘以对数曲线模型预测的人口
	 */
	public final String convertC(String filename)
	{
		String plan = "";
		// Run first so that baseline holds population forecasts; its result file is overwritten at
		// the end of this method.
		convertOne(filename); // 调用对数曲线模型，取人口的预测值数据
		String section = extractSections(filename, "<PlanInfo>", "<PredInfo>");
		if (!"".equals(section) && section != null)
		{
			String[] info = section.split("split");
			String[] date = info[1].split(",");
			int nstart = Integer.parseInt(date[2].trim()); // 起始年份
			int nend = Integer.parseInt(date[1].trim()); // 结束年份
			int nyears = nend - nstart; // 要预测的数据的条数
			int nseg = Integer.parseInt(info[3].trim()); // 列数
			int nrow = Integer.parseInt(info[2].trim()); // 行数
			String strPlanBackUp = info[4].trim(); // 类型标记
			// 已知的年份是否连续性的判断
			List tsList = findConsecutiveColumns(date, nrow, nseg);
			int nfx = tsList.size();
			if (nfx >= 3)
			{
				double[] predictPopu = new double[nyears]; // 人口的预测数据
				double[][] controlPara = new double[nseg][nfx]; // 人均参数
				double[] time = new double[nfx]; // 已知年份的序号（从1开始）
				double[][] rawPara = new double[nseg][nfx]; // 已知的参数数据
				double[] popu = new double[nfx]; // 已知的人口数据

				int popui = 2;
				// popui is the population token position, 2 by default, and its forecasts are read
				// from baseline[popui − 2].
				if (paramIndex.containsKey("YE_TOTAL_NATIVE_POPU"))
				{
					popui = Integer.parseInt(((Integer) paramIndex.get("YE_TOTAL_NATIVE_POPU")).toString());
				}
				for (int i = 0; i < nfx; i++)
				{
					popu[i] = Double.parseDouble(date[i * nseg + popui + 4]);
					time[i] = (i + 1);
					for (int j = 0; j < (nseg - 2); j++)
					{
						rawPara[j][i] = Double.parseDouble(date[i * nseg + j + 6]);
					}
				}

				// 人口预测结果赋值
				for (int i = 0; i < nyears; i++)
				{
					predictPopu[i] = baseline[popui - 2][i];
				}

				// Per-capita values: a parameter of 300 with population 60 gives 5. A non-positive
				// parameter becomes 1e-9 without division. A population of 0 with a positive
				// parameter gives infinity.
				for (int i = 0; i < nfx; i++)
				{
					for (int j = 0; j < (nseg - 2); j++)
					{
						if (rawPara[j][i] <= 0)
							controlPara[j][i] = 1E-9;
						if (rawPara[j][i] > 0)
							controlPara[j][i] = rawPara[j][i] / popu[i];
					}
				}

				double u1[] = new double[nseg];
				double u2[] = new double[nseg];
				double u3[] = new double[nseg];
				double u4[] = new double[nseg];
				double u5[] = new double[nseg];
				double u6[] = new double[nseg];
				double u7[] = new double[nseg];
				double u8[] = new double[nseg];
				double u9[] = new double[nseg];
				double u10[] = new double[nseg];
				// Unweighted linear fit of each per-capita series on time i + 1, with u6 as the
				// constant weight 1 and u7 as the sum of per-capita values. The determinant guard
				// below works as in convertB.
				for (int j = 0; j < (nseg - 2); j++)
				{
					u1[j] = 0.0;
					u2[j] = 0.0;
					u3[j] = 0.0;
					u4[j] = 0.0;
					for (int i = 0; i < nfx; i++)
					{
						u6[j] = 1.0;
						u1[j] += time[i] * time[i] * u6[j];
						u2[j] += time[i] * u6[j];
						u3[j] = u2[j];
						u4[j] += u6[j];
						u5[j] += controlPara[j][i] * time[i] * u6[j];
						u7[j] += controlPara[j][i] * u6[j];
					}
				}
				for (int j = 0; j < (nseg - 2); j++)
				{
					u8[j] = u1[j] * u4[j] - u3[j] * u2[j];
					if (u8[j] < 1e-16 && u8[j] > -1e-20)
						break;
					u9[j] = (u5[j] * u4[j] - u7[j] * u2[j]) / u8[j];
					u10[j] = (u7[j] * u1[j] - u5[j] * u3[j]) / u8[j];
				}

				double rst_controlPara[][] = new double[nseg][nfx + nyears];
				for (int i = nfx; i < nfx + nyears; i++)
				{
					for (int j = 0; j < (nseg - 2); j++)
					{
						// Example: intercept 4 and slope 0.2 at i = 4 give a per-capita value of
						// 5, which a population forecast of 62 turns into 310. Time i + 1
						// continues the known scale, while i − nfx selects the forecast year.
						rst_controlPara[j][i] = (u10[j] + u9[j] * (i + 1)) * predictPopu[i - nfx];
						if (rst_controlPara[j][i] <= 0)
							rst_controlPara[j][i] = 0;
					}
				}

				plan = plan + "<PredResult>" + "\r\n";
				plan = plan + strPlanBackUp + "\r\n";

				for (int i = nfx; i < nfx + nyears; i++)
				{
					plan = plan + "#" + date[3] + "    ";
					plan = plan + (Integer.parseInt(date[2].trim()) + i - nfx + 1) + "    ";
					for (int j = 0; j < (nseg - 2); j++)
					{
						BigDecimal bd1 = new BigDecimal(rst_controlPara[j][i]);
						bd1 = bd1.setScale(4, 4);
						plan = plan + bd1.doubleValue() + "    ";
					}
					plan = plan + "\r\n";
				}
				plan = plan + "</PredResult>" + "\r\n";
			} else
			{
				String tempLog = "";
				tempLog = tempLog + "<MISSING_DATA>    " + "\r\n";
				tempLog = tempLog + "#任务起始年到基准年数据不全,无法预测,请检查!    " + "\r\n";
				tempLog = tempLog + "</MISSING_DATA>    " + "\r\n";
				plan = plan + tempLog;
			}
		}
		String newPath = filename.replace(".dat", "Result.txt");
		writeTextFile(newPath, plan);
		return plan;
	}

	/**
	 * 以GDP为自变量、参数的对数为因变量作线性回归，用对数曲线模型预测的GDP推算参数（指数模型）
	 */
	public final String convertD(String filename)
	{
		String plan = "";
		// Run first so that baseline holds GDP forecasts; its result file is overwritten at the
		// end of this method.
		convertOne(filename); // 调用对数曲线模型，取GDP的预测值数据
		String section = extractSections(filename, "<PlanInfo>", "<PredInfo>");
		if (!"".equals(section) && section != null)
		{
			String[] info = section.split("split");
			String[] date = info[1].split(",");
			int nstart = Integer.parseInt(date[2].trim()); // 起始年份
			int nend = Integer.parseInt(date[1].trim()); // 结束年份
			int nyears = nend - nstart; // 要预测的数据的条数
			int nseg = Integer.parseInt(info[3].trim()); // 列数
			int nrow = Integer.parseInt(info[2].trim()); // 行数
			String strPlanBackUp = info[4].trim(); // 类型标记
			// 已知的年份是否连续性的判断
			List tsList = findConsecutiveColumns(date, nrow, nseg);
			int nfx = tsList.size();
			if (nfx >= 3)
			{
				double[][] logPara = new double[nseg][nfx]; // 参数取对数的数据
				double[] predictPara = new double[nfx]; // 已知的GDP数据
				double[][] controlPara = new double[nseg][nfx]; // 已知的参数数据
				double[][] controlPara2 = new double[nseg][nfx];
				// GDP 对应的系数在文本文件的第几列
				int gdpi = 2;
				// gdpi works as in convertB: the token position of GDP_CURRENT_PRICES, 2 by
				// default.
				if (paramIndex.containsKey("GDP_CURRENT_PRICES"))
				{
					gdpi = Integer.parseInt(((Integer) paramIndex.get("GDP_CURRENT_PRICES")).toString());
				}
				for (int i = 0; i < nfx; i++)
				{
					controlPara2[0][i] = Double.parseDouble(date[i * nseg + gdpi + 4]);
					predictPara[i] = controlPara2[0][i];
					for (int j = 0; j < nseg - 2; j++)
					{
						controlPara[j][i] = Double.parseDouble(date[i * nseg + j + 6]);
					}
				}

				// Non-positive values get a log of -10000000.0, as in convertOne.
				for (int j = 0; j < nseg - 2; j++)
				{
					for (int i = 0; i < nfx; i++)
					{
						if (controlPara[j][i] <= 0)
						{
							logPara[j][i] = -10000000.0;
						}
						if (controlPara[j][i] > 0)
						{
							logPara[j][i] = Math.log(controlPara[j][i]);
						}
					}
				}

				double u1[] = new double[nseg];
				double u2[] = new double[nseg];
				double u3[] = new double[nseg];
				double u4[] = new double[nseg];
				double u5[] = new double[nseg];
				double u6[] = new double[nseg];
				double u7[] = new double[nseg];
				double u8[] = new double[nseg];
				double u9[] = new double[nseg];
				double u10[] = new double[nseg];
				// Unweighted fit of ln y on GDP: u1 = Σg², u2 = u3 = Σg, u4 = n, u5 = Σg·ln y, u6
				// = Σ ln y. u9 becomes the slope and u10 the intercept.
				for (int j = 0; j < nseg - 2; j++)
				{
					u1[j] = 0.0;
					u2[j] = 0.0;
					u3[j] = 0.0;
					u4[j] = 0.0;
					for (int i = 0; i < nfx; i++)
					{
						u7[j] = 1.0;
						u1[j] += predictPara[i] * predictPara[i] * u7[j];
						u2[j] += predictPara[i] * u7[j];
						u3[j] = u2[j];
						u4[j] += u7[j];
						u5[j] += logPara[j][i] * predictPara[i] * u7[j];
						u6[j] += logPara[j][i] * u7[j];
					}
				}
				for (int j = 0; j < nseg - 2; j++)
				{
					u8[j] = u1[j] * u4[j] - u3[j] * u2[j];
					if (u8[j] < 1e-16 && u8[j] > -1e-20)
						break;
					u9[j] = (u5[j] * u4[j] - u6[j] * u2[j]) / u8[j];
					u10[j] = (u6[j] * u1[j] - u5[j] * u3[j]) / u8[j];
				}

				double rstGDP[] = new double[nyears]; // 预测的GDP
				double rst_controlPara[][] = new double[nseg][nyears];
				expForecasts = new double[nseg][nyears];
				for (int i = 0; i < nyears; i++)
				{
					rstGDP[i] = baseline[gdpi - 2][i];
					for (int j = 0; j < nseg - 2; j++)
					{
						// The forecast is y = e^u10 · e^(u9·g), where g is the log-curve GDP
						// forecast, and any exponent below -1000000.0 ends as 0. Example: u10 = ln
						// 2, u9 = 0.001 and g = 693.15 give 2 × e^0.69315 ≈ 4.
						if (-10000000.0 < u9[j] * rstGDP[i] + u10[j])
						{
							rst_controlPara[j][i] = Math.exp(u10[j]) * Math.exp(u9[j] * rstGDP[i]);
						}
						if (-1000000.0 > u9[j] * rstGDP[i] + u10[j])
						{
							rst_controlPara[j][i] = 0;
						}
						if (rst_controlPara[j][i] <= 0)
							rst_controlPara[j][i] = 0;
					}
				}

				plan = plan + "<PredResult>" + "\r\n";
				plan = plan + strPlanBackUp + "\r\n";

				for (int i = 0; i < nyears; i++)
				{
					plan = plan + "#" + date[3] + "    ";
					plan = plan + (Integer.parseInt(date[2].trim()) + i + 1) + "    ";
					for (int j = 0; j < nseg - 2; j++)
					{
						expForecasts[j][i] = rst_controlPara[j][i];
						// Math.exp(10000000000000.0) is infinity, so a row's values are printed
						// only while column 0's forecast is finite. Otherwise the row holds only
						// the label and year. expForecasts is filled either way.
						if (rst_controlPara[0][i] < Math.exp(10000000000000.0))
						{
							BigDecimal bd1 = new BigDecimal(rst_controlPara[j][i]);
							bd1 = bd1.setScale(4, 4);
							plan = plan + bd1.doubleValue() + "    ";
						}
					}
					plan = plan + "\r\n";
				}
				plan = plan + "</PredResult>" + "\r\n";
			} else
			{
				String tempLog = "";
				tempLog = tempLog + "<MISSING_DATA>    " + "\r\n";
				tempLog = tempLog + "#任务起始年到基准年数据不全,无法预测,请检查!    " + "\r\n";
				tempLog = tempLog + "</MISSING_DATA>    " + "\r\n";
				plan = plan + tempLog;
			}
		}
		String newPath = filename.replace(".dat", "Result.txt");
		writeTextFile(newPath, plan);
		return plan;
	}

	/**
	 * 弹性系数法：弹性系数 = 参数增长倍数 / GDP增长倍数（首尾已知年份），
	 * 参数逐年按 (1 + GDP增长率 × 弹性系数) 增长
	 */
	public final String convertE(String filename)
	{
		String plan = "";
		// Run first so that baseline holds GDP forecasts; its result file is overwritten at the
		// end of this method.
		convertOne(filename); // 调用对数曲线模型，确定GDP的预测值

		String section = extractSections(filename, "<PlanInfo>", "<PredInfo>");

		if (!"".equals(section) && section != null)
		{
			String[] info = section.split("split"); // 有规划参数和预测参数
			int rowPlanInfo = Integer.parseInt(info[2].trim()); // "<PlanInfo>"部分的行数
			int columnPlanInfo = Integer.parseInt(info[3].trim()); // "<PlanInfo>"部分的列数
			String strPlanBackUp = info[4].trim(); // 用于输出的标记
			String[] date = info[1].split(","); // 规划参数和预测参数的具体内容,逗号分隔

			int nstart = Integer.parseInt(date[2].trim());
			int nend = Integer.parseInt(date[1].trim());
			int nyears = nend - nstart;
			// 已知年份的个数
			List tsList = findConsecutiveColumns(date, rowPlanInfo, columnPlanInfo);
			int nfx = tsList.size();
			if (nfx >= 3)
			{
				forecastValues = new double[columnPlanInfo][nyears];
				double[] elasticity = new double[columnPlanInfo]; // 弹性系数
				double[] lastValues = new double[columnPlanInfo]; // 最后一个已知年份的参数值
				int gdpi = 2;
				if (paramIndex.containsKey("GDP_CURRENT_PRICES"))
				{
					gdpi = Integer.parseInt(((Integer) paramIndex.get("GDP_CURRENT_PRICES")).toString());
				}
				for (int j = 0; j < columnPlanInfo - 2; j++)
				{
					// The elasticity of token j + 2 is (last / first parameter) / (last / first
					// GDP), taken over the run's first and last rows. Example: a parameter going
					// from 100 to 150 while GDP goes from 200 to 400 gives 1.5 / 2 = 0.75. The
					// tests look only at the last row's values; when they fail, the elasticity
					// stays 0 and the parameter is forecast flat.
					if (4 + columnPlanInfo * (nfx - 1) + gdpi <= date.length
							&& 4 + columnPlanInfo * (nfx - 1) + j + 2 <= date.length
							&& Double.valueOf(date[4 + columnPlanInfo * (nfx - 1) + gdpi]) > 0.0
							&& Double.valueOf(date[4 + columnPlanInfo * (nfx - 1) + j + 2]) > 0.0)
					{
						elasticity[j] = Double.valueOf(date[4 + columnPlanInfo * (nfx - 1) + j + 2])
								/ Double.valueOf(date[j + 4 + 2])
								/ (Double.valueOf(date[4 + columnPlanInfo * (nfx - 1) + gdpi])
										/ Double.valueOf(date[gdpi + 4]));
					}
					// lastValues is the same last-row value the elasticity used, and is the base
					// for compounding.
					lastValues[j] = Double.parseDouble(date[columnPlanInfo * (nfx - 1) + j + 6]);
				}

				// GDP 逐年增长率
				double[] gdpGrowth = new double[nyears];
				// The first rate compares the first GDP forecast with the last known GDP, so 400
				// to 432 gives 0.08. Later rates compare consecutive forecasts and stay 0 after a
				// non-positive one. nyears must be at least 1 for this first assignment.
				gdpGrowth[0] = baseline[gdpi - 2][0] / Double.parseDouble(date[columnPlanInfo * (nfx - 1) + gdpi + 4])
						- 1.0;
				for (int i = 1; i < nyears; i++)
				{
					if (baseline[gdpi - 2][i - 1] > 0.0)
					{
						gdpGrowth[i] = baseline[gdpi - 2][i] / baseline[gdpi - 2][i - 1] - 1.0;
					}
				}

				plan = plan + "<PredResult>" + "\r\n";
				plan = plan + strPlanBackUp + "\r\n";
				double[] current = new double[columnPlanInfo];
				for (int j = 0; j < columnPlanInfo - 2; j++)
				{
					current[j] = lastValues[j];
				}
				for (int i = 0; i < nyears; i++)
				{
					plan = plan + "#" + date[3] + "    ";
					plan = plan + (Integer.parseInt(date[2].trim()) + i + 1) + "    ";
					for (int j = 0; j < columnPlanInfo - 2; j++)
					{
						// Each year compounds on the previous result: with GDP growth 0.08 and
						// elasticity 0.75, 100 becomes 106, and the next year grows from 106.
						double rate = gdpGrowth[i] * elasticity[j];
						forecastValues[j][i] = (rate + 1.0) * current[j];
						current[j] = forecastValues[j][i];
						BigDecimal bd1 = new BigDecimal(forecastValues[j][i]);
						bd1 = bd1.setScale(4, 4);
						plan = plan + bd1.doubleValue() + "    ";
					}
					plan = plan + "\r\n";
				}
				plan = plan + "</PredResult>" + "\r\n";
			} else
			{
				String tempLog = "";
				tempLog = tempLog + "<MISSING_DATA>    " + "\r\n";
				tempLog = tempLog + "#任务起始年到基准年数据不全,无法预测,请检查!    " + "\r\n";
				tempLog = tempLog + "</MISSING_DATA>    " + "\r\n";
				plan = plan + tempLog;
			}
		}

		String newPath = filename.replace(".dat", "Result.txt");
		writeTextFile(newPath, plan);
		return plan;
	}

	/**
	 * 分区电量 = 分区电量与分区GDP的比值（最后一个已知年份）× 分区GDP预测值，
	 * 汇总各分区并加 385 后输出全社会用电总量
	 */
	public final String convertF(String filename)
	{
		String plan = "";
		String section = extractSections(filename, "<PlanInfo>", "<PredInfo>");
		// Called after extractSections, unlike the other dependent models. Both read the same
		// file, so baseline matches this data. Its result file is overwritten below.
		convertOne(filename); // 调用对数曲线模型，确定GDP的预测值
		if (!"".equals(section) && section != null)
		{
			String[] info = section.split("split"); // 有规划参数和预测参数
			int rowPlanInfo = Integer.parseInt(info[2].trim()); // "<PlanInfo>"部分的行数
			int columnPlanInfo = Integer.parseInt(info[3].trim()); // "<PlanInfo>"部分的列数
			String[] date = info[1].split(","); // 规划参数和预测参数的具体内容,逗号分隔
			List tsList = findConsecutiveColumns(date, rowPlanInfo, columnPlanInfo);
			int nfx = tsList.size();
			if (nfx >= 3)
			{
				int segamount = 0; // 分区个数
				// The segment count is the number of paramIndex names containing PARAM_GDP_CUP,
				// including names left by earlier files on this instance. Segment i uses
				// PARAM_POWER_CUP + i and PARAM_GDP_CUP + i, counting from 0. A missing name
				// leaves its position at 0.
				for (String mkey : (Set<String>) paramIndex.keySet())
				{
					if (mkey.contains("PARAM_GDP_CUP"))
						segamount++;
				}

				double[] ct = new double[segamount];
				int nstart = Integer.parseInt(date[2].trim());
				int nend = Integer.parseInt(date[1].trim());
				int nyears = nend - nstart;
				// 获得控制参数的列号
				int[] bgi = new int[segamount];
				int[] gdpi = new int[segamount];
				for (int i = 0; i < segamount; i++)
				{
					if (paramIndex.containsKey("PARAM_POWER_CUP" + i))
					{
						bgi[i] = Integer.parseInt(((Integer) paramIndex.get("PARAM_POWER_CUP" + i)).toString());
					}
					if (paramIndex.containsKey("PARAM_GDP_CUP" + i))
					{
						gdpi[i] = Integer.parseInt(((Integer) paramIndex.get("PARAM_GDP_CUP" + i)).toString());
					}
					// ct is the segment's energy-to-GDP ratio in the run's last row, for example
					// 50 / 1000 = 0.05.
					ct[i] = Double.valueOf(date[4 + columnPlanInfo * (nfx - 1) + bgi[i]])
							/ Double.valueOf(date[4 + columnPlanInfo * (nfx - 1) + gdpi[i]]);
				}

				plan = plan + "<PredResult>" + "\r\n";
				plan = plan + "@AREA    TAB_YEAR    ALLUSE_MWH  " + "\r\n";
				plan = plan + "//区域    年份     全社会用电总量    " + "\r\n";
				plan = plan + "$-    -       亿kWh   " + "\r\n";
				double[][] allSegs = new double[columnPlanInfo][nyears]; // 第一行为总的电能，其余为各分区的电能
				for (int i = 0; i < nyears; i++)
				{
					for (int j = 0; j < segamount; j++)
					{
						// Segment energy is the GDP forecast × ct, summed into row 0. Segments of
						// 60 and 40 give 100, printed as 485.0000 after the fixed 385 is added.
						allSegs[j + 1][i] = baseline[gdpi[j] - 2][i] * ct[j];
						allSegs[0][i] += allSegs[j + 1][i];
					}
					// %.4f keeps trailing zeros and uses the default locale's decimal separator,
					// unlike the BigDecimal output of the other models.
					String rySum = String.format("%.4f", Double.valueOf(allSegs[0][i] + 385.0)) + "    ";

					plan = plan + "#" + date[3] + "    ";
					plan = plan + (Integer.parseInt(date[2].trim()) + i + 1) + "    ";
					plan = plan + rySum;
					plan = plan + "\r\n";
				}
				plan = plan + "</PredResult>" + "\r\n";
			} else
			{
				String tempLog = "";
				tempLog = tempLog + "<MISSING_DATA>    " + "\r\n";
				tempLog = tempLog + "#任务起始年到基准年数据不全,无法预测,请检查!    " + "\r\n";
				tempLog = tempLog + "</MISSING_DATA>    " + "\r\n";
				plan = plan + tempLog;
			}
		}

		String newPath = filename.replace(".dat", "Result.txt");
		writeTextFile(newPath, plan);
		return plan;

	}

	/**
	 * 一次指数平滑预测（平滑系数0.5）
	 */
	public final String convertI(String filename)
	{
		String plan = "";
		String section = extractSections(filename, "<PlanInfo>", "<PredInfo");
		if (!"".equals(section) && section != null)
		{
			String[] info = section.split("split"); // 有规划参数和预测参数
			int rowPlanInfo = Integer.parseInt(info[2].trim()); // "<PlanInfo>"部分的行数
			int columnPlanInfo = Integer.parseInt(info[3].trim()); // "<PlanInfo>"部分的列数
			String strPlanBackUp = info[4].trim();
			String[] date = info[1].split(","); // 规划参数和预测参数的具体内容,逗号分隔

			int nstart = Integer.parseInt(date[2].trim()); // 起始年份
			int nend = Integer.parseInt(date[1].trim()); // 结束年份
			int nyears = nend - nstart; // 要预测的数据的条数
			List tsList = findConsecutiveColumns(date, rowPlanInfo, columnPlanInfo);

			int nDbNum = tsList.size(); // 已知数据的个数
			if (nDbNum >= 3)
			{
				// All prediction rows are parsed. After findConsecutiveColumns the run occupies
				// rows 0 to nDbNum − 1, and only those are used below.
				double[][] dbserial = new double[columnPlanInfo - 2][rowPlanInfo];
				for (int i = 0; i < rowPlanInfo; i++)
					for (int j = 0; j < columnPlanInfo - 2; j++)
					{
						dbserial[j][i] = Double.parseDouble(date[i * columnPlanInfo + j + 6]);
					}

				double[][] predictSerial = new double[columnPlanInfo][nDbNum + nyears];
				for (int i = 0; i < columnPlanInfo - 2; i++)
				{
					for (int t = 0; t < nDbNum; t++)
					{
						// Non-positive known values stay 0 in the series.
						if (dbserial[i][t] > 0)
						{
							predictSerial[i][t] = dbserial[i][t];
						}
					}
				}

				// One slot shorter than predictSerial, because smoothed index i feeds
				// predictSerial[i + 1].
				double[][] smoothSerial = new double[columnPlanInfo][nDbNum + nyears - 1];
				double[][] fx = new double[columnPlanInfo][nyears]; // 预测值
				for (int j = 0; j < columnPlanInfo - 2; j++)
				{
					smoothSerial[j][0] = predictSerial[j][0];
					for (int i = 1; i < smoothSerial[0].length; i++)
					{
						// From index nDbNum − 1 on, each smoothed value is fed back as the next
						// observation, so the level stays constant after the known data. Example:
						// 10, 20, 30 smooth to 10, 15, 22.5, and every forecast is then 22.5.
						smoothSerial[j][i] = 0.5 * predictSerial[j][i] + 0.5 * smoothSerial[j][i - 1];
						// 已知数据之后用平滑值补齐序列
						if (i >= nDbNum - 1)
						{
							predictSerial[j][i + 1] = smoothSerial[j][i];
						}
					}
					for (int i = 0; i < nyears; i++)
					{
						// Forecast i is smoothed value nDbNum + i − 1, so the first forecast is
						// the smoothed value at the last known year.
						fx[j][i] = smoothSerial[j][nDbNum + i - 1];
						if (fx[j][i] <= 0)
						{
							fx[j][i] = 0;
						}
					}
				}

				plan = plan + "<PredResult>" + "\r\n";
				plan = plan + strPlanBackUp + "\r\n";

				for (int i = 0; i < nyears; i++)
				{
					plan = plan + "#" + date[3] + "    ";
					plan = plan + (Integer.parseInt(date[2].trim()) + i + 1) + "    ";// 填写年份
					for (int j = 0; j < columnPlanInfo - 2; j++)
					{
						BigDecimal bdS = new BigDecimal(fx[j][i]);
						bdS = bdS.setScale(4, 4);
						plan = plan + bdS.doubleValue() + "    ";
					}
					plan = plan + "    " + "\r\n";
				}

				plan = plan + "</PredResult>    " + "\r\n";
			} else
			{
				String tempLog = "";
				tempLog = tempLog + "<MISSING_DATA>    " + "\r\n";
				tempLog = tempLog + "#任务起始年到基准年数据不全,无法预测,请检查!    " + "\r\n";
				tempLog = tempLog + "</MISSING_DATA>    " + "\r\n";
				plan = plan + tempLog;
			}
		}

		String newPath = filename.replace(".dat", "Result.txt");
		writeTextFile(newPath, plan);
		return plan;

	}

	/**
	 * 二次指数平滑预测（平滑系数0.9）
	 */
	public final String convertJ(String filename)
	{
		String plan = "";
		String section = extractSections(filename, "<PlanInfo>", "<PredInfo");
		if (!"".equals(section) && section != null)
		{
			String[] info = section.split("split"); // 有规划参数和预测参数
			int rowPlanInfo = Integer.parseInt(info[2].trim()); // "<PlanInfo>"部分的行数
			int columnPlanInfo = Integer.parseInt(info[3].trim()); // "<PlanInfo>"部分的列数
			String strPlanBackUp = info[4].trim();
			String[] date = info[1].split(","); // 规划参数和预测参数的具体内容,逗号分隔

			int nstart = Integer.parseInt(date[2].trim()); // 起始年份
			int nend = Integer.parseInt(date[1].trim()); // 结束年份
			int nyears = nend - nstart; // 要预测的数据的条数
			List tsList = findConsecutiveColumns(date, rowPlanInfo, columnPlanInfo);

			int nDbNum = tsList.size(); // 已知数据的个数
			if (nDbNum >= 3)
			{
				double[][] dbserial = new double[columnPlanInfo - 2][rowPlanInfo];
				for (int i = 0; i < rowPlanInfo; i++)
					for (int j = 0; j < columnPlanInfo - 2; j++)
					{
						dbserial[j][i] = Double.parseDouble(date[i * columnPlanInfo + j + 6]);
					}

				double[][] predictSerial = new double[columnPlanInfo][nDbNum + nyears];
				for (int i = 0; i < columnPlanInfo - 2; i++)
				{
					for (int t = 0; t < nDbNum; t++)
					{
						if (dbserial[i][t] > 0)
						{
							predictSerial[i][t] = dbserial[i][t];
						}
					}
				}

				// 修正首个数据
				double[] sum = new double[columnPlanInfo];
				double[] average = new double[columnPlanInfo];
				// The average uses the unadjusted values. A first value below 0.2 × average
				// becomes 0.3 × average, and one above 1.1 × average becomes 0.9 × average. For
				// 10, 100, 110 the average is 73.33, and 10 becomes 22.
				for (int j = 0; j < columnPlanInfo - 2; j++)
				{
					for (int i = 0; i < nDbNum; i++)
					{
						sum[j] += predictSerial[j][i];
					}
					if (nDbNum > 0)
					{
						average[j] = sum[j] / nDbNum;
					}
					if (predictSerial[j][0] < average[j] * 0.2)
					{
						predictSerial[j][0] = average[j] * 0.3;
					}
					if (predictSerial[j][0] > average[j] * 1.1)
					{
						predictSerial[j][0] = average[j] * 0.9;
					}
					// Each later value is kept within 0.7 to 1.5 times the already adjusted
					// previous one. Continuing the example, 100 is cut to 33 and 110 to 49.5.
					for (int i = 1; i < nDbNum; i++)
					{
						if (predictSerial[j][i] < predictSerial[j][i - 1] * 0.7)
						{
							predictSerial[j][i] = predictSerial[j][i - 1] * 0.7;
						}
						if (predictSerial[j][i] > predictSerial[j][i - 1] * 1.5)
						{
							predictSerial[j][i] = predictSerial[j][i - 1] * 1.5;
						}
					}
				}

				// 平滑系数 0.9
				double[][] dbserialone = new double[columnPlanInfo][nDbNum]; // 一次平滑
				double[][] dbserialtwo = new double[columnPlanInfo][nDbNum]; // 二次平滑
				double[][] fx = new double[columnPlanInfo][nyears]; // 预测值
				for (int j = 0; j < columnPlanInfo - 2; j++)
				{
					dbserialone[j][0] = predictSerial[j][0];
					dbserialtwo[j][0] = predictSerial[j][0];
					for (int i = 1; i < nDbNum; i++)
					{
						// 0.09999999999999998 is 1 − 0.9 as computed in double precision.
						dbserialone[j][i] = 0.9 * predictSerial[j][i] + 0.09999999999999998 * dbserialone[j][i - 1];
						dbserialtwo[j][i] = 0.9 * dbserialone[j][i] + 0.09999999999999998 * dbserialtwo[j][i - 1];
					}
					for (int i = 0; i < nyears; i++)
					{
						// The forecast m = i + 1 steps ahead is 2·S1 − S2 + m·0.9/(1 − 0.9)·(S1 −
						// S2), and 9.000000000000002 is that ratio in double precision. Example:
						// 100, 110, 120 give S1 = 118.9 and S2 = 117.82, so the first forecast is
						// 119.98 + 9 × 1.08 = 129.70.
						fx[j][i] = 2.0 * dbserialone[j][nDbNum - 1] - dbserialtwo[j][nDbNum - 1]
								+ 9.000000000000002 * (dbserialone[j][nDbNum - 1] - dbserialtwo[j][nDbNum - 1]) * (i + 1);
						if (fx[j][i] <= 0)
						{
							fx[j][i] = 0;
						}
					}
				}

				plan = plan + "<PredResult>" + "\r\n";
				plan = plan + strPlanBackUp + "\r\n";

				for (int i = 0; i < nyears; i++)
				{
					plan = plan + "#" + date[3] + "    ";
					plan = plan + (Integer.parseInt(date[2].trim()) + i + 1) + "    ";// 填写年份
					for (int j = 0; j < columnPlanInfo - 2; j++)
					{
						BigDecimal bdS = new BigDecimal(fx[j][i]);
						bdS = bdS.setScale(4, 4);
						plan = plan + bdS.doubleValue() + "    ";
					}
					plan = plan + "    " + "\r\n";
				}

				plan = plan + "</PredResult>    " + "\r\n";
			} else
			{
				String tempLog = "";
				tempLog = tempLog + "<MISSING_DATA>    " + "\r\n";
				tempLog = tempLog + "#任务起始年到基准年数据不全,无法预测,请检查!    " + "\r\n";
				tempLog = tempLog + "</MISSING_DATA>    " + "\r\n";
				plan = plan + tempLog;
			}
		}

		String newPath = filename.replace(".dat", "Result.txt");
		writeTextFile(newPath, plan);
		return plan;

	}

	/**
	 * 三次指数平滑预测（平滑系数0.3）
	 */
	public final String convertK(String filename)
	{
		String plan = "";
		String section = extractSections(filename, "<PlanInfo>", "<PredInfo");
		if (!"".equals(section) && section != null)
		{
			String[] info = section.split("split"); // 有规划参数和预测参数
			int rowPlanInfo = Integer.parseInt(info[2].trim()); // "<PlanInfo>"部分的行数
			int columnPlanInfo = Integer.parseInt(info[3].trim()); // "<PlanInfo>"部分的列数
			String strPlanBackUp = info[4].trim();
			String[] date = info[1].split(","); // 规划参数和预测参数的具体内容,逗号分隔

			int nstart = Integer.parseInt(date[2].trim()); // 起始年份
			int nend = Integer.parseInt(date[1].trim()); // 结束年份
			int nyears = nend - nstart; // 要预测的数据的条数
			List tsList = findConsecutiveColumns(date, rowPlanInfo, columnPlanInfo);

			int nDbNum = tsList.size(); // 已知数据的个数
			if (nDbNum >= 3)
			{
				double[][] dbserial = new double[columnPlanInfo - 2][rowPlanInfo];
				for (int i = 0; i < rowPlanInfo; i++)
					for (int j = 0; j < columnPlanInfo - 2; j++)
					{
						dbserial[j][i] = Double.parseDouble(date[i * columnPlanInfo + j + 6]);
					}

				double[][] predictSerial = new double[columnPlanInfo][nDbNum + nyears];
				for (int i = 0; i < columnPlanInfo - 2; i++)
				{
					for (int t = 0; t < nDbNum; t++)
					{
						if (dbserial[i][t] > 0)
						{
							predictSerial[i][t] = dbserial[i][t];
						}
					}
				}

				// Sized to hold forecasts too, though only the first nDbNum entries are filled.
				double[][] dbserialone = new double[columnPlanInfo][nDbNum + nyears]; // 一次平滑
				double[][] dbserialtwo = new double[columnPlanInfo][nDbNum + nyears]; // 二次平滑
				double[][] dbserialthree = new double[columnPlanInfo][nDbNum + nyears]; // 三次平滑
				double[][] fx = new double[columnPlanInfo][nyears]; // 预测值
				for (int j = 0; j < columnPlanInfo - 2; j++)
				{
					dbserialone[j][0] = predictSerial[j][0];
					dbserialtwo[j][0] = dbserialone[j][0];
					dbserialthree[j][0] = dbserialone[j][0];
					for (int i = 1; i < nDbNum; i++)
					{
						// Three chained smoothings with α = 0.3, each starting from the first
						// known value.
						dbserialone[j][i] = 0.3 * predictSerial[j][i] + 0.7 * dbserialone[j][i - 1];
						dbserialtwo[j][i] = 0.3 * dbserialone[j][i] + 0.7 * dbserialtwo[j][i - 1];
						dbserialthree[j][i] = 0.3 * dbserialtwo[j][i] + 0.7 * dbserialthree[j][i - 1];
					}
					// 预测系数（平滑系数0.3）
					double a1 = 3.0 * dbserialone[j][nDbNum - 1] - 3.0 * dbserialtwo[j][nDbNum - 1]
							+ dbserialthree[j][nDbNum - 1];
					// Triple-smoothing coefficients for α = 0.3, with a1 = 3S1 − 3S2 + S3.
					// 0.30612244897959184 is 0.3 / (2 × 0.7²) and 0.09183673469387756 is 0.3² / (2
					// × 0.7²), while 4.5, 7.6 and 3.1 are 6 − 5α, 2(5 − 4α) and 4 − 3α.
					double a2 = 0.30612244897959184 * (4.5 * dbserialone[j][nDbNum - 1]
							- 7.6 * dbserialtwo[j][nDbNum - 1] + 3.1 * dbserialthree[j][nDbNum - 1]);
					double a3 = 0.09183673469387756 * (dbserialone[j][nDbNum - 1] - 2.0 * dbserialtwo[j][nDbNum - 1]
							+ dbserialthree[j][nDbNum - 1]);
					for (int i = 0; i < nyears; i++)
					{
						// The forecast m = i + 1 steps ahead is a1 + a2·m + a3·m², and negative
						// results become 0.
						fx[j][i] = a1 + a2 * (i + 1) + a3 * (i + 1) * (i + 1);
						if (fx[j][i] <= 0)
						{
							fx[j][i] = 0;
						}
					}
				}

				plan = plan + "<PredResult>" + "\r\n";
				plan = plan + strPlanBackUp + "\r\n";

				for (int i = 0; i < nyears; i++)
				{
					plan = plan + "#" + date[3] + "    ";
					plan = plan + (Integer.parseInt(date[2].trim()) + i + 1) + "    ";// 填写年份
					for (int j = 0; j < columnPlanInfo - 2; j++)
					{
						BigDecimal bdS = new BigDecimal(fx[j][i]);
						bdS = bdS.setScale(4, 4);
						plan = plan + bdS.doubleValue() + "    ";
					}
					plan = plan + "    " + "\r\n";
				}

				plan = plan + "</PredResult>    " + "\r\n";
			} else
			{
				String tempLog = "";
				tempLog = tempLog + "<MISSING_DATA>    " + "\r\n";
				tempLog = tempLog + "#任务起始年到基准年数据不全,无法预测,请检查!    " + "\r\n";
				tempLog = tempLog + "</MISSING_DATA>    " + "\r\n";
				plan = plan + tempLog;
			}
		}

		String newPath = filename.replace(".dat", "Result.txt");
		writeTextFile(newPath, plan);
		return plan;

	}

	/**
	 * 灰色预测 GM(1,1) 模型
	 */
	public final String convertM(String filename)
	{
		String plan = "";
		String section = extractSections(filename, "<PlanInfo>", "<PredInfo>");
		if (!"".equals(section) && section != null)
		{
			String[] info = section.split("split"); // 有规划参数和预测参数
			int rowPlanInfo = Integer.parseInt(info[2].trim()); // "<PlanInfo>"部分的行数
			int columnPlanInfo = Integer.parseInt(info[3].trim()); // "<PlanInfo>"部分的列数
			String strPlanBackUp = info[4].trim();
			String[] date = info[1].split(","); // 规划参数和预测参数的具体内容,逗号分隔

			int nstart = Integer.parseInt(date[2].trim()); // 起始年份
			int nend = Integer.parseInt(date[1].trim()); // 结束年份
			int nyears = nend - nstart; // 要预测的数据的条数
			List tsList = findConsecutiveColumns(date, rowPlanInfo, columnPlanInfo);

			int nDbNum = tsList.size(); // 已知数据的个数
			if (nDbNum >= 3)
			{
				double[][] dbserial = new double[columnPlanInfo][nDbNum];
				if (paramIndex.containsKey("TAB_YEAR"))
				{
					paramIndex.get("TAB_YEAR");
				}
				for (int i = 0; i < nDbNum; i++)
				{
					for (int j = 0; j < columnPlanInfo - 2; j++)
					{
						BigDecimal bd = BigDecimal.valueOf(Double.parseDouble(date[i * columnPlanInfo + j + 6]));
						dbserial[j][i] = Double.parseDouble(bd.toString());
					}
				}

				double[][] positiveSerial = new double[columnPlanInfo][dbserial[0].length];
				double[][] fittedSerial = new double[columnPlanInfo][dbserial[0].length + nyears];
				double[][] accSerial = new double[columnPlanInfo][dbserial[0].length]; // 累加生成序列
				for (int j = 0; j < columnPlanInfo - 2; j++)
				{
					double sum = 0.0;
					// Only positive values are accumulated; a non-positive position keeps 0 in
					// both positiveSerial and accSerial. Example: 2, 3, 4 accumulate to 2, 5, 9.
					for (int i = 0; i < dbserial[0].length; i++)
					{
						if (dbserial[j][i] > 0)
						{
							positiveSerial[j][i] = dbserial[j][i];
							fittedSerial[0][i] = dbserial[0][i];
							accSerial[j][i] = sum;
							accSerial[j][i] = sum + dbserial[j][i];
							sum = accSerial[j][i];
						}
					}
				}

				// Arrays of 100 entries per column hold B, B^T and Y, so at most 101 known values
				// fit; more would index past them.
				double[][][] matrixBT = new double[columnPlanInfo][100][100];
				double[][][] matrixB = new double[columnPlanInfo][100][100];
				double[][] vectorBTY = new double[columnPlanInfo][100];
				double[][][] matrixBTB = new double[columnPlanInfo][100][100];
				double[][][] inverseBTB = new double[columnPlanInfo][100][100];
				double[][] vectorY = new double[columnPlanInfo][100];
				double[] coefA = new double[columnPlanInfo]; // 发展系数
				double[] coefU = new double[columnPlanInfo]; // 灰色作用量
				double[][][] sumBTB = new double[columnPlanInfo][2][2];
				double[] sumBTY1 = new double[columnPlanInfo];
				double[] sumBTY0 = new double[columnPlanInfo];
				for (int j = 0; j < columnPlanInfo; j++)
				{
					sumBTY0[j] = 0.0;
					sumBTY1[j] = 0.0;
					sumBTB[j][0][0] = 0.0;
					sumBTB[j][0][1] = 0.0;
					sumBTB[j][1][0] = 0.0;
					for (int i = 0; i < dbserial[0].length - 1; i++)
					{
						// Row i of B is (z, 1) with z = −0.5 × (acc[i] + acc[i + 1]), and B^T·B
						// and B^T·Y are summed as the loop runs. For 2, 3, 4: z = −3.5 and −7,
						// B^T·B = [[61.25, −10.5], [−10.5, 2]] and B^T·Y = [−38.5, 7].
						matrixB[j][i][0] = -0.5 * (accSerial[j][i] + accSerial[j][i + 1]);
						matrixBT[j][0][i] = matrixB[j][i][0];
						matrixB[j][i][1] = 1.0;
						matrixBT[j][1][i] = 1.0;
						matrixBTB[j][0][0] = sumBTB[j][0][0] + matrixBT[j][0][i] * matrixB[j][i][0];
						sumBTB[j][0][0] = matrixBTB[j][0][0];
						matrixBTB[j][0][1] = sumBTB[j][0][1] + matrixBT[j][0][i];
						sumBTB[j][0][1] = matrixBTB[j][0][1];
						matrixBTB[j][1][0] = sumBTB[j][1][0] + matrixB[j][i][0];
						sumBTB[j][1][0] = matrixBTB[j][1][0];
						matrixBTB[j][1][1] = dbserial[0].length - 1;
						vectorY[j][i] = positiveSerial[j][i + 1];
						vectorBTY[j][0] = sumBTY0[j] + matrixBT[j][0][i] * vectorY[j][i];
						vectorBTY[j][1] = sumBTY1[j] + matrixBT[j][1][i] * vectorY[j][i];
						sumBTY0[j] = vectorBTY[j][0];
						sumBTY1[j] = vectorBTY[j][1];
					}
					// 此处复用为 B^T*B 行列式的倒数
					sumBTY1[j] = 1.0 / (matrixBTB[j][0][0] * matrixBTB[j][1][1] - matrixBTB[j][0][1] * matrixBTB[j][1][0]);
					// Explicit 2 × 2 inverse: the diagonal is swapped and the off-diagonal
					// negated, all times 1/det. The example has det = 122.5 − 110.25 = 12.25.
					inverseBTB[j][0][0] = sumBTY1[j] * matrixBTB[j][1][1];
					inverseBTB[j][0][1] = -sumBTY1[j] * matrixBTB[j][0][1];
					inverseBTB[j][1][0] = -sumBTY1[j] * matrixBTB[j][1][0];
					inverseBTB[j][1][1] = sumBTY1[j] * matrixBTB[j][0][0];
				}
				for (int j = 0; j < columnPlanInfo; j++)
				{
					// [a, u] = (B^T·B)^−1 · B^T·Y. Example: a = (2 × −38.5 + 10.5 × 7) / 12.25 ≈
					// −0.2857 and u = (10.5 × −38.5 + 61.25 × 7) / 12.25 = 2.
					coefA[j] = inverseBTB[j][0][0] * vectorBTY[j][0] + inverseBTB[j][0][1] * vectorBTY[j][1];
					coefU[j] = inverseBTB[j][1][0] * vectorBTY[j][0] + inverseBTB[j][1][1] * vectorBTY[j][1];
				}

				double[][] fx = new double[columnPlanInfo][nyears + nDbNum];
				for (int j = 0; j < columnPlanInfo - 2; j++)
				{
					fittedSerial[j][0] = dbserial[j][0];
					fx[j][0] = dbserial[j][0];
					if (fx[j][0] <= 0)
					{
						fx[j][0] = 0;
					}
					for (int i = nDbNum; i < nyears + nDbNum; i++)
					{
						// A zero development coefficient would divide by zero in u / a, so it is
						// replaced by 1e-14.
						if (coefA[j] == 0.0)
						{
							coefA[j] = 1e-14;
						}
						fittedSerial[j][i] = (dbserial[j][0] - coefU[j] / coefA[j]) * Math.exp(-coefA[j] * i)
								- (dbserial[j][0] - coefU[j] / coefA[j]) * Math.exp(-coefA[j]);
						fx[j][i] = 0.0;
						// The restored value at 0-based position i is (x0 − u/a)·(e^(−a·i) −
						// e^(−a·(i − 1))). In the example x0 − u/a = 2 + 7 = 9, and position 3
						// gives 9 × (2.357 − 1.771) ≈ 5.27.
						fx[j][i] = (dbserial[j][0] - coefU[j] / coefA[j]) * Math.exp(-coefA[j] * i)
								- (dbserial[j][0] - coefU[j] / coefA[j]) * Math.exp(-coefA[j] * (i - 1));
						if (Double.isInfinite(fx[j][i]) || Double.isNaN(fx[j][i]))
						{
							fx[j][i] = 0;
						}
						if (fx[j][i] <= 0)
						{
							fx[j][i] = 0;
						}
					}
				}

				plan = plan + "<PredResult>" + "\r\n";
				plan = plan + strPlanBackUp + "\r\n";

				// Positions nDbNum and later are written, with position nDbNum as year nstart + 1.
				for (int i = nDbNum; i < nyears + nDbNum; i++)
				{
					plan = plan + "#" + date[3] + "    ";
					plan = plan + (Integer.parseInt(date[2].trim()) + i - nDbNum + 1) + "    ";// 填写年份
					for (int j = 0; j < columnPlanInfo - 2; j++)
					{
						BigDecimal bdS = new BigDecimal(fx[j][i]);
						bdS = bdS.setScale(4, 4);
						plan = plan + bdS.doubleValue() + "    ";
					}
					plan = plan + "\r\n";
				}
				plan = plan + "</PredResult>" + "\r\n";
			} else
			{
				String tempLog = "";
				tempLog = tempLog + "<MISSING_DATA>    " + "\r\n";
				tempLog = tempLog + "#任务起始年到基准年数据不全,无法预测,请检查!    " + "\r\n";
				tempLog = tempLog + "</MISSING_DATA>    " + "\r\n";
				plan = plan + tempLog;
			}
		}

		String newPath = filename.replace(".dat", "Result.txt");
		writeTextFile(newPath, plan);
		return plan;
	}

	/**
	 * 灰色预测 GM(1,1) 模型，预测值乘以 1.1
	 */
	public final String convertL(String filename)
	{
		String plan = "";
		String section = extractSections(filename, "<PlanInfo>", "<PredInfo>");
		if (!"".equals(section) && section != null)
		{
			String[] info = section.split("split"); // 有规划参数和预测参数
			int rowPlanInfo = Integer.parseInt(info[2].trim()); // "<PlanInfo>"部分的行数
			int columnPlanInfo = Integer.parseInt(info[3].trim()); // "<PlanInfo>"部分的列数
			String strPlanBackUp = info[4].trim();
			String[] date = info[1].split(","); // 规划参数和预测参数的具体内容,逗号分隔

			int nstart = Integer.parseInt(date[2].trim()); // 起始年份
			int nend = Integer.parseInt(date[1].trim()); // 结束年份
			int nyears = nend - nstart; // 要预测的数据的条数
			List tsList = findConsecutiveColumns(date, rowPlanInfo, columnPlanInfo);

			int nDbNum = tsList.size(); // 已知数据的个数
			if (nDbNum >= 3)
			{
				double[][] dbserial = new double[columnPlanInfo][nDbNum];
				if (paramIndex.containsKey("TAB_YEAR"))
				{
					paramIndex.get("TAB_YEAR");
				}
				for (int i = 0; i < nDbNum; i++)
				{
					for (int j = 0; j < columnPlanInfo - 2; j++)
					{
						BigDecimal bd = BigDecimal.valueOf(Double.parseDouble(date[i * columnPlanInfo + j + 6]));
						dbserial[j][i] = Double.parseDouble(bd.toString());
					}
				}

				double[][] positiveSerial = new double[columnPlanInfo][dbserial[0].length];
				double[][] fittedSerial = new double[columnPlanInfo][dbserial[0].length + nyears];
				double[][] accSerial = new double[columnPlanInfo][dbserial[0].length]; // 累加生成序列
				// The accumulation and fit are the same as in convertM.
				for (int j = 0; j < columnPlanInfo - 2; j++)
				{
					double sum = 0.0;
					for (int i = 0; i < dbserial[0].length; i++)
					{
						if (dbserial[j][i] > 0)
						{
							positiveSerial[j][i] = dbserial[j][i];
							fittedSerial[0][i] = dbserial[0][i];
							accSerial[j][i] = sum;
							accSerial[j][i] = sum + dbserial[j][i];
							sum = accSerial[j][i];
						}
					}
				}

				double[][][] matrixBT = new double[columnPlanInfo][100][100];
				double[][][] matrixB = new double[columnPlanInfo][100][100];
				double[][] vectorBTY = new double[columnPlanInfo][100];
				double[][][] matrixBTB = new double[columnPlanInfo][100][100];
				double[][][] inverseBTB = new double[columnPlanInfo][100][100];
				double[][] vectorY = new double[columnPlanInfo][100];
				double[] coefA = new double[columnPlanInfo]; // 发展系数
				double[] coefU = new double[columnPlanInfo]; // 灰色作用量
				double[][][] sumBTB = new double[columnPlanInfo][2][2];
				double[] sumBTY1 = new double[columnPlanInfo];
				double[] sumBTY0 = new double[columnPlanInfo];
				for (int j = 0; j < columnPlanInfo; j++)
				{
					sumBTY0[j] = 0.0;
					sumBTY1[j] = 0.0;
					sumBTB[j][0][0] = 0.0;
					sumBTB[j][0][1] = 0.0;
					sumBTB[j][1][0] = 0.0;
					for (int i = 0; i < dbserial[0].length - 1; i++)
					{
						matrixB[j][i][0] = -0.5 * (accSerial[j][i] + accSerial[j][i + 1]);
						matrixBT[j][0][i] = matrixB[j][i][0];
						matrixB[j][i][1] = 1.0;
						matrixBT[j][1][i] = 1.0;
						matrixBTB[j][0][0] = sumBTB[j][0][0] + matrixBT[j][0][i] * matrixB[j][i][0];
						sumBTB[j][0][0] = matrixBTB[j][0][0];
						matrixBTB[j][0][1] = sumBTB[j][0][1] + matrixBT[j][0][i];
						sumBTB[j][0][1] = matrixBTB[j][0][1];
						matrixBTB[j][1][0] = sumBTB[j][1][0] + matrixB[j][i][0];
						sumBTB[j][1][0] = matrixBTB[j][1][0];
						matrixBTB[j][1][1] = dbserial[0].length - 1;
						vectorY[j][i] = positiveSerial[j][i + 1];
						vectorBTY[j][0] = sumBTY0[j] + matrixBT[j][0][i] * vectorY[j][i];
						vectorBTY[j][1] = sumBTY1[j] + matrixBT[j][1][i] * vectorY[j][i];
						sumBTY0[j] = vectorBTY[j][0];
						sumBTY1[j] = vectorBTY[j][1];
					}
					// 此处复用为 B^T*B 行列式的倒数
					sumBTY1[j] = 1.0 / (matrixBTB[j][0][0] * matrixBTB[j][1][1] - matrixBTB[j][0][1] * matrixBTB[j][1][0]);
					inverseBTB[j][0][0] = sumBTY1[j] * matrixBTB[j][1][1];
					inverseBTB[j][0][1] = -sumBTY1[j] * matrixBTB[j][0][1];
					inverseBTB[j][1][0] = -sumBTY1[j] * matrixBTB[j][1][0];
					inverseBTB[j][1][1] = sumBTY1[j] * matrixBTB[j][0][0];
				}
				for (int j = 0; j < columnPlanInfo; j++)
				{
					coefA[j] = inverseBTB[j][0][0] * vectorBTY[j][0] + inverseBTB[j][0][1] * vectorBTY[j][1];
					coefU[j] = inverseBTB[j][1][0] * vectorBTY[j][0] + inverseBTB[j][1][1] * vectorBTY[j][1];
				}

				double[][] fx = new double[columnPlanInfo][nyears];
				for (int j = 0; j < columnPlanInfo - 2; j++)
				{
					for (int i = 0; i < nyears; i++)
					{
						int index = dbserial[0].length + i;
						if (coefA[j] == 0.0)
						{
							coefA[j] = 1e-14;
						}
						fittedSerial[j][index] = (dbserial[j][0] - coefU[j] / coefA[j])
								* Math.exp(-coefA[j] * (dbserial[0].length + i))
								- (dbserial[j][0] - coefU[j] / coefA[j]) * Math.exp(-coefA[j] * (dbserial[0].length + i - 1));
						fx[j][i] = 0.0;
						// Uses the same difference as convertM at position n + i, scaled
						// by 1.1.
						fx[j][i] = 1.1
								* ((dbserial[j][0] - coefU[j] / coefA[j]) * Math.exp(-coefA[j] * (dbserial[0].length + i)))
								- 1.1 * ((dbserial[j][0] - coefU[j] / coefA[j])
										* Math.exp(-coefA[j] * (dbserial[0].length + i - 1)));
						// With the convertM example the first forecast becomes 1.1 × 5.27 ≈ 5.80.
						// Infinite, NaN or negative results print as 0.
						if (Double.isInfinite(fx[j][i]) || Double.isNaN(fx[j][i]))
						{
							fx[j][i] = 0;
						}
						if (fx[j][i] <= 0)
						{
							fx[j][i] = 0;
						}
					}
				}

				plan = plan + "<PredResult>" + "\r\n";
				plan = plan + strPlanBackUp + "\r\n";

				// fx is 0-based here, so forecast i is written directly as year nstart + i + 1.
				for (int i = 0; i < nyears; i++)
				{
					plan = plan + "#" + date[3] + "    ";
					plan = plan + (Integer.parseInt(date[2].trim()) + i + 1) + "    ";// 填写年份
					for (int j = 0; j < columnPlanInfo - 2; j++)
					{
						BigDecimal bdS = new BigDecimal(fx[j][i]);
						bdS = bdS.setScale(4, 4);
						plan = plan + bdS.doubleValue() + "    ";
					}
					plan = plan + "\r\n";
				}
				plan = plan + "</PredResult>" + "\r\n";
			} else
			{
				String tempLog = "";
				tempLog = tempLog + "<MISSING_DATA>    " + "\r\n";
				tempLog = tempLog + "#任务起始年到基准年数据不全,无法预测,请检查!    " + "\r\n";
				tempLog = tempLog + "</MISSING_DATA>    " + "\r\n";
				plan = plan + tempLog;
			}
		}

		String newPath = filename.replace(".dat", "Result.txt");
		writeTextFile(newPath, plan);
		return plan;
	}

	/**
	 * 灰色预测 GM(1,1) 模型，对每个预测年份按移位后的数据序列分别建模
	 */
	public final String convertN(String filename)
	{
		String plan = "";
		String section = extractSections(filename, "<PlanInfo>", "<PredInfo>");
		if (!"".equals(section) && section != null)
		{
			String[] info = section.split("split"); // 有规划参数和预测参数
			int rowPlanInfo = Integer.parseInt(info[2].trim()); // "<PlanInfo>"部分的行数
			int columnPlanInfo = Integer.parseInt(info[3].trim()); // "<PlanInfo>"部分的列数
			String strPlanBackUp = info[4].trim();
			String[] date = info[1].split(","); // 规划参数和预测参数的具体内容,逗号分隔

			int nstart = Integer.parseInt(date[2].trim()); // 起始年份
			int nend = Integer.parseInt(date[1].trim()); // 结束年份
			int nyears = nend - nstart; // 要预测的数据的条数
			List tsList = findConsecutiveColumns(date, rowPlanInfo, columnPlanInfo);

			int nDbNum = tsList.size(); // 已知数据的个数
			if (nDbNum >= 3)
			{
				double[][] dbserial = new double[columnPlanInfo][nDbNum];
				// The fit arrays are indexed by forecast step k and reused for every column, each
				// holding at most 100 positions as in convertM.
				double[][][] matrixBT = new double[nyears][100][100];
				double[][][] matrixB = new double[nyears][100][100];
				double[][] vectorBTY = new double[nyears][100];
				double[][][] matrixBTB = new double[nyears][100][100];
				double[][][] inverseBTB = new double[nyears][100][100];
				double[][] vectorY = new double[nyears][100];
				double[] coefA = new double[nyears]; // 发展系数
				double[] coefU = new double[nyears]; // 灰色作用量
				double[][][] sumBTB = new double[nyears][2][2];
				double[] sumBTY1 = new double[nyears];
				double[] sumBTY0 = new double[nyears];
				if (paramIndex.containsKey("TAB_YEAR"))
				{
					paramIndex.get("TAB_YEAR");
				}
				for (int i = 0; i < nDbNum; i++)
				{
					for (int j = 0; j < columnPlanInfo - 2; j++)
					{
						BigDecimal bd = BigDecimal.valueOf(Double.parseDouble(date[i * columnPlanInfo + j + 6]));
						dbserial[j][i] = Double.parseDouble(bd.toString());
					}
				}

				double[][] shiftedSerial = new double[nyears][dbserial[0].length + nyears];
				double[][] extendedSerial = new double[nyears][dbserial[0].length + 2 * nyears];
				double[][] accSerial = new double[nyears][dbserial[0].length + nyears]; // 累加生成序列
				extendedSerial[0][0] = dbserial[0][0];
				double[][] fx = new double[columnPlanInfo][nyears];
				// For each column, step k fits GM(1,1) to nDbNum values starting k places into
				// extendedSerial[0]. The k oldest known values drop out and the forecasts of steps
				// 0 to k − 1 come in. With five known values and k = 2, the window is known values
				// 2 to 4 followed by forecasts 0 and 1.
				for (int j = 0; j < columnPlanInfo - 2; j++)
				{
					for (int k = 0; k < nyears; k++)
					{
						double sum = 0.0;
						// The known positive values are copied to the front of extendedSerial[0]
						// on every step, then accSerial[k] accumulates the window in order.
						for (int i = 0; i < dbserial[0].length; i++)
						{
							if (dbserial[j][i] > 0)
							{
								extendedSerial[0][i] = dbserial[j][i];
								shiftedSerial[k][i] = extendedSerial[0][i + k];
								accSerial[k][i] = sum + shiftedSerial[k][i];
								sum = accSerial[k][i];
							}
						}
						sumBTY0[k] = 0.0;
						sumBTY1[k] = 0.0;
						sumBTB[k][0][0] = 0.0;
						sumBTB[k][0][1] = 0.0;
						sumBTB[k][1][0] = 0.0;
						for (int i = 0; i < dbserial[0].length - 1; i++)
						{
							matrixB[k][i][0] = -0.5 * (accSerial[k][i] + accSerial[k][i + 1]);
							matrixBT[k][0][i] = matrixB[k][i][0];
							matrixB[k][i][1] = 1.0;
							matrixBT[k][1][i] = 1.0;
							matrixBTB[k][0][0] = sumBTB[k][0][0] + matrixBT[k][0][i] * matrixB[k][i][0];
							sumBTB[k][0][0] = matrixBTB[k][0][0];
							matrixBTB[k][0][1] = sumBTB[k][0][1] + matrixBT[k][0][i];
							sumBTB[k][0][1] = matrixBTB[k][0][1];
							matrixBTB[k][1][0] = sumBTB[k][1][0] + matrixB[k][i][0];
							sumBTB[k][1][0] = matrixBTB[k][1][0];
							matrixBTB[k][1][1] = dbserial[0].length - 1;
							vectorY[k][i] = shiftedSerial[k][i + 1];
							vectorBTY[k][0] = sumBTY0[k] + matrixBT[k][0][i] * vectorY[k][i];
							vectorBTY[k][1] = sumBTY1[k] + matrixBT[k][1][i] * vectorY[k][i];
							sumBTY0[k] = vectorBTY[k][0];
							sumBTY1[k] = vectorBTY[k][1];
						}
						// 此处复用为 B^T*B 行列式的倒数
						sumBTY1[k] = 1.0
								/ (matrixBTB[k][0][0] * matrixBTB[k][1][1] - matrixBTB[k][0][1] * matrixBTB[k][1][0]);
						inverseBTB[k][0][0] = sumBTY1[k] * matrixBTB[k][1][1];
						inverseBTB[k][0][1] = -sumBTY1[k] * matrixBTB[k][0][1];
						inverseBTB[k][1][0] = -sumBTY1[k] * matrixBTB[k][1][0];
						inverseBTB[k][1][1] = sumBTY1[k] * matrixBTB[k][0][0];
						coefA[k] = inverseBTB[k][0][0] * vectorBTY[k][0] + inverseBTB[k][0][1] * vectorBTY[k][1];
						coefU[k] = inverseBTB[k][1][0] * vectorBTY[k][0] + inverseBTB[k][1][1] * vectorBTY[k][1];
						int index = dbserial[0].length + k;
						if (coefA[k] == 0.0)
						{
							coefA[k] = 1e-14;
						}
						// The value at window position nDbNum, one past the window, is stored at
						// nDbNum + k so the next step's window includes it. A negative forecast is
						// printed as 0 but stays unclamped in extendedSerial.
						extendedSerial[0][index] = (shiftedSerial[k][0] - coefU[k] / coefA[k])
								* (Math.exp(-coefA[k] * dbserial[0].length) - Math.exp(-coefA[k] * (dbserial[0].length - 1)));
						fx[j][k] = 0.0;
						fx[j][k] = (shiftedSerial[k][0] - coefU[k] / coefA[k])
								* (Math.exp(-coefA[k] * dbserial[0].length) - Math.exp(-coefA[k] * (dbserial[0].length - 1)));
						if (fx[j][k] <= 0)
						{
							fx[j][k] = 0;
						}
					}
				}

				plan = plan + "<PredResult>" + "\r\n";
				plan = plan + strPlanBackUp + "\r\n";

				for (int i = 0; i < nyears; i++)
				{
					plan = plan + "#" + date[3] + "    ";
					plan = plan + (Integer.parseInt(date[2].trim()) + i + 1) + "    ";// 填写年份
					for (int j = 0; j < columnPlanInfo - 2; j++)
					{
						BigDecimal bdS = new BigDecimal(fx[j][i]);
						bdS = bdS.setScale(4, 4);
						plan = plan + bdS.doubleValue() + "    ";
					}
					plan = plan + "\r\n";
				}
				plan = plan + "</PredResult>" + "\r\n";
			} else
			{
				String tempLog = "";
				tempLog = tempLog + "<MISSING_DATA>    " + "\r\n";
				tempLog = tempLog + "#任务起始年到基准年数据不全,无法预测,请检查!    " + "\r\n";
				tempLog = tempLog + "</MISSING_DATA>    " + "\r\n";
				plan = plan + tempLog;
			}
		}
		String newPath = filename.replace(".dat", "Result.txt");
		writeTextFile(newPath, plan);
		return plan;

	}

	/**
	 * 平均增长率法：按首尾已知年份计算年均增长倍数，逐年外推
	 */
	public final String convertG(String filename)
	{
		String plan = "";
		String section = extractSections(filename, "<PlanInfo>", "<PredInfo>");
		if (!"".equals(section) && section != null && !"".equals(section) && section != null)
		{
			String[] info = section.split("split");
			int rowPlanInfo = Integer.parseInt(info[2].trim()); // "<PlanInfo>"部分的行数
			int columnPlanInfo = Integer.parseInt(info[3].trim()); // "<PlanInfo>"部分的列数
			String strPlanBackUp = info[4].trim();
			String[] date = info[1].split(",");
			List tsList = findConsecutiveColumns(date, rowPlanInfo, columnPlanInfo);

			int nDbNum = tsList.size(); // 已知数据的个数
			if (nDbNum >= 3)
			{
				int nstart = Integer.parseInt(date[2].trim()); // 起始年份
				int nend = Integer.parseInt(date[1].trim()); // 结束年份
				int nyears = nend - nstart; // 要预测的数据的条数
				double[][] dbserial = new double[columnPlanInfo][nDbNum];
				for (int i = 0; i < nDbNum; i++)
				{
					for (int j = 0; j < columnPlanInfo - 2; j++)
					{
						BigDecimal bd = BigDecimal.valueOf(Double.parseDouble(date[i * columnPlanInfo + j + 6]));
						dbserial[j][i] = Double.parseDouble(bd.toString());
					}
				}

				// 末年与首年的比值
				double[] ratio = new double[columnPlanInfo];
				for (int j = 0; j < columnPlanInfo - 2; j++)
				{
					// ratio is the last known value over the first, left at 0 when either is not
					// positive, which makes every forecast 0.
					if (dbserial[j][0] > 0 && dbserial[j][dbserial[0].length - 1] > 0)
					{
						ratio[j] = dbserial[j][dbserial[0].length - 1] / dbserial[j][0];
					}
				}
				// 年均增长率(%)
				BigDecimal[] growthRates = new BigDecimal[columnPlanInfo];
				for (int j = 0; j < columnPlanInfo - 2; j++)
				{
					growthRates[j] = new BigDecimal(
							(Math.pow(ratio[j], 1.0 / (dbserial[j].length - 1)) - 1.0) * 100.0);
				}
				double[] lastValues = new double[columnPlanInfo];
				for (int j = 0; j < columnPlanInfo - 2; j++)
				{
					lastValues[j] = dbserial[j][dbserial[0].length - 1];
				}

				plan = plan + "<PredResult>" + "\r\n";
				plan = plan + strPlanBackUp + "\r\n";
				double[] current = new double[columnPlanInfo];
				for (int i = 0; i < nyears; i++)
				{
					plan = plan + "#" + date[3] + "    ";
					plan = plan + (Integer.parseInt(date[2].trim()) + i + 1) + "    ";// 填写年份
					for (int j = 0; j < columnPlanInfo - 2; j++)
					{
						// Each year multiplies the previous value by ratio^(1/(n − 1)), the mean
						// yearly factor over n known rows. Example: 100, 110, 121 give ratio 1.21
						// and factor 1.1, so the forecasts are 133.1, 146.41 and so on.
						current[j] = lastValues[j] * Math.pow(ratio[j], 1.0 / (dbserial[j].length - 1));
						BigDecimal bdS = new BigDecimal(current[j]);
						lastValues[j] = current[j];
						plan = plan + bdS.setScale(4, 4).doubleValue() + "    ";
					}
					plan = plan + "\r\n";
				}
				plan = plan + "</PredResult>" + "\r\n";
			} else
			{
				String tempLog = "";
				tempLog = tempLog + "<MISSING_DATA>    " + "\r\n";
				tempLog = tempLog + "#任务起始年到基准年数据不全,无法预测,请检查!    " + "\r\n";
				tempLog = tempLog + "</MISSING_DATA>    " + "\r\n";
				plan = plan + tempLog;
			}
		}

		String newPath = filename.replace(".dat", "Result.txt");
		writeTextFile(newPath, plan);
		return plan;

	}

	/**
	 * 加权二次曲线拟合预测（权重为年份序号的平方）
	 */
	public final String convertH(String filename)
	{
		String plan = "";
		String section = extractSections(filename, "<PlanInfo>", "<PredInfo>");
		if (!"".equals(section) && section != null)
		{
			String[] info = section.split("split");
			String[] date = info[1].split(",");
			int nstart = Integer.parseInt(date[2].trim()); // 起始年份
			int nend = Integer.parseInt(date[1].trim()); // 结束年份
			int nyears = nend - nstart; // 要预测的数据的条数
			int nseg = Integer.parseInt(info[3].trim()); // 列数
			int nrow = Integer.parseInt(info[2].trim()); // 行数
			String strPlanBackUp = info[4].trim();
			List tsList = findConsecutiveColumns(date, nrow, nseg);
			int nfx = tsList.size();
			if (nfx >= 3)
			{
				// nnn works as in convertOne: it is the index of year nstart + 1 on the run's
				// scale, which starts at 0.
				int nnn = nstart - Integer.parseInt((String) tsList.get(0)) + 1; // 外推年份序号的起点
				double[][] dbserial = new double[nseg][nfx];
				double[] forecastTime = new double[nyears]; // 预测年份的序号
				double[][] slopes = new double[nseg][nfx]; // 各年与最后一年连线的斜率
				double[] time = new double[nfx]; // 已知年份的序号（从0开始）
				double[][] rawPara = new double[nseg][nfx];
				double[][] gdpData = new double[nseg][nfx];
				int gdpi = 2;
				if (paramIndex.containsKey("GDP_CURRENT_PRICES"))
				{
					gdpi = Integer.parseInt(((Integer) paramIndex.get("GDP_CURRENT_PRICES")).toString());
				}
				for (int i = 0; i < nfx; i++)
				{
					gdpData[0][i] = Double.parseDouble(date[i * nseg + gdpi + 4]);
					time[i] = i;
					for (int j = 0; j < nseg - 2; j++)
					{
						rawPara[j][i] = Double.parseDouble(date[i * nseg + j + 6]);
						dbserial[j][i] = rawPara[j][i];
					}
				}
				for (int i = 0; i < nyears; i++)
				{
					forecastTime[i] = nnn + i;
				}

				double[][] positiveSerial = new double[nseg][nfx];
				double lastIndex = nfx - 1;
				// Chord slopes run from each earlier point to the last. For y = c + p·t + q·t²,
				// the slope between t and the last index L is p + q·(t + L), so a linear fit of
				// slopes on t yields q as slope and p + q·L as intercept. Example: y = t² with L =
				// 2 gives slope 2 at t = 0, which equals 0 + 1 × (0 + 2). A non-positive value
				// gets slope -100000000.0.
				for (int i = 0; i < nfx - 1; i++)
				{
					for (int j = 0; j < nseg - 2; j++)
					{
						if (dbserial[j][i] <= 0)
						{
							slopes[j][i] = -100000000.0;
						}
						if (dbserial[j][i] > 0)
						{
							slopes[j][i] = (dbserial[j][i] - dbserial[j][nfx - 1]) / (i - lastIndex);
							positiveSerial[j][i] = dbserial[j][i];
						}
					}
				}
				// 最后一年没有弦斜率，但它的值也参与常数项
				for (int j = 0; j < nseg - 2; j++)
				{
					if (dbserial[j][nfx - 1] > 0)
						positiveSerial[j][nfx - 1] = dbserial[j][nfx - 1];
				}

				double u1[] = new double[nseg];
				double u2[] = new double[nseg];
				double u3[] = new double[nseg];
				double u4[] = new double[nseg];
				double u5[] = new double[nseg];
				double u6[] = new double[nseg];
				double u7[] = new double[nseg];
				double u8[] = new double[nseg];
				double u9[] = new double[nseg];
				double u10[] = new double[nseg];
				for (int j = 0; j < nseg - 2; j++)
				{
					u1[j] = 0.0;
					u2[j] = 0.0;
					u3[j] = 0.0;
					u4[j] = 0.0;
					for (int i = 0; i < nfx - 1; i++) // 最后一年与自身没有弦斜率
					{
						// The weights (i + 1)² favour recent points.
						u7[j] = (i + 1) * (i + 1);
						u1[j] += time[i] * time[i] * u7[j];
						u2[j] += time[i] * u7[j];
						u3[j] = u2[j];
						u4[j] += u7[j];
						u5[j] += slopes[j][i] * time[i] * u7[j];
						u6[j] += slopes[j][i] * u7[j];
					}
				}
				for (int j = 0; j < nseg - 2; j++)
				{
					// u9 is the curvature q, and u10 − u9 × lastIndex recovers the linear
					// coefficient p used below.
					u8[j] = u1[j] * u4[j] - u3[j] * u2[j];
					u9[j] = (u5[j] * u4[j] - u6[j] * u2[j]) / u8[j];
					u10[j] = (u6[j] * u1[j] - u5[j] * u3[j]) / u8[j];
				}

				// 常数项的加权平均
				double[] constant = new double[nseg];
				double[] weightSum = new double[nseg];
				for (int j = 0; j < nseg - 2; j++)
				{
					constant[j] = 0.0;
					for (int i = 0; i < nfx; i++)
					{
						u7[j] = (i + 1) * (i + 1);
						// The constant is the weighted mean of y − q·t² − p·t, with weights (i +
						// 1)² over all known points including the last. Non-positive values count
						// as 0.
						constant[j] += (positiveSerial[j][i] - u9[j] * time[i] * time[i]
								- (u10[j] - u9[j] * lastIndex) * time[i]) * u7[j];
						weightSum[j] += u7[j];
					}
					constant[j] /= weightSum[j];
				}

				double[][] fx = new double[nseg][nyears];
				for (int i = 0; i < nyears; i++)
				{
					for (int j = 0; j < nseg - 2; j++)
					{
						// forecastTime starts at nnn, the index of year nstart + 1 when the first
						// year of the run is index 0.
						fx[j][i] = constant[j] + (u10[j] - u9[j] * lastIndex) * forecastTime[i]
								+ u9[j] * forecastTime[i] * forecastTime[i];
						if (fx[j][i] <= 0)
						{
							fx[j][i] = 0;
						}
					}
				}

				plan = plan + "<PredResult>" + "\r\n";
				plan = plan + strPlanBackUp + "\r\n";
				for (int i = 0; i < nyears; i++)
				{
					plan = plan + "#" + date[3] + "    ";
					plan = plan + (Integer.parseInt(date[2].trim()) + i + 1) + "    ";
					for (int j = 0; j < nseg - 2; j++)
					{
						BigDecimal bd1 = new BigDecimal(fx[j][i]);
						bd1 = bd1.setScale(4, 4);
						plan = plan + bd1.doubleValue() + "    ";
					}
					plan = plan + "\r\n";
				}
				plan = plan + "</PredResult>" + "\r\n";
			} else
			{
				String tempLog = "";
				tempLog = tempLog + "<MISSING_DATA>    " + "\r\n";
				tempLog = tempLog + "#任务起始年到基准年数据不全,无法预测,请检查!    " + "\r\n";
				tempLog = tempLog + "</MISSING_DATA>    " + "\r\n";
				plan = plan + tempLog;
			}
		}
		String newPath = filename.replace(".dat", "Result.txt");
		writeTextFile(newPath, plan);
		return plan;
	}

	/**
	 * 灰色预测 GM(1,1) 模型（矩阵最小二乘求参数），经后验差检验合格的参数才输出预测值
	 */
	public final String convertP(String filename)
	{
		String plan = "";
		String section = extractSections(filename, "<PlanInfo>", "<PredInfo>");
		if (!"".equals(section) && section != null)
		{
			String[] info = section.split("split");
			int rowPlanInfo = Integer.parseInt(info[2].trim()); // "<PlanInfo>"部分的行数
			int columnPlanInfo = Integer.parseInt(info[3].trim()); // "<PlanInfo>"部分的列数
			String strPlanBackUp = info[4].trim();
			String[] date = info[1].split(",");
			int nstart = Integer.parseInt(date[2].trim()); // 起始年份
			int nend = Integer.parseInt(date[1].trim()); // 结束年份
			int nyears = nend - nstart; // 要预测的数据的条数
			List tsList = findConsecutiveColumns(date, rowPlanInfo, columnPlanInfo);

			int nDbNum = tsList.size(); // 已知数据的个数
			if (nDbNum >= 3)
			{
				double[][] dbserial = new double[columnPlanInfo][nDbNum];
				double[][] fx = new double[columnPlanInfo][nyears];
				for (int i = 0; i < nDbNum; i++)
				{
					for (int j = 0; j < columnPlanInfo - 2; j++)
					{
						dbserial[j][i] = Double.parseDouble(date[i * columnPlanInfo + j + 6]);
					}
				}

				for (int j = 0; j < columnPlanInfo - 2; j++)
				{
					// 累加生成
					double[] accSerial = new double[nDbNum];
					double sum = 0.0;
					// Unlike convertM, every value is accumulated, non-positive ones included.
					for (int i = 0; i < nDbNum; i++)
					{
						sum += dbserial[j][i];
						accSerial[i] = sum;
					}
					double[] background = new double[nDbNum - 1];
					double[][] matrixData = new double[nDbNum - 1][2];
					double[][] yData = new double[nDbNum - 1][1];
					for (int i = 0; i < nDbNum - 1; i++)
					{
						// The background value z is the mean of neighbouring accumulated values. B
						// rows are (−z, 1), and Y holds the known values from the second one on.
						background[i] = 0.5 * (accSerial[i + 1] + accSerial[i]);
						matrixData[i][0] = -background[i];
						matrixData[i][1] = 1.0;
						yData[i][0] = dbserial[j][i + 1];
					}
					// [a; u] = (B^T * B)^(-1) * B^T * Y
					Matrix matB = new Matrix(matrixData);
					Matrix matY = new Matrix(yData);
					Matrix matBT = matB.transpose();
					Matrix matBTB = matBT.times(matB);
					Matrix matBTBInverse;
					try
					{
						// Jama's inverse throws a RuntimeException when B^T·B is singular; that
						// column is then skipped and its forecasts stay 0.
						matBTBInverse = matBTB.inverse();
					} catch (RuntimeException e)
					{
						continue;
					}
					Matrix coef = matBTBInverse.times(matBT).times(matY);
					double coefA = coef.get(0, 0);
					double coefU = coef.get(1, 0);

					double[] accFitted = new double[nDbNum + nyears];
					for (int i = 0; i < accFitted.length; i++)
					{
						// Accumulated fit (x0 − u/a)·e^(−a·i) + u/a over both known and forecast
						// positions. The differencing below restores the series, with fitted[0]
						// equal to x0 up to rounding.
						accFitted[i] = (dbserial[j][0] - coefU / coefA) * Math.exp(coefA * -1.0 * i) + coefU / coefA;
					}
					// 累减还原
					double[] fitted = new double[nDbNum + nyears];
					fitted[0] = accFitted[0];
					for (int i = 0; i < fitted.length - 1; i++)
					{
						fitted[i + 1] = accFitted[i + 1] - accFitted[i];
					}

					// 后验差检验
					double[] residual = new double[nDbNum];
					double[] relativeError = new double[nDbNum];
					double residualSum = 0.0;
					for (int i = 0; i < nDbNum; i++)
					{
						// Residuals on the known positions; the first is 0 up to rounding, because
						// fitted[0] is the first value.
						residual[i] = dbserial[j][i] - fitted[i];
						relativeError[i] = residual[i] / dbserial[j][i];
						residualSum += residual[i];
					}
					double squareSum = 0.0;
					double mean = sum / nDbNum;
					for (int i = 0; i < nDbNum; i++)
					{
						squareSum += Math.pow(dbserial[j][i] - mean, 2.0);
					}
					double stdDev = Math.sqrt(squareSum / (nDbNum - 1)); // 原始序列标准差
					double residualSquareSum = 0.0;
					double residualMean = residualSum / nDbNum;
					int count = 0;
					for (int i = 0; i < nDbNum; i++)
					{
						residualSquareSum += Math.pow(residual[i] - residualMean, 2.0);
						// The small-error probability counts the residuals lying within 0.6745 ×
						// the original standard deviation of the residual mean.
						if (Math.abs(residual[i] - residualMean) < stdDev * 0.6745)
						{
							count++;
						}
					}
					double probability = (double) count / nDbNum; // 小误差概率
					double residualStdDev = Math.sqrt(residualSquareSum / (nDbNum - 1)); // 残差序列标准差
					double varianceRatio = residualStdDev / stdDev; // 后验差比值
					String grade = "";
					// Example: P = 0.9 and C = 0.4 give grade 2, while P = 0.8 and C = 0.7 match
					// no branch and get no grade. A constant known series has standard deviation
					// 0, so P is 0 and grades 1 to 3 are out of reach.
					if (probability > 0.95 && varianceRatio < 0.35)
					{
						grade = "1";
					} else if (probability > 0.85 && varianceRatio < 0.5)
					{
						grade = "2";
					} else if (probability > 0.7 && varianceRatio < 0.65)
					{
						grade = "3";
					} else if (probability <= 0.7 && varianceRatio >= 0.65)
					{
						grade = "4";
					}
					if (!grade.equals("") && !grade.equals("4"))
					{
						for (int i = nDbNum; i < fitted.length; i++)
						{
							// Infinite or NaN forecasts print as 0, but negative ones are printed
							// as they are, unlike the other models.
							fx[j][i - nDbNum] = fitted[i];
							if (Double.isInfinite(fx[j][i - nDbNum]) || Double.isNaN(fx[j][i - nDbNum]))
							{
								fx[j][i - nDbNum] = 0;
							}
						}
					}
				}

				plan = plan + "<PredResult>" + "\r\n";
				plan = plan + strPlanBackUp + "\r\n";
				for (int i = 0; i < nyears; i++)
				{
					plan = plan + "#" + date[3] + "    ";
					plan = plan + (Integer.parseInt(date[2].trim()) + i + 1) + "    ";// 填写年份
					for (int j = 0; j < columnPlanInfo - 2; j++)
					{
						BigDecimal bdS = new BigDecimal(fx[j][i]);
						bdS = bdS.setScale(4, 4);
						plan = plan + bdS.doubleValue() + "    ";
					}
					plan = plan + "\r\n";
				}
				plan = plan + "</PredResult>" + "\r\n";
			} else
			{
				String tempLog = "";
				tempLog = tempLog + "<MISSING_DATA>    " + "\r\n";
				tempLog = tempLog + "#任务起始年到基准年数据不全,无法预测,请检查!    " + "\r\n";
				tempLog = tempLog + "</MISSING_DATA>    " + "\r\n";
				plan = plan + tempLog;
			}
		}
		String newPath = filename.replace(".dat", "Result.txt");
		writeTextFile(newPath, plan);
		return plan;
	}

	/**
	 * BP神经网络预测
	 */
	@Override
	public final String convertWithParams(String filename, int hiddenCount, int maxEpochs, double learningRate,
			double momentumFactor, double errorGoal)
	{
		String plan = "";
		// Each call reads the same file with a different section tag. Training inputs, training
		// outputs and prediction inputs come from TrainInInfo, TrainOutInfo and PredInInfo, and
		// row i, column j is read at index i × columns + j of each data field. The section's own
		// tag is passed as planStartTag, so a PlanInfo block stays out of these data.
		String trainIn = extractSections(filename, "<TrainInInfo>", "<TrainInInfo>");
		String trainOut = extractSections(filename, "<TrainOutInfo>", "<TrainOutInfo>");
		String predIn = extractSections(filename, "<PredInInfo>", "<PredInInfo>");

		if (!"".equals(trainIn) && trainIn != null && !"".equals(trainOut) && trainOut != null
				&& !"".equals(predIn) && predIn != null)
		{
			// input
			String[] trainInArray = trainIn.split("split");
			String[] in_train_data = trainInArray[1].split(",");
			int trainIn_rows = Integer.parseInt(trainInArray[2].trim());
			int trainIn_columns = Integer.parseInt(trainInArray[3].trim());
			// out
			String[] trainOutArray = trainOut.split("split");
			String[] out_train_data = trainOutArray[1].split(",");
			int trainOut_rows = Integer.parseInt(trainOutArray[2].trim());
			int trainOut_columns = Integer.parseInt(trainOutArray[3].trim());
			String outNote = trainOutArray[4].trim();
			// predict
			String[] predInArray = predIn.split("split");
			String[] in_predict_data = predInArray[1].split(",");
			int predIn_columns = Integer.parseInt(predInArray[3].trim());

			// Training inputs and outputs need the same row count, and prediction inputs need the
			// training input's column count. Otherwise an empty result is written and returned.
			if (trainIn_rows == trainOut_rows && trainIn_columns == predIn_columns)
			{
				// BP神经网络规划参数计算
				BpNetwork bpnetwork = new BpNetwork(trainIn_columns, trainOut_columns, hiddenCount, trainIn_rows, "",
						"", maxEpochs, learningRate, momentumFactor, errorGoal);

				double[][] trainInData = new double[trainIn_rows][trainIn_columns];
				double[][] trainOutData = new double[trainIn_rows][trainOut_columns];
				double[] predData = new double[predIn_columns];

				for (int i = 0; i < trainIn_rows; i++)
				{
					for (int j = 0; j < trainIn_columns; j++)
					{
						trainInData[i][j] = Double.parseDouble(in_train_data[i * trainIn_columns + j]);
					}
				}

				for (int i = 0; i < trainIn_rows; i++)
				{
					for (int j = 0; j < trainOut_columns; j++)
					{
						trainOutData[i][j] = Double.parseDouble(out_train_data[i * trainOut_columns + j]);
					}
				}

				// Only the first predIn_columns values are read, which is the first PredInInfo
				// row, so one prediction is made.
				for (int i = 0; i < predIn_columns; i++)
				{
					predData[i] = Double.parseDouble(in_predict_data[i]);
				}

				// normalize receives all three arrays before train and predict, which are then
				// given the same arrays.
				bpnetwork.normalize(trainInData, trainOutData, predData);

				// BP网络训练
				bpnetwork.train(trainInData, trainOutData);

				// BP网络预测
				double[] pre = bpnetwork.predict(predData);
				double p;

				// 预测值输出
				plan = plan + "<PredResult>" + "\r\n";
				plan = plan + outNote + "\r\n";
				// A null prediction still writes the PredResult tags and the TrainOutInfo notes
				// filename, with no values.
				if (pre != null)
				{
					// All predicted outputs go on a single row, each rounded half up to four
					// decimals.
					for (int i = 0; i < pre.length; i++)
					{
						p = pre[i];
						BigDecimal bd1 = new BigDecimal(p);
						bd1 = bd1.setScale(4, 4);
						plan = plan + (bd1.doubleValue()) + "    ";
					}
					plan = plan + "\r\n";
				}
				plan = plan + "</PredResult>" + "\r\n";

			}

		}

		String newPath = filename.replace(".dat", "Result.txt");
		writeTextFile(newPath, plan);
		return plan;
	}

	private static void runSample()
	{
		// Runs convertO on a fixed local .dat file. Its result goes to the same path with
		// Result.txt in place of .dat.
		b forecaster = new b();
		forecaster.convertO("C:\\Users\\demo\\Desktop\\LoadForecast2.dat");
	}
}
