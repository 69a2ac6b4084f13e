package com.valmenia.common.pojo;

import java.io.Serializable;

/**
 * Serializable class with no fields.
 */
public class Why implements Serializable {

}
