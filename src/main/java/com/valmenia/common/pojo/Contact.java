/*
 * Groups four lists of entries: emails, IM entries, addresses and phones. The no-argument
 * constructor starts every list empty, and each single-entry constructor chains to it before
 * appending. The list constructor and the setters store the caller's lists directly. Getters hand
 * out the stored lists themselves, so changes made through them alter this Contact and its
 * equality and hash.
 */
package com.valmenia.common.pojo;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class Contact
  implements Serializable
{
  private List<Email> emailList;
  private List<IM> iMList;
  private List<Address> addressList;
  private List<Phone> phoneList;

  public Contact()
  {
    this.emailList = new LinkedList();
    this.iMList = new LinkedList();
    this.addressList = new LinkedList();
    this.phoneList = new LinkedList();
  }

  /**
   * Keeps the given references as they are, so any list may be null and later edits by the caller
   * show through this object.
   */
  public Contact(List<Email> emailList, List<IM> iMList, List<Address> addressList, List<Phone> phoneList)
  {
    this.emailList = emailList;
    this.iMList = iMList;
    this.addressList = addressList;
    this.phoneList = phoneList;
  }

  public Contact(Email email, IM im, Address address, Phone phone)
  {
    // Chaining to this() first is needed so the lists exist before add; a null argument is
    // appended as a null element rather than skipped.
    this();
    this.emailList.add(email);
    this.iMList.add(im);
    this.addressList.add(address);
    this.phoneList.add(phone);
  }

  public Contact(Address address, Phone phone)
  {
    this();
    this.addressList.add(address);
    this.phoneList.add(phone);
  }

  public Contact(Phone phone)
  {
    this();
    this.phoneList.add(phone);
  }

  public Contact(Email email)
  {
    this();
    this.emailList.add(email);
  }

  public Contact(IM im)
  {
    this();
    this.iMList.add(im);
  }

  public Contact(Email email, Phone phone)
  {
    this();
    this.emailList.add(email);
    this.phoneList.add(phone);
  }

  public Contact(IM im, Phone phone)
  {
    this();
    this.iMList.add(im);
    this.phoneList.add(phone);
  }

  public List<Email> getEmailList()
  {
    return this.emailList;
  }

  public void setEmailList(List<Email> emailList)
  {
    this.emailList = emailList;
  }

  public List<IM> getiMList()
  {
    return this.iMList;
  }

  public void setiMList(List<IM> iMList)
  {
    this.iMList = iMList;
  }

  public List<Address> getAddressList()
  {
    return this.addressList;
  }

  public void setAddressList(List<Address> addressList)
  {
    this.addressList = addressList;
  }

  public List<Phone> getPhoneList()
  {
    return this.phoneList;
  }

  public void setPhoneList(List<Phone> phoneList)
  {
    this.phoneList = phoneList;
  }

  @Override
  public String toString()
  {
    return "Contact{emailList=" + this.emailList + ", iMList=" + this.iMList + ", addressList=" + this.addressList + ", phoneList=" + this.phoneList + '}';
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o)
      return true;
    if ((o == null) || (getClass() != o.getClass()))
      return false;
    Contact contact = (Contact)o;
    // List.equals compares elements in order, so the same entries in a different order are not
    // equal. Lists of different implementations that hold equal elements do compare equal.
    if (this.emailList == null)
    {
      if (contact.emailList != null)
        return false;
    }
    else if (!this.emailList.equals(contact.emailList))
      return false;
    if (this.iMList == null)
    {
      if (contact.iMList != null)
        return false;
    }
    else if (!this.iMList.equals(contact.iMList))
      return false;
    if (this.addressList == null)
    {
      if (contact.addressList != null)
        return false;
    }
    else if (!this.addressList.equals(contact.addressList))
      return false;
    if (this.phoneList == null)
    {
      if (contact.phoneList != null)
        return false;
    }
    else if (!this.phoneList.equals(contact.phoneList))
      return false;
    return true;
  }

  @Override
  public int hashCode()
  {
    // Evaluates to 31^3*emailHash + 31^2*imHash + 31*addressHash + phoneHash, with null counted as
    // 0. For a fresh Contact each empty list hashes to 1, giving 29791 + 961 + 31 + 1 = 30784.
    int emailListHash = 0;
    if (this.emailList != null)
      emailListHash = this.emailList.hashCode();
    int result = 31 * emailListHash;
    int iMListHash = 0;
    if (this.iMList != null)
      iMListHash = this.iMList.hashCode();
    result = 31 * (iMListHash + result);
    int addressListHash = 0;
    if (this.addressList != null)
      addressListHash = this.addressList.hashCode();
    result = 31 * (addressListHash + result);
    int phoneListHash = 0;
    if (this.phoneList != null)
      phoneListHash = this.phoneList.hashCode();
    return result + phoneListHash;
  }
}
