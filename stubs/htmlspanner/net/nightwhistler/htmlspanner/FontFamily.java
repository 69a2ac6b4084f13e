package net.nightwhistler.htmlspanner;

import android.graphics.Typeface;

/**
 * Stand-in for the HtmlSpanner library's FontFamily, which no registry serves: a named font with
 * its regular, bold, italic and bold italic faces. Only the members the app calls.
 */
public class FontFamily {

    private final String name;

    private final Typeface defaultTypeface;

    private Typeface boldTypeface;

    private Typeface italicTypeface;

    private Typeface boldItalicTypeface;

    public FontFamily(String name, Typeface defaultTypeface) {
        this.name = name;
        this.defaultTypeface = defaultTypeface;
    }

    public String getName() {
        return name;
    }

    public Typeface getDefaultTypeface() {
        return defaultTypeface;
    }

    public void setBoldTypeface(Typeface boldTypeface) {
        this.boldTypeface = boldTypeface;
    }

    public void setItalicTypeface(Typeface italicTypeface) {
        this.italicTypeface = italicTypeface;
    }

    public void setBoldItalicTypeface(Typeface boldItalicTypeface) {
        this.boldItalicTypeface = boldItalicTypeface;
    }
}
