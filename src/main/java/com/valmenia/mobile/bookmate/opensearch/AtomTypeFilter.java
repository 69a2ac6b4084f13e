/*
 * Shared stateless filter that keeps only links whose type is exactly application/atom+xml.
 */
package com.valmenia.mobile.bookmate.opensearch;

import com.valmenia.mobile.bookmate.catalog.model.Link;

public final class AtomTypeFilter
    implements jedi.functional.Filter
{

    private AtomTypeFilter()
    {
    }

    public static jedi.functional.Filter getInstance()
    {
        return INSTANCE;
    }

    public final Object execute(Object urlElement)
    {
        // Any element that is not a Link causes a ClassCastException. A null type gives false.
        return Boolean.valueOf("application/atom+xml".equals(((Link) urlElement).type));
    }

    private static final AtomTypeFilter INSTANCE = new AtomTypeFilter();

}
