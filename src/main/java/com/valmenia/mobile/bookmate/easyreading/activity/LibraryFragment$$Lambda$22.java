package com.valmenia.mobile.bookmate.easyreading.activity;

import android.view.View;
import android.widget.RadioButton;

/**
 * Captures only the RadioButton and calls a static fragment method, so this click listener keeps
 * no reference to the fragment.
 */
final class LibraryFragment$$Lambda$22 implements View.OnClickListener {
    private final RadioButton arg$1;

    private LibraryFragment$$Lambda$22(RadioButton radioButton) {
        this.arg$1 = radioButton;
    }

    private static View.OnClickListener get$Lambda(RadioButton radioButton) {
        return new LibraryFragment$$Lambda$22(radioButton);
    }

    public static View.OnClickListener lambdaFactory$(RadioButton radioButton) {
        return new LibraryFragment$$Lambda$22(radioButton);
    }

    @Override
    public final void onClick(View view) {
        LibraryFragment.onPathClick(this.arg$1, view);
    }
}
