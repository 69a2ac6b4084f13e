package com.valmenia.mobile.bookmate.easyreading.view;

import com.google.inject.Inject;
import com.valmenia.mobile.bookmate.easyreading.Configuration;
import com.valmenia.mobile.bookmate.easyreading.json.Highlight;

import java.util.ArrayList;
import java.util.List;

/**
 * The highlights of the open book, kept with the book's settings as JSON.
 */
public class HighlightManager {

	private static final String HIGHLIGHTS = "highlights";

	@Inject
	private Configuration config;

	private String fileName;

	private List<Highlight> highlights = new ArrayList<Highlight>();

	/**
	 * Reads the highlights kept for the book.
	 */
	public synchronized void loadHighlights(String fileName) {
		highlights = Highlight.fromJson(config.getUserPreferences(fileName).getString(HIGHLIGHTS, "[]"));
		this.fileName = fileName;
	}

	public synchronized List<Highlight> getHighlights(String fileName) {
		if (!fileName.equals(this.fileName)) {
			loadHighlights(fileName);
		}
		return highlights;
	}

	public synchronized void addHighlight(String fileName, Highlight highlight) {
		getHighlights(fileName).add(highlight);
		saveHighlights(fileName);
	}

	public synchronized void removeHighlight(String fileName, Highlight highlight) {
		getHighlights(fileName).remove(highlight);
		saveHighlights(fileName);
	}

	/**
	 * Keeps the book's highlights as they are now, also after one of them was changed.
	 */
	public synchronized void saveHighlights(String fileName) {
		Configuration.putPreference(config.getUserPreferences(fileName), HIGHLIGHTS, Highlight.toJson(getHighlights(fileName)));
	}
}
