package com.valmenia.mobile.bookmate.easyreading.activity;

import jedi.functional.Command;

import com.valmenia.mobile.bookmate.easyreading.json.Highlight;

/**
 * Routes a highlight to deleteHightlight. A non-Highlight argument fails the cast, while null
 * passes the cast and reaches the fragment.
 */
final /* synthetic */ class ReadingFragment$$Lambda$25 implements Command {
    private final ReadingFragment arg$1;

    private ReadingFragment$$Lambda$25(ReadingFragment readingFragment) {
        this.arg$1 = readingFragment;
    }

    private static Command get$Lambda(ReadingFragment readingFragment) {
        return new ReadingFragment$$Lambda$25(readingFragment);
    }

    public static Command lambdaFactory$(ReadingFragment readingFragment) {
        return new ReadingFragment$$Lambda$25(readingFragment);
    }

    @Override
    public final void execute(Object obj) {
        this.arg$1.deleteHightlight((Highlight) obj);
    }
}
