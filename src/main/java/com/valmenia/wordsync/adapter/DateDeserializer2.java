package com.valmenia.wordsync.adapter;

import com.google.a.k;
import com.google.a.l;
import com.google.a.m;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateDeserializer2 implements l {
	private final static SimpleDateFormat dateFormat =
			new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

	@Override
	public final Object deserialize(final m json, final Type typeOfT,
			final k context) {
		Date date = parseDate(json);
		return date;
	}

	/**
	 * Returns null when the text does not fit yyyy-MM-dd'T'HH:mm:ss.SSSZ, because the
	 * ParseException is only printed.
	 */
	private static Date parseDate(m json) {
		Date d = null;
		try {
			d = dateFormat.parse(json.b());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d;
	}
}
