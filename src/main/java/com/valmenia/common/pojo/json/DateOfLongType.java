/*
 * Maps java.util.Date to a JSON number of milliseconds since 1970-01-01 UTC and back, as a Gson
 * type adapter. No time zone or text format is involved.
 */
package com.valmenia.common.pojo.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * 将一个常数表示的日期（1970-1-1至现在的毫秒数）转换成java.util.Date类型
 * Serialize
 */
public class DateOfLongType implements JsonDeserializer<Date>, JsonSerializer<Date> {


    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Example: 86400000 becomes 1970-01-02T00:00Z.
        return new Date(json.getAsJsonPrimitive().getAsLong());
    }

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getTime());
    }
}
