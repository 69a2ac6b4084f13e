package com.valmenia.mobile.bookmate.easyreading.activity;

import com.valmenia.mobile.bookmate.easyreading.bookmark.Bookmark;
import com.valmenia.mobile.bookmate.ui.Action;

/**
 * First of two actions built per bookmark. Both bind the same Bookmark and differ only in calling
 * openBookmark instead of offerBookmarkDelete.
 */
final class OpenBookmarkAction implements Action
{
    private final ReadingFragment fragment;
    private final Bookmark bookmark;
    
    private OpenBookmarkAction(ReadingFragment fragment, Bookmark bookmark) {
        this.fragment = fragment;
        this.bookmark = bookmark;
    }
    
    private static Action newInstance(ReadingFragment fragment, Bookmark bookmark) {
        return new OpenBookmarkAction(fragment, bookmark);
    }
    
    public static Action factory(ReadingFragment fragment, Bookmark bookmark) {
        return new OpenBookmarkAction(fragment, bookmark);
    }
    
    @Override
    public final void perform() {
        fragment.openBookmark(bookmark);
    }
}
