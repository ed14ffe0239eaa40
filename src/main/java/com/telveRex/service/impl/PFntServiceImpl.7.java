package com.telveRex.service.impl;

import com.fenvezo.core.common.LogLevel;
import com.fenvezo.core.common.TheoCalcLog;
import com.fenvezo.core.common.TheoCalcLogList;
import com.fenvezo.core.common.TheoCalcType;
import com.telveRex.service.FlowCalcEngine;

/**
 * P 法引擎逻辑实现类
 *
 */
public class PFntServiceImpl implements FlowCalcEngine{

	// 是否输出
	public int IsPutOut=1;
		
	private int branchCount;
	
	private int branchCount3;
	
	// 日志
	private TheoCalcLogList logList;
	private TheoCalcLog lastLog;
	
	
	private void log(String logMsg,LogLevel logLevel){
		if(IsPutOut == 1)
		{
			System.out.println(logMsg);
		}
		
		lastLog=new TheoCalcLog(logMsg,TheoCalcType.THEO_TREND_CALC,logLevel);
		logList.addLog(lastLog);
	}
	
	/**
	 * @description 空格补齐
	 */
	private static StringBuffer padStrings(String[] str, Integer[] len) {
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < str.length; i++) {
			// Null entries add nothing, not even padding.
			if (str[i] != null) {
				// Width counts bytes in the platform default charset, so multi-byte characters
				// take more room; for example, len 10 and "abc" give 7 trailing spaces.
				int dmk = len[i].intValue() - str[i].getBytes().length;
				StringBuffer tmpstr = new StringBuffer(str[i]);
				result.append(appendSpaces(dmk, tmpstr));
			}
		}

		return result;
	}

	// 总是至少追加一个空格
	private static StringBuffer appendSpaces(int count, StringBuffer tmpstr) {
		tmpstr.append(" ");
		count--;
		// Recurses once per space, so stack depth grows with the pad.
		if (count > 0) {
			tmpstr = appendSpaces(count, tmpstr);
		}
		return tmpstr;
	}


}
