/*
 * A callback contract with one method, which receives a Word to act on.
 */
package com.valmenia.wordsync.action;

import com.valmenia.wordsync.pojo.Word;

public interface WordAction {
	void perform(Word word);
}
