package com.valmenia.mobile.bookmate.easyreading.activity;

import com.valmenia.mobile.bookmate.ui.Action;

/**
 * Menu action holding only the fragment; perform() takes no arguments, so the target method must
 * work from the fragment's own state.
 */
final class LibraryFragment$$Lambda$11 implements Action {
    private final LibraryFragment arg$1;

    private LibraryFragment$$Lambda$11(LibraryFragment libraryFragment) {
        this.arg$1 = libraryFragment;
    }

    private static Action get$Lambda(LibraryFragment libraryFragment) {
        return new LibraryFragment$$Lambda$11(libraryFragment);
    }

    public static Action lambdaFactory$(LibraryFragment libraryFragment) {
        return new LibraryFragment$$Lambda$11(libraryFragment);
    }

    @Override
    public final void perform() {
        this.arg$1.showBookcase();
    }
}
