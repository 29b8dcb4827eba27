// Stand-in for the io.dcloud web-app runtime, which no registry serves.
package io.dcloud.feature.internal.sdk;

import android.app.Activity;
import android.util.Xml;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.dcloud.common.DHInterface.IApp;
import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.IOnCreateSplashView;
import io.dcloud.common.DHInterface.IWebAppRootView;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.IWebviewStateListener;
import io.dcloud.common.DHInterface.StandardFeature;

import org.json.JSONArray;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Instantiates by reflection each feature class named in assets/data/dcloud_properties.xml into
 * the shared map, once initSDK has set the core. startWebApp shows the splash and loads
 * www/index.html under the base path in a JavaScript-enabled WebView. It reports -1 with the app,
 * then 0, progress as 3 and page end as 1. It also exposes the app to page scripts as "bridge",
 * whose execSync calls a feature action by reflection.
 */
public class SDK {
	/** The features that assets/data/dcloud_properties.xml lists, by name, and the running web app. */
	public static final Map<String, StandardFeature> features = new HashMap<>();
	public static WebApp app;
	private static ICore core;

	public static void initSDK(ICore coreHandler) {
		core = coreHandler;
	}

	public static void requestAllFeature() {
		try (InputStream in = core.obtainContext().getAssets().open("data/dcloud_properties.xml")) {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, null);
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && parser.getName().equals("feature")) {
					features.put(parser.getAttributeValue(null, "name"),
							(StandardFeature) Class.forName(parser.getAttributeValue(null, "value")).newInstance());
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static IApp startWebApp(Activity activity, String appBasePath, String args,
								   final IWebviewStateListener listener, final IOnCreateSplashView splash) {
		splash.onCreateSplash(activity);
		WebView webView = new WebView(activity);
		app = new WebApp(activity, webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(app, "bridge");
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				listener.onCallBack(3, progress);
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				listener.onCallBack(1, null);
				splash.onCloseSplash();
			}
		});
		listener.onCallBack(-1, app);
		listener.onCallBack(0, null);
		webView.loadUrl("file:///android_asset" + appBasePath + "/www/index.html");
		return app;
	}

	/** A web app with its WebView as main view; page scripts reach the features through it as "bridge". */
	public static class WebApp implements IApp, IWebview, IWebAppRootView {
		private final Activity activity;
		private final WebView webView;
		public IApp.IAppStatusListener statusListener;

		WebApp(Activity activity, WebView webView) {
			this.activity = activity;
			this.webView = webView;
		}

		public Activity getActivity() {
			return activity;
		}

		public IApp obtainApp() {
			return this;
		}

		public IWebAppRootView obtainWebAppRootView() {
			return this;
		}

		public View obtainMainView() {
			return webView;
		}

		public void setIAppStatusListener(IApp.IAppStatusListener listener) {
			statusListener = listener;
		}

		/** Calls the feature's public action(IWebview, JSONArray) and returns its String. */
		@JavascriptInterface
		public String execSync(String feature, String action, String argsJson) throws Exception {
			Object target = features.get(feature);
			return (String) target.getClass().getMethod(action, IWebview.class, JSONArray.class)
					.invoke(target, this, new JSONArray(argsJson));
		}
	}
}
