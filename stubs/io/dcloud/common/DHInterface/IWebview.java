// Stand-in for the io.dcloud web-app runtime, which no registry serves.
package io.dcloud.common.DHInterface;

import android.app.Activity;

public interface IWebview {
	Activity getActivity();

	IApp obtainApp();
}
