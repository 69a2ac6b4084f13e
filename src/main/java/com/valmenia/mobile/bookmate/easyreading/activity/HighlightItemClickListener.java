package com.valmenia.mobile.bookmate.easyreading.activity;

import android.view.MenuItem;

/**
 * Menu click listener carrying two ints and a CharSequence, all fixed when the menu was built.
 */
final class HighlightItemClickListener implements MenuItem.OnMenuItemClickListener {
    private final ReadingFragment arg$1;
    private final int arg$2;
    private final int arg$3;
    private final CharSequence arg$4;

    private HighlightItemClickListener(ReadingFragment readingFragment, int i, int i2, CharSequence charSequence) {
        this.arg$1 = readingFragment;
        this.arg$2 = i;
        this.arg$3 = i2;
        this.arg$4 = charSequence;
    }

    private static MenuItem.OnMenuItemClickListener get$Lambda(ReadingFragment readingFragment, int i, int i2, CharSequence charSequence) {
        return new HighlightItemClickListener(readingFragment, i, i2, charSequence);
    }

    public static MenuItem.OnMenuItemClickListener lambdaFactory$(ReadingFragment readingFragment, int i, int i2, CharSequence charSequence) {
        return new HighlightItemClickListener(readingFragment, i, i2, charSequence);
    }

    /**
     * The boolean comes from onHighlightItem, so that method alone decides whether
     * the click counts as consumed.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return this.arg$1.onHighlightItem(this.arg$2, this.arg$3, this.arg$4, menuItem);
    }
}
