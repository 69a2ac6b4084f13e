/*
 * Names the JSON keys of Highlight; each constant name is written verbatim as a key.
 */
package com.valmenia.mobile.bookmate.easyreading.json;

enum HighlightField {
    displayText,textNote, index, start, end,color
}
