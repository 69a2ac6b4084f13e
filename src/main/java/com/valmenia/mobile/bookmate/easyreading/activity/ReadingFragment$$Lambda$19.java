package com.valmenia.mobile.bookmate.easyreading.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.valmenia.mobile.bookmate.easyreading.json.Highlight;

/**
 * Dialog button listener holding the highlight and the EditText together. The field itself is
 * captured, not its contents, so its text is whatever it holds when the button is clicked.
 */
final /* synthetic */ class ReadingFragment$$Lambda$19 implements android.content.DialogInterface.OnClickListener {
    private final ReadingFragment arg$1;
    private final Highlight arg$2;
    private final EditText arg$3;

    private ReadingFragment$$Lambda$19(ReadingFragment readingFragment, Highlight highlight, EditText editText) {
        this.arg$1 = readingFragment;
        this.arg$2 = highlight;
        this.arg$3 = editText;
    }

    private static android.content.DialogInterface.OnClickListener get$Lambda(ReadingFragment readingFragment, Highlight highlight, EditText editText) {
        return new ReadingFragment$$Lambda$19(readingFragment, highlight, editText);
    }

    public static android.content.DialogInterface.OnClickListener lambdaFactory$(ReadingFragment readingFragment, Highlight highlight, EditText editText) {
        return new ReadingFragment$$Lambda$19(readingFragment, highlight, editText);
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.arg$1.saveHighlightNote(this.arg$2, this.arg$3, dialogInterface, i);
    }
}
