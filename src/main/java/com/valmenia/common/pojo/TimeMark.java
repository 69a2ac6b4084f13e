/*
 * Enumerates named time spans, each with a display name and a start and end in milliseconds.
 */
package com.valmenia.common.pojo;

/**
 * 时间标志
 */
public enum TimeMark {

    /**
     * timeTo works out to 1000 * 60 * 60 = 3,600,000 ms, so MIDNIGHT covers the first hour from
     * zero.
     */
    MIDNIGHT("子夜", 0L, 1000L * 60 * 60);

    private String name;

    private long timeFrom;

    private long timeTo;

    TimeMark(String name, long from, long to) {
        this.name = name;
        this.timeFrom = from;
        this.timeTo = to;
    }
}
