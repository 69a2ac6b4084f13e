/*
 * An Action whose perform() calls showList on the LibraryFragment passed to lambdaFactory$.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import com.valmenia.mobile.bookmate.ui.Action;

final class ShowListAction implements Action {
    private final LibraryFragment libraryFragment;

    private ShowListAction(LibraryFragment libraryFragment) {
        this.libraryFragment = libraryFragment;
    }

    private static Action get$Lambda(LibraryFragment libraryFragment) {
        return new ShowListAction(libraryFragment);
    }

    /**
     * Each call makes a new instance holding that fragment; with the constructor private, this is
     * the way in from outside.
     */
    public static Action lambdaFactory$(LibraryFragment libraryFragment) {
        return new ShowListAction(libraryFragment);
    }

    @Override
    public final void perform() {
        this.libraryFragment.showList();
    }
}
