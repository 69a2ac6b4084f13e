/*
 * Single stateless listener shared by every lambdaFactory$ caller; a click passes the dialog and
 * button index straight to the static LibraryFragment.dismissNoBooksFound, which alone decides the
 * outcome.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import android.content.DialogInterface;

final class DismissNoBooksClickListener implements DialogInterface.OnClickListener {
    private static final DismissNoBooksClickListener instance = new DismissNoBooksClickListener();

    private DismissNoBooksClickListener() {
    }

    public static DialogInterface.OnClickListener lambdaFactory$() {
        return instance;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        LibraryFragment.dismissNoBooksFound(dialogInterface, i);
    }
}
