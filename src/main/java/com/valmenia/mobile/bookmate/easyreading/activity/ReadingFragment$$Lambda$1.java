package com.valmenia.mobile.bookmate.easyreading.activity;

import android.speech.tts.TextToSpeech;

/**
 * Init listener for the TextToSpeech engine. It passes the init status code unchanged to the
 * fragment's onTextToSpeechInit.
 */
final /* synthetic */ class ReadingFragment$$Lambda$1 implements TextToSpeech.OnInitListener {
    private final ReadingFragment arg$1;

    private ReadingFragment$$Lambda$1(ReadingFragment readingFragment) {
        this.arg$1 = readingFragment;
    }

    private static TextToSpeech.OnInitListener get$Lambda(ReadingFragment readingFragment) {
        return new ReadingFragment$$Lambda$1(readingFragment);
    }

    public static TextToSpeech.OnInitListener lambdaFactory$(ReadingFragment readingFragment) {
        return new ReadingFragment$$Lambda$1(readingFragment);
    }

    @Override
    public final void onInit(int i) {
        this.arg$1.onTextToSpeechInit(i);
    }
}
