/*
 * Serializable Range implementation that keeps no state of its own.
 */
package com.valmenia.common.pojo;

import java.io.Serializable;

public class DateRange
  implements Range, Serializable
{
  @Override
  public boolean isInRange(Object o)
  {
    return false;
  }
}
