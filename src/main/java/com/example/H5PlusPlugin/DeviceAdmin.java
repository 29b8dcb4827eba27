package com.example.H5PlusPlugin;

import android.app.admin.DeviceAdminReceiver;

/**
 * 设备管理器: DisableCamera and EnableCamera set the camera policy through it; res/xml/device_admin.xml
 * allows disable-camera.
 */
public class DeviceAdmin extends DeviceAdminReceiver {
}
