package com.valmenia.mobile.bookmate.easyreading.activity;

import com.actionbarsherlock.view.MenuItem;

final class LibraryFragment$$Lambda$18 implements MenuItem.OnMenuItemClickListener {
    private final LibraryFragment arg$1;

    private LibraryFragment$$Lambda$18(LibraryFragment libraryFragment) {
        this.arg$1 = libraryFragment;
    }

    private static MenuItem.OnMenuItemClickListener get$Lambda(LibraryFragment libraryFragment) {
        return new LibraryFragment$$Lambda$18(libraryFragment);
    }

    public static MenuItem.OnMenuItemClickListener lambdaFactory$(LibraryFragment libraryFragment) {
        return new LibraryFragment$$Lambda$18(libraryFragment);
    }

    /**
     * The fragment's boolean is returned unchanged: under the menu click contract, true means the
     * click was consumed here.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return this.arg$1.onSearchItem(menuItem);
    }
}
