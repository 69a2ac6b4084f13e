/*
 * A Gson adapter that turns a Date into a bare JSON number and back, so the value carries no time
 * zone and no text format.
 */
package com.valmenia.wordsync.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Dates are written as epoch milliseconds from getTime and rebuilt with new Date.
 */
public final class DateLongAdapter implements JsonDeserializer<Date>, JsonSerializer<Date> {
	@Override
	public final Date deserialize(final JsonElement json, final Type typeOfT,
			final JsonDeserializationContext context) {
		// A JSON string of digits also parses through getAsLong, but an object or an array throws,
		// because neither is a primitive.
		return new Date(json.getAsJsonPrimitive().getAsLong());
	}

	@Override
	public final JsonElement serialize(final Date src, final Type typeOfSrc,
			final JsonSerializationContext context) {
		return new JsonPrimitive(src.getTime());
	}
}
