package com.valmenia.mobile.bookmate.easyreading.activity;

import com.valmenia.mobile.bookmate.ui.Action;

/**
 * Another fragment-only menu action; a fresh instance per factory call, each one keeping the
 * fragment reachable while held.
 */
final class LibraryFragment$$Lambda$12 implements Action {
    private final LibraryFragment arg$1;

    private LibraryFragment$$Lambda$12(LibraryFragment libraryFragment) {
        this.arg$1 = libraryFragment;
    }

    private static Action get$Lambda(LibraryFragment libraryFragment) {
        return new LibraryFragment$$Lambda$12(libraryFragment);
    }

    public static Action lambdaFactory$(LibraryFragment libraryFragment) {
        return new LibraryFragment$$Lambda$12(libraryFragment);
    }

    @Override
    public final void perform() {
        this.arg$1.showList();
    }
}
