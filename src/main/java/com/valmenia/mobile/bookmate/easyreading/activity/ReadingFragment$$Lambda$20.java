package com.valmenia.mobile.bookmate.easyreading.activity;

import android.content.DialogInterface;

/**
 * Captures nothing, so one shared static instance serves every dialog. lambdaFactory$ never
 * allocates, and onClick calls a static method.
 */
final /* synthetic */ class ReadingFragment$$Lambda$20 implements android.content.DialogInterface.OnClickListener {
    private static final ReadingFragment$$Lambda$20 instance = new ReadingFragment$$Lambda$20();

    private ReadingFragment$$Lambda$20() {
    }

    public static android.content.DialogInterface.OnClickListener lambdaFactory$() {
        return instance;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ReadingFragment.cancelNoteDialog(dialogInterface, i);
    }
}
