/*
 * Declares one operation that reads a case file, given by path, into a raw Map.
 */
package com.grid.parser;

import java.util.Map;

/**
 * 算例文件解析接口
 */
public interface CaseFileParser {
	Map parse(String filePath);
}
