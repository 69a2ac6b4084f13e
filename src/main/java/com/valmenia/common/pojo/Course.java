package com.valmenia.common.pojo;

/**
 * 课程
 */
public class Course extends IdNamePair {
}
