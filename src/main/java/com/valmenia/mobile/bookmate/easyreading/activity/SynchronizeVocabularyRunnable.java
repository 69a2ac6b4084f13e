/*
 * Runnable that asks a ReadingFragment to run runVocabularySynchronization, holding the fragment
 * so the call can be posted or executed later.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

final class SynchronizeVocabularyRunnable implements Runnable
{
    private final ReadingFragment fragment;
    
    private SynchronizeVocabularyRunnable(ReadingFragment fragment) {
        this.fragment = fragment;
    }
    
    private static Runnable newInstance(ReadingFragment fragment) {
        return new SynchronizeVocabularyRunnable(fragment);
    }
    
    public static Runnable factory(ReadingFragment fragment) {
        // A new object is built on each call, so each one targets its own fragment, unlike the
        // shared vocabulary update task.
        return new SynchronizeVocabularyRunnable(fragment);
    }
    
    @Override
    public final void run() {
        fragment.runVocabularySynchronization();
    }
}
