/*
 * Builds a translation URL from a TranslateTask and sends a GET request through the
 * JsonHttpClient. translate returns null on every path, so callers must handle a null result.
 */
package com.valmenia.mobile.network.resource.translate;

import app.http.JsonHttpClient;

import java.io.IOException;
import java.net.URLEncoder;

public class GoogleOnlineTranslate implements OnlineTranslateService {
	private String translateURL = "http://translate.google.cn/#";
	private JsonHttpClient networkOperation;

	public GoogleOnlineTranslate(JsonHttpClient networkOperation) {
		this.networkOperation = networkOperation;
	}

	@Override
	public LanguageTranslate translate(TranslateTask task) {
		if (task != null) {
			try {
				String googleUrl = translateURL + task.getOption().getOption() + "/" + URLEncoder.encode(task.getInputContent(), task.getCharsetName());
				System.out.println(googleUrl);

				networkOperation.get(googleUrl, "UTF-8");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return null;

	}
}
