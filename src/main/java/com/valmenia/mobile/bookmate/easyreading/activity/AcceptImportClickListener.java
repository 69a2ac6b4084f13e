/*
 * Forwards a dialog button click, with the dialog and the button index unchanged, to
 * acceptImportQuestion of the LibraryFragment it was built with; other classes get an instance
 * through lambdaFactory$, as the constructor is private.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import android.content.DialogInterface;

final class AcceptImportClickListener implements DialogInterface.OnClickListener {
    private final LibraryFragment libraryFragment;

    private AcceptImportClickListener(LibraryFragment libraryFragment) {
        this.libraryFragment = libraryFragment;
    }

    private static DialogInterface.OnClickListener get$Lambda(LibraryFragment libraryFragment) {
        return new AcceptImportClickListener(libraryFragment);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(LibraryFragment libraryFragment) {
        // Each call builds a new listener bound to the given fragment.
        return new AcceptImportClickListener(libraryFragment);
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.libraryFragment.acceptImportQuestion(dialogInterface, i);
    }
}
