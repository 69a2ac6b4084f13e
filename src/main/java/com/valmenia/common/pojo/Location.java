/*
 * Serializable location holder with no fields; its fixed serialVersionUID keeps stored forms
 * readable while it stays unchanged.
 */
package com.valmenia.common.pojo;

import java.io.Serializable;

/**
 * 成员所在的位置.
 */
public class Location implements Serializable {

    private static final long serialVersionUID = 1L;
}
