/*
 * Defines the callbacks a transfer reports through: HTTP error, exception, success text, raw data
 * and completion.
 */
package app.callback;

public interface ResponseCallback {
	
	
	public void onHttpError(int errorCode,String message);
	
	public void onException(Exception err);
	
	public void onSuccess(String message);
	
	public void onData(byte[] data);
	/**
	 * 传输完成回调
	 */
	public void onComplete();
}
