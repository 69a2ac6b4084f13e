package com.valmenia.common.callback;

public abstract interface AsyncCallback
{
	public abstract void executeOnFailed();

	public abstract void executeOnSuccess();
}
