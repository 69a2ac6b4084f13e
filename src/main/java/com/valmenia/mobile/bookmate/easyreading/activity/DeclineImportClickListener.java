package com.valmenia.mobile.bookmate.easyreading.activity;

import android.content.DialogInterface;

/**
 * Pairs with AcceptImportClickListener on the import question dialog; both hold the fragment and
 * pass dialog and button index through unchanged.
 */
final class DeclineImportClickListener implements DialogInterface.OnClickListener {
    private final LibraryFragment libraryFragment;

    private DeclineImportClickListener(LibraryFragment libraryFragment) {
        this.libraryFragment = libraryFragment;
    }

    private static DialogInterface.OnClickListener get$Lambda(LibraryFragment libraryFragment) {
        return new DeclineImportClickListener(libraryFragment);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(LibraryFragment libraryFragment) {
        return new DeclineImportClickListener(libraryFragment);
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.libraryFragment.declineImportQuestion(dialogInterface, i);
    }
}
