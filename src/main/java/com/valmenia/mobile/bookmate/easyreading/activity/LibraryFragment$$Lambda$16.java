package com.valmenia.mobile.bookmate.easyreading.activity;

import com.valmenia.mobile.bookmate.ui.Action;

/**
 * Separate menu action forwarding to its own fragment method; swapping these adapters would attach
 * the wrong behaviour to a menu entry.
 */
final class LibraryFragment$$Lambda$16 implements Action {
    private final LibraryFragment arg$1;

    private LibraryFragment$$Lambda$16(LibraryFragment libraryFragment) {
        this.arg$1 = libraryFragment;
    }

    private static Action get$Lambda(LibraryFragment libraryFragment) {
        return new LibraryFragment$$Lambda$16(libraryFragment);
    }

    public static Action lambdaFactory$(LibraryFragment libraryFragment) {
        return new LibraryFragment$$Lambda$16(libraryFragment);
    }

    @Override
    public final void perform() {
        this.arg$1.refreshLibrary();
    }
}
