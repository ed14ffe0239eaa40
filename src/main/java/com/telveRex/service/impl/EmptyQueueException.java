package com.telveRex.service.impl;

/**
 * 定义空的队列异常类
 *
 */
public class EmptyQueueException extends RuntimeException{
	
}
