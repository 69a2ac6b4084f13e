/*
 * Forwards a menu item click, with the CharSequence fixed at construction, to the fragment. It has
 * the same shape as DictionaryItemClickListener and differs only in which fragment method it
 * calls.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import android.view.MenuItem;

/**
 * Menu click listener bound to one captured CharSequence. The boolean from
 * onGoogleItem goes back to the menu as its consumed flag.
 */
final class GoogleItemClickListener implements MenuItem.OnMenuItemClickListener {
    private final ReadingFragment readingFragment;
    /**
     * The same reference is passed on every click, so if the item is clicked twice, both calls see
     * the same captured object.
     */
    private final CharSequence charSequence;

    private GoogleItemClickListener(ReadingFragment readingFragment, CharSequence charSequence) {
        this.readingFragment = readingFragment;
        this.charSequence = charSequence;
    }

    private static MenuItem.OnMenuItemClickListener get$Lambda(ReadingFragment readingFragment, CharSequence charSequence) {
        return new GoogleItemClickListener(readingFragment, charSequence);
    }

    public static MenuItem.OnMenuItemClickListener lambdaFactory$(ReadingFragment readingFragment, CharSequence charSequence) {
        return new GoogleItemClickListener(readingFragment, charSequence);
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return this.readingFragment.onGoogleItem(this.charSequence, menuItem);
    }
}
