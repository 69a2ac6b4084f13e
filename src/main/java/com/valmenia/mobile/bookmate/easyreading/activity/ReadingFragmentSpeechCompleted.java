/*
 * Lets a ReadingFragment receive text-to-speech completion events through the
 * SpeechCompletedListener interface. The playback item and MediaPlayer given to speechCompleted
 * are passed unchanged to the fragment method of the same name.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import android.media.MediaPlayer;

import com.valmenia.mobile.bookmate.easyreading.tts.SpeechCompletedListener;
import com.valmenia.mobile.bookmate.easyreading.tts.TtsPlaybackItem;

final class ReadingFragmentSpeechCompleted implements SpeechCompletedListener
{
    private final ReadingFragment fragment;
    
    private ReadingFragmentSpeechCompleted(ReadingFragment fragment) {
        this.fragment = fragment;
    }
    
    private static SpeechCompletedListener newInstance(ReadingFragment fragment) {
        return new ReadingFragmentSpeechCompleted(fragment);
    }
    
    public static SpeechCompletedListener factory(ReadingFragment fragment) {
        return new ReadingFragmentSpeechCompleted(fragment);
    }
    
    @Override
    public final void speechCompleted(TtsPlaybackItem item, MediaPlayer mp) {
        fragment.speechCompleted(item, mp);
    }
}
