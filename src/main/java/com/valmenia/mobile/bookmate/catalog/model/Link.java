package com.valmenia.mobile.bookmate.catalog.model;

/**
 * A link of a catalog feed or of an OpenSearch description.
 */
public final class Link
{
    public String href;
    public String type;
    public String rel;
    public String title;

    public Link(String href, String type, String rel, String title)
    {
        this.href = href;
        this.type = type;
        this.rel = rel;
        this.title = title;
    }
}
