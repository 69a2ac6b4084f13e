package com.valmenia.mobile.bookmate.easyreading.activity;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.valmenia.mobile.bookmate.ui.ActionModeCallback;

/**
 * Single shared instance with no state. perform casts obj to Menu and returns the static
 * createHighlightMenu result unchanged.
 */
final /* synthetic */ class ReadingFragment$$Lambda$27 implements ActionModeCallback {
    private static final ReadingFragment$$Lambda$27 instance = new ReadingFragment$$Lambda$27();

    private ReadingFragment$$Lambda$27() {
    }

    public static ActionModeCallback lambdaFactory$() {
        return instance;
    }

    @Override
    public final boolean perform(ActionMode actionMode, Object obj) {
        return ReadingFragment.createHighlightMenu(actionMode, (Menu) obj);
    }
}
