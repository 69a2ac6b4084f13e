package com.valmenia.mobile.bookmate.easyreading.activity;

import android.media.MediaPlayer;

import com.valmenia.mobile.bookmate.easyreading.tts.SpeechCompletedListener;
import com.valmenia.mobile.bookmate.easyreading.tts.TtsPlaybackItem;

/**
 * Forwards speech completion to the fragment with both the playback item and the MediaPlayer that
 * played it. It keeps a strong reference to the fragment while registered.
 */
final /* synthetic */ class ReadingFragment$$Lambda$10 implements SpeechCompletedListener {
    private final ReadingFragment arg$1;

    private ReadingFragment$$Lambda$10(ReadingFragment readingFragment) {
        this.arg$1 = readingFragment;
    }

    private static SpeechCompletedListener get$Lambda(ReadingFragment readingFragment) {
        return new ReadingFragment$$Lambda$10(readingFragment);
    }

    public static SpeechCompletedListener lambdaFactory$(ReadingFragment readingFragment) {
        return new ReadingFragment$$Lambda$10(readingFragment);
    }

    @Override
    public final void speechCompleted(TtsPlaybackItem ttsPlaybackItem, MediaPlayer mediaPlayer) {
        this.arg$1.speechCompleted(ttsPlaybackItem, mediaPlayer);
    }
}
