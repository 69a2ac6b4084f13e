package com.valmenia.mobile.bookmate.easyreading.activity;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.MenuItem;
import com.valmenia.mobile.bookmate.easyreading.bookmark.Bookmark;
import com.valmenia.mobile.bookmate.ui.ActionModeCallback;

/**
 * Action-mode callback for the one bookmark captured when the action mode was started.
 */
final /* synthetic */ class ReadingFragment$$Lambda$23 implements ActionModeCallback {
    private final ReadingFragment arg$1;
    private final Bookmark arg$2;

    private ReadingFragment$$Lambda$23(ReadingFragment readingFragment, Bookmark bookmark) {
        this.arg$1 = readingFragment;
        this.arg$2 = bookmark;
    }

    private static ActionModeCallback get$Lambda(ReadingFragment readingFragment, Bookmark bookmark) {
        return new ReadingFragment$$Lambda$23(readingFragment, bookmark);
    }

    public static ActionModeCallback lambdaFactory$(ReadingFragment readingFragment, Bookmark bookmark) {
        return new ReadingFragment$$Lambda$23(readingFragment, bookmark);
    }

    /**
     * obj must be a MenuItem or the cast throws ClassCastException. The result comes straight from
     * onBookmarkDeleteItem.
     */
    @Override
    public final boolean perform(ActionMode actionMode, Object obj) {
        return this.arg$1.onBookmarkDeleteItem(this.arg$2, actionMode, (MenuItem) obj);
    }
}
