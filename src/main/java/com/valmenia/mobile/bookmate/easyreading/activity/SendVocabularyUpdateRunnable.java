/*
 * Shared stateless Runnable that calls the static ReadingFragment.doSendVocabularyUpdate.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

final class SendVocabularyUpdateRunnable implements Runnable
{
    private static final SendVocabularyUpdateRunnable instance;
    
    static {
        instance = new SendVocabularyUpdateRunnable();
    }
    
    private SendVocabularyUpdateRunnable() {
        super();
    }
    
    public static Runnable factory() {
        // This returns the same instance every time, so removing it from a handler drops every
        // pending post of it there.
        return SendVocabularyUpdateRunnable.instance;
    }
    
    @Override
    public final void run() {
        ReadingFragment.doSendVocabularyUpdate();
    }
}
