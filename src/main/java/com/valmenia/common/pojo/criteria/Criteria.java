package com.valmenia.common.pojo.criteria;

import java.io.Serializable;

/**
 * One condition a requirement sets on its match.
 */
public interface Criteria extends Serializable {
}
