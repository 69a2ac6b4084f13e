/*
 * Turns a value delivered through ValueCallback.thenDo into a search on the captured
 * LibraryFragment, which stays reachable while the callback is held.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import com.valmenia.mobile.bookmate.ui.ValueCallback;

final class SearchQueryCallback implements ValueCallback {
    private final LibraryFragment libraryFragment;

    private SearchQueryCallback(LibraryFragment libraryFragment) {
        this.libraryFragment = libraryFragment;
    }

    private static ValueCallback get$Lambda(LibraryFragment libraryFragment) {
        return new SearchQueryCallback(libraryFragment);
    }

    public static ValueCallback lambdaFactory$(LibraryFragment libraryFragment) {
        return new SearchQueryCallback(libraryFragment);
    }

    @Override
    public final void thenDo(Object obj) {
        // The value is cast to String, so any other type throws ClassCastException here, while
        // null passes through.
        this.libraryFragment.performSearch((String) obj);
    }
}
