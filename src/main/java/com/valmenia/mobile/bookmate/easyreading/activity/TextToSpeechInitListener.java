/*
 * A TextToSpeech.OnInitListener that passes the engine's initialisation result on to
 * ReadingFragment.onTextToSpeechInit.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import android.speech.tts.TextToSpeech;

final class TextToSpeechInitListener implements TextToSpeech.OnInitListener {
    private final ReadingFragment readingFragment;

    private TextToSpeechInitListener(ReadingFragment readingFragment) {
        this.readingFragment = readingFragment;
    }

    private static TextToSpeech.OnInitListener get$Lambda(ReadingFragment readingFragment) {
        return new TextToSpeechInitListener(readingFragment);
    }

    public static TextToSpeech.OnInitListener lambdaFactory$(ReadingFragment readingFragment) {
        return new TextToSpeechInitListener(readingFragment);
    }

    @Override
    public final void onInit(int i) {
        // The int is the status TextToSpeech reports, such as TextToSpeech.SUCCESS or
        // TextToSpeech.ERROR, forwarded unchanged.
        this.readingFragment.onTextToSpeechInit(i);
    }
}
