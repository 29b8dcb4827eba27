// Stand-in for the io.dcloud web-app runtime, which no registry serves.
package io.dcloud.common.DHInterface;

import android.view.View;

public interface IWebAppRootView {
	View obtainMainView();
}
