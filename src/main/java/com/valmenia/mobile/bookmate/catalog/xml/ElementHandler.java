package com.valmenia.mobile.bookmate.catalog.xml;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles one element of a catalog document and, through the children it creates, the elements
 * nested in it. As a SAX handler it can be given to a parser for the whole document.
 */
public abstract class ElementHandler extends DefaultHandler
{
    private ElementHandler child;
    private int childDepth;

    /**
     * @param elementName the element this handles; its own start and end reach the parent, which
     *                    created this handler for it, so nothing here needs the name.
     */
    protected ElementHandler(String elementName)
    {
    }

    /**
     * A nested element starts: it goes to the open child, or opens a child of its own.
     */
    public void startElement(String name, Map<String, String> attrs)
    {
        if (child != null) {
            childDepth++;
            child.startElement(name, attrs);
            return;
        }
        child = createChild(name);
        if (child != null) {
            childDepth = 0;
            child.handleAttributes(attrs);
        }
    }

    public void endElement(String name)
    {
        if (child == null) {
            return;
        }
        if (childDepth == 0) {
            child = null;
        } else {
            childDepth--;
            child.endElement(name);
        }
    }

    /**
     * @return the handler of a nested element, or null to skip it.
     */
    protected ElementHandler createChild(String name)
    {
        return null;
    }

    public void handleAttributes(Map<String, String> attrs)
    {
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes)
    {
        Map<String, String> attrs = new HashMap<>();
        for (int i = 0; i < attributes.getLength(); i++) {
            attrs.put(nameOf(attributes.getLocalName(i), attributes.getQName(i)), attributes.getValue(i));
        }
        startElement(nameOf(localName, qName), attrs);
    }

    @Override
    public final void endElement(String uri, String localName, String qName)
    {
        endElement(nameOf(localName, qName));
    }

    private static String nameOf(String localName, String qName)
    {
        return localName == null || localName.isEmpty() ? qName : localName;
    }
}
