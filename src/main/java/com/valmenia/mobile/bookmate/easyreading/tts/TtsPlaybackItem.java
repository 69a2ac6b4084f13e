/*
 * Bundles one spoken text with the MediaPlayer, audio file path and position index used to play
 * it. It routes the player's completion to a SpeechCompletedListener together with this item.
 */
package com.valmenia.mobile.bookmate.easyreading.tts;

import android.media.MediaPlayer;

public final class TtsPlaybackItem {
	public CharSequence text;
	public MediaPlayer player;
	private int streamType;
	public boolean looping;
	public String filePath;

	public int index;

	public TtsPlaybackItem(CharSequence text,
			MediaPlayer player, int streamType, int index, boolean looping,
			String filePath) {
		this.text = text;
		this.player = player;
		this.streamType = streamType;
		this.looping = looping;
		this.filePath = filePath;
		this.index = index;

	}

	/**
	 * MediaPlayer keeps a single completion listener, so this replaces any listener set earlier on
	 * the same player.
	 */
	public final void setCompletionListener(
			final SpeechCompletedListener listener) {

		this.player
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					public void onCompletion(MediaPlayer mp) {
						
						listener.speechCompleted(TtsPlaybackItem.this, mp);
					}
				});
	}
}
