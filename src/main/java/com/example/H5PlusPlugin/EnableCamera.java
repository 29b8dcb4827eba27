/*
 * Undoes DisableCamera's effects. The JS-callable method clears FLAG_SECURE on the host window
 * and, when the app is an active device admin, turns the camera back on. It also empties the
 * preferences file that DisableCamera uses as its marker, so a later DisableCamera call disables
 * the camera again. onResume repeats both steps once an activity has been captured.
 */
package com.example.H5PlusPlugin;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;
import io.dcloud.common.util.JSUtil;

import org.json.JSONArray;

/**
 * 开启摄像头 小案例
 */
public class EnableCamera extends StandardFeature {

    private Activity mActivity;
    private DevicePolicyManager devicePolicyManager;
    private ComponentName componentName;

    public String enableScreenShot(final IWebview pWebview, JSONArray array) {
        JSONArray resultArray = new JSONArray();
        resultArray.put(array.optString(0));

        mActivity = pWebview.getActivity();
        // Window flags are changed on the main thread; the camera change runs on the calling
        // thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                enablePhoto(pWebview.getActivity());
            }
        });
        enableCamera(mActivity);
        return JSUtil.wrapJsVar(resultArray.toString());
    }

    public void enablePhoto(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }


    public void enableCamera(Activity activity){
        if (devicePolicyManager == null) {
            devicePolicyManager = (DevicePolicyManager) mActivity.getSystemService(Context.DEVICE_POLICY_SERVICE);
        }
        if (componentName == null) {
            componentName = new ComponentName(activity.getApplication(), DeviceAdmin.class);
        }
        SharedPreferences sharedPref = mActivity.getSharedPreferences("SP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Removes every key in the "SP" file, not just DisableCamera's marker.
        editor.clear();
        editor.commit();
        // setCameraDisabled throws a SecurityException for an inactive admin, so the call is made
        // only when admin is active.
        if (devicePolicyManager.isAdminActive(componentName)) {
            devicePolicyManager.setCameraDisabled(componentName, false);
        }
    }



    @Override
    public void onResume()
    {
        super.onResume();
        if(mActivity !=null){
            enablePhoto(mActivity);
            enableCamera(mActivity);
        }
    }

}
