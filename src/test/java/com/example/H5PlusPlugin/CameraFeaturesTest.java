/*
 * Calls the DisableCamera and EnableCamera features through the web view's bridge in a launched
 * MainActivity. It then checks their effects on the window's FLAG_SECURE bit, on the policy's
 * camera state and on a marker under key "SP" in the "SP" preferences. Activity resume reaches the
 * features through EntryProxy.onResume, so pause().resume() drives the path where they reapply
 * their state.
 */
package com.example.H5PlusPlugin;

import static android.os.Looper.getMainLooper;
import static android.view.WindowManager.LayoutParams.FLAG_SECURE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.QuareTo.integrate.MainActivity;

import io.dcloud.feature.internal.sdk.SDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The features as a page script calls them through the web app's bridge. */
@RunWith(RobolectricTestRunner.class)
public class CameraFeaturesTest {
    /**
     * JSUtil.wrapJsVar quotes with JSONObject.quote and turns the text ["a"] into this literal;
     * both actions are expected to return it.
     */
    private static final String ECHO = "\"[\\\"a\\\"]\"";
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final Activity activity = controller.get();
    private final ComponentName admin = new ComponentName(activity.getApplication(), DeviceAdmin.class);
    private final DevicePolicyManager dpm = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
    private final SharedPreferences sp = activity.getSharedPreferences("SP", Context.MODE_PRIVATE);

    /**
     * Fetches the "bridge" object that the SDK registered on the web view and calls execSync as a
     * page script would, always with the arguments ["a","b"]. It then idles the main looper so
     * that work the feature posted to the UI thread has run before the test asserts.
     */
    private String call(String feature, String action) throws Exception {
        ViewGroup rootView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        SDK.WebApp bridge = (SDK.WebApp) shadowOf((WebView) rootView.getChildAt(0)).getJavascriptInterface("bridge");
        String result = bridge.execSync(feature, action, "[\"a\",\"b\"]");
        shadowOf(getMainLooper()).idle();
        return result;
    }

    /**
     * True when the FLAG_SECURE bit, which blocks screenshots, is set in the window's current
     * attributes.
     */
    private boolean secure() {
        return (activity.getWindow().getAttributes().flags & FLAG_SECURE) != 0;
    }

    @Test
    public void disableScreenShotSecuresTheWindowAndAsksForTheAdmin() throws Exception {
        assertEquals(ECHO, call("DisableCamera", "disableScreenShot"));
        assertTrue(secure());
        // The action must start the system activation screen, naming DeviceAdmin in
        // EXTRA_DEVICE_ADMIN.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, intent.getAction());
        assertEquals(admin, intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
    }

    @Test
    public void resumeWithTheAdminActiveDisablesTheCamera() throws Exception {
        call("DisableCamera", "disableScreenShot");
        // Marks DeviceAdmin active as if the user had accepted the request; the resume then
        // applies the camera ban and writes the marker "1".
        shadowOf(dpm).setActiveAdmin(admin);
        controller.pause().resume();
        assertTrue(dpm.getCameraDisabled(admin));
        assertEquals("1", sp.getString("SP", null));
    }

    @Test
    public void disableCameraWarnsWhenTheAdminOrThePolicyIsMissing() throws Exception {
        call("DisableCamera", "disableScreenShot");
        controller.pause().resume();
        assertEquals("未激活设备管理器无法使用app", ShadowToast.getTextOfLatestToast());

        shadowOf(dpm).setActiveAdmin(admin);
        // With the admin active and the marker already "1", the next resume is expected to show
        // the other toast.
        sp.edit().putString("SP", "1").commit();
        controller.pause().resume();
        assertEquals("请联系工作人员", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void enableScreenShotUndoesDisable() throws Exception {
        shadowOf(dpm).setActiveAdmin(admin);
        call("DisableCamera", "disableScreenShot");
        assertEquals(ECHO, call("EnableCamera", "enableScreenShot"));
        assertFalse(secure());
        // Enable leaves no entries at all in the preferences, not merely a changed marker value.
        assertTrue(sp.getAll().isEmpty());
        assertFalse(dpm.getCameraDisabled(admin));
    }

    @Test
    public void enableScreenShotWithoutTheAdminOnlyEmptiesTheMarker() throws Exception {
        sp.edit().putString("SP", "1").commit();
        assertEquals(ECHO, call("EnableCamera", "enableScreenShot"));
        assertTrue(sp.getAll().isEmpty());
    }

    @Test
    public void resumeReappliesEnable() throws Exception {
        shadowOf(dpm).setActiveAdmin(admin);
        call("EnableCamera", "enableScreenShot");
        // Puts back the disabled state by hand after enable; the resume must undo all three, so
        // enable's effect is reapplied on resume.
        activity.getWindow().addFlags(FLAG_SECURE);
        dpm.setCameraDisabled(admin, true);
        sp.edit().putString("SP", "1").commit();
        controller.pause().resume();
        assertFalse(secure());
        assertFalse(dpm.getCameraDisabled(admin));
        assertTrue(sp.getAll().isEmpty());
    }
}
