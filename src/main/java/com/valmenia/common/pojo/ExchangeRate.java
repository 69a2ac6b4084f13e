package com.valmenia.common.pojo;

import java.io.Serializable;

/**
 * Description:汇率
 */

public class ExchangeRate implements Serializable {

	//查看的是哪个时间点的汇率
	private long whatTime;

}
