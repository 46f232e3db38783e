/*
 * Keeps the newest limit elements in insertion order; offering when full drops index 0 first, so
 * limit must be at least 1.
 */
package com.calnolor.player.util.click;

import java.util.ArrayList;

/**
 * 限定长度的队列，超出时移除最早加入的元素
 */
public class LimitQueue<E> {

    private int limit;

    private ArrayList<E> queue = new ArrayList<>();

    public LimitQueue(int limit) {
        this.limit = limit;
    }

    public void offer(E e) {
        if (queue.size() >= limit) {
            queue.remove(0);
        }
        queue.add(e);
    }

    public ArrayList<E> getArrayList() {
        return queue;
    }
}
