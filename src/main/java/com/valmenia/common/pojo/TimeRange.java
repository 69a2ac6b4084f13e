/*
 * Holds a range of millisecond timestamps with a time-zone ID, and builds such ranges for parts of
 * a day. newInstance checks its arguments, then calls the private constructor, which keeps only
 * the zone's ID. getTimeRangeFromDay finds the start of the day in the given zone and passes
 * offsets from it to newInstance; the four fixed-hour factories call it with preset hours.
 * isInRange, the two isInSameDay methods and the day-count methods read the stored times, and
 * toString and both isInSameDay methods also use the JVM default zone's raw offset.
 */
package com.valmenia.common.pojo;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class TimeRange implements Serializable {
    /**
     * 这个timeRange的起始时间
     */
    protected long fromTime;

    /**
     * 时间终点
     */
    protected long toTime;

    /**
     * timeZone's ID,eg."GMT+08:00","Asia/Pacific"
     */
    protected String timeZoneId;

    /**
     * Leaves both times at 0 and timeZoneId null; the setters can then fill them in without the
     * checks that newInstance applies.
     */
    public TimeRange() {
    }

    public String getTimeZoneId() {
        return this.timeZoneId;
    }

    /**
     * Writes the field that getTimeZoneId reads; the string is kept as given and is only resolved
     * through TimeZone.getTimeZone when toString or isInRange runs.
     */
    public void setTimeZoneNameId(String timeZoneNameId) {
        this.timeZoneId = timeZoneNameId;
    }

    @Override
    public String toString() {


        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


        TimeZone timeZone = TimeZone.getTimeZone(this.timeZoneId);

        // ZONE_OFFSET is the raw offset of the JVM default zone, without daylight saving; each
        // stored time is shifted back by it before formatting, so with a GMT+08:00 default zone a
        // fromTime of 28800000 is formatted as the instant 0.
        int defaultOffset = Calendar.getInstance().get(Calendar.ZONE_OFFSET);


        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.setTimeZone(timeZone);
        fromCalendar.setTimeInMillis(this.fromTime - defaultOffset);

        Calendar toCalendar = Calendar.getInstance();
        toCalendar.setTimeZone(timeZone);
        toCalendar.setTimeInMillis(this.toTime - defaultOffset);


        StringBuilder sb = new StringBuilder();

        sb.append("TimeRange{")
                .append("fromTime=").append(dateFormat.format(fromCalendar.getTime()))
                .append(", toTime=").append(dateFormat.format(toCalendar.getTime()))
                .append(",timeZoneId=").append(this.timeZoneId)
                .append('}');

        return sb.toString();
    }


    /**
     * Reached only through newInstance, which checks order and zone first; it keeps the zone's ID
     * string, not the TimeZone object.
     */
    private TimeRange(long fromTime, long toTime, TimeZone timeZone) {
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.timeZoneId = timeZone.getID();
    }


    /**
     * TimeZone.getTimeZone returns the GMT zone for an ID it does not recognise, so such an ID is
     * not turned away by the null check in the other overload.
     */
    static public TimeRange newInstance(long fromTime, long toTime, String timeZoneId) {
        TimeZone timezone = TimeZone.getTimeZone(timeZoneId);
        return TimeRange.newInstance(fromTime, toTime, timezone);
    }


    /**
     * Prints a line to standard output and returns null when fromTime is after toTime or timezone
     * is null; equal times pass and give a zero-length range.
     */
    static public TimeRange newInstance(long fromTime, long toTime, TimeZone timezone) {
        TimeRange tr = null;
        if (fromTime > toTime) {
            System.out.println("error!!!!!! fromTime>=toTime in TimeRange()");
        } else if (timezone == null) {
            System.out.println("timezone ==null.");
        } else {
            tr = new TimeRange(fromTime, toTime, timezone);
        }
        return tr;
    }


    /**
     * Builds a range on the day of timestamp, from the start of that day
     * plus the given start and end offsets in milliseconds.
     */
    static public TimeRange getTimeRangeFromDay(long timestamp
            , long timeRangeStartOffsetMillis
            , long timeRangeEndOffsetMillis
            , TimeZone timezone) {
        // Rounds down to a multiple of 86400000 ms on the clock of timezone, shifted by its offset
        // at timestamp; in UTC, 90000000 becomes 86400000. A negative local time has a negative
        // remainder, so it rounds toward zero. A null timezone counts as UTC here, and
        // newInstance then returns null.
        long offset = timezone == null ? 0 : timezone.getOffset(timestamp);
        long localDayStart = timestamp + offset - (timestamp + offset) % 86400000;
        // Turns local midnight back into an instant; in GMT+08:00 (offset 28800000) timestamp 0
        // gives local time 28800000, local day start 0, and dayStart -28800000.
        long dayStart = localDayStart - offset;
        return newInstance(dayStart + timeRangeStartOffsetMillis
                , dayStart + timeRangeEndOffsetMillis
                , timezone);
    }


    /**
     * Base kinds of time ranges on the day of timestamp.
     */
    static public TimeRange getMorningTimeRange8To12FromDay(long timestamp, TimeZone timezone) {
        // 28800000 equals 8 * 60 * 60 * 1000, so this range runs from 08:00 to 12:00 on the local
        // clock of timezone.
        return getTimeRangeFromDay(timestamp, 28800000, 12 * 60 * 60 * 1000, timezone);
    }

    static public TimeRange getNoonTimeRange11To13FromDay(long timestamp, TimeZone timezone) {
        return getTimeRangeFromDay(timestamp, 11 * 60 * 60 * 1000, 13 * 60 * 60 * 1000, timezone);
    }

    static public TimeRange getAfternoonTimeRange13To18FromDay(long timestamp, TimeZone timezone) {
        return getTimeRangeFromDay(timestamp, 13 * 60 * 60 * 1000, 18 * 60 * 60 * 1000, timezone);
    }

    static public TimeRange getNightTimeRange18To22FromDay(long timestamp, TimeZone timezone) {
        return getTimeRangeFromDay(timestamp, 18 * 60 * 60 * 1000, 22 * 60 * 60 * 1000, timezone);
    }


    /**
     * Returns false for anything that is not a Calendar, null included; otherwise true when the
     * Calendar's instant in milliseconds lies between fromTime and toTime, both ends inclusive.
     */
    public boolean isInRange(Object who) {
        boolean result = false;
        if (!(who instanceof Calendar)) {
            return result;
        }

        Calendar now = (Calendar) who;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now.getTimeInMillis());
        c.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        if (this.fromTime <= c.getTimeInMillis() && c.getTimeInMillis() <= this.toTime) {
            result = true;
        }
        return result;
    }


    /**
     * Numbers days by subtracting the default raw offset and dividing by milliseconds per day,
     * truncated; with an offset of 0, fromTime 3600000 and toTime 90000000 give indices 0 and 1
     * (90000000 / 86400000 is about 1.04), so the result is false.
     */
    protected boolean isInSameDay() {
        int defaultTimeZoneOffset = Calendar.getInstance().get(Calendar.ZONE_OFFSET);
        long day0 = (long) ((this.fromTime - defaultTimeZoneOffset) / (24 * 60 * 60 * 1000.0));
        long day1 = (long) ((this.toTime - defaultTimeZoneOffset) / (24 * 60 * 60 * 1000.0));
        return day0 == day1;
    }


    public boolean isInSameDay(TimeRange otherTimeRange) {
        boolean result = false;
        // Both ranges must first each fall within one day, by the same day numbering as
        // isInSameDay(); a null argument gives false.
        if ((otherTimeRange != null) && otherTimeRange.isInSameDay() && this.isInSameDay()) {
            int defaultTimeZoneOffset = Calendar.getInstance().get(Calendar.ZONE_OFFSET);
            long day0 = (long) ((this.fromTime - defaultTimeZoneOffset) / (24 * 60 * 60 * 1000.0));
            long day1 = (long) ((this.toTime - defaultTimeZoneOffset) / (24 * 60 * 60 * 1000.0));
            long day2 = (long) ((otherTimeRange.getFromTime() - defaultTimeZoneOffset) / (24 * 60 * 60 * 1000.0));
            long day3 = (long) ((otherTimeRange.getToTime() - defaultTimeZoneOffset) / (24 * 60 * 60 * 1000.0));
            // Since day0 == day1 and day2 == day3 already hold, these three tests mean all four
            // indices match, so both ranges lie on the same day.
            result = (day0 == day2) && (day1 == day3) && (day0 == day3);
        }
        return result;
    }


    public long getFromTime() {
        return fromTime;
    }

    public void setFromTime(long fromTime) {
        this.fromTime = fromTime;
    }

    public long getToTime() {
        return toTime;
    }

    public void setToTime(long toTime) {
        this.toTime = toTime;
    }


    public double dayInclude() {
        // Fractional number of days in the span; 36 hours (129600000 ms) gives 1.5.
        return (this.toTime - this.fromTime) * 1.0 / (24 * 60 * 60 * 1000);
    }

    public long daySpanInclude() {
        long dayMillis = 24 * 60 * 60 * 1000;
        // Whole days, rounded up: 36 hours gives 1 + 1 = 2, exactly 24 hours gives 1, and zero
        // gives 0. A negative span, which the setters allow, is truncated toward zero because its
        // remainder is not positive.
        return (this.toTime - this.fromTime) / dayMillis
                +
                ((this.toTime - this.fromTime) % dayMillis > 0 ? 1 : 0);  //目前支持毫秒.
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TimeRange)) return false;

        TimeRange timeRange = (TimeRange) o;

        if (fromTime != timeRange.fromTime) return false;
        if (toTime != timeRange.toTime) return false;
        // A null timeZoneId, as left by the no-argument constructor, equals only another null.
        if (timeZoneId != null ? !timeZoneId.equals(timeRange.timeZoneId) : timeRange.timeZoneId != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds each long into an int by XOR of its high and low halves and combines the parts
        // with 31 as multiplier; it uses the same three fields as equals, so equal ranges hash
        // alike.
        int result = (int) (fromTime ^ (fromTime >>> 32));
        result = 31 * result + (int) (toTime ^ (toTime >>> 32));
        result = 31 * result + (timeZoneId != null ? timeZoneId.hashCode() : 0);
        return result;
    }
}
