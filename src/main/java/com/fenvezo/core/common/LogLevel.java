/*
 * Declares three log severities, INFO, WARN and ERROR, in that order.
 */
package com.fenvezo.core.common;

/**
 * 日志等级
 */
public enum LogLevel {
	INFO, WARN, ERROR
}
