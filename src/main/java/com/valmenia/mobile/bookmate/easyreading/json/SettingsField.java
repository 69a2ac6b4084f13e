/*
 * Lists the JSON keys ReadingSettings reads and writes, with margins under short names.
 */
package com.valmenia.mobile.bookmate.easyreading.json;

public enum SettingsField {
    fontSize, fontFamily, vMargin, hMargin, lineSpacing, fullScreen, offsets, allowStyling, algorithmVersion
}
