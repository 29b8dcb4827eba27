// Stand-in for the io.dcloud web-app runtime, which no registry serves.
package io.dcloud;

import android.app.Activity;
import android.content.Context;

import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.StandardFeature;
import io.dcloud.feature.internal.sdk.SDK;

/** The core: readies itself at init and forwards the activity's resume and stop. */
public class EntryProxy implements ICore {
	private final Activity activity;
	private final ICore.ICoreStatusListener listener;

	private EntryProxy(Activity activity, ICore.ICoreStatusListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public static EntryProxy init(Activity activity, ICore.ICoreStatusListener listener) {
		EntryProxy core = new EntryProxy(activity, listener);
		listener.onCoreReady(core);
		listener.onCoreInitEnd(core);
		return core;
	}

	public Context obtainContext() {
		return activity;
	}

	public void onResume(Activity activity) {
		for (StandardFeature feature : SDK.features.values()) {
			feature.onResume();
		}
	}

	public void onStop(Activity activity) {
		SDK.app.statusListener.onStop();
		listener.onCoreStop();
	}
}
