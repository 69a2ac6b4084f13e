/*
 * Reports the dismissal of a dialog to the ReadingFragment through onSearchResultDialogDismissed.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import android.content.DialogInterface;

final class ShowSearchResultDismissListener implements DialogInterface.OnDismissListener
{
    private final ReadingFragment fragment;
    
    private ShowSearchResultDismissListener(ReadingFragment fragment) {
        this.fragment = fragment;
    }
    
    private static DialogInterface.OnDismissListener newInstance(ReadingFragment fragment) {
        return new ShowSearchResultDismissListener(fragment);
    }
    
    public static DialogInterface.OnDismissListener factory(ReadingFragment fragment) {
        return new ShowSearchResultDismissListener(fragment);
    }
    
    @Override
    public final void onDismiss(DialogInterface dialog) {
        fragment.onSearchResultDialogDismissed(dialog);
    }
}
