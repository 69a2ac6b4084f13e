/*
 * Serializable class holding one private int field, type, with no accessors.
 */
package com.valmenia.common.pojo;

import java.io.Serializable;

public class What implements Serializable {


    private int type;


}
