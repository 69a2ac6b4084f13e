package com.valmenia.mobile.bookmate.database;

/**
 * How a typed or selected word is matched against the dictionary.
 */
public enum WordLookupMode {
	EXACT,
	Mode_37_ScoreLess
}
