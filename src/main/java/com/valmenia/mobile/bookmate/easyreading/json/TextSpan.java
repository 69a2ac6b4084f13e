/*
 * Pairs a source text with a target text over a start and end offset, also keeping a flags value
 * in a private field; the constructor stores its arguments unchanged.
 */
package com.valmenia.mobile.bookmate.easyreading.json;

public final class TextSpan {

    public String sourceText;
    public String targetText;
    public int startOffset;
    public int endOffset;
    private int flags;
    public TextSpan(String sourceText,String targetText, int start, int end, int flags) {
        this.sourceText=sourceText;
        this.targetText=targetText;
        this.startOffset=start;
        this.endOffset=end;
        this.flags =flags;
    }
}
