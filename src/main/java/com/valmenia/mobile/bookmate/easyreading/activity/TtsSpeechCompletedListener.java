/*
 * A SpeechCompletedListener that forwards each completion to ReadingFragment.speechCompleted, with
 * the same TtsPlaybackItem and MediaPlayer it received.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import android.media.MediaPlayer;

import com.valmenia.mobile.bookmate.easyreading.tts.SpeechCompletedListener;
import com.valmenia.mobile.bookmate.easyreading.tts.TtsPlaybackItem;

final class TtsSpeechCompletedListener implements SpeechCompletedListener {
    private final ReadingFragment readingFragment;

    private TtsSpeechCompletedListener(ReadingFragment readingFragment) {
        this.readingFragment = readingFragment;
    }

    private static SpeechCompletedListener get$Lambda(ReadingFragment readingFragment) {
        return new TtsSpeechCompletedListener(readingFragment);
    }

    public static SpeechCompletedListener lambdaFactory$(ReadingFragment readingFragment) {
        return new TtsSpeechCompletedListener(readingFragment);
    }

    @Override
    public final void speechCompleted(TtsPlaybackItem ttsPlaybackItem, MediaPlayer mediaPlayer) {
        // Nothing is done here beyond forwarding; what becomes of the finished item and of the
        // player is left wholly to the fragment's speechCompleted.
        this.readingFragment.speechCompleted(ttsPlaybackItem, mediaPlayer);
    }
}
