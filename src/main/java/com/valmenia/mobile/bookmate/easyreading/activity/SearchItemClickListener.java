/*
 * A menu item click listener that hands each click on to LibraryFragment.onSearchItem of the
 * fragment it was built with.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import com.actionbarsherlock.view.MenuItem;

final class SearchItemClickListener implements MenuItem.OnMenuItemClickListener {
    private final LibraryFragment libraryFragment;

    private SearchItemClickListener(LibraryFragment libraryFragment) {
        this.libraryFragment = libraryFragment;
    }

    private static MenuItem.OnMenuItemClickListener get$Lambda(LibraryFragment libraryFragment) {
        return new SearchItemClickListener(libraryFragment);
    }

    public static MenuItem.OnMenuItemClickListener lambdaFactory$(LibraryFragment libraryFragment) {
        return new SearchItemClickListener(libraryFragment);
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // The fragment's answer is returned unchanged, so onSearchItem alone decides whether the
        // click counts as handled.
        return this.libraryFragment.onSearchItem(menuItem);
    }
}
