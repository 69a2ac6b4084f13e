package com.valmenia.mobile.bookmate.easyreading;

public final class ModeFlags
{
	/**
	 * Single-bit values, so they combine with bitwise OR; DAY | NIGHT gives 3.
	 */
	public static final int DAY = 0x1;
	public static final int NIGHT = 0x2;
	private static final int VALUES[];

	static
	{
		VALUES = (new int[] { DAY, NIGHT });
	}

	protected ModeFlags()
	{
	}
}
