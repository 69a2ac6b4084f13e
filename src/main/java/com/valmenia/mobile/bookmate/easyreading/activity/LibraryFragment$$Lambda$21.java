package com.valmenia.mobile.bookmate.easyreading.activity;

import com.valmenia.mobile.bookmate.ui.SearchListener;

/**
 * A second route into performSearch, via SearchListener; unlike the ValueCallback adapter it needs
 * no cast, as the string is already typed.
 */
final class LibraryFragment$$Lambda$21 implements SearchListener {
    private final LibraryFragment arg$1;

    private LibraryFragment$$Lambda$21(LibraryFragment libraryFragment) {
        this.arg$1 = libraryFragment;
    }

    private static SearchListener get$Lambda(LibraryFragment libraryFragment) {
        return new LibraryFragment$$Lambda$21(libraryFragment);
    }

    public static SearchListener lambdaFactory$(LibraryFragment libraryFragment) {
        return new LibraryFragment$$Lambda$21(libraryFragment);
    }

    @Override
    public final void performSearch(String str) {
        this.arg$1.performSearch(str);
    }
}
