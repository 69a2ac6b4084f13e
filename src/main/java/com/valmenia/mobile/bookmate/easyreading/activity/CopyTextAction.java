package com.valmenia.mobile.bookmate.easyreading.activity;

import com.valmenia.mobile.bookmate.ui.Action;

/**
 * Context-menu action bound to one CharSequence captured when the menu was built. perform() passes
 * that same text to copyText, however late it runs.
 */
final class CopyTextAction implements Action {
    private final ReadingFragment readingFragment;
    private final CharSequence charSequence;

    private CopyTextAction(ReadingFragment readingFragment, CharSequence charSequence) {
        this.readingFragment = readingFragment;
        this.charSequence = charSequence;
    }

    private static Action get$Lambda(ReadingFragment readingFragment, CharSequence charSequence) {
        return new CopyTextAction(readingFragment, charSequence);
    }

    public static Action lambdaFactory$(ReadingFragment readingFragment, CharSequence charSequence) {
        return new CopyTextAction(readingFragment, charSequence);
    }

    @Override
    public final void perform() {
        this.readingFragment.copyText(this.charSequence);
    }
}
