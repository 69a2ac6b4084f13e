/*
 * Parser handler for an OpenSearch description document that collects each Url element as a Link
 * in one shared UrlList.
 */
package com.valmenia.mobile.bookmate.opensearch;

import com.valmenia.mobile.bookmate.catalog.xml.ElementHandler;

import java.util.Map;

public final class DescriptionHandler extends ElementHandler
{
    public UrlList urls;

    public DescriptionHandler()
    {
        super("OpenSearchDescription");
        urls = new UrlList();
    }

    @Override
    public final void startElement(String name, Map<String, String> attrs)
    {
        // The root element's own start is ignored, so only its children go on to the base handler.
        if(!name.equals("OpenSearchDescription"))
            super.startElement(name, attrs);
    }

    @Override
    protected final ElementHandler createChild(String name)
        
    {
        // Each Url child gets a handler that writes into this handler's urls, so results build up
        // in one list.
        if(name.equals("Url"))
            return new UrlElement(urls);
        else
            return super.createChild(name);
    }
}
