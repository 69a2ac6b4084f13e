/*
 * Carries the text to translate, the charset used to URL-encode that text, and a direction Option.
 * GoogleOnlineTranslate reads all three when it builds its request URL.
 */
package com.valmenia.mobile.network.resource.translate;

import java.io.Serializable;

public class TranslateTask implements Serializable {
	private String inputContent;
	private String charsetName;
	private Option option;

	public String getInputContent() {
		return inputContent;
	}

	public void setInputContent(String inputContent) {
		this.inputContent = inputContent;
	}

	public String getCharsetName() {
		return charsetName;
	}

	public void setCharsetName(String charsetName) {
		this.charsetName = charsetName;
	}

	public Option getOption() {
		return option;
	}

	public void setOption(Option option) {
		this.option = option;
	}

	public TranslateTask(String inputContent, String charsetName, Option option) {
		this.inputContent = inputContent;
		this.charsetName = charsetName;
		this.option = option;
	}

	/**
	 * Each constant's code string is placed unchanged after the # in GoogleOnlineTranslate's URL.
	 */
	public enum Option {
		English2Chinese("zh-CN/en"), Chinese2English("en/zh-CN");

		private Option(String option) {
			this.option = option;
		}

		public final String getOption() {
			return option;
		}

		private String option;
	}

}
