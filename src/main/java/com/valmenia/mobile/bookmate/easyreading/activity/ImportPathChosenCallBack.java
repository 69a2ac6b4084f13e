/*
 * Callback that carries one TextView rather than a fragment, because
 * LibraryFragment.onImportPathChosen is static; onResult passes that same view with the int and
 * Intent it receives.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import android.content.Intent;
import android.widget.TextView;

final class ImportPathChosenCallBack implements LibraryFragment.IntentCallBack {
    private final TextView textView;

    private ImportPathChosenCallBack(TextView textView) {
        this.textView = textView;
    }

    private static LibraryFragment.IntentCallBack get$Lambda(TextView textView) {
        return new ImportPathChosenCallBack(textView);
    }

    public static LibraryFragment.IntentCallBack lambdaFactory$(TextView textView) {
        return new ImportPathChosenCallBack(textView);
    }

    @Override
    public final void onResult(int i, Intent intent) {
        LibraryFragment.onImportPathChosen(this.textView, i, intent);
    }
}
