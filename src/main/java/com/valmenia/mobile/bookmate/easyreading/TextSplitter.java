package com.valmenia.mobile.bookmate.easyreading;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TextSplitter
{
	private static final Pattern SENTENCE_PATTERN;

	/**
	 * Appends a newline after each sentence end the pattern matches and leaves other text
	 * unchanged; "Hi. Yes!" becomes "Hi.\n Yes!\n".
	 */
	public static String splitSentences(String buff)
	{
		StringBuffer sb = new StringBuffer();
		Matcher match = SENTENCE_PATTERN.matcher(buff);
		while (match.find())
		{
			match.appendReplacement(sb, (new StringBuilder(String.valueOf(match.group()))).append("\n").toString());
		}
		match.appendTail(sb);
		return sb.toString();
	}

	public static String truncate(String text)
	{
		String answer = text;
		// Keeps at most 40 characters and adds an ellipsis when the text is cut; 45 characters
		// give 40 plus "…".
		if (text.length() > 40)
		{
			answer = (new StringBuilder(String.valueOf(text.substring(0, 40)))).append("\u2026").toString();
		}
		return answer;
	}

	static
	{
		SENTENCE_PATTERN = Pattern.compile("\\.( ?\\.)*[\"'\u201D]?|[\\?!] ?[\"'\u201D]?|, ?[\"']|\u201D");
	}
}
