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
 * Dates are written as epoch milliseconds from getTime and rebuilt with new Date. serialize casts
 * src, so it must be a Date.
 */
public final class DateLongAdapter implements JsonDeserializer, JsonSerializer {
	@Override
	public final Object deserialize(final JsonElement json, final Type typeOfT,
			final JsonDeserializationContext context) {
		Date date = new Date(json.getAsJsonPrimitive().getAsLong());
		return date;
	}

	@Override
	public final JsonElement serialize(final Object src, final Type typeOfSrc,
			final JsonSerializationContext context) {
		Date date = (Date) src;
		JsonElement jsonElement = new JsonPrimitive(date.getTime());
		return jsonElement;
	}
}
