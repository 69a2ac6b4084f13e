/*
 * Command placed under the highlight menu's edit-note id; a new instance per factory call holds
 * the fragment, and execute receives the Highlight that onHighlightMenuItem passes.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import jedi.functional.Command;

import com.valmenia.mobile.bookmate.easyreading.json.Highlight;

final class EditNoteCommand implements Command {
    private final ReadingFragment readingFragment;

    private EditNoteCommand(ReadingFragment readingFragment) {
        this.readingFragment = readingFragment;
    }

    private static Command get$Lambda(ReadingFragment readingFragment) {
        return new EditNoteCommand(readingFragment);
    }

    public static Command lambdaFactory$(ReadingFragment readingFragment) {
        return new EditNoteCommand(readingFragment);
    }

    @Override
    public final void execute(Object obj) {
        // Opens the note editor prefilled with the current note; nothing changes until its OK or
        // clear-note button runs.
        this.readingFragment.showHighlightEditDialog((Highlight) obj);
    }
}
