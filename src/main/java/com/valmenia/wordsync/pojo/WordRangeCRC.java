/*
 * Holds an inclusive range of word positions together with a CRC value for that range, and reports
 * how many positions the range spans; it uses default Java serialization.
 */
package com.valmenia.wordsync.pojo;

/**
 * 
 * 一段 wordPosition 范围以及该范围的 CRC 值
 * fromWordPosition
 * toWordPosition
 * 
 *
 */
public class WordRangeCRC implements java.io.Serializable {
	 
	/**
	 * 范围内最小的 wordPosition
	 */
	private int fromWordPosition;
	 
	/**
	 * The largest wordPosition in the range, counted inclusively by calculateWordCount.
	 */
	private int toWordPosition;
	
	private long crcValue;
	
	public WordRangeCRC () {

	}
	
	public WordRangeCRC (
			int fromWordPosition,
			int toWordPosition,
			long crcValue) {
		this.fromWordPosition = fromWordPosition;
		this.toWordPosition = toWordPosition;
		this.crcValue = crcValue;
	}
	
	/**
	 * Both ends are inclusive, so from 36 to 48 gives 48 - 36 + 1 = 13. Equal ends give 1, and a
	 * toWordPosition below fromWordPosition gives zero or a negative count.
	 */
	public int calculateWordCount () {
		
		int rs = 0;
		rs = (toWordPosition - fromWordPosition) + 1;
		
		return rs;
	}

	public int getFromWordPosition() {
		return fromWordPosition;
	}

	public void setFromWordPosition(int fromWordPosition) {
		this.fromWordPosition = fromWordPosition;
	}

	public int getToWordPosition() {
		return toWordPosition;
	}

	public void setToWordPosition(int toWordPosition) {
		this.toWordPosition = toWordPosition;
	}


	public long getCrcValue() {
		return crcValue;
	}

	public void setCrcValue(long crcValue) {
		this.crcValue = crcValue;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		WordRangeCRC that = (WordRangeCRC) o;

		if (crcValue != that.crcValue) return false;
		if (fromWordPosition != that.fromWordPosition) return false;
		return toWordPosition == that.toWordPosition;

	}

	@Override
	public int hashCode() {
		int result = fromWordPosition;
		result = 31 * result + toWordPosition;
		// Folds the 64-bit crcValue into an int by XORing its high and low halves.
		result = 31 * result + (int) (crcValue ^ (crcValue >>> 32));
		return result;
	}

	@Override
	public String toString() {
		return "WordRangeCRC{" +
				"fromWordPosition=" + fromWordPosition +
				", toWordPosition=" + toWordPosition +
				", crcValue=" + crcValue +
				'}';
	}
}
