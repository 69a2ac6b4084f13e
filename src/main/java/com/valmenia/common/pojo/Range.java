package com.valmenia.common.pojo;

/**
 * 范围
 */
public interface Range {

    /**
     * 判断参数是否在范围内
     *
     * @param testSubject 参数
     * @return 是否在范围内
     */
    boolean isInRange(final Object testSubject);
}
