package com.valmenia.wordsync.pojo;

import com.google.a.k;
import com.google.a.l;
import com.google.a.m;
import com.google.a.r;
import com.google.a.s_2;
import com.google.a.t;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Dates are carried as epoch milliseconds from getTime, so the value holds no time zone.
 */
public class DateOfLongType implements l<Date>, t<Date> {
	@Override
	public Date deserialize(final m json, final Type typeOfT,
			final k context) {
		return new Date(json.h().d());
	}

	@Override
	public m serialize(final Date src, final Type typeOfSrc,
			final s_2 context) {
		return new r(src.getTime());
	}
}
