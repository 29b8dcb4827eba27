// Stand-in for the io.dcloud web-app runtime, which no registry serves.
package io.dcloud.common.DHInterface;

public interface IWebviewStateListener {
	Object onCallBack(int status, Object args);
}
