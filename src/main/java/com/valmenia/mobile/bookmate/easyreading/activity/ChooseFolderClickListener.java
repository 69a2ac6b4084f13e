/*
 * Dialog button listener bound to one LibraryFragment: each click forwards the dialog and the
 * button index unchanged to onChooseFolder, and that method alone decides what the click does.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import android.content.DialogInterface;

final class ChooseFolderClickListener implements DialogInterface.OnClickListener {
    private final LibraryFragment libraryFragment;

    private ChooseFolderClickListener(LibraryFragment libraryFragment) {
        this.libraryFragment = libraryFragment;
    }

    /**
     * Both factories build a new listener on every call, each holding the fragment it was given.
     */
    private static DialogInterface.OnClickListener get$Lambda(LibraryFragment libraryFragment) {
        return new ChooseFolderClickListener(libraryFragment);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(LibraryFragment libraryFragment) {
        return new ChooseFolderClickListener(libraryFragment);
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.libraryFragment.onChooseFolder(dialogInterface, i);
    }
}
