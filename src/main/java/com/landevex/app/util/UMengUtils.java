/*
 * Starts the analytics SDK and builds a JSON device-identity string. getDeviceInfo stores the
 * network MAC address read from sysfs. It then fills device_id with the first non-empty value
 * among the telephony device ID, the MAC and ANDROID_ID. checkPermission guards the telephony
 * read, and any failure while building the JSON returns null.
 */
package com.landevex.app.util;

import android.Manifest.permission;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.umeng.commonsdk.UMConfigure;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class UMengUtils {

    public static void init(Context context, String channel) {
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", channel, 1, null);
    }

    public static boolean checkPermission(Context cxt, String permission) {
        boolean result = false;
        // From API 23 permissions are granted at runtime, so the check calls
        // Context.checkSelfPermission through reflection, and any reflection failure counts as not
        // granted.
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                Class<?> contextCompat = Class.forName("android.content.Context");
                Method checkSelfPermission = contextCompat.getMethod("checkSelfPermission", String.class);
                int rest = (Integer) checkSelfPermission.invoke(cxt, permission);
                if (rest == PackageManager.PERMISSION_GRANTED) {
                    result = true;
                } else {
                    result = false;
                }
            } catch (Exception e)  {
                result = false;
            }
        } else {
            // Below API 23 permissions are granted at install time, so the package manager's
            // record for this package gives the answer.
            PackageManager pm = cxt.getPackageManager();
            if (pm.checkPermission(permission, cxt.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                result = true;
            }
        }

        return result;
    }

    public static String getDeviceInfo(Context context) {
        try {
            JSONObject json = new JSONObject();
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            String device_id = null;
            // Without READ_PHONE_STATE the telephony id is skipped and device_id stays null,
            // leaving it to the fallbacks below.
            if (checkPermission(context, permission.READ_PHONE_STATE)) {
                device_id = tm.getDeviceId();
            }

            String mac = null;
            FileReader fstream = null;
            try {
                // Tries the wlan0 interface first, then eth0; if eth0 is missing too, that
                // FileNotFoundException reaches the outer catch and the method returns null.
                fstream = new FileReader("/sys/class/net/wlan0/address");
            } catch (FileNotFoundException e) {
                fstream = new FileReader("/sys/class/net/eth0/address");
            }
            BufferedReader in = null;
            if (fstream != null) {
                try {
                    in = new BufferedReader(fstream, 1024);
                    // Only the first line of the file is kept as the address text.
                    mac = in.readLine();
                } catch (IOException e) {
                } finally {
                    if (fstream != null) {
                        try {
                            fstream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            json.put("mac", mac);
            // Null or empty values fall through to the next source, so with no permission and no
            // MAC line the result is ANDROID_ID.
            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }

            if (TextUtils.isEmpty(device_id)) {
                device_id = Settings.Secure.getString(
                        context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }

            json.put("device_id", device_id);

            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
