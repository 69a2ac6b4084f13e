/*
 * Ordered collection of TimeRange values. addTimeRange accepts a range only if it lies within one
 * day and matches the day of every range already stored. setTimeRangeList replaces the list with
 * none of those checks.
 */
package com.valmenia.common.pojo;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class DayRange
  implements Serializable
{
  private List<TimeRange> timeRangeList;

  public DayRange()
  {
    this.timeRangeList = new LinkedList();
  }

  public List<TimeRange> getTimeRangeList()
  {
    return this.timeRangeList;
  }

  public void setTimeRangeList(List<TimeRange> timeRangeList)
  {
    this.timeRangeList = timeRangeList;
  }

  @Override
  public String toString()
  {
    return "DayRange{timeRangeList=" + Arrays.toString(this.timeRangeList.toArray()) + '}';
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o)
      return true;
    // The instanceof check lets subclass instances compare equal. The comparison then walks both
    // lists by index, so the same ranges in another order are not equal.
    if (!(o instanceof DayRange))
      return false;
    DayRange range = (DayRange)o;
    if (this.timeRangeList.size() != range.timeRangeList.size())
      return false;
    for (int i = 0; i < this.timeRangeList.size(); i++)
    {
      if (!this.timeRangeList.get(i).equals(range.timeRangeList.get(i)))
        return false;
    }
    return true;
  }

  // Accepts only a range within one day that shares the day of every range already held
  public boolean addTimeRange(TimeRange range)
  {
    if (range == null)
      return false;
    if (!range.isInSameDay())
      return false;
    if (this.timeRangeList.size() != 0)
    {
      Iterator<TimeRange> iterator = this.timeRangeList.iterator();
      while (iterator.hasNext())
      {
        if (!iterator.next().isInSameDay(range))
          return false;
      }
    }
    this.timeRangeList.add(range);
    return true;
  }

  @Override
  public int hashCode()
  {
    // Falls back to 0 when the list was set to null; otherwise it uses the list's own hash, which
    // agrees with the element-by-element equals.
    return this.timeRangeList != null ? this.timeRangeList.hashCode() : 0;
  }
}
