/*
 * Maps each job priority to the integer handed to the queue, with user-facing work at 10 and sync
 * at 1.
 */
package com.veltaren.android.job;

/**
 * Job priorities; the queue runs higher values first.
 */
public enum Priority {
    USER_FACING(10),
    SYNC(1);

    public final int value;

    Priority(int value) {
        this.value = value;
    }
}
