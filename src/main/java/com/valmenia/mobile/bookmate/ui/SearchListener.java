/*
 * Receives the text typed in DialogFactory's search dialog once OK is pressed.
 */
package com.valmenia.mobile.bookmate.ui;

public interface SearchListener {
    void performSearch(String query);
}
