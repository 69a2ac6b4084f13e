package com.valmenia.mobile.bookmate.easyreading.activity;

import android.content.DialogInterface;

import com.valmenia.mobile.bookmate.easyreading.json.Highlight;

/**
 * Dialog button listener bound to one Highlight. The dialog and button index pass through with it
 * to clearHighlightNote, which alone decides what the click does.
 */
final class ClearNoteClickListener implements android.content.DialogInterface.OnClickListener {
    private final ReadingFragment readingFragment;
    private final Highlight highlight;

    private ClearNoteClickListener(ReadingFragment readingFragment, Highlight highlight) {
        this.readingFragment = readingFragment;
        this.highlight = highlight;
    }

    private static android.content.DialogInterface.OnClickListener get$Lambda(ReadingFragment readingFragment, Highlight highlight) {
        return new ClearNoteClickListener(readingFragment, highlight);
    }

    public static android.content.DialogInterface.OnClickListener lambdaFactory$(ReadingFragment readingFragment, Highlight highlight) {
        return new ClearNoteClickListener(readingFragment, highlight);
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.readingFragment.clearHighlightNote(this.highlight, dialogInterface, i);
    }
}
