/*
 * Action bound to one LibraryFragment; perform() calls launchFileManager on it, and each factory
 * call yields a new instance holding the fragment it was given.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import com.valmenia.mobile.bookmate.ui.Action;

final class LaunchFileManagerAction implements Action {
    private final LibraryFragment libraryFragment;

    private LaunchFileManagerAction(LibraryFragment libraryFragment) {
        this.libraryFragment = libraryFragment;
    }

    private static Action get$Lambda(LibraryFragment libraryFragment) {
        return new LaunchFileManagerAction(libraryFragment);
    }

    public static Action lambdaFactory$(LibraryFragment libraryFragment) {
        return new LaunchFileManagerAction(libraryFragment);
    }

    @Override
    public final void perform() {
        this.libraryFragment.launchFileManager();
    }
}
