/*
 * Builds and parses SNTP packets: the no-argument constructor stamps a client request with the
 * current time, toByteArray writes the 48-byte packet, and the array constructor reads mode,
 * stratum and three timestamps back from a reply.
 */
package com.valmenia.common.pojo.ntp;

/**
 * One SNTP packet (RFC 4330): 48 bytes, timestamps in seconds since 1900-01-01.
 */
public class NtpMessage {

	/** 1900-01-01 to 1970-01-01 in seconds. */
	static final double SECONDS_1900_TO_1970 = 2208988800.0;

	/** 3 client, 4 server. */
	public byte mode = 3;

	public short stratum = 0;

	public double originateTimestamp = 0;

	public double receiveTimestamp = 0;

	public double transmitTimestamp = 0;

	/**
	 * A client request sent now: the server echoes its transmit time as originateTimestamp.
	 */
	public NtpMessage() {
		this.transmitTimestamp = System.currentTimeMillis() / 1000.0 + SECONDS_1900_TO_1970;
	}

	/**
	 * Needs at least 48 bytes, as the last timestamp ends at index 47; a shorter array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public NtpMessage(byte[] array) {
		this.mode = (byte) (array[0] & 0x7);
		this.stratum = (short) (array[1] & 0xff);
		this.originateTimestamp = decodeTimestamp(array, 24);
		this.receiveTimestamp = decodeTimestamp(array, 32);
		this.transmitTimestamp = decodeTimestamp(array, 40);
	}

	public byte[] toByteArray() {
		byte[] p = new byte[48];
		// leap indicator 0, version 3
		p[0] = (byte) (3 << 3 | mode);
		p[1] = (byte) stratum;
		encodeTimestamp(p, 24, originateTimestamp);
		encodeTimestamp(p, 32, receiveTimestamp);
		encodeTimestamp(p, 40, transmitTimestamp);
		return p;
	}

	static double decodeTimestamp(byte[] array, int pointer) {
		double seconds = 0;
		for (int i = 0; i < 4; i++) {
			seconds = seconds * 256 + (array[pointer + i] & 0xff);
		}
		double fraction = 0;
		for (int i = 4; i < 8; i++) {
			fraction = fraction * 256 + (array[pointer + i] & 0xff);
		}
		// The low four bytes are a binary fraction of a second: 80 00 00 00 gives 2147483648 /
		// 4294967296 = 0.5.
		return seconds + fraction / 4294967296.0;
	}

	static void encodeTimestamp(byte[] array, int pointer, double timestamp) {
		long seconds = (long) timestamp;
		long fraction = (long) ((timestamp - seconds) * 4294967296.0);
		// Writes both halves big-endian, filling from the last byte back; 3.75 becomes seconds 00
		// 00 00 03 and fraction C0 00 00 00.
		for (int i = 3; i >= 0; i--) {
			array[pointer + i] = (byte) seconds;
			seconds >>>= 8;
			array[pointer + 4 + i] = (byte) fraction;
			fraction >>>= 8;
		}
	}
}
