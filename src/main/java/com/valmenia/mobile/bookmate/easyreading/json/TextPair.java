/*
 * Pairs a key string with a value string in two public mutable fields, set without checks.
 */
package com.valmenia.mobile.bookmate.easyreading.json;

public final class TextPair {
        public String key;
        public String value;

        public TextPair(String key, String value) {
            this.key = key;
            this.value = value;
        }
}
