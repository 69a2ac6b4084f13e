package com.valmenia.mobile.bookmate.ui;

import com.actionbarsherlock.view.ActionMode;

/**
 * Run when an action mode item is chosen; obj is the mode's menu or item.
 */
public interface ActionModeCallback {
    boolean perform(ActionMode actionMode, Object obj);
}
