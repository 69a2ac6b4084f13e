/*
 * Action built for one search hit. It keeps the ReadingFragment and the TextSpan of that hit, and
 * perform opens it through openSearchResult.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import com.valmenia.mobile.bookmate.easyreading.json.TextSpan;
import com.valmenia.mobile.bookmate.ui.Action;

final class SearchResultsAction implements Action
{
    private final ReadingFragment fragment;
    /**
     * This is bound at creation, so each entry in a results list needs its own instance. Each
     * instance always opens its own span, whichever entry was chosen before.
     */
    private final TextSpan textSpan;
    
    private SearchResultsAction(ReadingFragment fragment, TextSpan textSpan) {
        this.fragment = fragment;
        this.textSpan = textSpan;
    }
    
    private static Action newInstance(ReadingFragment fragment, TextSpan textSpan) {
        return new SearchResultsAction(fragment, textSpan);
    }
    
    public static Action factory(ReadingFragment fragment, TextSpan textSpan) {
        return new SearchResultsAction(fragment, textSpan);
    }
    
    @Override
    public final void perform() {
        fragment.openSearchResult(textSpan);
    }
}
