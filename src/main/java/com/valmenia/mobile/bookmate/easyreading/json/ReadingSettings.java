/*
 * Captures reading layout settings together with per-page line offsets, built either from a live
 * Configuration or from JSON, and writes them back as JSON keyed by SettingsField names. The
 * offsets are a list of pages, each a list of integer line offsets, stored as nested arrays.
 * create stamps CURRENT_VERSION, while fromJson keeps whatever version was stored, so stored and
 * current versions can differ.
 */
package com.valmenia.mobile.bookmate.easyreading.json;

import com.valmenia.mobile.bookmate.easyreading.Configuration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReadingSettings {

    /**
     * Stamped into every object built by create.
     */
    public static int CURRENT_VERSION = 3;

    public String fontFamily;
    public int fontSize;
    public int verticalMargin;
    public int horizontalMargin;
    public int lineSpacing;
    public boolean allowStyling;
    public boolean fullScreen;
    public int algorithmVersion;
    public List<List<Integer>> offsets;

    /**
     * Private, so instances come only from create or fromJson.
     */
    private ReadingSettings() {

    }

    public static ReadingSettings create(Configuration configuration, List<List<Integer>> positions) {
        ReadingSettings mSettings = new ReadingSettings();
        mSettings.fontFamily = configuration.getFontFace().getName();
        mSettings.fontSize = configuration.getTextSize();
        mSettings.horizontalMargin = configuration.getHorizontalMargin();
        mSettings.verticalMargin = configuration.getVerticalMargin();
        mSettings.lineSpacing = configuration.getLineSpacing();
        mSettings.fullScreen = configuration.isFullScreen();
        mSettings.allowStyling = configuration.isStylingAllowed();
        mSettings.algorithmVersion = CURRENT_VERSION;
        mSettings.offsets = positions;
        return mSettings;
    }

    /**
     * Older data may lack algorithmVersion and allowStyling: the version then defaults to -1,
     * unlike the current 3, and styling defaults to true. Every other key is required, and a
     * missing one throws JSONException.
     */
    public static ReadingSettings fromJson(String json) throws JSONException {
        ReadingSettings mSettings = new ReadingSettings();
        JSONObject reader = new JSONObject(json);
        mSettings.fontFamily = reader.getString(SettingsField.fontFamily.name());
        mSettings.fontSize = reader.getInt(SettingsField.fontSize.name());
        mSettings.verticalMargin = reader.getInt(SettingsField.vMargin.name());
        mSettings.horizontalMargin = reader.getInt(SettingsField.hMargin.name());
        mSettings.lineSpacing = reader.getInt(SettingsField.lineSpacing.name());
        mSettings.fullScreen = reader.getBoolean(SettingsField.fullScreen.name());
        mSettings.algorithmVersion = reader.optInt(SettingsField.algorithmVersion.name(), -1);
        mSettings.allowStyling = reader.optBoolean(SettingsField.allowStyling.name(), true);
        mSettings.offsets = parseOffsets(reader.getJSONArray(SettingsField.offsets.name()));
        return mSettings;
    }

    /**
     * Keys mirror those read by fromJson, with the margins under the short vMargin and hMargin
     * names; offsets must be non-null, and each page list becomes its own nested array.
     */
    public String toJson() throws JSONException {
        JSONObject writer = new JSONObject();
        writer.put(SettingsField.fontFamily.name(), fontFamily);
        writer.put(SettingsField.fontSize.name(), fontSize);
        writer.put(SettingsField.vMargin.name(), verticalMargin);
        writer.put(SettingsField.hMargin.name(), horizontalMargin);
        writer.put(SettingsField.lineSpacing.name(), lineSpacing);
        writer.put(SettingsField.fullScreen.name(), fullScreen);
        writer.put(SettingsField.algorithmVersion.name(), algorithmVersion);
        writer.put(SettingsField.allowStyling.name(), allowStyling);
        JSONArray offsetsJson = new JSONArray();
        for (List<Integer> pageOffset : offsets) {
            offsetsJson.put(new JSONArray(pageOffset));
        }
        writer.put(SettingsField.offsets.name(), offsetsJson);
        return writer.toString();
    }

    private static List<List<Integer>> parseOffsets(JSONArray offsetsJson) throws JSONException {
        List<List<Integer>> pageOffsets = new ArrayList<>();
        for (int page = 0; page < offsetsJson.length(); page++) {
            List<Integer> pageOffset = new ArrayList<>();
            // Each page element is fetched as a string and parsed again as an array, so both a
            // nested array and a string holding array text are accepted.
            JSONArray lineOffsets = new JSONArray(offsetsJson.getString(page));
            for (int line = 0; line < lineOffsets.length(); line++) {
                // A non-numeric line offset throws here and aborts the whole parse.
                int lineOffset = lineOffsets.getInt(line);
                pageOffset.add(lineOffset);
            }
            pageOffsets.add(pageOffset);
        }
        return pageOffsets;
    }
}
