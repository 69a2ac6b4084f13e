/*
 * Adapts a long press on an AdapterView item to LibraryFragment.onItemLongClick, holding the
 * fragment it was built with. Each factory call builds a new listener.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import android.view.View;
import android.widget.AdapterView;

final class BookLongClickListener implements AdapterView.OnItemLongClickListener {
    private final LibraryFragment libraryFragment;

    private BookLongClickListener(LibraryFragment libraryFragment) {
        this.libraryFragment = libraryFragment;
    }

    private static AdapterView.OnItemLongClickListener get$Lambda(LibraryFragment libraryFragment) {
        return new BookLongClickListener(libraryFragment);
    }

    public static AdapterView.OnItemLongClickListener lambdaFactory$(LibraryFragment libraryFragment) {
        return new BookLongClickListener(libraryFragment);
    }

    /**
     * The fragment's boolean is returned unchanged; true tells the AdapterView the long press was
     * handled.
     */
    @Override
    public final boolean onItemLongClick(AdapterView adapterView, View view, int i, long j) {
        return this.libraryFragment.onItemLongClick(adapterView, view, i, j);
    }
}
