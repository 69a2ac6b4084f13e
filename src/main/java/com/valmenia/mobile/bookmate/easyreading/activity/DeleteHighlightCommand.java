/*
 * Command stored under the highlight menu's delete item id; onHighlightMenuItem runs it with the
 * tapped Highlight.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import jedi.functional.Command;

import com.valmenia.mobile.bookmate.easyreading.json.Highlight;

final class DeleteHighlightCommand implements Command {
    private final ReadingFragment readingFragment;

    private DeleteHighlightCommand(ReadingFragment readingFragment) {
        this.readingFragment = readingFragment;
    }

    private static Command get$Lambda(ReadingFragment readingFragment) {
        return new DeleteHighlightCommand(readingFragment);
    }

    public static Command lambdaFactory$(ReadingFragment readingFragment) {
        return new DeleteHighlightCommand(readingFragment);
    }

    @Override
    public final void execute(Object obj) {
        // Nothing is removed here: deleteHightlight only opens a confirmation dialog, and the
        // highlight goes when its delete button is pressed. An argument that is not a Highlight
        // throws ClassCastException.
        this.readingFragment.deleteHightlight((Highlight) obj);
    }
}
