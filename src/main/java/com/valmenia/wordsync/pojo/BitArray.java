/*
 * A fixed-size bit store packed into a byte array, where bit n lives in byte n/8 under mask 1 <<
 * (n%8). A range is written from a binary string whose first character lands on the lowest
 * position and is read back in the same order. When a range is turned into a number, the start bit
 * is the most significant. Serialization writes and reads the whole byte array as one object.
 */
package com.valmenia.wordsync.pojo;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigInteger;
import java.util.Arrays;

public class BitArray implements Externalizable {
	private byte[] bitX8;

	public BitArray(final int bitCount) {
		// Rounds up to whole bytes: 64 bits need 8 bytes and 10 bits need 2.
		int byteCount = bitCount / 8 + (bitCount % 8 == 0 ? 0 : 1);
		bitX8 = new byte[byteCount];
	}

	/**
	 * Externalizable needs a public no-argument constructor; the array stays null, so getBit and
	 * setBit throw until readExternal sets it.
	 */
	public BitArray() {

	}

	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		bitX8 = ( byte[]) in.readObject();
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeObject(bitX8);
	}

	public byte[] getBitX8() {
		return bitX8;
	}

	public boolean getBit(final int bitPosition) {
		byte b = bitX8[bitPosition / 8];
		return (b & (byte) (0x01 << (bitPosition % 8))) != 0;
	}

	public void setBit(final int bitPosition, final boolean bitValue) {
		byte eightBit = bitX8[bitPosition / 8];
		byte bitMask = (byte) (0x01 << (bitPosition % 8));
		// Clearing uses 255 minus the mask as the inverse. For bit 2 that is 255-4=251 (11111011).
		// For bit 7 the byte mask is -128, so 255+128=383, whose low eight bits are still
		// 01111111.
		byte updatedByte = bitValue ? (byte) (eightBit | bitMask)
				: (byte) (eightBit & 255 - bitMask);
		bitX8[bitPosition / 8] = updatedByte;
	}

	/**
	 * 
	 * 在 bits 左侧补 0，使其长度达到 length；长度已达到或超出时原样返回。
	 * 
	 */
	public static String fillZeroAhead(final String bits, final int length) {
		String originBits = bits;
		int zeroCount = length - originBits.length();
		StringBuffer sb = new StringBuffer();
		while (zeroCount > 0) {
			sb.append("0");
			zeroCount--;
		}
		originBits = sb.toString() + originBits;
		return originBits;
	}

	public void setBitRange(final int start, final int end, final long value) {
		setBitRange(start, end, Long.toBinaryString(value));
	}

	public void setBitRange(final int start, final int end, final String bits) {
		String originBits = bits;
		final int bitCount = end - start + 1;
		// A string longer than the range is not cut, so its extra characters land past end.
		if (originBits.length() != bitCount) {
			originBits = fillZeroAhead(originBits, bitCount);
		}

		// Character i goes to position start+i. For value 5 over bits 0..3, the padded string 0101
		// sets bits 1 and 3. Any character other than 0 or 1 leaves its bit unchanged.
		for (int i = originBits.length() - 1; i >= 0; i--) {
			final int bitPosition = start + i;
			final char bit = originBits.charAt(i);
			if (bit == '1') {
				setBit(bitPosition, true);
			} else if (bit == '0') {
				setBit(bitPosition, false);
			}
		}
	}

	public String getBitRangeAsString(final int start, final int end) {
		StringBuffer sb = new StringBuffer();
		for (int i = start; i <= end; i++) {
			final boolean bitValue = getBit(i);
			if (bitValue) {
				sb.append('1');
			} else {
				sb.append('0');
			}
		}
		return sb.toString();
	}

	public long convertToUnsignedLongValue(final int start, final int end) {
		String s = getBitRangeAsString(start, end);
		if (s.startsWith("1")) {
			s = "0" + s;
		}
		// With bits 0, 2 and 5 set, range 0..5 reads 101001, which parses to 41. longValue keeps
		// only the low 64 bits, so a 64-bit range that starts with 1 comes back negative.
		return new BigInteger(s, 2).longValue();
	}

	public long convertToUnsignedLongValueBad(final int start, final int end) {
		long value = 0;
		for (int i = start; i <= end; i++) {
			if (getBit(i)) {
				value += (1 << (long) i);
			}
		}
		return value;
	}

	public static void main(final String[] args) {
		final BitArray ba = new BitArray(64);
		ba.setBit(0, true);
		ba.setBit(2, true);
		ba.setBit(5, true);

		ba.setBit(15, true);
		final long value = ba.convertToUnsignedLongValue(0, 5);
		System.out.println("value=" + value);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (( o == null) || (getClass() != o.getClass()))
			return false;

		BitArray bitArray = ( BitArray) o;

		if (!Arrays.equals(bitX8, bitArray.bitX8))
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		return bitX8 != null ? Arrays.hashCode(bitX8) : 0;
	}

	@Override
	public String toString() {
		return "BitArray{" + "bitX8=" + Arrays.toString(bitX8) + '}';
	}
}
