/*
 * Implements OnlineTranslateService; translate returns null for every task.
 */
package com.valmenia.mobile.network.resource.translate;

public class YouDaoOnlineTranslate implements OnlineTranslateService {
	private String translateURL="";
	
	@Override
	public LanguageTranslate translate(TranslateTask task) {
		return null;
	}

}
