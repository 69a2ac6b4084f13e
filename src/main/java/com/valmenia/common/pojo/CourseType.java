package com.valmenia.common.pojo;

import java.util.Locale;

public class CourseType extends IdNamePair
{
	public CourseType()
	{
	}

	/**
	 * IdNamePair subtype whose constructors only forward id, name and locale to the parent.
	 */
	public CourseType(int id, String name, Locale locale)
	{
		super(id, name, locale);
	}
}
