/*
 * Converts byte arrays to and from Base64 text when Gson serializes or deserializes them, so
 * binary fields appear in JSON as one string. A single flags value, fixed at construction, is used
 * in both directions, which keeps encoding and decoding symmetric.
 */
package com.valmenia.common.pojo.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import android.util.Base64;

import java.lang.reflect.Type;

public class ByteArrayToBase64TypeAdapter implements JsonDeserializer<byte[]>, JsonSerializer<byte[]> {
    /**
     * Android Base64 flags; DEFAULT breaks long output into lines, while flags such as NO_WRAP
     * keep it on one line.
     */
    private int decodeManner = Base64.DEFAULT;

    //不指定decodeManner的构造函数
    public ByteArrayToBase64TypeAdapter() {
    }

    /**
     * 指定decodeManner的构造函数
     *
     * @param decodeManner decodeManner
     */
    public ByteArrayToBase64TypeAdapter(int decodeManner) {
        this.decodeManner = decodeManner;
    }

    @Override
    public byte[] deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Malformed Base64 text makes Base64.decode throw IllegalArgumentException.
        return Base64.decode(json.getAsString(), decodeManner);
    }

    @Override
    public JsonElement serialize(byte[] src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(Base64.encodeToString(src, decodeManner));
    }
}
