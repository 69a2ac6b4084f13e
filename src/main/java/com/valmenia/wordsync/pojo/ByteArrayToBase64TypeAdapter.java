/*
 * A Gson adapter that writes a byte array as a Base64 JSON string and decodes it back, using
 * Android's Base64 with one flag value for both directions.
 */
package com.valmenia.wordsync.pojo;

import android.util.Base64;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class ByteArrayToBase64TypeAdapter implements JsonDeserializer<byte[]>,
		JsonSerializer<byte[]> {
	/**
	 * These flag bits go to both encode and decode, and 0 sets no flags. Using the same flags in
	 * both directions keeps the round trip matching.
	 */
	private int decodeManner = 0;

	public ByteArrayToBase64TypeAdapter() {

	}

	public ByteArrayToBase64TypeAdapter(final int decodeManner) {
		this.decodeManner = decodeManner;
	}

	@Override
	public byte[] deserialize(final JsonElement json, final Type typeOfT,
			final JsonDeserializationContext context) {
		return Base64.decode(json.getAsString(), decodeManner);
	}

	@Override
	public JsonElement serialize(final byte[] src, final Type typeOfSrc,
			final JsonSerializationContext context) {
		return new JsonPrimitive(Base64.encodeToString(src, decodeManner));
	}
}
