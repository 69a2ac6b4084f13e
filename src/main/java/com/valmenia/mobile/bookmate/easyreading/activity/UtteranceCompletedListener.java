/*
 * A TextToSpeech.OnUtteranceCompletedListener that reports each finished utterance to
 * ReadingFragment.onStreamingCompleted.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import android.speech.tts.TextToSpeech;

final class UtteranceCompletedListener implements TextToSpeech.OnUtteranceCompletedListener {
    private final ReadingFragment readingFragment;

    private UtteranceCompletedListener(ReadingFragment readingFragment) {
        this.readingFragment = readingFragment;
    }

    private static TextToSpeech.OnUtteranceCompletedListener get$Lambda(ReadingFragment readingFragment) {
        return new UtteranceCompletedListener(readingFragment);
    }

    public static TextToSpeech.OnUtteranceCompletedListener lambdaFactory$(ReadingFragment readingFragment) {
        return new UtteranceCompletedListener(readingFragment);
    }

    @Override
    public final void onUtteranceCompleted(String str) {
        // The string is the utterance id given when the text was queued; it is passed on
        // unchanged, so the fragment can tell which queued piece finished.
        this.readingFragment.onStreamingCompleted(str);
    }
}
