/*
 * Callback tied to one LibraryFragment: onResult hands the int and the Intent it receives,
 * unchanged, to that fragment's onFileChosen, where all handling of the chosen file takes place.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import android.content.Intent;

final class FileChosenCallBack implements LibraryFragment.IntentCallBack {
    private final LibraryFragment libraryFragment;

    private FileChosenCallBack(LibraryFragment libraryFragment) {
        this.libraryFragment = libraryFragment;
    }

    /**
     * Each call builds a separate callback holding the given fragment.
     */
    private static LibraryFragment.IntentCallBack get$Lambda(LibraryFragment libraryFragment) {
        return new FileChosenCallBack(libraryFragment);
    }

    public static LibraryFragment.IntentCallBack lambdaFactory$(LibraryFragment libraryFragment) {
        return new FileChosenCallBack(libraryFragment);
    }

    @Override
    public final void onResult(int i, Intent intent) {
        this.libraryFragment.onFileChosen(i, intent);
    }
}
