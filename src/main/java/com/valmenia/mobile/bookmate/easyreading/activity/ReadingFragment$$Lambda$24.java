package com.valmenia.mobile.bookmate.easyreading.activity;

import b.b.a_2;

import com.valmenia.mobile.bookmate.easyreading.json.Highlight;

/**
 * Opens the edit dialog. execute casts its argument to Highlight, so any other type throws
 * ClassCastException before the fragment is called.
 */
final /* synthetic */ class ReadingFragment$$Lambda$24 implements a_2 {
    private final ReadingFragment arg$1;

    private ReadingFragment$$Lambda$24(ReadingFragment readingFragment) {
        this.arg$1 = readingFragment;
    }

    private static a_2 get$Lambda(ReadingFragment readingFragment) {
        return new ReadingFragment$$Lambda$24(readingFragment);
    }

    public static a_2 lambdaFactory$(ReadingFragment readingFragment) {
        return new ReadingFragment$$Lambda$24(readingFragment);
    }

    @Override
    public final void execute(Object obj) {
        this.arg$1.showHighlightEditDialog((Highlight) obj);
    }
}
