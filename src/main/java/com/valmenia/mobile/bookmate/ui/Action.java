package com.valmenia.mobile.bookmate.ui;

/**
 * Something the user can do from a menu or dialog.
 */
public interface Action {
    void perform();
}
