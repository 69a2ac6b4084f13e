package com.valmenia.mobile.bookmate.easyreading.activity;

import com.valmenia.mobile.bookmate.easyreading.bookmark.Bookmark;
import com.valmenia.mobile.bookmate.ui.Action;

/**
 * Second action for a bookmark. It calls offerBookmarkDelete with the bookmark bound at
 * creation, so the target never depends on a later selection.
 */
final class DeleteBookmarkAction implements Action
{
    private final ReadingFragment fragment;
    private final Bookmark bookmark;
    
    private DeleteBookmarkAction(ReadingFragment fragment, Bookmark bookmark) {
        this.fragment = fragment;
        this.bookmark = bookmark;
    }
    
    private static Action newInstance(ReadingFragment fragment, Bookmark bookmark) {
        return new DeleteBookmarkAction(fragment, bookmark);
    }
    
    public static Action factory(ReadingFragment fragment, Bookmark bookmark) {
        return new DeleteBookmarkAction(fragment, bookmark);
    }
    
    @Override
    public final void perform() {
        fragment.offerBookmarkDelete(bookmark);
    }
}
