/*
 * Search listener bound to one LibraryFragment; each factory call creates a new instance.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import com.valmenia.mobile.bookmate.ui.SearchListener;

final class LibrarySearchListener implements SearchListener {
    private final LibraryFragment libraryFragment;

    private LibrarySearchListener(LibraryFragment libraryFragment) {
        this.libraryFragment = libraryFragment;
    }

    private static SearchListener get$Lambda(LibraryFragment libraryFragment) {
        return new LibrarySearchListener(libraryFragment);
    }

    public static SearchListener lambdaFactory$(LibraryFragment libraryFragment) {
        return new LibrarySearchListener(libraryFragment);
    }

    @Override
    public final void performSearch(String str) {
        // The query goes through untouched; any trimming or empty-query handling is up to
        // LibraryFragment.performSearch.
        this.libraryFragment.performSearch(str);
    }
}
