/*
 * Callback told when an item's player finishes, receiving that item and its player.
 */
package com.valmenia.mobile.bookmate.easyreading.tts;

import android.media.MediaPlayer;

public abstract interface SpeechCompletedListener {
	public abstract void speechCompleted(TtsPlaybackItem item,
			MediaPlayer mediaPlayer);
}
