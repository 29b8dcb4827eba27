// Stand-in for the io.dcloud web-app runtime, which no registry serves.
package io.dcloud.common.DHInterface;

import android.content.Context;

public interface ICore {
	Context obtainContext();

	interface ICoreStatusListener {
		void onCoreReady(ICore coreHandler);

		void onCoreInitEnd(ICore coreHandler);

		boolean onCoreStop();
	}
}
