/*
 * Fixed-capacity LIFO stack of weak references with synchronized push and pop. Push returns false
 * when full, and pop returns null when the stack is empty or the newest entry's object was
 * garbage-collected.
 */
package com.syderio.mybaby.util;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;

public final class WeakObjectPool<T> {
    private int capacity;
    /**
     * Index of the newest entry, or -1 when empty.
     */
    private int top = -1;
    private WeakReference<T>[] items;
    public WeakObjectPool(int capacity) {
        this.capacity = capacity;
        items = (WeakReference<T>[]) Array.newInstance(WeakReference.class, capacity);
    }

    public synchronized T pop() {

        if (top != -1 && top <= items.length) {
            T t = items[top].get();
            items[top] = null;
            top = top -1;
            return t;
        }
        return null;
    }

    public synchronized boolean push(T t) {
        if (top != -1 && top >= items.length - 1) {
            return false;
        }
        top = top + 1;
        items[top] = new WeakReference<T>(t);
        return true;

    }

}
