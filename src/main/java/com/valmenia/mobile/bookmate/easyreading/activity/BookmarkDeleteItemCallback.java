/*
 * Binds one bookmark to the generic ActionModeCallback: perform hands the action mode and item to
 * onBookmarkDeleteItem of the ReadingFragment it was built with, together with the Bookmark fixed
 * at construction.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.MenuItem;
import com.valmenia.mobile.bookmate.easyreading.bookmark.Bookmark;
import com.valmenia.mobile.bookmate.ui.ActionModeCallback;

final class BookmarkDeleteItemCallback implements ActionModeCallback {
    private final ReadingFragment readingFragment;
    /**
     * Passed on every perform call, so one callback serves exactly one bookmark.
     */
    private final Bookmark bookmark;

    private BookmarkDeleteItemCallback(ReadingFragment readingFragment, Bookmark bookmark) {
        this.readingFragment = readingFragment;
        this.bookmark = bookmark;
    }

    private static ActionModeCallback get$Lambda(ReadingFragment readingFragment, Bookmark bookmark) {
        return new BookmarkDeleteItemCallback(readingFragment, bookmark);
    }

    public static ActionModeCallback lambdaFactory$(ReadingFragment readingFragment, Bookmark bookmark) {
        // Builds a new callback on each call; the private constructor leaves this factory as the
        // way other classes get one.
        return new BookmarkDeleteItemCallback(readingFragment, bookmark);
    }

    /**
     * obj must be a MenuItem or the cast throws ClassCastException. The result comes straight from
     * onBookmarkDeleteItem.
     */
    @Override
    public final boolean perform(ActionMode actionMode, Object obj) {
        return this.readingFragment.onBookmarkDeleteItem(this.bookmark, actionMode, (MenuItem) obj);
    }
}
