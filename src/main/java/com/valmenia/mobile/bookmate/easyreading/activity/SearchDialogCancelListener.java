/*
 * Cancel handler for a SearchDialog that keeps no fragment reference. The SearchDialog captured at
 * creation and the DialogInterface reporting the cancel are both passed to the static
 * ReadingFragment.onSearchCancelled.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import android.content.DialogInterface;

import com.valmenia.mobile.bookmate.easyreading.search.SearchDialog;

final class SearchDialogCancelListener implements DialogInterface.OnCancelListener
{
    private final SearchDialog dialog;
    
    private SearchDialogCancelListener(SearchDialog dialog) {
        this.dialog = dialog;
    }
    
    private static DialogInterface.OnCancelListener newInstance(SearchDialog dialog) {
        return new SearchDialogCancelListener(dialog);
    }
    
    public static DialogInterface.OnCancelListener factory(SearchDialog dialog) {
        return new SearchDialogCancelListener(dialog);
    }
    
    @Override
    public final void onCancel(DialogInterface di) {
        ReadingFragment.onSearchCancelled(dialog, di);
    }
}
