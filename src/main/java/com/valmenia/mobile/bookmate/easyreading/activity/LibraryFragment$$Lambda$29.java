package com.valmenia.mobile.bookmate.easyreading.activity;

import android.content.DialogInterface;

/**
 * One of two import question dialog listeners, each forwarding to a different fragment method;
 * swapping them attaches the wrong handler to a button.
 */
final class LibraryFragment$$Lambda$29 implements DialogInterface.OnClickListener {
    private final LibraryFragment arg$1;

    private LibraryFragment$$Lambda$29(LibraryFragment libraryFragment) {
        this.arg$1 = libraryFragment;
    }

    private static DialogInterface.OnClickListener get$Lambda(LibraryFragment libraryFragment) {
        return new LibraryFragment$$Lambda$29(libraryFragment);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(LibraryFragment libraryFragment) {
        return new LibraryFragment$$Lambda$29(libraryFragment);
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.arg$1.acceptImportQuestion(dialogInterface, i);
    }
}
