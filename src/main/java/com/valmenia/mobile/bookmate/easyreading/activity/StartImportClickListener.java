/*
 * A dialog click listener that passes each click to LibraryFragment.onStartImport, along with a
 * radio button, a text view and a check box captured when the listener was made. The widgets
 * themselves are held, not their values, so onStartImport sees their state as it is at the moment
 * of the click.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

final class StartImportClickListener implements DialogInterface.OnClickListener {
    private final LibraryFragment libraryFragment;
    private final RadioButton radioButton;
    private final TextView textView;
    private final CheckBox checkBox;

    private StartImportClickListener(LibraryFragment libraryFragment, RadioButton radioButton, TextView textView, CheckBox checkBox) {
        this.libraryFragment = libraryFragment;
        this.radioButton = radioButton;
        this.textView = textView;
        this.checkBox = checkBox;
    }

    private static DialogInterface.OnClickListener get$Lambda(LibraryFragment libraryFragment, RadioButton radioButton, TextView textView, CheckBox checkBox) {
        return new StartImportClickListener(libraryFragment, radioButton, textView, checkBox);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(LibraryFragment libraryFragment, RadioButton radioButton, TextView textView, CheckBox checkBox) {
        return new StartImportClickListener(libraryFragment, radioButton, textView, checkBox);
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The order is the captured radio button, text view and check box first, then the dialog
        // and the clicked button index as the dialog gave them.
        this.libraryFragment.onStartImport(this.radioButton, this.textView, this.checkBox, dialogInterface, i);
    }
}
