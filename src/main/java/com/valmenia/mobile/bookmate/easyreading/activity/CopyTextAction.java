package com.valmenia.mobile.bookmate.easyreading.activity;

import com.valmenia.mobile.bookmate.ui.Action;

/**
 * Context-menu action bound to one CharSequence captured when the menu was built. perform() passes
 * that same text to copyText, however late it runs.
 */
final class CopyTextAction implements Action {
    private final ReadingFragment arg$1;
    private final CharSequence arg$2;

    private CopyTextAction(ReadingFragment readingFragment, CharSequence charSequence) {
        this.arg$1 = readingFragment;
        this.arg$2 = charSequence;
    }

    private static Action get$Lambda(ReadingFragment readingFragment, CharSequence charSequence) {
        return new CopyTextAction(readingFragment, charSequence);
    }

    public static Action lambdaFactory$(ReadingFragment readingFragment, CharSequence charSequence) {
        return new CopyTextAction(readingFragment, charSequence);
    }

    @Override
    public final void perform() {
        this.arg$1.copyText(this.arg$2);
    }
}
