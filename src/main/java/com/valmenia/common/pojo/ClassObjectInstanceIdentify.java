/*
 * Serializable key built from an arbitrary object, a class name and an application id. It is
 * compared and hashed on all three fields, with null-safe checks for each.
 */
package com.valmenia.common.pojo;

import java.io.Serializable;

public class ClassObjectInstanceIdentify
  implements Serializable
{
  /**
   * Java serialization of this class also writes this field, so the held object must itself be
   * Serializable for that to succeed.
   */
  Object object;
  String className;
  String applicationId;

  public ClassObjectInstanceIdentify()
  {
  }

  public ClassObjectInstanceIdentify(Object object, String className, String applicationId)
  {
    this.object = object;
    this.className = className;
    this.applicationId = applicationId;
  }

  public Object getObject()
  {
    return this.object;
  }

  public void setObject(Object object)
  {
    this.object = object;
  }

  public String getClassName()
  {
    return this.className;
  }

  public void setClassName(String className)
  {
    this.className = className;
  }

  public String getApplicationId()
  {
    return this.applicationId;
  }

  public void setApplicationId(String applicationId)
  {
    this.applicationId = applicationId;
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o)
      return true;
    // Requiring the exact same class means subclass instances never compare equal to this one.
    if ((o == null) || (getClass() != o.getClass()))
      return false;
    ClassObjectInstanceIdentify other = (ClassObjectInstanceIdentify)o;
    if (this.object == null)
    {
      if (other.object != null)
        return false;
    }
    else if (!this.object.equals(other.object))
      return false;
    if (this.className == null)
    {
      if (other.className != null)
        return false;
    }
    else if (!this.className.equals(other.className))
      return false;
    if (this.applicationId == null)
    {
      if (other.applicationId != null)
        return false;
    }
    else if (!this.applicationId.equals(other.applicationId))
      return false;
    return true;
  }

  /**
   * Works out to 31*31*objectHash + 31*classNameHash + applicationIdHash, with null counted as 0.
   * With all fields null the hash is 0, and objects that are equal under equals share the same
   * hash.
   */
  @Override
  public int hashCode()
  {
    int objectHash = 0;
    if (this.object != null)
      objectHash = this.object.hashCode();
    int result = objectHash * 31;
    int classNameHash = 0;
    if (this.className != null)
      classNameHash = this.className.hashCode();
    result = 31 * (classNameHash + result);
    int applicationIdHash = 0;
    if (this.applicationId != null)
      applicationIdHash = this.applicationId.hashCode();
    return result + applicationIdHash;
  }
}
