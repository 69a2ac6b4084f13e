package com.valmenia.wordsync.adapter;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateStringSerializer implements JsonSerializer<Date> {
	/**
	 * Uses the same pattern that DateStringDeserializer parses, so its output reads back there. Z
	 * writes a numeric zone offset such as +0800.
	 */
	private final static SimpleDateFormat dateFormat =
			new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

	@Override
	public final JsonElement serialize(final Date src, final Type typeOfSrc,
			final JsonSerializationContext context) {
		return new JsonPrimitive(dateFormat.format(src));
	}
}
