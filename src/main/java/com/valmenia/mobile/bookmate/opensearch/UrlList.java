/*
 * Mutable holder for the links gathered from an OpenSearch description.
 */
package com.valmenia.mobile.bookmate.opensearch;

import com.valmenia.mobile.bookmate.catalog.model.Link;

import java.util.ArrayList;
import java.util.List;

public final class UrlList
{

    public UrlList()
    {
        urls = new ArrayList<>();
    }

    public List<Link> urls;
}
