package com.valmenia.mobile.bookmate.easyreading.view;

import com.google.inject.Inject;
import com.valmenia.mobile.bookmate.easyreading.Configuration;

/**
 * The highlights of the open book.
 */
public class HighlightManager {

	@Inject
	private Configuration config;
}
