package com.valmenia.mobile.bookmate.easyreading.activity;

import android.content.Intent;

/**
 * Result callback holding the fragment; the result code and Intent pass straight through, so any
 * null or cancel handling belongs to the fragment method.
 */
final class LibraryFragment$$Lambda$20 implements LibraryFragment.IntentCallBack {
    private final LibraryFragment arg$1;

    private LibraryFragment$$Lambda$20(LibraryFragment libraryFragment) {
        this.arg$1 = libraryFragment;
    }

    private static LibraryFragment.IntentCallBack get$Lambda(LibraryFragment libraryFragment) {
        return new LibraryFragment$$Lambda$20(libraryFragment);
    }

    public static LibraryFragment.IntentCallBack lambdaFactory$(LibraryFragment libraryFragment) {
        return new LibraryFragment$$Lambda$20(libraryFragment);
    }

    @Override
    public final void onResult(int i, Intent intent) {
        this.arg$1.onFileChosen(i, intent);
    }
}
