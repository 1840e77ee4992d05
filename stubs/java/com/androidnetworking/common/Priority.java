package com.androidnetworking.common;

/**
 * Stand-in for Fast Android Networking's Priority (not served): the priority of the thread that
 * runs a request.
 */
public enum Priority {
    /**
     * Only LOW exists here; the library also has MEDIUM, HIGH and IMMEDIATE.
     */
    LOW(Thread.MIN_PRIORITY);

    final int threadPriority;

    Priority(int threadPriority) {
        this.threadPriority = threadPriority;
    }
}
