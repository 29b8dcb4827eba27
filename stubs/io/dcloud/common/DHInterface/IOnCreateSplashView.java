// Stand-in for the io.dcloud web-app runtime, which no registry serves.
package io.dcloud.common.DHInterface;

import android.content.Context;

public interface IOnCreateSplashView {
	Object onCreateSplash(Context ctx);

	void onCloseSplash();
}
