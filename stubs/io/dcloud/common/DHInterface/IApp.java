// Stand-in for the io.dcloud web-app runtime, which no registry serves.
package io.dcloud.common.DHInterface;

public interface IApp {
	IWebAppRootView obtainWebAppRootView();

	void setIAppStatusListener(IAppStatusListener listener);

	interface IAppStatusListener {
		void onPause(IApp old, IApp current);

		void onStart();

		boolean onStop();

		String onStoped(boolean acc, String text);
	}
}
