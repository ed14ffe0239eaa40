/*
 * A first-in, first-out queue built on Vector: enqueue appends at the end and dequeue takes from
 * index 0, so each dequeue shifts the remaining elements down by one. dequeue and peek throw
 * EmptyQueueException on an empty queue rather than returning null. Because it is a Vector, every
 * inherited list method can still be called on it.
 */
package com.telveRex.service.impl;

import java.io.Serializable;
import java.util.Vector;

public class Queue extends Vector implements Serializable {
	private static final long serialVersionUID = 1L;
	public final synchronized void enqueue(Object _item) { //入队的同步方法
        super.addElement(_item);
    }

    public final synchronized Object dequeue() {//出队的同步方法
        Object item;
        if (super.isEmpty()) {
            throw new EmptyQueueException();
        }
        item = super.elementAt(0);
        super.removeElementAt(0);
        return item;
    }

    /**
     * 获取头部数据
     */
    public final synchronized Object peek() {
        if (super.isEmpty()) {
            throw new EmptyQueueException();
        }
        return super.elementAt(0);
    }
    /**
     * 是否为空
     */
    public final boolean isQueueEmpty() {
        return super.isEmpty();
    }

    @Override
    public synchronized void clear() {
        super.removeAllElements();
    }

    private int indexOfItem(Object _item) {
        return super.indexOf(_item);
    }

}
