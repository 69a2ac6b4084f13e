package com.valmenia.mobile.bookmate.easyreading.activity;

import android.view.View;
import android.widget.AdapterView;

final class LibraryFragment$$Lambda$2 implements AdapterView.OnItemClickListener {
    private final LibraryFragment arg$1;

    private LibraryFragment$$Lambda$2(LibraryFragment libraryFragment) {
        this.arg$1 = libraryFragment;
    }

    private static AdapterView.OnItemClickListener get$Lambda(LibraryFragment libraryFragment) {
        return new LibraryFragment$$Lambda$2(libraryFragment);
    }

    public static AdapterView.OnItemClickListener lambdaFactory$(LibraryFragment libraryFragment) {
        return new LibraryFragment$$Lambda$2(libraryFragment);
    }

    /**
     * All four arguments pass straight through: i is the adapter position of the clicked row, j
     * the row id the adapter reports.
     */
    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        this.arg$1.onItemClick(adapterView, view, i, j);
    }
}
