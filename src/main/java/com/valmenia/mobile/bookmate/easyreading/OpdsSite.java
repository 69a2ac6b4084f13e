/*
 * Holds the connection details for one OPDS catalogue site.
 */
package com.valmenia.mobile.bookmate.easyreading;

public final class OpdsSite
{
	public String url;
	public String name;
	public String description;
	public String userName;
	public String password;
}
