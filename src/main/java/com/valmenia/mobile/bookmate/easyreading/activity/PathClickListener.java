/*
 * Click listener that carries one RadioButton rather than a fragment, because
 * LibraryFragment.onPathClick is static; each click passes that button and the clicked view to it,
 * and that method decides what happens.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import android.view.View;
import android.widget.RadioButton;

final class PathClickListener implements View.OnClickListener {
    private final RadioButton radioButton;

    private PathClickListener(RadioButton radioButton) {
        this.radioButton = radioButton;
    }

    private static View.OnClickListener get$Lambda(RadioButton radioButton) {
        return new PathClickListener(radioButton);
    }

    public static View.OnClickListener lambdaFactory$(RadioButton radioButton) {
        return new PathClickListener(radioButton);
    }

    @Override
    public final void onClick(View view) {
        LibraryFragment.onPathClick(this.radioButton, view);
    }
}
