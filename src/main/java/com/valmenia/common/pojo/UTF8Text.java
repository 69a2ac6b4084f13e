/*
 * Declares an empty class with no fields or methods.
 */
package com.valmenia.common.pojo;

public class UTF8Text {

}
