package com.valmenia.mobile.bookmate.easyreading.activity;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.MenuItem;
import com.valmenia.mobile.bookmate.easyreading.json.Highlight;
import com.valmenia.mobile.bookmate.ui.ActionModeCallback;

import java.util.Map;

/**
 * Holds the map and highlight but no fragment reference, because onHighlightMenuItem is
 * static. The same Map object is passed on every call, so later changes to it are seen.
 */
final class HighlightMenuItemCallback implements ActionModeCallback {
    private final Map map;
    private final Highlight highlight;

    private HighlightMenuItemCallback(Map map, Highlight highlight) {
        this.map = map;
        this.highlight = highlight;
    }

    private static ActionModeCallback get$Lambda(Map map, Highlight highlight) {
        return new HighlightMenuItemCallback(map, highlight);
    }

    public static ActionModeCallback lambdaFactory$(Map map, Highlight highlight) {
        return new HighlightMenuItemCallback(map, highlight);
    }

    @Override
    public final boolean perform(ActionMode actionMode, Object obj) {
        return ReadingFragment.onHighlightMenuItem(this.map, this.highlight, actionMode, (MenuItem) obj);
    }
}
