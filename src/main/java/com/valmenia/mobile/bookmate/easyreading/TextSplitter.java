/*
 * Text helpers: one puts a line break after each sentence-ending mark, the other shortens text to
 * 40 characters.
 */
package com.valmenia.mobile.bookmate.easyreading;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TextSplitter
{
	private static final Pattern SENTENCE_PATTERN;

	/**
	 * Adds a newline after each match. For example, "Hi. Bye!" becomes "Hi.\n Bye!\n".
	 */
	public static String splitSentences(String buff)
	{
		StringBuffer sb = new StringBuffer();
		Matcher match = SENTENCE_PATTERN.matcher(buff);
		while (match.find())
		{
			match.appendReplacement(sb, match.group() + "\n");
		}
		match.appendTail(sb);
		return sb.toString();
	}

	public static String truncate(String text)
	{
		String answer = text;
		// Text of 41 or more characters is cut to its first 40 plus an ellipsis, giving 41
		// characters.
		if (text.length() > 40)
		{
			answer = text.substring(0, 40) + "\u2026";
		}
		return answer;
	}

	static
	{
		// Matches: a period or run of periods, optionally spaced; ? or !; each may be followed by
		// a closing quote. Also matches a comma before a quote, or a lone right double quote.
		SENTENCE_PATTERN = Pattern.compile("\\.( ?\\.)*[\"'\u201D]?|[\\?!] ?[\"'\u201D]?|, ?[\"']|\u201D");
	}
}
