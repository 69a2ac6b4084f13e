/*
 * Single-method contract a caller implements to tell long work when to stop early.
 */
package com.valmenia.mobile.updatecallback;

// 长时间操作中用于查询是否已取消
public interface CancelSignal {
	public boolean isCancelled();
}
