package com.valmenia.mobile.bookmate.easyreading.activity;

import android.content.Intent;
import android.widget.TextView;

/**
 * Captures only a TextView and hands the result to a static method with that view, without holding
 * the fragment.
 */
final class LibraryFragment$$Lambda$23 implements LibraryFragment.IntentCallBack {
    private final TextView arg$1;

    private LibraryFragment$$Lambda$23(TextView textView) {
        this.arg$1 = textView;
    }

    private static LibraryFragment.IntentCallBack get$Lambda(TextView textView) {
        return new LibraryFragment$$Lambda$23(textView);
    }

    public static LibraryFragment.IntentCallBack lambdaFactory$(TextView textView) {
        return new LibraryFragment$$Lambda$23(textView);
    }

    @Override
    public final void onResult(int i, Intent intent) {
        LibraryFragment.onImportPathChosen(this.arg$1, i, intent);
    }
}
