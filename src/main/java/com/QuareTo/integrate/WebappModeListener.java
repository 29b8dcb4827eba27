/*
 * Hosts an embedded web app inside a given activity and root view. When the core is ready it
 * initialises the SDK, requests all features and sets up image loading. When core init ends it
 * starts the web app and drives the screen from its status callbacks. A splash frame and the web
 * app's main view share rootView: the main view is inserted at index 0, hidden, and shown when
 * loading finishes. A progress dialog tracks loading and is dismissed on completion.
 */
package com.QuareTo.integrate;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.dcloud.common.DHInterface.IApp;
import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.IOnCreateSplashView;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.IWebviewStateListener;
import io.dcloud.common.util.ImageLoaderUtil;
import io.dcloud.feature.internal.sdk.SDK;

class WebappModeListener implements ICore.ICoreStatusListener,IOnCreateSplashView{
	View splashView = null;
	IApp app = null;
	ProgressDialog pd = null;
	Activity activity;
	ViewGroup rootView;
	public WebappModeListener(Activity activity, ViewGroup rootView) {
		this.activity = activity;
		this.rootView = rootView;
	}
	
	public void onCoreInitEnd(ICore coreHandler) {
		// Passing this as the last argument makes this object the splash-view provider, so
		// onCreateSplash and onCloseSplash work on the same rootView.
		app = SDK.startWebApp(activity, "/apps/HelloH5", "{url:'http://www.baidu.com'}", new IWebviewStateListener(){
			@Override
			public Object onCallBack(int status, Object args) {
				switch(status){
					case 0://初始化
						// Status 3 later rewrites this message with the page progress, e.g. args
						// 40 becomes "40/100".
						pd = ProgressDialog.show(activity, "加载中", "0/100");
						break;
					case 1://初始化完成
						if(pd != null){
							pd.dismiss();
							// Cleared so that later progress callbacks skip the dismissed dialog.
							pd = null;
						}
						app.obtainWebAppRootView().obtainMainView().setVisibility(View.VISIBLE);
						break;
					case -1://WEBAPP
						View rv = ((IWebview)args).obtainApp().obtainWebAppRootView().obtainMainView();
						rv.setVisibility(View.INVISIBLE);
						// A view can have only one parent, so it is detached before addView; index
						// 0 keeps it beneath the splash frame added at the end.
						if(rv.getParent() != null){
							((ViewGroup)rv.getParent()).removeView(rv);
						}
						rootView.addView(rv, 0);	
						break;
					case 3://页面加载进度
						if(pd != null){
							pd.setMessage(args+"/100");
						}
						break;
					default:
						break;
				}
				return null;
			}
		}, this);
		app.setIAppStatusListener(new IApp.IAppStatusListener(){

			@Override
			public void onPause(IApp old, IApp current) {
				
			}

			@Override
			public void onStart() {
				
			}

			@Override
			public boolean onStop() {
				// Takes the web app's view out of the host layout when the app stops.
				rootView.removeView(app.obtainWebAppRootView().obtainMainView());
				return false;
			}

			@Override
			public String onStoped(boolean acc, String text) {
				return null;
			}
		});
		
	}
	
	public void onCoreReady(ICore coreHandler){
		SDK.initSDK(coreHandler);
		SDK.requestAllFeature();
		ImageLoaderUtil.initImageLoaderL(activity);
	}

	public Object onCreateSplash(Context ctx) {
		// Appended last, so it covers the web view added at index 0 until onCloseSplash removes
		// it.
		splashView = new FrameLayout(activity);
		splashView.setBackgroundResource(R.drawable.splash);
		rootView.addView(splashView);
		return null;
	}

	public void onCloseSplash(){
		rootView.removeView(splashView);
	}

	public boolean onCoreStop() {
		return false;
	}
}
