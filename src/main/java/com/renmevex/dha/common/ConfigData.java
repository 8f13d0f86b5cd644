/*
 * Exposes the build's DEBUG flag, so debug-only logging runs in debug builds alone.
 */
package com.renmevex.dha.common;

import com.dordeza.app.BuildConfig;

public class ConfigData {

	// 调试模式时打印日志
	public static final boolean DEBUG = BuildConfig.DEBUG;
}
