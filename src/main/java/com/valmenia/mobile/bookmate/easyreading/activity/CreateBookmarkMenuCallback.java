/*
 * Builds the menu of the bookmark-delete action mode: one stateless shared instance casts the menu
 * object to Menu and lets ReadingFragment.createBookmarkMenu add the single delete item, returning
 * true.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.valmenia.mobile.bookmate.ui.ActionModeCallback;

final class CreateBookmarkMenuCallback implements ActionModeCallback {
    private static final CreateBookmarkMenuCallback instance = new CreateBookmarkMenuCallback();

    private CreateBookmarkMenuCallback() {
    }

    public static ActionModeCallback lambdaFactory$() {
        return instance;
    }

    @Override
    public final boolean perform(ActionMode actionMode, Object obj) {
        return ReadingFragment.createBookmarkMenu(actionMode, (Menu) obj);
    }
}
