package com.valmenia.mobile.bookmate.easyreading.activity;

import android.content.DialogInterface;

/**
 * Pairs with LibraryFragment$$Lambda$29 on the import question dialog; both hold the fragment and
 * pass dialog and button index through unchanged.
 */
final class LibraryFragment$$Lambda$30 implements DialogInterface.OnClickListener {
    private final LibraryFragment arg$1;

    private LibraryFragment$$Lambda$30(LibraryFragment libraryFragment) {
        this.arg$1 = libraryFragment;
    }

    private static DialogInterface.OnClickListener get$Lambda(LibraryFragment libraryFragment) {
        return new LibraryFragment$$Lambda$30(libraryFragment);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(LibraryFragment libraryFragment) {
        return new LibraryFragment$$Lambda$30(libraryFragment);
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.arg$1.declineImportQuestion(dialogInterface, i);
    }
}
