/*
 * Dialog button handler tied to one Highlight. The ReadingFragment and the Highlight are bound
 * when the listener is built. onClick forwards them, with the dialog and the button id, to
 * onDeleteHighlightConfirmed.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import android.content.DialogInterface;

import com.valmenia.mobile.bookmate.easyreading.json.Highlight;

final class DeleteHighlightClickListener implements DialogInterface.OnClickListener
{
    private final ReadingFragment fragment;
    private final Highlight highlight;
    
    private DeleteHighlightClickListener(ReadingFragment fragment, Highlight highlight) {
        this.fragment = fragment;
        this.highlight = highlight;
    }
    
    private static DialogInterface.OnClickListener newInstance(ReadingFragment fragment, Highlight highlight) {
        return new DeleteHighlightClickListener(fragment, highlight);
    }
    
    public static DialogInterface.OnClickListener factory(ReadingFragment fragment, Highlight highlight) {
        return new DeleteHighlightClickListener(fragment, highlight);
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.onDeleteHighlightConfirmed(highlight, dialog, which);
    }
}
