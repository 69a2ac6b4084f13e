/*
 * Serializable value holding an authentication id and a password string. Both equals and hashCode
 * use both fields, so it can serve as a map key or set element.
 */
package com.valmenia.common.pojo;

import java.io.Serializable;

public class Authentication
  implements Serializable
{
  private String authenID;
  private String encryptionPassword;

  public Authentication()
  {
  }

  public Authentication(String authenID, String encryptionPassword)
  {
    this.authenID = authenID;
    this.encryptionPassword = encryptionPassword;
  }

  public String getAuthenID()
  {
    return this.authenID;
  }

  public void setAuthenID(String authenID)
  {
    this.authenID = authenID;
  }

  public String getEncryptionPassword()
  {
    return this.encryptionPassword;
  }

  public void setEncryptionPassword(String encryptionPassword)
  {
    this.encryptionPassword = encryptionPassword;
  }

  /**
   * Works out to 31 * (31 + idHash) + passwordHash, with null counted as 0; with both fields null
   * the result is 31 * 31 = 961, and equal field values always give equal hashes.
   */
  @Override
  public int hashCode()
  {
    int authenIdHash;
    if (this.authenID == null)
      authenIdHash = 0;
    else
      authenIdHash = this.authenID.hashCode();
    int result = authenIdHash + 31;
    int passwordHash = 0;
    if (this.encryptionPassword != null)
      passwordHash = this.encryptionPassword.hashCode();
    return result * 31 + passwordHash;
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o)
      return true;
    if (o == null)
      return false;
    // Requiring the exact same class means a subclass instance is never equal to an
    // Authentication, even when both fields match.
    if (getClass() != o.getClass())
      return false;
    Authentication other = (Authentication)o;
    if (this.authenID == null)
    {
      if (other.authenID != null)
        return false;
    }
    else if (!this.authenID.equals(other.authenID))
      return false;
    if (this.encryptionPassword == null)
    {
      if (other.encryptionPassword != null)
        return false;
    }
    else if (!this.encryptionPassword.equals(other.encryptionPassword))
      return false;
    return true;
  }

  @Override
  public String toString()
  {
    return "Authentication [authenID=" + this.authenID + ", encryptionPassword=" + this.encryptionPassword + "]";
  }
}
