package com.valmenia.mobile.bookmate.easyreading.activity;

import jedi.functional.Command;

import com.valmenia.mobile.bookmate.easyreading.json.Highlight;

/**
 * Opens the colour dialog for the given highlight. The cast runs first, so a wrong type throws
 * without touching the fragment.
 */
final /* synthetic */ class ReadingFragment$$Lambda$26 implements Command {
    private final ReadingFragment arg$1;

    private ReadingFragment$$Lambda$26(ReadingFragment readingFragment) {
        this.arg$1 = readingFragment;
    }

    private static Command get$Lambda(ReadingFragment readingFragment) {
        return new ReadingFragment$$Lambda$26(readingFragment);
    }

    public static Command lambdaFactory$(ReadingFragment readingFragment) {
        return new ReadingFragment$$Lambda$26(readingFragment);
    }

    @Override
    public final void execute(Object obj) {
        this.arg$1.showHighlightColourDialog((Highlight) obj);
    }
}
