package net.nightwhistler.htmlspanner;

import android.text.Html;
import android.text.Spannable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the HtmlSpanner library's HtmlSpanner, which no registry serves: turns the body of
 * an XHTML page into styled text through Android's own Html parsing, without the blank lines that
 * it leaves after the last paragraph. Only the members the app calls.
 */
public class HtmlSpanner {

    private static final Pattern BODY = Pattern.compile("<body[^>]*>(.*)</body>",
            Pattern.DOTALL | Pattern.CASE_INSENSITIVE);

    public Spannable fromHtml(String html) {
        Matcher body = BODY.matcher(html);
        Spannable text = (Spannable) Html.fromHtml(body.find() ? body.group(1) : html, Html.FROM_HTML_MODE_LEGACY);
        int end = text.length();
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return (Spannable) text.subSequence(0, end);
    }
}
