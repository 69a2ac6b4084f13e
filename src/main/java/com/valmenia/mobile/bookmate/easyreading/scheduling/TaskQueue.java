package com.valmenia.mobile.bookmate.easyreading.scheduling;

/**
 * Background tasks of one screen, run one after another.
 */
public class TaskQueue {
}
