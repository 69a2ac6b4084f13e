/*
 * Checks BitArray's bit order: bit 0 is the most significant bit of a range, 20 bits take 3 bytes,
 * and clearing a bit leaves its neighbours set.
 */
package com.valmenia.common.pojo.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BitArrayTest {

    @Test
    public void rangesReadBackMostSignificantFirstAndBitsClearAlone() {
        BitArray bits = new BitArray(20);
        assertEquals(3, bits.getBitX8().length);

        bits.setBitRange(0, 15, 0xFFFFL);
        bits.setBit(7, false);
        bits.setBitRange(16, 19, 5L);

        assertFalse(bits.getBit(7));
        assertTrue(bits.getBit(6) && bits.getBit(8));
        // Bit 7 counted from the top of 16 bits has the value 0x100, so clearing it turns 0xFFFF
        // into 0xFEFF.
        assertEquals(0xFEFFL, bits.convertToUnsignedLongValue(0, 15));
        assertEquals("0101", bits.getBitRangeAsString(16, 19));

        BitArray full = new BitArray(64);
        full.setBit(0, true);
        assertEquals(0x8000000000000000L, full.convertToUnsignedLongValue(0, 63));
    }
}
