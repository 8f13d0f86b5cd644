/*
 * Stand-in for React Native's ReactActivity (the React Native engine is not rebuilt): it asks the
 * subclass for its packages, then for its bundle, and shows the main component's name where the
 * JavaScript screen would run.
 */
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.util.List;

public abstract class ReactActivity extends Activity {

	protected abstract String getMainComponentName();

	protected abstract boolean getUseDeveloperSupport();

	protected abstract List<ReactPackage> getPackages();

	protected String getJSBundleFile() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getPackages();
		getJSBundleFile();
		TextView view = new TextView(this);
		view.setText(getMainComponentName());
		setContentView(view);
	}
}
