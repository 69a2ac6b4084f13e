package com.valmenia.mobile.bookmate.easyreading.view.bookview;

/**
 * Loads and caches the text of the open book's sections.
 */
public class TextLoader {
}
