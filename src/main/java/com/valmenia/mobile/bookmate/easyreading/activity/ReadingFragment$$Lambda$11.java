package com.valmenia.mobile.bookmate.easyreading.activity;

import android.speech.tts.TextToSpeech;

/**
 * Bridges the utterance-completed callback to onStreamingCompleted and passes the utterance id as
 * given. Nothing is filtered, so every completed utterance reaches the fragment.
 */
final /* synthetic */ class ReadingFragment$$Lambda$11 implements TextToSpeech.OnUtteranceCompletedListener {
    private final ReadingFragment arg$1;

    private ReadingFragment$$Lambda$11(ReadingFragment readingFragment) {
        this.arg$1 = readingFragment;
    }

    private static TextToSpeech.OnUtteranceCompletedListener get$Lambda(ReadingFragment readingFragment) {
        return new ReadingFragment$$Lambda$11(readingFragment);
    }

    public static TextToSpeech.OnUtteranceCompletedListener lambdaFactory$(ReadingFragment readingFragment) {
        return new ReadingFragment$$Lambda$11(readingFragment);
    }

    @Override
    public final void onUtteranceCompleted(String str) {
        this.arg$1.onStreamingCompleted(str);
    }
}
