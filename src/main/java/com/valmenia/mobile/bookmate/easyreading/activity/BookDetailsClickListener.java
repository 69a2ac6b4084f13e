/*
 * Forwards a dialog button click to onBookDetailsButton of the LibraryFragment it was built with,
 * putting the BookItem captured at construction ahead of the dialog and the button index.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import android.content.DialogInterface;

import com.valmenia.mobile.bookmate.easyreading.library.BookItem;

final class BookDetailsClickListener implements DialogInterface.OnClickListener {
    private final LibraryFragment libraryFragment;
    /**
     * Fixed when the listener is made, so every click reports this same book, whatever the
     * fragment shows later.
     */
    private final BookItem bookItem;

    private BookDetailsClickListener(LibraryFragment libraryFragment, BookItem bookItem) {
        this.libraryFragment = libraryFragment;
        this.bookItem = bookItem;
    }

    private static DialogInterface.OnClickListener get$Lambda(LibraryFragment libraryFragment, BookItem bookItem) {
        return new BookDetailsClickListener(libraryFragment, bookItem);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(LibraryFragment libraryFragment, BookItem bookItem) {
        // Returns a new listener on each call.
        return new BookDetailsClickListener(libraryFragment, bookItem);
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.libraryFragment.onBookDetailsButton(this.bookItem, dialogInterface, i);
    }
}
