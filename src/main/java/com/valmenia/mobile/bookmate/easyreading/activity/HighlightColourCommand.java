/*
 * Command stored under the highlight menu's colour id; execute casts its argument to Highlight and
 * opens the colour picker for it.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import jedi.functional.Command;

import com.valmenia.mobile.bookmate.easyreading.json.Highlight;

final class HighlightColourCommand implements Command {
    private final ReadingFragment readingFragment;

    private HighlightColourCommand(ReadingFragment readingFragment) {
        this.readingFragment = readingFragment;
    }

    private static Command get$Lambda(ReadingFragment readingFragment) {
        return new HighlightColourCommand(readingFragment);
    }

    public static Command lambdaFactory$(ReadingFragment readingFragment) {
        return new HighlightColourCommand(readingFragment);
    }

    @Override
    public final void execute(Object obj) {
        // The chosen row picks HIGHLIGHT_COLOURS by the same index, so the third row sets the
        // third entry; the highlights are then saved and redrawn.
        this.readingFragment.showHighlightColourDialog((Highlight) obj);
    }
}
