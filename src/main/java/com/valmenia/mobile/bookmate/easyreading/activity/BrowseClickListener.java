/*
 * Forwards a view click to onBrowseClick of the LibraryFragment it was built with, passing first
 * the RadioButton and TextView captured at construction and then the clicked view.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

final class BrowseClickListener implements View.OnClickListener {
    private final LibraryFragment libraryFragment;
    private final RadioButton radioButton;
    private final TextView textView;

    private BrowseClickListener(LibraryFragment libraryFragment, RadioButton radioButton, TextView textView) {
        this.libraryFragment = libraryFragment;
        this.radioButton = radioButton;
        // Both widgets are held by reference, so onBrowseClick sees their state at click time, not
        // as it was at construction.
        this.textView = textView;
    }

    private static View.OnClickListener get$Lambda(LibraryFragment libraryFragment, RadioButton radioButton, TextView textView) {
        return new BrowseClickListener(libraryFragment, radioButton, textView);
    }

    public static View.OnClickListener lambdaFactory$(LibraryFragment libraryFragment, RadioButton radioButton, TextView textView) {
        // Returns a new listener on each call, bound to the given fragment and widgets.
        return new BrowseClickListener(libraryFragment, radioButton, textView);
    }

    @Override
    public final void onClick(View view) {
        this.libraryFragment.onBrowseClick(this.radioButton, this.textView, view);
    }
}
