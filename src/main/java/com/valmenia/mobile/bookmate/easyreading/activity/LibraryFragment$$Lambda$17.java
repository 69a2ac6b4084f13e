package com.valmenia.mobile.bookmate.easyreading.activity;

import com.valmenia.mobile.bookmate.ui.ValueCallback;

final class LibraryFragment$$Lambda$17 implements ValueCallback {
    private final LibraryFragment arg$1;

    private LibraryFragment$$Lambda$17(LibraryFragment libraryFragment) {
        this.arg$1 = libraryFragment;
    }

    private static ValueCallback get$Lambda(LibraryFragment libraryFragment) {
        return new LibraryFragment$$Lambda$17(libraryFragment);
    }

    public static ValueCallback lambdaFactory$(LibraryFragment libraryFragment) {
        return new LibraryFragment$$Lambda$17(libraryFragment);
    }

    @Override
    public final void thenDo(Object obj) {
        this.arg$1.performSearch((String) obj);
    }
}
