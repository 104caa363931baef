/*
 * One-shot handoff between threads: set stores the value, then opens a single-count latch; get
 * waits at most timeoutMillis and reads whatever is stored, null if set has not run.
 */
package com.pelvino.android.commons.util;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class BlockingValue<T> {

    private final AtomicReference<T> value;
    private final CountDownLatch latch;
    private final long timeoutMillis;

    public BlockingValue(long timeoutMillis) {
        this.value = new AtomicReference<T>();
        this.latch = new CountDownLatch(1);
        this.timeoutMillis = timeoutMillis;
    }

    public T get() throws InterruptedException {
        latch.await(timeoutMillis, TimeUnit.MILLISECONDS);
        return value.get();
    }

    public void set(T value) {
        this.value.set(value);
        latch.countDown();
    }

}
