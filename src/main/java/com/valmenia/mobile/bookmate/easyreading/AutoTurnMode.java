/*
 * Names the two ways automatic page turning can run: a rolling blind or a page timer.
 */
package com.valmenia.mobile.bookmate.easyreading;

public enum AutoTurnMode
{
  ROLLING_BLIND,
  PAGE_TIMER
}
