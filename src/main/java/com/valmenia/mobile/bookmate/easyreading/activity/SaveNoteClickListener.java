/*
 * A dialog click listener that forwards each click to ReadingFragment.saveHighlightNote, together
 * with the highlight and the EditText fixed when the listener was made. The EditText itself is
 * held, not its text, so the fragment reads whatever the field holds at the moment of the click.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.valmenia.mobile.bookmate.easyreading.json.Highlight;

final class SaveNoteClickListener implements android.content.DialogInterface.OnClickListener {
    private final ReadingFragment readingFragment;
    private final Highlight highlight;
    private final EditText editText;

    private SaveNoteClickListener(ReadingFragment readingFragment, Highlight highlight, EditText editText) {
        this.readingFragment = readingFragment;
        this.highlight = highlight;
        this.editText = editText;
    }

    private static android.content.DialogInterface.OnClickListener get$Lambda(ReadingFragment readingFragment, Highlight highlight, EditText editText) {
        return new SaveNoteClickListener(readingFragment, highlight, editText);
    }

    public static android.content.DialogInterface.OnClickListener lambdaFactory$(ReadingFragment readingFragment, Highlight highlight, EditText editText) {
        return new SaveNoteClickListener(readingFragment, highlight, editText);
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The dialog and the clicked button index are passed on just as the dialog gave them,
        // after the captured highlight and EditText.
        this.readingFragment.saveHighlightNote(this.highlight, this.editText, dialogInterface, i);
    }
}
