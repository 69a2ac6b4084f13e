package com.valmenia.common.pojo;

import com.google.a.k;
import com.google.a.l;
import com.google.a.m;
import com.google.a.o;
import com.google.a.p;
import com.google.a.q;
import com.google.a.r;
import com.google.a.s_2;
import com.google.a.t;

import java.lang.reflect.Type;
import java.util.Arrays;

public class CharsetDeserializer
  implements l<Object>, t<Object>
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
  public Object deserialize(m json, Type type, k context)
  {
    String str = json.g().a.get("CLASS_META_KEY").b();
    try
    {
      Object result = context.a(json, Class.forName(str));
      return result;
    }
    catch (ClassNotFoundException e)
    {
      throw new q(e);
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
  public m serialize(Object source, Type type, s_2 context)
  {
    m element = context.a(source, source.getClass());
    p jsonObject = element.g();
    String str = source.getClass().getCanonicalName();
    // Stores the concrete class name so deserialize can rebuild the right type
    jsonObject.a("CLASS_META_KEY", str == null ? o.a : new r((Object)str));
    return element;
  }

  @Override
  public String toString()
  {
    return "CharsetDeserializer{name='" + this.name + '\'' + ", aliases=" + Arrays.toString(this.aliases) + '}';
  }
}
