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
final /* synthetic */ class ReadingFragment$$Lambda$28 implements ActionModeCallback {
    private final Map arg$1;
    private final Highlight arg$2;

    private ReadingFragment$$Lambda$28(Map map, Highlight highlight) {
        this.arg$1 = map;
        this.arg$2 = highlight;
    }

    private static ActionModeCallback get$Lambda(Map map, Highlight highlight) {
        return new ReadingFragment$$Lambda$28(map, highlight);
    }

    public static ActionModeCallback lambdaFactory$(Map map, Highlight highlight) {
        return new ReadingFragment$$Lambda$28(map, highlight);
    }

    @Override
    public final boolean perform(ActionMode actionMode, Object obj) {
        return ReadingFragment.onHighlightMenuItem(this.arg$1, this.arg$2, actionMode, (MenuItem) obj);
    }
}
