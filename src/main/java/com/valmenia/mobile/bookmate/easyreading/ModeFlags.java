package com.valmenia.mobile.bookmate.easyreading;

public final class ModeFlags
{
	/**
	 * Single-bit values, so they combine with bitwise OR; FIRST | SECOND gives 3.
	 */
	public static final int FIRST = 0x1;
	public static final int SECOND = 0x2;
	private static final int VALUES[];

	static
	{
		VALUES = (new int[] { FIRST, SECOND });
	}

	protected ModeFlags()
	{
	}
}
