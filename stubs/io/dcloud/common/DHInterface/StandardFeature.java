// Stand-in for the io.dcloud web-app runtime, which no registry serves.
package io.dcloud.common.DHInterface;

/** Base of the features that SDK.requestAllFeature creates; EntryProxy forwards the activity's resume. */
public class StandardFeature {
	public void onResume() {
	}
}
