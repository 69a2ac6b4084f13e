package com.valmenia.mobile.bookmate.easyreading.activity;

import com.valmenia.mobile.bookmate.ui.Action;

/**
 * Action holding the CharSequence captured at menu creation. Each perform() hands
 * shareText that captured value, not anything read at call time.
 */
final class ShareTextAction implements Action {
    private final ReadingFragment readingFragment;
    private final CharSequence charSequence;

    private ShareTextAction(ReadingFragment readingFragment, CharSequence charSequence) {
        this.readingFragment = readingFragment;
        this.charSequence = charSequence;
    }

    private static Action get$Lambda(ReadingFragment readingFragment, CharSequence charSequence) {
        return new ShareTextAction(readingFragment, charSequence);
    }

    public static Action lambdaFactory$(ReadingFragment readingFragment, CharSequence charSequence) {
        return new ShareTextAction(readingFragment, charSequence);
    }

    @Override
    public final void perform() {
        this.readingFragment.shareText(this.charSequence);
    }
}
