/*
 * Tests BitArray: storage rounded up to whole bytes, setting and clearing single bits, reading bit
 * ranges as numbers or strings with the lowest index as most significant, Java serialization, and
 * a full 64-bit range read as an unsigned value.
 */
package com.valmenia.wordsync.pojo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class BitArrayTest {

    @Test
    public void rangesReadBackMostSignificantFirstAndBitsClearAlone() throws Exception {
        BitArray bits = new BitArray(20);
        // 20 bits need three bytes: 8 + 8 + 4, rounded up.
        assertEquals(3, bits.getBitX8().length);

        bits.setBitRange(0, 15, 0xFFFFL);
        bits.setBit(7, false);
        bits.setBitRange(16, 19, 5L);

        assertFalse(bits.getBit(7));
        assertTrue(bits.getBit(6) && bits.getBit(8));
        // In the range 0–15, bit i has weight 2^(15−i), so clearing bit 7 removes 0x100: 0xFFFF −
        // 0x100 = 0xFEFF.
        assertEquals(0xFEFFL, bits.convertToUnsignedLongValue(0, 15));
        // 5 written over four bits is 0101, lowest index first.
        assertEquals("0101", bits.getBitRangeAsString(16, 19));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(bits);
        }
        assertEquals(bits, new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject());
    }

    @Test
    public void aFullSixtyFourBitRangeReadsUnsigned() {
        BitArray bits = new BitArray(64);
        bits.setBit(0, true);
        bits.setBit(63, true);

        // Bit 0 carries 2^63 and bit 63 carries 1, giving 0x8000000000000001, which is negative as
        // a signed long.
        assertEquals(0x8000000000000001L, bits.convertToUnsignedLongValue(0, 63));
    }
}
