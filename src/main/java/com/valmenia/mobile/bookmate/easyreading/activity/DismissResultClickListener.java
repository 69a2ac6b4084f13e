/*
 * One shared, stateless instance; a click sends the dialog and button index, unchanged, to the
 * static LibraryFragment.dismissImportResult, so everything the button does lives in that method.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import android.content.DialogInterface;

final class DismissResultClickListener implements DialogInterface.OnClickListener {
    private static final DismissResultClickListener instance = new DismissResultClickListener();

    private DismissResultClickListener() {
    }

    public static DialogInterface.OnClickListener lambdaFactory$() {
        return instance;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        LibraryFragment.dismissImportResult(dialogInterface, i);
    }
}
