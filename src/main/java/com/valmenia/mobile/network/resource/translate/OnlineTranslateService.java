package com.valmenia.mobile.network.resource.translate;

//有道YOUDAO在线翻译服务，金山词霸iCiBa在线词典翻译服务，Google翻译服务
public interface OnlineTranslateService {
	/**
	 * Implementations return null when they give no translation, so callers must check the result.
	 */
	LanguageTranslate translate(TranslateTask task);
}
