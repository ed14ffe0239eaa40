package com.fenvezo.core.common;

/**
 * 
 * 负荷预测 ── 方法名称
 *
 */
public final class ForecastMethodNames {

	// 负荷预测 ── 线性模型法
	private static String linearModelForecastMethod = "linearModelForecast";
	// 负荷预测 ── 线性模型法负荷预测
	private static String linearModelLoadForecastMethod = "linearModelLoadForecast";
	// 负荷预测 ── 人均用电量法
	private static String peopleAverageForecastMethod = "peopleAverageForecast";
	// 负荷预测 ── 秩模型负荷预测法
	private static String rankModelLoadForecastMethod = "rankModelLoadForecast";
	// 负荷预测 ── 弹性系数法
	private static String elasticityFactorMethod = "elasticityFactor";
	// 负荷预测 ── 单位耗电量法
	private static String unitConsumptionMethod = "unitConsumptionMethod";
	// 负荷预测 ── 年平均负荷增长率法
	private static String annualAverageGrowthRateForecastMethod = "annualAverageGrowthRateForecast";
	// 负荷预测 ── 多项式模型负荷预测法
	private static String polynomialModelLoadForecastMethod = "polynomialModelLoadForecast";
	// 负荷预测 ── 一次指数平滑法
	private static String firstExponentSmoothMethod = "firstExponentSmooth";
	// 负荷预测 ── 二次指数平滑法
	private static String secondExponentSmoothMethod = "secondExponentSmooth";
	// 负荷预测 ── 三次指数平滑法
	private static String thirdExponentSmoothMethod = "thirdExponentSmooth";
	// 负荷预测 ── 最高有效利用小时数法
	private static String maxUseHourLoadForecastMethod = "maxUseHourLoadForecast";
	// 负荷预测 ── 灰色模型负荷预测法 ── 累减序列预测
	private static String grayDownMethod = "gray_down";
	// 负荷预测 ── 灰色模型负荷预测法 ── 累加序列预测
	private static String grayUpMethod = "gray_up";
	// 负荷预测 ── 灰色模型负荷预测法 ── 计算时间响应序列函数
	private static String timeAndGrayFunctionMethod = "timeAndGrayFunction";
	// 负荷预测 --灰色模型负荷预测法
	private static String grayLoadForecastMethod = "grayLoadForecast";



}
