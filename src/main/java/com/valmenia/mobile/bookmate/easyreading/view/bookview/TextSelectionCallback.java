package com.valmenia.mobile.bookmate.easyreading.view.bookview;

/**
 * What the reader does with the text selected in the book view (TextSelectionActions' items).
 * Offsets are in the text of the shown section.
 */
public interface TextSelectionCallback {

	void share(int from, int to, String selectedText);

	void highLight(int from, int to, String selectedText);

	boolean isDictionaryAvailable();

	void lookupDictionary(String text);

	void lookupWiktionary(String text);

	void lookupWikipedia(String text);

	void lookupGoogle(String text);

	void lookupBaidu(String text);

	void showPageVocabulary();

	void showArticleVocabulary();

	void showBookVocabulary();
}
