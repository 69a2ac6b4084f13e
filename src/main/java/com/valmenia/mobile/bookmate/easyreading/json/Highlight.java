/*
 * Holds one text highlight, a span from start to end with a colour, an index, display text and an
 * optional note, and converts lists of them to and from a JSON array of objects keyed by
 * HighlightField names. toJson and fromJson share those keys, so renaming an enum constant changes
 * the stored format. Both wrap JSONException in IllegalArgumentException.
 */
package com.valmenia.mobile.bookmate.easyreading.json;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Highlight {

    public int index;
    public int start;
    public int end;
    public int color;
    public String displayText;
    public String textNote;

    public Highlight(String displayText, int index, int start, int end, int color) {
        this.start = start;
        this.end = end;
        this.index = index;
        this.color = color;
        this.displayText = displayText;
    }


    public static String toJson(List<Highlight> mHighlights) {
        try {
            List<JSONObject> mJsonHighlight = new ArrayList<>();
            for (Highlight mHighlight : mHighlights) {
                JSONObject mNode = new JSONObject();
                mNode.put(HighlightField.index.name(), mHighlight.index);
                mNode.put(HighlightField.start.name(), mHighlight.start);
                mNode.put(HighlightField.end.name(), mHighlight.end);
                mNode.put(HighlightField.color.name(), mHighlight.color);
                mNode.put(HighlightField.displayText.name(), mHighlight.displayText);
                // The note key is written only when a note exists.
                if (mHighlight.textNote != null) {
                    mNode.put(HighlightField.textNote.name(), mHighlight.textNote);
                }
                mJsonHighlight.add(mNode);
            }
            return new JSONArray(mJsonHighlight).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException("Could not serialize to json", e);
        }
    }

    public static List<Highlight> fromJson(String json) {
        try {
            JSONArray jsonHighlights = new JSONArray(json);
            List<Highlight> mHighlights = new ArrayList<Highlight>();
            for (int i = 0; i < jsonHighlights.length(); i++) {
                JSONObject mNode = jsonHighlights.getJSONObject(i);
                // displayText, index, start, end and color are required; a missing key or a
                // non-integer value raises JSONException.
                Highlight mHighlight = new Highlight(
                        mNode.getString(HighlightField.displayText.name()),
                        mNode.getInt(HighlightField.index.name()),
                        mNode.getInt(HighlightField.start.name()),
                        mNode.getInt(HighlightField.end.name()),
                        mNode.getInt(HighlightField.color.name())
                );
                // optString yields an empty string when the key is absent, so a highlight saved
                // without a note comes back with an empty, non-null note, and a later toJson
                // writes the key.
                mHighlight.textNote = mNode.optString(HighlightField.textNote.name());
                mHighlights.add(mHighlight);
            }
            return mHighlights;
        } catch (JSONException e) {
            throw new IllegalArgumentException("Unreadable JSONArray", e);
        }
    }
}
