/*
 * Stand-in for CodePush (update service SDK, not rebuilt): no update is ever downloaded, so the bundle
 * is the one shipped in the app's assets.
 */
package com.microsoft.codepush.react;

import android.app.Activity;

import com.facebook.react.ReactPackage;

public class CodePush {

	private final ReactPackage reactPackage = new ReactPackage() {
	};

	public CodePush(String deploymentKey, Activity activity, boolean isDebugMode) {
	}

	public String getBundleUrl(String assetsBundleFileName) {
		return "assets://" + assetsBundleFileName;
	}

	public ReactPackage getReactPackage() {
		return reactPackage;
	}
}
