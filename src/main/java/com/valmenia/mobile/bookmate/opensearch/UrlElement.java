/*
 * Handler for one OpenSearch Url element that turns its attributes into a Link and adds it to the
 * list the parent handler shares.
 */
package com.valmenia.mobile.bookmate.opensearch;

import com.valmenia.mobile.bookmate.catalog.model.Link;
import com.valmenia.mobile.bookmate.catalog.xml.ElementHandler;

import java.util.Map;

public final class UrlElement extends ElementHandler
{

    public UrlElement(UrlList urlList)
    {
        super("Url");
        this.urlList = urlList;
    }

    @Override
    public final void handleAttributes(Map<String, String> attrs)
    {
        // An attribute that is absent comes back from the map as null, so the Link field is null.
        Link link = new Link(attrs.get("template"), attrs.get("type"), attrs.get("rel"), attrs.get("title"));
        
        urlList.urls.add(link);
    }

    private UrlList urlList;
}
