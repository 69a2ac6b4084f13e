/*
 * Forwards a list item click to onItemClick of the LibraryFragment it was built with, passing the
 * adapter view, item view, position and row id unchanged.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import android.view.View;
import android.widget.AdapterView;

final class BookClickListener implements AdapterView.OnItemClickListener {
    private final LibraryFragment libraryFragment;

    private BookClickListener(LibraryFragment libraryFragment) {
        this.libraryFragment = libraryFragment;
    }

    private static AdapterView.OnItemClickListener get$Lambda(LibraryFragment libraryFragment) {
        return new BookClickListener(libraryFragment);
    }

    public static AdapterView.OnItemClickListener lambdaFactory$(LibraryFragment libraryFragment) {
        // Each call builds a new listener; with the constructor private, this is how other classes
        // obtain one.
        return new BookClickListener(libraryFragment);
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        this.libraryFragment.onItemClick(adapterView, view, i, j);
    }
}
