package com.valmenia.mobile.bookmate.easyreading.activity;

import android.content.DialogInterface;

final class LibraryFragment$$Lambda$26 implements DialogInterface.OnClickListener {
    /**
     * Stateless, so one shared instance serves every caller; the target is static and captures
     * nothing.
     */
    private static final LibraryFragment$$Lambda$26 instance = new LibraryFragment$$Lambda$26();

    private LibraryFragment$$Lambda$26() {
    }

    public static DialogInterface.OnClickListener lambdaFactory$() {
        return instance;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        LibraryFragment.dismissImportResult(dialogInterface, i);
    }
}
