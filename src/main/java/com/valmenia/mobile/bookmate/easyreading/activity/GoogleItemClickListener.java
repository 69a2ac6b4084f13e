package com.valmenia.mobile.bookmate.easyreading.activity;

import android.view.MenuItem;

/**
 * Menu click listener bound to one captured CharSequence. The boolean from
 * onGoogleItem goes back to the menu as its consumed flag.
 */
final class GoogleItemClickListener implements MenuItem.OnMenuItemClickListener {
    private final ReadingFragment arg$1;
    private final CharSequence arg$2;

    private GoogleItemClickListener(ReadingFragment readingFragment, CharSequence charSequence) {
        this.arg$1 = readingFragment;
        this.arg$2 = charSequence;
    }

    private static MenuItem.OnMenuItemClickListener get$Lambda(ReadingFragment readingFragment, CharSequence charSequence) {
        return new GoogleItemClickListener(readingFragment, charSequence);
    }

    public static MenuItem.OnMenuItemClickListener lambdaFactory$(ReadingFragment readingFragment, CharSequence charSequence) {
        return new GoogleItemClickListener(readingFragment, charSequence);
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return this.arg$1.onGoogleItem(this.arg$2, menuItem);
    }
}
