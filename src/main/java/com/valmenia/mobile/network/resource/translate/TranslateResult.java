package com.valmenia.mobile.network.resource.translate;

import java.io.Serializable;

/**
 * One translated segment: the source text and its translation.
 */
public class TranslateResult implements Serializable {

	private String src;

	private String dst;

	public TranslateResult(String src, String dst) {
		this.src = src;
		this.dst = dst;
	}

	public String getSrc() {
		return src;
	}

	public String getDst() {
		return dst;
	}
}
