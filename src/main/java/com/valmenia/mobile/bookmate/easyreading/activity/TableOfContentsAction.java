/*
 * Action for one table of contents entry. It holds the ReadingFragment and the entry's TextPair,
 * and perform passes that pair to openTableOfContentsEntry.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import com.valmenia.mobile.bookmate.easyreading.json.TextPair;
import com.valmenia.mobile.bookmate.ui.Action;

final class TableOfContentsAction implements Action
{
    private final ReadingFragment fragment;
    /**
     * This is set once at construction. A list of entries needs one action per pair, and each
     * always opens the pair it was built with.
     */
    private final TextPair textPair;
    
    private TableOfContentsAction(ReadingFragment fragment, TextPair textPair) {
        this.fragment = fragment;
        this.textPair = textPair;
    }
    
    private static Action newInstance(ReadingFragment fragment, TextPair textPair) {
        return new TableOfContentsAction(fragment, textPair);
    }
    
    public static Action factory(ReadingFragment fragment, TextPair textPair) {
        return new TableOfContentsAction(fragment, textPair);
    }
    
    @Override
    public final void perform() {
        fragment.openTableOfContentsEntry(textPair);
    }
}
