package com.valmenia.mobile.bookmate.easyreading.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * Holds the fragment, a RadioButton and a TextView fixed at construction; the View given to
 * onClick is the clicked one, not necessarily these.
 */
final class LibraryFragment$$Lambda$24 implements View.OnClickListener {
    private final LibraryFragment arg$1;
    private final RadioButton arg$2;
    private final TextView arg$3;

    private LibraryFragment$$Lambda$24(LibraryFragment libraryFragment, RadioButton radioButton, TextView textView) {
        this.arg$1 = libraryFragment;
        this.arg$2 = radioButton;
        this.arg$3 = textView;
    }

    private static View.OnClickListener get$Lambda(LibraryFragment libraryFragment, RadioButton radioButton, TextView textView) {
        return new LibraryFragment$$Lambda$24(libraryFragment, radioButton, textView);
    }

    public static View.OnClickListener lambdaFactory$(LibraryFragment libraryFragment, RadioButton radioButton, TextView textView) {
        return new LibraryFragment$$Lambda$24(libraryFragment, radioButton, textView);
    }

    @Override
    public final void onClick(View view) {
        // The radio button goes before the text view, matching the order of the fragment method's
        // parameters.
        this.arg$1.onBrowseClick(this.arg$2, this.arg$3, view);
    }
}
