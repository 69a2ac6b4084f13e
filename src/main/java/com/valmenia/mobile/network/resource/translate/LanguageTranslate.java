/*
 * Holds a translation request, its per-segment results and text derived from them.
 * getTranslatedContent joins the dst of each result and caches the joined text.
 * getComparedTranslatedContent splits each result's src and dst into sentences with parseSentence
 * and interleaves them line by line.
 */
package com.valmenia.mobile.network.resource.translate;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class LanguageTranslate implements Serializable {
	private TranslateTask translateTask;
	private List<TranslateResult> resultList;// 翻译结果，每项包含原文和对应译文
	private String translatedContent;

	public LanguageTranslate() {
		super();
	}

	public LanguageTranslate(TranslateTask translateTask) {
		super();
		this.translateTask = translateTask;
	}

	public TranslateTask getTranslateTask() {
		return translateTask;
	}

	public void setTranslateTask(TranslateTask translateTask) {
		this.translateTask = translateTask;
	}

	public List<TranslateResult> getResultList() {
		return resultList;
	}

	public void setResultList(List<TranslateResult> resultList) {
		this.resultList = resultList;
	}

	/**
	 * Needs a task; the no-argument constructor leaves translateTask null.
	 */
	public String getOriginContent() {
		return translateTask.getInputContent();
	}

	public void setTranslatedContent(String translatedContent) {
		this.translatedContent = translatedContent;
	}

	public String getTranslatedContent() {
		if (resultList == null) {
			return null;
		}
		// The joined text is computed once and then cached, so later changes to resultList are not
		// seen unless setTranslatedContent replaces it. For example, dst values "A" and "B" give
		// "AB".
		if (translatedContent == null && resultList != null) {
			StringBuffer buffer = new StringBuffer();
			for (TranslateResult result : resultList) {
				buffer.append(result.getDst());
			}
			translatedContent = buffer.toString();
		}

		return translatedContent;
	}

	public String getComparedTranslatedContent() {
		StringBuffer buffer = new StringBuffer();

		if (resultList == null) {
			return buffer.toString();
		}

		// 左边原文输出到缓冲区，右边翻译输出到缓冲区
		for (TranslateResult result : resultList) {
			// Incomplete entries are skipped without adding anything to the output.
			if (result == null || result.getSrc() == null || result.getDst() == null) {
				continue;
			}

			List<String> srcList = parseSentence(result.getSrc());
			List<String> dstList = parseSentence(result.getDst());

			// Pairs are written only when the sentence counts match. For example, src "Hi. Bye."
			// and dst "你好。再见。" give "Hi.\n你好。\n Bye.\n再见。\n"; a result whose counts differ
			// contributes nothing.
			if (srcList.size() == dstList.size()) {
				while (srcList.size() > 0) {
					buffer.append(srcList.remove(0) + "\n" + dstList.remove(0) + "\n");
				}
			}
		}

		return buffer.toString();
	}

	/**
	 * Empty text gives an empty list; each pass removes one sentence until nothing is left.
	 */
	List<String> parseSentence(String text) {
		List<String> resultList = new LinkedList<String>();

		String textTemp = text;

		while (textTemp.length() > 0) {
			textTemp = removeFirstSentenceToList(textTemp, resultList);
		}

		return resultList;
	}

	String removeFirstSentenceToList(String text, List<String> list) {
		String sentence = null;
		String textTemp = text;

		// Both ASCII and full-width sentence-ending marks count as terminators.
		char[] chars = new char[] { '.', '?', '!', '。', '！', '？' };

		String terminators = String.valueOf(chars);
		int index;
		// The earliest terminator of any kind ends the sentence: "Why? No." gives "Why?" and " No.".
		for (index = 0; index < text.length(); index++) {
			if (terminators.indexOf(text.charAt(index)) >= 0) {
				sentence = text.substring(0, index + 1);
				list.add(sentence);

				// 在已经找到的地方以外裁剪
				if (index + 1 < text.length()) {
					textTemp = text.substring(index + 1);
				} else {
					textTemp = "";
				}

				break;
			}
		}

		// Text with no terminator is added whole as the last sentence, and an empty string is
		// returned to end the loop in parseSentence.
		if (sentence == null) {
			list.add(textTemp);
			// 已经处理完
			textTemp = "";
		}

		return textTemp;
	}

}
