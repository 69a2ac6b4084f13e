/*
 * Says whether text runs left to right or right to left.
 */
package com.valmenia.mobile.bookmate.easyreading;

public enum TextDirection
{
  LEFT_TO_RIGHT,
  RIGHT_TO_LEFT
}
