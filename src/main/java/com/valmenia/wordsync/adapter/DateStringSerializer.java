package com.valmenia.wordsync.adapter;

import com.google.a.m;
import com.google.a.r;
import com.google.a.s_2;
import com.google.a.t;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateStringSerializer implements t {
	/**
	 * Uses the same pattern that DateDeserializer2 parses, so its output reads back there. Z
	 * writes a numeric zone offset such as +0800.
	 */
	private final static SimpleDateFormat dateFormat =
			new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

	@Override
	public final m serialize(final Object src, final Type typeOfSrc,
			final s_2 context) {
		Date date = (Date) src;
		m jsonElement = new r(dateFormat.format(date));
		return jsonElement;
	}
}
