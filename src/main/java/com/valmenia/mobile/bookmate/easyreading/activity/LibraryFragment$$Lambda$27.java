package com.valmenia.mobile.bookmate.easyreading.activity;

import android.content.DialogInterface;

/**
 * Unlike the two stateless afterImport listeners, this one holds the fragment, so a new instance
 * is built per call and keeps it reachable.
 */
final class LibraryFragment$$Lambda$27 implements DialogInterface.OnClickListener {
    private final LibraryFragment arg$1;

    private LibraryFragment$$Lambda$27(LibraryFragment libraryFragment) {
        this.arg$1 = libraryFragment;
    }

    private static DialogInterface.OnClickListener get$Lambda(LibraryFragment libraryFragment) {
        return new LibraryFragment$$Lambda$27(libraryFragment);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(LibraryFragment libraryFragment) {
        return new LibraryFragment$$Lambda$27(libraryFragment);
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.arg$1.onChooseFolder(dialogInterface, i);
    }
}
