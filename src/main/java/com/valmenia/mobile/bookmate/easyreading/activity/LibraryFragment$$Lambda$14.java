package com.valmenia.mobile.bookmate.easyreading.activity;

import android.app.AlertDialog;

import com.valmenia.mobile.bookmate.ui.Action;

/**
 * Captures an already built AlertDialog rather than the fragment, so every perform shows that same
 * dialog instance again.
 */
final class LibraryFragment$$Lambda$14 implements Action {
    private final AlertDialog arg$1;

    private LibraryFragment$$Lambda$14(AlertDialog alertDialog) {
        this.arg$1 = alertDialog;
    }

    private static Action get$Lambda(AlertDialog alertDialog) {
        return new LibraryFragment$$Lambda$14(alertDialog);
    }

    public static Action lambdaFactory$(AlertDialog alertDialog) {
        return new LibraryFragment$$Lambda$14(alertDialog);
    }

    @Override
    public final void perform() {
        this.arg$1.show();
    }
}
