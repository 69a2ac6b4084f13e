package com.valmenia.mobile.bookmate.easyreading.activity;

import android.content.DialogInterface;

import com.valmenia.mobile.bookmate.easyreading.library.BookItem;

/**
 * Dialog click listener bound to one BookItem, fixed at construction; every button click on that
 * dialog forwards with that same item.
 */
final class LibraryFragment$$Lambda$10 implements DialogInterface.OnClickListener {
    private final LibraryFragment arg$1;
    private final BookItem arg$2;

    private LibraryFragment$$Lambda$10(LibraryFragment libraryFragment, BookItem bookItem) {
        this.arg$1 = libraryFragment;
        this.arg$2 = bookItem;
    }

    private static DialogInterface.OnClickListener get$Lambda(LibraryFragment libraryFragment, BookItem bookItem) {
        return new LibraryFragment$$Lambda$10(libraryFragment, bookItem);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(LibraryFragment libraryFragment, BookItem bookItem) {
        return new LibraryFragment$$Lambda$10(libraryFragment, bookItem);
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The dialog and button index pass through unchanged, leaving any distinction between
        // buttons to the fragment method.
        this.arg$1.onBookDetailsButton(this.arg$2, dialogInterface, i);
    }
}
