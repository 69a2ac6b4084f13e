/*
 * Lets Gson read Date values from strings in the pattern yyyy-MM-dd'T'HH:mm:ss.SSSZ. deserialize
 * passes the element to parseDate, which reads it with one formatter shared by every instance.
 */
package com.valmenia.wordsync.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateStringDeserializer implements JsonDeserializer<Date> {
	/**
	 * The pattern letter Z takes a numeric offset such as +0800.
	 */
	private final static SimpleDateFormat dateFormat =
			new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

	@Override
	public final Date deserialize(final JsonElement json, final Type typeOfT,
			final JsonDeserializationContext context) {
		return parseDate(json);
	}

	/**
	 * Returns null when the text does not fit yyyy-MM-dd'T'HH:mm:ss.SSSZ, because the
	 * ParseException is only printed.
	 */
	private static Date parseDate(JsonElement json) {
		Date d = null;
		try {
			d = dateFormat.parse(json.getAsString());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d;
	}
}
