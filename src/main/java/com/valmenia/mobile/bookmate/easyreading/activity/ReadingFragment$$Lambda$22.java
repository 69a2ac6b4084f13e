package com.valmenia.mobile.bookmate.easyreading.activity;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.valmenia.mobile.bookmate.ui.ActionModeCallback;

/**
 * Stateless callback shared as a single instance. perform casts obj to Menu, so any other object
 * type throws ClassCastException.
 */
final /* synthetic */ class ReadingFragment$$Lambda$22 implements ActionModeCallback {
    private static final ReadingFragment$$Lambda$22 instance = new ReadingFragment$$Lambda$22();

    private ReadingFragment$$Lambda$22() {
    }

    public static ActionModeCallback lambdaFactory$() {
        return instance;
    }

    @Override
    public final boolean perform(ActionMode actionMode, Object obj) {
        return ReadingFragment.createBookmarkMenu(actionMode, (Menu) obj);
    }
}
