/*
 * Connects the search input to a ReadingFragment by forwarding each term that arrives through
 * SearchListener to the fragment's performSearch.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import com.valmenia.mobile.bookmate.ui.SearchListener;

final class SearchListenerImpl implements SearchListener
{
    private final ReadingFragment fragment;
    
    private SearchListenerImpl(ReadingFragment fragment) {
        this.fragment = fragment;
    }
    
    private static SearchListener newInstance(ReadingFragment fragment) {
        return new SearchListenerImpl(fragment);
    }
    
    public static SearchListener factory(ReadingFragment fragment) {
        return new SearchListenerImpl(fragment);
    }
    
    @Override
    public final void performSearch(String searchTerm) {
        fragment.performSearch(searchTerm);
    }
}
