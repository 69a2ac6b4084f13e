/*
 * Checks serialization, equality and range rules of the common value classes. copy runs a full
 * Java serialization round trip. It is used to show that copied PriceRange and Price values still
 * compare, hash and test like the originals. Other tests check DescriptionType lookup and
 * categories, and TimeRange's morning window and day count across time zones. They also check
 * PriceRange bounds and units, and how Gson rebuilds a Range subclass through CharsetDeserializer.
 */
package com.valmenia.common.pojo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;

public class ValueClassesTest {

    private static final long HOUR = 3600000L;

    /**
     * A nested Range with one field set to 3, so that both the class and the field of the rebuilt
     * object can be checked.
     */
    static class Span implements Range {
        int low = 3;

        @Override
        public boolean isInRange(Object testSubject) {
            return false;
        }
    }

    private static Object copy(Object value) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        }
        return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }

    @Test
    public void textDescriptionSurvivesSerialization() throws Exception {
        Description text = Description.getSimpleInstance("Ünïcode words");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(text);
        }

        Description copy = (Description) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

        assertEquals(text, copy);
        assertEquals(text.hashCode(), copy.hashCode());
        assertSame(DescriptionType.TEXT, copy.getDescriptionType());
        assertEquals("Ünïcode words", copy.toSimpleText());
        // A null text gives null, and so does an unknown charset name, rather than an exception.
        assertNull(Description.getSimpleInstance(null));
        assertNull(Description.getTextDescription("words", "no-such-charset"));
    }

    @Test
    public void descriptionTypesResolveByIdAndClassifyByInclusiveRanges() {
        assertSame(DescriptionType.IMAGE_GIF, DescriptionType.getDescriptionTypeById(11301L));
        // 11301 gives IMAGE_GIF while the next id gives nothing, so lookup is by exact id.
        assertNull(DescriptionType.getDescriptionTypeById(11302L));
        // Both ends of the material range count as material, so the range includes its bounds.
        assertTrue(DescriptionType.MATERIAL_START.isMaterialType() && DescriptionType.MATERIAL_END.isMaterialType());
        assertTrue(DescriptionType.CMD.isTemporaryType() && !DescriptionType.CMD.isMaterialType());
        assertTrue(DescriptionType.IMAGE.isImageType() && DescriptionType.IMAGE_BMP.isImageType());
        assertFalse(DescriptionType.AUDIO.isImageType() || DescriptionType.isMaterialType(null));
    }

    @Test
    public void dayRangeRunsFromTheStartOfTheDayAndHoldsBothEnds() {
        TimeZone utc = TimeZone.getTimeZone("UTC");
        // 20000 whole days after the epoch, which is midnight in UTC.
        long midnight = 20000L * 24 * HOUR;

        // Any time on the day gives the same window: here 09:00 plus 123 ms gives 08:00 to 12:00.
        TimeRange morning = TimeRange.getMorningTimeRange8To12FromDay(midnight + 9 * HOUR + 123, utc);

        assertEquals(midnight + 8 * HOUR, morning.getFromTime());
        assertEquals(midnight + 12 * HOUR, morning.getToTime());
        Calendar at = Calendar.getInstance(utc);
        at.setTimeInMillis(midnight + 12 * HOUR);
        // 12:00 exactly is inside and one millisecond later is outside, so the upper bound is
        // inclusive.
        assertTrue(morning.isInRange(at));
        at.setTimeInMillis(midnight + 12 * HOUR + 1);
        assertFalse(morning.isInRange(at));
        // A plain long inside the window still gives false, so only a Calendar is tested against
        // the range.
        assertFalse(morning.isInRange(midnight + 9 * HOUR));
        assertEquals(1L, morning.daySpanInclude());
        // 0 to 25 hours touches two UTC days, so the inclusive day span is 2, while the morning
        // window counts 1.
        assertEquals(2L, TimeRange.newInstance(0L, 25 * HOUR, "UTC").daySpanInclude());
        // A start after the end gives null instead of a range.
        assertNull(TimeRange.newInstance(2L, 1L, "UTC"));

        // 01:00 UTC is 09:00 in GMT+8 on the same local day, whose 08:00 to 12:00 is 00:00 to
        // 04:00 UTC.
        TimeRange local = TimeRange.getMorningTimeRange8To12FromDay(midnight + HOUR, TimeZone.getTimeZone("GMT+08:00"));
        assertEquals(midnight, local.getFromTime());
        assertEquals(midnight + 4 * HOUR, local.getToTime());
    }

    @Test
    public void priceRangeHoldsBothBoundsInTheSameUnitsOnly() {
        PriceRange range = new PriceRange(Price.getPriceInRMB_YUAN(100), Price.getPriceInRMB_YUAN(200));

        assertTrue(range.isInRange(Price.getPriceInRMB_YUAN(100)) && range.isInRange(Price.getPriceInRMB_YUAN(200)));
        assertFalse(range.isInRange(Price.getPriceInRMB_YUAN(200.5)));
        // The same number but priced per day has a different unit, so 150 is outside.
        assertFalse(range.isInRange(new Price(150, MoneyUnitType.RMB_YUAN, TimeUnitType.DAY)));
        assertFalse(range.isInRange(null));
    }

    @Test
    public void equalValuesStayEqualWhenCopiedAndHashAlike() throws Exception {
        PriceRange range = new PriceRange(Price.getPriceInRMB_YUAN(100), Price.getPriceInRMB_YUAN(200));
        assertEquals(range, copy(range));
        assertEquals(range.hashCode(), copy(range).hashCode());
        assertTrue(range.isInRange(copy(Price.getPriceInRMB_YUAN(150))));

        assertEquals(new TimeRange(), new TimeRange());
        assertEquals(new TimeRange().hashCode(), new TimeRange().hashCode());

        Description plain = new Description(new byte[] {65}, DescriptionType.TEXT);
        Description utf8 = new Description(new byte[] {65}, DescriptionType.TEXT, "utf-8");
        // A charset name makes otherwise equal text descriptions differ, checked in both
        // directions.
        assertFalse(plain.equals(utf8) || utf8.equals(plain));
    }

    @Test
    public void classTaggedJsonRebuildsANestedClass() {
        // The adapter registered for Range handles both toJson and fromJson here, and the result
        // must be a Span with its field, so the JSON has to carry the concrete class.
        Gson gson = new GsonBuilder().registerTypeAdapter(Range.class, new CharsetDeserializer()).create();

        Range rebuilt = gson.fromJson(gson.toJson(new Span(), Range.class), Range.class);

        assertEquals(3, ((Span) rebuilt).low);
    }
}
