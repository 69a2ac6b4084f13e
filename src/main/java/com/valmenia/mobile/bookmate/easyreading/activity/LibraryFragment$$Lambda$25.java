package com.valmenia.mobile.bookmate.easyreading.activity;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * Holds three import dialog widgets, not their values, so whatever state the fragment reads from
 * them is as of the click.
 */
final class LibraryFragment$$Lambda$25 implements DialogInterface.OnClickListener {
    private final LibraryFragment arg$1;
    private final RadioButton arg$2;
    private final TextView arg$3;
    private final CheckBox arg$4;

    private LibraryFragment$$Lambda$25(LibraryFragment libraryFragment, RadioButton radioButton, TextView textView, CheckBox checkBox) {
        this.arg$1 = libraryFragment;
        this.arg$2 = radioButton;
        this.arg$3 = textView;
        this.arg$4 = checkBox;
    }

    private static DialogInterface.OnClickListener get$Lambda(LibraryFragment libraryFragment, RadioButton radioButton, TextView textView, CheckBox checkBox) {
        return new LibraryFragment$$Lambda$25(libraryFragment, radioButton, textView, checkBox);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(LibraryFragment libraryFragment, RadioButton radioButton, TextView textView, CheckBox checkBox) {
        return new LibraryFragment$$Lambda$25(libraryFragment, radioButton, textView, checkBox);
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The dialog and button index come last, in the same order DialogInterface.OnClickListener
        // supplies them.
        this.arg$1.onStartImport(this.arg$2, this.arg$3, this.arg$4, dialogInterface, i);
    }
}
