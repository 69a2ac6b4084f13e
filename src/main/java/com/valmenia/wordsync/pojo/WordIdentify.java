/*
 * Packs a word's position, minute-resolution modification time, familiarity, importance and
 * difficulty into one 48-bit BitArray, so a word's state can be sent compactly and compared with
 * another copy. instance reads these values from a Word and writes each into its fixed bit range,
 * and the getters read the same ranges back as unsigned numbers. Word.copyValueFromWordIdentify
 * applies the decoded values to a Word. Serialization writes only the BitArray object, and the
 * other helpers turn longs and byte arrays into big-endian bytes or strings of 0s and 1s.
 */
package com.valmenia.wordsync.pojo;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * WordIdentify is for Word uniquely identify and store info of Word for
 * transmission in network, packed in 48 bits (6 bytes).
 * 
 * <b> 0-17 <b/> 18 bits word position number.
 * <b> 18-41 <b/> 24 bits latest modified time in minutes, relative to
 * Word.BASE_TIME_FROM.
 * <b> 42-43 <b/> 2 bits word familiarity.
 * <b> 44-45 <b/> 2 bits word importance.
 * <b> 46-47 <b/> 2 bits word difficulty.
 */
public class WordIdentify implements Externalizable, Comparable<WordIdentify> {

	/**
	 * Each range's FROM is one past the previous range's TO, so changing one LENGTH shifts every
	 * later field; the five lengths must still add up to the 48 bits of bitArray.
	 */
	public final static int WORD_POSITION_BIT_LENGTH = 18;

	public final static int WORD_POSITION_BIT_FROM = 0;
	public final static int WORD_POSITION_BIT_TO = WORD_POSITION_BIT_FROM
			+ WORD_POSITION_BIT_LENGTH - 1;

	public final static int WORD_LATESTMODIFIED_TIME_BIT_LENGTH = 24;
	public final static int WORD_LATESTMODIFIED_TIME_BIT_FROM = WORD_POSITION_BIT_TO + 1;
	public final static int WORD_LATESTMODIFIED_TIME_BIT_TO = WORD_LATESTMODIFIED_TIME_BIT_FROM
			+ WORD_LATESTMODIFIED_TIME_BIT_LENGTH - 1;

	public final static int WORD_FAMILIARITY_BIT_LENGTH = 2;
	public final static int WORD_FAMILIARITY_BIT_FROM = WORD_LATESTMODIFIED_TIME_BIT_TO + 1;
	public final static int WORD_FAMILIARITY_BIT_TO = WORD_FAMILIARITY_BIT_FROM
			+ WORD_FAMILIARITY_BIT_LENGTH - 1;

	public final static int WORD_IMPORTANCE_BIT_LENGTH = 2;
	public final static int WORD_IMPORTANCE_BIT_FROM = WORD_FAMILIARITY_BIT_TO + 1;
	public final static int WORD_IMPORTANCE_BIT_TO = WORD_IMPORTANCE_BIT_FROM
			+ WORD_IMPORTANCE_BIT_LENGTH - 1;

	public final static int WORD_DIFFICULTY_BIT_LENGTH = 2;
	public final static int WORD_DIFFICULTY_BIT_FROM = WORD_IMPORTANCE_BIT_TO + 1;
	public final static int WORD_DIFFICULTY_BIT_TO = WORD_DIFFICULTY_BIT_FROM
			+ WORD_DIFFICULTY_BIT_LENGTH - 1;
	/**
	 * Bits outside the position field: 2 + 2 + 2 + 24 = 30.
	 */
	public final static int WORD_IDENTIFY_WITHOUT_POSITION_INFO_LENGTH = WORD_DIFFICULTY_BIT_LENGTH
			+ WORD_IMPORTANCE_BIT_LENGTH
			+ WORD_FAMILIARITY_BIT_LENGTH
			+ WORD_LATESTMODIFIED_TIME_BIT_LENGTH;

	/**
	 * Largest position that fits: 2^18 − 1 = 262,143.
	 */
	public final static int MAX_WORD_POSITION_NUMBER = (int) Math
			.pow(2, WORD_POSITION_BIT_LENGTH) - 1;

	/**
	 * Largest minute offset that fits: 2^24 − 1 = 16,777,215 minutes after Word.BASE_TIME_FROM.
	 */
	public final static int MAX_TIME_SPAN_IN_MINUTE = (int) Math.pow(2,
			WORD_LATESTMODIFIED_TIME_BIT_LENGTH) - 1;

	/**
	 * 48 bits / 8 = 6 bytes.
	 */
	public final static int DATA_BYTE_LENGTH = 6;

	/**
	 * The whole record: equality, hashing, serialization and every getter work on this one object.
	 */
	private BitArray bitArray = new BitArray(48);

	public WordIdentify() {

	}

	@Override
	public void readExternal(ObjectInput input) throws IOException,
			ClassNotFoundException {
		// Replaces the bit array with the object read, so the stream must carry what writeExternal
		// wrote.
		bitArray = (BitArray) input.readObject();

	}

	@Override
	public void writeExternal(ObjectOutput output) throws IOException {
		output.writeObject(bitArray);

	}

	public BitArray getBitArray() {
		return bitArray;
	}

	public void setBitArray(BitArray bitArray) {
		this.bitArray = bitArray;
	}

	/**
	 * Orders by position. Both positions lie in 0..262,143, so the subtraction can't overflow; a
	 * null argument ranks below this record.
	 */
	@Override
	public int compareTo(WordIdentify another) {

		if (another == null) {

			return 1;
		} else {
			return getWordPosition() - another.getWordPosition();
		}
	}

	/**
	 * Delegates to BitArray.equals, whereas isSame compares the decoded fields.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		WordIdentify that = (WordIdentify) o;

		if (bitArray != null ? !bitArray.equals(that.bitArray)
				: that.bitArray != null)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		return bitArray != null ? bitArray.hashCode() : 0;
	}

	@Override
	public String toString() {
		return "WordIdentify{" + "bitArray=" + bitArray + '}';
	}

	public static WordIdentify instance(Word word) {

		// The word's familiarity and modification time are read without checks, so both must be
		// set; each value is written into its own range.
		if (word == null) {
			throw new IllegalArgumentException(
					" public static WordIdentify instance(Word word) word 不能为空值.");
		}

		WordIdentify wordIdentify = new WordIdentify();
		BitArray bitArray = wordIdentify.getBitArray();
		bitArray.setBitRange(WORD_DIFFICULTY_BIT_FROM, WORD_DIFFICULTY_BIT_TO,
				word.getDifficulty());

		bitArray.setBitRange(WORD_IMPORTANCE_BIT_FROM, WORD_IMPORTANCE_BIT_TO,
				word.getImportance());

		bitArray.setBitRange(WORD_FAMILIARITY_BIT_FROM,
				WORD_FAMILIARITY_BIT_TO, word.getFamiliarity()
						.getByteValue());

		bitArray.setBitRange(WORD_LATESTMODIFIED_TIME_BIT_FROM,
				WORD_LATESTMODIFIED_TIME_BIT_TO,
				word.getRelativeTimeInMinute());

		bitArray.setBitRange(WORD_POSITION_BIT_FROM, WORD_POSITION_BIT_TO,
				word.getPosition());

		return wordIdentify;

	}

	/**
	 * Each getter reads its range back as an unsigned value; the 2-bit fields give 0..3 and are
	 * narrowed to byte.
	 */
	public long getRelativeTimeInMinute() {
		return bitArray.convertToUnsignedLongValue(
				WORD_LATESTMODIFIED_TIME_BIT_FROM,
				WORD_LATESTMODIFIED_TIME_BIT_TO);
	}

	public byte getFamiliarity() {
		return (byte) bitArray.convertToUnsignedLongValue(
				WORD_FAMILIARITY_BIT_FROM, WORD_FAMILIARITY_BIT_TO);
	}

	public byte getImportance() {
		return (byte) bitArray.convertToUnsignedLongValue(
				WORD_IMPORTANCE_BIT_FROM, WORD_IMPORTANCE_BIT_TO);
	}

	public byte getDifficulty() {
		return (byte) bitArray.convertToUnsignedLongValue(
				WORD_DIFFICULTY_BIT_FROM, WORD_DIFFICULTY_BIT_TO);
	}

	public String toBinaryString() {
		return bytesToBinaryString(bitArray.getBitX8());
	}

	public int getWordPosition() {
		return (int) bitArray.convertToUnsignedLongValue(
				WORD_POSITION_BIT_FROM, WORD_POSITION_BIT_TO);
	}

	public String unsignedLongToBinaryString(long value) {
		return bytesToBinaryString(unsignedLongToByteArray(value));
	}

	/**
	 * For example, 258 (0x0102) becomes {0, 0, 0, 0, 0, 0, 1, 2}.
	 */
	public byte[] unsignedLongToByteArray(long value) {
		byte[] result = new byte[8];

		// big-endian: result[0] holds the most significant byte
		for (int byteArrayIndexFrom = 0; byteArrayIndexFrom < result.length; byteArrayIndexFrom++) {
			result[byteArrayIndexFrom] = (byte) (0xff & (value >>> ((7 - byteArrayIndexFrom) * 8)));
		}
		return result;
	}

	private String bytesToBinaryString(byte[] buffer) {

		StringBuffer result = new StringBuffer();
		if (buffer != null) {

			for (byte b : buffer) {
				result.append(byteToBinaryString(b));

			}
		}

		return result.toString();
	}

	private String byteToBinaryString(byte b) {
		// Masking to 0..255 stops sign extension from adding ones: byte -1 gives "11111111" and 5
		// gives "00000101".
		int value = b & 0xff;

		StringBuffer result = new StringBuffer();
		for (int i = 0; i < Byte.SIZE; i++) {
			result.append((value >>> (7 - i) & 1) == 1 ? "1" : "0");
		}

		return result.toString();
	}

	public static long byteArrayToLong(byte[] bytes) {
		long value = 0;

		// Right-aligns up to 8 bytes into a big-endian long, so {1, 0} gives 256; an empty array,
		// or one longer than 8, returns 0.
		if (bytes.length > 0 && bytes.length <= 8) {
			byte[] completedBytes = new byte[8];
			System.arraycopy(bytes, 0, completedBytes, 8 - bytes.length,
					bytes.length);

			for (int i = 0; i < completedBytes.length; i++) {
				value += ((long) (completedBytes[i] & 0xff)) << ((8 - 1 - i) * 8);
			}
		}

		return value;
	}

	public boolean isSame(WordIdentify another) {
		// Compares the five decoded fields one by one; a null argument gives false.
		return another != null
				&& getWordPosition() == another.getWordPosition()
				&& getRelativeTimeInMinute() == another
						.getRelativeTimeInMinute()
				&& getFamiliarity() == another.getFamiliarity()
				&& getImportance() == another.getImportance()
				&& getDifficulty() == another.getDifficulty();

	}

}
