/*
 * Connects the ActionBarSherlock menu visibility callback to the ReadingFragment. Each time the
 * action bar reports its menus shown or hidden, the flag goes to onMenuVisibilityToggled.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import com.actionbarsherlock.app.ActionBar;

final class MenuVisibilityListener implements ActionBar.OnMenuVisibilityListener
{
    private final ReadingFragment fragment;
    
    private MenuVisibilityListener(ReadingFragment fragment) {
        this.fragment = fragment;
    }
    
    private static ActionBar.OnMenuVisibilityListener newInstance(ReadingFragment fragment) {
        return new MenuVisibilityListener(fragment);
    }
    
    public static ActionBar.OnMenuVisibilityListener factory(ReadingFragment fragment) {
        return new MenuVisibilityListener(fragment);
    }
    
    @Override
    public final void onMenuVisibilityChanged(boolean visible) {
        fragment.onMenuVisibilityToggled(visible);
    }
}
