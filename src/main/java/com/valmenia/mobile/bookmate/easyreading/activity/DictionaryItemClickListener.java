package com.valmenia.mobile.bookmate.easyreading.activity;

import android.view.MenuItem;

/**
 * Menu click listener bound to one captured CharSequence. The boolean from
 * onDictionaryItem goes back to the menu as its consumed flag.
 */
final class DictionaryItemClickListener implements MenuItem.OnMenuItemClickListener {
    private final ReadingFragment arg$1;
    private final CharSequence arg$2;

    private DictionaryItemClickListener(ReadingFragment readingFragment, CharSequence charSequence) {
        this.arg$1 = readingFragment;
        this.arg$2 = charSequence;
    }

    private static MenuItem.OnMenuItemClickListener get$Lambda(ReadingFragment readingFragment, CharSequence charSequence) {
        return new DictionaryItemClickListener(readingFragment, charSequence);
    }

    public static MenuItem.OnMenuItemClickListener lambdaFactory$(ReadingFragment readingFragment, CharSequence charSequence) {
        return new DictionaryItemClickListener(readingFragment, charSequence);
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return this.arg$1.onDictionaryItem(this.arg$2, menuItem);
    }
}
