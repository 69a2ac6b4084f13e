/*
 * Data holder for an answer's ids, times and Description. It has no methods, so its private fields
 * can be reached only by reflection.
 */
package com.valmenia.common.pojo.message;

import com.valmenia.common.pojo.Description;

public class Answer {
    private long acceptTime;
    private long creatorMemberId;
    private Description description;
    private long problemId;
    private long solverMemberId;
    private long solverTime;

}
