/*
 * Declares a single service operation that returns an int result.
 */
package com.valmenia.common.pojo;

/**
 * 服务
 */
public interface Service {

    int service();
}
