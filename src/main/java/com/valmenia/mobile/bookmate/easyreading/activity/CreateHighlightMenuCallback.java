package com.valmenia.mobile.bookmate.easyreading.activity;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.valmenia.mobile.bookmate.ui.ActionModeCallback;

/**
 * Single shared instance with no state. perform casts obj to Menu and returns the static
 * createHighlightMenu result unchanged.
 */
final class CreateHighlightMenuCallback implements ActionModeCallback {
    private static final CreateHighlightMenuCallback instance = new CreateHighlightMenuCallback();

    private CreateHighlightMenuCallback() {
    }

    public static ActionModeCallback lambdaFactory$() {
        return instance;
    }

    @Override
    public final boolean perform(ActionMode actionMode, Object obj) {
        return ReadingFragment.createHighlightMenu(actionMode, (Menu) obj);
    }
}
