package com.valmenia.mobile.bookmate.easyreading;

/**
 * Plain holder; every field is null until it is assigned.
 */
public final class ConfigValues
{
	public String first;
	public String second;
	public String third;
	public String fourth;
	public String fifth;
}
