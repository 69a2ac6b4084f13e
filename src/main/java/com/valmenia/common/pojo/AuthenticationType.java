/*
 * Kinds of login identifier as IdNamePair constants, with predicates that tell which constant an
 * instance matches.
 */
package com.valmenia.common.pojo;

import java.util.Locale;

public class AuthenticationType extends IdNamePair
{
	public static final AuthenticationType EMAIL = new AuthenticationType(10000, "email", Locale.CHINA);
	public static final AuthenticationType USERNAME = new AuthenticationType(20000, "username", Locale.CHINA);
	public static final AuthenticationType MEMBER_ID = new AuthenticationType(30000, "memberId", Locale.CHINA);
	public static final AuthenticationType MOBILE = new AuthenticationType(40000, "mobile", Locale.CHINA);
	public AuthenticationType(int id, String name, Locale locale)
	{
		super(id, name, locale);
	}
	/**
	 * Each predicate calls equals on the constant, so for a separately built instance with the
	 * same id and name the answer rests on the equals inherited from IdNamePair.
	 */
	public boolean isEmail()
	{
		return EMAIL.equals(this);
	}
	public boolean isMemberId()
	{
		return MEMBER_ID.equals(this);
	}
	public boolean isMobile()
	{
		return MOBILE.equals(this);
	}
	public boolean isUsername()
	{
		return USERNAME.equals(this);
	}
}
