/*
 * Shared key listener whose events all go to the static ReadingFragment.onWaitDialogKey, with the
 * result returned.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class WaitDialogKeyListener implements DialogInterface.OnKeyListener
{
    private static final WaitDialogKeyListener instance;
    
    static {
        instance = new WaitDialogKeyListener();
    }
    
    private WaitDialogKeyListener() {
        super();
    }
    
    public static DialogInterface.OnKeyListener factory() {
        return WaitDialogKeyListener.instance;
    }
    
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return ReadingFragment.onWaitDialogKey(dialog, keyCode, event);
    }
}
