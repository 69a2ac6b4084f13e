/*
 * Holds only a package-visible charsetName field, with no constructor or accessors of its own.
 */
package com.valmenia.common.pojo;

/**
 * 文字
 */
public class Text {

    String charsetName;
}
