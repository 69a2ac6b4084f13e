/*
 * An Action whose perform() calls refreshLibrary on the LibraryFragment it was built with, and
 * does nothing else.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import com.valmenia.mobile.bookmate.ui.Action;

final class RefreshLibraryAction implements Action {
    private final LibraryFragment libraryFragment;

    private RefreshLibraryAction(LibraryFragment libraryFragment) {
        this.libraryFragment = libraryFragment;
    }

    private static Action get$Lambda(LibraryFragment libraryFragment) {
        return new RefreshLibraryAction(libraryFragment);
    }

    /**
     * Builds a new instance on every call; with the constructor private, this is the way to get
     * one from outside the class.
     */
    public static Action lambdaFactory$(LibraryFragment libraryFragment) {
        return new RefreshLibraryAction(libraryFragment);
    }

    @Override
    public final void perform() {
        this.libraryFragment.refreshLibrary();
    }
}
