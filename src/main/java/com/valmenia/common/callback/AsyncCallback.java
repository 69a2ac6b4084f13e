/*
 * Callback contract of two no-argument methods, one run on failure and one on success.
 */
package com.valmenia.common.callback;

public interface AsyncCallback
{
	void executeOnFailed();

	void executeOnSuccess();
}
