package com.valmenia.wordsync.adapter;

import com.google.a.k;
import com.google.a.l;
import com.google.a.m;
import com.google.a.r;
import com.google.a.s_2;
import com.google.a.t;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Dates are written as epoch milliseconds from getTime and rebuilt with new Date. serialize casts
 * src, so it must be a Date.
 */
public final class DateLongAdapter implements l, t {
	@Override
	public final Object deserialize(final m json, final Type typeOfT,
			final k context) {
		Date date = new Date(json.h().d());
		return date;
	}

	@Override
	public final m serialize(final Object src, final Type typeOfSrc,
			final s_2 context) {
		Date date = (Date) src;
		m jsonElement = new r(date.getTime());
		return jsonElement;
	}
}
