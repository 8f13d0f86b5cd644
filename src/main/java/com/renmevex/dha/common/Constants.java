package com.renmevex.dha.common;

import com.renmevex.dha.interfaces.ConstantInterface;

/**
 * ConstantInterface's constants plus the app's shared values.
 */
public class Constants implements ConstantInterface {

	// 列表最后加载成功的页码
	public static int curPageForRestList;
}
