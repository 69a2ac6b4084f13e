package com.valmenia.mobile.bookmate.easyreading.activity;

import android.view.View;
import android.widget.AdapterView;

final class LibraryFragment$$Lambda$3 implements AdapterView.OnItemLongClickListener {
    private final LibraryFragment arg$1;

    private LibraryFragment$$Lambda$3(LibraryFragment libraryFragment) {
        this.arg$1 = libraryFragment;
    }

    private static AdapterView.OnItemLongClickListener get$Lambda(LibraryFragment libraryFragment) {
        return new LibraryFragment$$Lambda$3(libraryFragment);
    }

    public static AdapterView.OnItemLongClickListener lambdaFactory$(LibraryFragment libraryFragment) {
        return new LibraryFragment$$Lambda$3(libraryFragment);
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapterView, View view, int i, long j) {
        return this.arg$1.onItemLongClick(adapterView, view, i, j);
    }
}
