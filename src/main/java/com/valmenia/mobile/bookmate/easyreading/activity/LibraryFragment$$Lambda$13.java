package com.valmenia.mobile.bookmate.easyreading.activity;

import com.valmenia.mobile.bookmate.ui.Action;

/**
 * Menu action that opens the import dialog through the fragment; it keeps the fragment reachable
 * while the action is held.
 */
final class LibraryFragment$$Lambda$13 implements Action {
    private final LibraryFragment arg$1;

    private LibraryFragment$$Lambda$13(LibraryFragment libraryFragment) {
        this.arg$1 = libraryFragment;
    }

    private static Action get$Lambda(LibraryFragment libraryFragment) {
        return new LibraryFragment$$Lambda$13(libraryFragment);
    }

    public static Action lambdaFactory$(LibraryFragment libraryFragment) {
        return new LibraryFragment$$Lambda$13(libraryFragment);
    }

    @Override
    public final void perform() {
        this.arg$1.showImportDialog();
    }
}
