/*
 * Hands an empty FrameLayout to EntryProxy.init with a WebappModeListener and then shows it.
 * onResume and onDestroy use the entryProxy that onCreate stores, so onCreate must run first.
 */
package com.QuareTo.integrate;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import io.dcloud.EntryProxy;

/**
 * Launcher: hosts the web app in a FrameLayout through WebappModeListener and forwards resume and
 * destroy to the runtime.
 */
public class MainActivity extends Activity {
	EntryProxy entryProxy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout rootView = new FrameLayout(this);
		entryProxy = EntryProxy.init(this, new WebappModeListener(this, rootView));
		setContentView(rootView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		entryProxy.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// Stops the runtime before super.onDestroy, while the activity is still alive; the tests
		// find the web view detached afterwards.
		entryProxy.onStop(this);
		super.onDestroy();
	}
}
