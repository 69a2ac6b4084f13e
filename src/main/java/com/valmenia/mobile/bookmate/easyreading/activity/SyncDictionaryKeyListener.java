/*
 * Single shared key listener for a dialog. Every key event goes to the static
 * ReadingFragment.onSyncDictionaryDialogKey, and its boolean result is returned.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SyncDictionaryKeyListener implements DialogInterface.OnKeyListener
{
    private static final SyncDictionaryKeyListener instance;
    
    static {
        instance = new SyncDictionaryKeyListener();
    }
    
    private SyncDictionaryKeyListener() {
        super();
    }
    
    public static DialogInterface.OnKeyListener factory() {
        return SyncDictionaryKeyListener.instance;
    }
    
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return ReadingFragment.onSyncDictionaryDialogKey(dialog, keyCode, event);
    }
}
