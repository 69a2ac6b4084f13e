/*
 * Lists the keys by which the book library can be sorted.
 */
package com.valmenia.mobile.bookmate.easyreading;

public enum BookSortOrder
{
  BY_LAST_READ,
  LAST_ADDED,
  UNREAD,
  BY_TITLE,
  BY_AUTHOR
}
