package com.valmenia.mobile.bookmate.ui;

/**
 * Receives a value once it is known, such as the text a dialog asked for.
 */
public interface ValueCallback<T> {
    void thenDo(T value);
}
