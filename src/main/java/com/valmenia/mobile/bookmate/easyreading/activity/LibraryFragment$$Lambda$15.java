package com.valmenia.mobile.bookmate.easyreading.activity;

import com.valmenia.mobile.bookmate.ui.Action;

/**
 * Fragment-only menu action with no arguments; anything the target method needs must come from the
 * fragment's own fields.
 */
final class LibraryFragment$$Lambda$15 implements Action {
    private final LibraryFragment arg$1;

    private LibraryFragment$$Lambda$15(LibraryFragment libraryFragment) {
        this.arg$1 = libraryFragment;
    }

    private static Action get$Lambda(LibraryFragment libraryFragment) {
        return new LibraryFragment$$Lambda$15(libraryFragment);
    }

    public static Action lambdaFactory$(LibraryFragment libraryFragment) {
        return new LibraryFragment$$Lambda$15(libraryFragment);
    }

    @Override
    public final void perform() {
        this.arg$1.showAllBooks();
    }
}
