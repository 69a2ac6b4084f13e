/*
 * Lists the screen orientations the reader can lock to, or no lock.
 */
package com.valmenia.mobile.bookmate.easyreading;

public enum ScreenOrientation
{
  PORTRAIT,
  LANDSCAPE,
  REVERSE_PORTRAIT,
  REVERSE_LANDSCAPE,
  NO_LOCK
}
