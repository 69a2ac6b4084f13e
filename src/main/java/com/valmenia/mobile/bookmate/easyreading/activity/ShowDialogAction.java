/*
 * An Action that shows the AlertDialog it was made with, each time it is performed.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import android.app.AlertDialog;

import com.valmenia.mobile.bookmate.ui.Action;

final class ShowDialogAction implements Action {
    private final AlertDialog alertDialog;

    private ShowDialogAction(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    private static Action get$Lambda(AlertDialog alertDialog) {
        return new ShowDialogAction(alertDialog);
    }

    public static Action lambdaFactory$(AlertDialog alertDialog) {
        return new ShowDialogAction(alertDialog);
    }

    @Override
    public final void perform() {
        // The same dialog object is shown on every perform(); it is built elsewhere and only
        // referenced here.
        this.alertDialog.show();
    }
}
