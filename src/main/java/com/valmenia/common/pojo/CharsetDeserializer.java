/*
 * Gson adapter that keeps a value's runtime class across a JSON round trip. Serialize writes the
 * value with its concrete class and adds the class name under CLASS_META_KEY, and deserialize
 * reads that name, loads the class and lets Gson build an instance of it. The name and aliases
 * fields take no part in either conversion.
 */
package com.valmenia.common.pojo;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Arrays;

public class CharsetDeserializer
  implements JsonDeserializer<Object>, JsonSerializer<Object>
{
  private static final String CLASS_META_KEY = "CLASS_META_KEY";
  String[] aliases;
  String name;

  public CharsetDeserializer()
  {
  }

  public CharsetDeserializer(String name, String[] aliases)
  {
    this.aliases = aliases;
    this.name = name;
  }

  @Override
  public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context)
  {
    // The input must be a JSON object that carries CLASS_META_KEY as a string. The class is loaded
    // by its fully qualified name, and a name that cannot be found surfaces as a
    // JsonParseException.
    String className = json.getAsJsonObject().get(CLASS_META_KEY).getAsString();
    try
    {
      return context.deserialize(json, Class.forName(className));
    }
    catch (ClassNotFoundException e)
    {
      throw new JsonParseException(e);
    }
  }

  public String getName()
  {
    return this.name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String[] getAliases()
  {
    return this.aliases;
  }

  public void setAliases(String[] aliases)
  {
    this.aliases = aliases;
  }

  @Override
  public JsonElement serialize(Object source, Type type, JsonSerializationContext context)
  {
    JsonElement element = context.serialize(source, source.getClass());
    // getAsJsonObject requires the value to serialize to a JSON object, so primitives, strings and
    // arrays cannot pass through this adapter.
    JsonObject jsonObject = element.getAsJsonObject();
    String className = source.getClass().getName();
    // Stores the concrete class name so deserialize can rebuild the right type
    jsonObject.addProperty(CLASS_META_KEY, className);
    return element;
  }

  @Override
  public String toString()
  {
    return "CharsetDeserializer{name='" + this.name + '\'' + ", aliases=" + Arrays.toString(this.aliases) + '}';
  }
}
