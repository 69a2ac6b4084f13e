/*
 * Tests DescriptionHandler, a SAX handler that collects the Url elements of an OpenSearch
 * description as Link objects. parse wraps a body in an OpenSearchDescription root with a
 * ShortName and runs a SAX parser over it. It then returns the list the handler filled. hrefs
 * reduces links to their templates so that order and content can be compared as strings.
 */
package com.valmenia.mobile.bookmate.opensearch;

import static org.junit.Assert.assertEquals;

import com.valmenia.mobile.bookmate.catalog.model.Link;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import jedi.functional.FunctionalPrimitives;
import org.junit.Test;

public class DescriptionHandlerTest {

    private static List<Link> parse(String body) throws Exception {
        // The root declares a default namespace, and the plain SAXParserFactory used below is not
        // namespace-aware by default, so the handler sees the unprefixed element names.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<OpenSearchDescription xmlns=\"http://a9.com/-/spec/opensearch/1.1/\">"
                + "<ShortName>Shelf</ShortName>" + body + "</OpenSearchDescription>";
        DescriptionHandler handler = new DescriptionHandler();
        SAXParserFactory.newInstance().newSAXParser()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), handler);
        // The links accumulate in the handler's urls.urls list during parsing.
        return handler.urls.urls;
    }

    private static List<String> hrefs(List<Link> links) {
        List<String> hrefs = new ArrayList<>();
        for (Link link : links) {
            hrefs.add(link.href);
        }
        return hrefs;
    }

    @Test
    public void collectsEveryUrlInOrderAndKeepsOnlyAtomOnes() throws Exception {
        List<Link> urls = parse(
                "<Url type=\"application/atom+xml\" rel=\"results\" title=\"Books\" template=\"http://s/a?q={searchTerms}\"/>"
                + "<Url type=\"text/html\" template=\"http://s/h?q={searchTerms}\"/>"
                + "<Url type=\"application/atom+xml;profile=opds-catalog\" template=\"http://s/p\"/>"
                + "<Url template=\"http://s/untyped\"/>"
                + "<Query role=\"example\" searchTerms=\"robot\"/>"
                + "<Url type=\"application/atom+xml\" template=\"http://s/a?q={searchTerms}\"/>");

        // Every Url is kept in document order, duplicates and untyped ones included, with its
        // template as href. The Query element adds nothing.
        assertEquals(List.of("http://s/a?q={searchTerms}", "http://s/h?q={searchTerms}", "http://s/p",
                "http://s/untyped", "http://s/a?q={searchTerms}"), hrefs(urls));
        Link first = urls.get(0);
        assertEquals("application/atom+xml", first.type);
        assertEquals("results", first.rel);
        assertEquals("Books", first.title);

        // Only an exact "application/atom+xml" type passes AtomTypeFilter. The text/html, the
        // untyped and the type carrying a profile parameter are all dropped.
        List<Link> atom = FunctionalPrimitives.select(urls, AtomTypeFilter.getInstance());
        assertEquals(List.of("http://s/a?q={searchTerms}", "http://s/a?q={searchTerms}"), hrefs(atom));
    }

    @Test
    public void elementsNestedInAUrlAddNoLinkAndDoNotStopLaterUrls() throws Exception {
        List<Link> urls = parse(
                "<Url type=\"application/atom+xml\" template=\"http://s/1\">"
                + "<Param name=\"q\" value=\"{searchTerms}\"><Url template=\"http://s/inner\"/></Param>"
                + "<Param name=\"page\" value=\"{startPage}\"/></Url>"
                + "<Url type=\"text/html\" template=\"http://s/2\"/>");

        // The Url nested inside a Param adds no link, and the Url after the outer one closes is
        // still collected.
        assertEquals(List.of("http://s/1", "http://s/2"), hrefs(urls));
    }
}
