/*
 * Gives JavaScript a method that blocks screenshots and screen recording on the host window and
 * disables the device camera through device administration. If the app is not an active device
 * admin, the first check opens the system activation screen. A later check that still finds admin
 * inactive shows a toast and exits after three seconds. With admin active, the camera is disabled
 * once, guarded by a preferences entry, and the app exits if the camera is found enabled. onResume
 * repeats both steps.
 */
package com.example.H5PlusPlugin;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.Toast;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;
import io.dcloud.common.util.JSUtil;

import org.json.JSONArray;

/**
 * 禁用摄像头 小案例
 */
public class DisableCamera extends StandardFeature {

    private Activity mActivity;
    private DevicePolicyManager devicePolicyManager;
    private ComponentName componentName;
    /**
     * Set to 1 once the activation screen has been launched and never reset here, so after one
     * refused activation any later inactive check closes the app.
     */
    private int count = 0;

    public String disableScreenShot(final IWebview pWebview, JSONArray array) {
        JSONArray resultArray = new JSONArray();
        // Echoes the first JS argument back as a one-element JSON array.
        resultArray.put(array.optString(0));

        mActivity = pWebview.getActivity();
        // The window flag is posted to the main thread, while the camera check below runs on the
        // calling thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                disablePhoto(pWebview.getActivity());
            }
        });
       disableCamera(mActivity);
        return JSUtil.wrapJsVar(resultArray.toString());
    }

    /**
     * 禁止截屏、录屏
     * @param activity
     */
    public void disablePhoto(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * 禁用摄像头
     * @param activity
     */
    public void disableCamera(Activity activity){
        if (devicePolicyManager == null) {
            devicePolicyManager = (DevicePolicyManager) mActivity.getSystemService(Context.DEVICE_POLICY_SERVICE);
        }
        if (componentName == null) {
            componentName = new ComponentName(activity.getApplication(), DeviceAdmin.class);
        }
        //判断应用是否被激活管理员
        if (!devicePolicyManager.isAdminActive(componentName)) {
            //如果没有被激活，判断一下前面是否被激活时失败了，弹出一个Toast
            if (count == 1) {
                Toast.makeText(mActivity, "未激活设备管理器无法使用app", Toast.LENGTH_SHORT).show();
                // The delay lets the toast be seen before the process ends.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        closeApp();
                    }
                }, 3000);
            } else {
                activateDeviceAdmin(activity);
            }
        } else {
            SharedPreferences sharedPref = mActivity.getSharedPreferences("SP", Context.MODE_PRIVATE);
            if (sharedPref.getString("SP", "null") == "null") {
                SharedPreferences.Editor editor = sharedPref.edit();
                // Marks that the camera has been disabled once; EnableCamera clears this file,
                // which re-arms the step.
                editor.putString("SP", "1");
                editor.commit();
                devicePolicyManager.setCameraDisabled(componentName, true);
            }
            // Checked on every call, so a camera re-enabled elsewhere makes the app close.
            if (devicePolicyManager.getCameraDisabled(componentName) == false) {
                Toast.makeText(mActivity, "请联系工作人员", Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        closeApp();
                    }
                }, 3000);
            }
        }
    }

    //关闭APP
    private void closeApp() {
        mActivity.finish();
        // finish alone would leave the process running; exit ends it.
        System.exit(0);
    }

    //激活设备管理器
    public void activateDeviceAdmin(Activity activity) {
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, componentName);
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, "激活设备管理器");
        activity.startActivity(intent);
        // Set after launching the screen, not on its result; the outcome is only seen at the next
        // check, for example in onResume when the user returns.
        count = 1;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // mActivity stays null until disableScreenShot has run, so resuming before that does
        // nothing.
        if(mActivity !=null){
            disablePhoto(mActivity);
            disableCamera(mActivity);
        }
    }

}
