/*
 * Context-menu listener for the highlight item: it keeps the selection's start, end and text as
 * they were when the menu was built, and a click passes them with the menu item to
 * ReadingFragment.onHighlightItem.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import android.view.MenuItem;

final class HighlightItemClickListener implements MenuItem.OnMenuItemClickListener {
    private final ReadingFragment readingFragment;
    /**
     * Selection offsets captured when the menu was built; highLight stores them in the new
     * Highlight along with the section index the book view reports at click time.
     */
    private final int from;
    private final int to;
    private final CharSequence charSequence;

    private HighlightItemClickListener(ReadingFragment readingFragment, int from, int to, CharSequence charSequence) {
        this.readingFragment = readingFragment;
        this.from = from;
        this.to = to;
        this.charSequence = charSequence;
    }

    private static MenuItem.OnMenuItemClickListener get$Lambda(ReadingFragment readingFragment, int from, int to, CharSequence charSequence) {
        return new HighlightItemClickListener(readingFragment, from, to, charSequence);
    }

    public static MenuItem.OnMenuItemClickListener lambdaFactory$(ReadingFragment readingFragment, int from, int to, CharSequence charSequence) {
        return new HighlightItemClickListener(readingFragment, from, to, charSequence);
    }

    /**
     * The boolean comes from onHighlightItem, so that method alone decides whether
     * the click counts as consumed.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // onHighlightItem turns the text into a String and adds the highlight in the first colour.
        return this.readingFragment.onHighlightItem(this.from, this.to, this.charSequence, menuItem);
    }
}
