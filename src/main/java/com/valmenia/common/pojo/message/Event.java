package com.valmenia.common.pojo.message;

/**
 * 系统事件的标记接口
 */
public interface Event {
}
