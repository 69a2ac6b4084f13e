package com.valmenia.mobile.bookmate.easyreading.activity;

import com.valmenia.mobile.bookmate.ui.Action;

/**
 * Action forwarding to launchFileManager; holds the fragment, so the fragment stays reachable
 * while this action is kept anywhere.
 */
final class LibraryFragment$$Lambda$19 implements Action {
    private final LibraryFragment arg$1;

    private LibraryFragment$$Lambda$19(LibraryFragment libraryFragment) {
        this.arg$1 = libraryFragment;
    }

    private static Action get$Lambda(LibraryFragment libraryFragment) {
        return new LibraryFragment$$Lambda$19(libraryFragment);
    }

    public static Action lambdaFactory$(LibraryFragment libraryFragment) {
        return new LibraryFragment$$Lambda$19(libraryFragment);
    }

    @Override
    public final void perform() {
        this.arg$1.launchFileManager();
    }
}
