/*
 * Drives MainActivity under Robolectric to check the web app's launch. The root holds the hidden
 * web view under a splash, loading progress shows in a dialog as n/100, and page finish removes
 * the splash and dialog and reveals the web view.
 */
package com.QuareTo.integrate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * JUnit makes a new instance for each test, so each test gets a freshly created, started and
	 * resumed activity.
	 */
	private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
	private final ViewGroup rootView = (ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
	/**
	 * Index 0 is the web view; the splash sits above it at index 1 until the page finishes.
	 */
	private final WebView webView = (WebView) rootView.getChildAt(0);

	@Test
	public void launchReadiesTheCoreAndCoversTheRootWithTheSplash() {
		assertTrue(ImageLoader.getInstance().isInited());
		assertEquals(2, rootView.getChildCount());
		assertEquals(View.INVISIBLE, webView.getVisibility());
		assertTrue(rootView.getChildAt(1).getBackground() != null);
	}

	@Test
	public void webAppLoadsBehindTheSplashWithProgressThenShows() {
		// The stub SDK builds this from the app base path, here /apps/HelloH5, plus
		// /www/index.html.
		assertEquals("file:///android_asset/apps/HelloH5/www/index.html", shadowOf(webView).getLastLoadedUrl());
		ProgressDialog pd = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("0/100", shadowOf(pd).getMessage().toString());
		// Progress 40 through the chrome client rewrites the same dialog's message rather than
		// opening a new dialog.
		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
		assertEquals("40/100", shadowOf(pd).getMessage().toString());

		shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
		assertFalse(pd.isShowing());
		assertEquals(1, rootView.getChildCount());
		assertEquals(webView, rootView.getChildAt(0));
		assertEquals(View.VISIBLE, webView.getVisibility());
	}

	@Test
	public void destroyStopsTheWebAppAndTakesItsViewOut() {
		// The full teardown is walked so that MainActivity.onDestroy reaches EntryProxy.onStop.
		controller.pause().stop().destroy();
		assertNull(webView.getParent());
	}
}
