/*
 * Requests the permissions named in the intent's "permissions" extra, logs a display event tagged
 * with the optional "extra_source", then finishes. Before Android M it builds an all-granted
 * result and hands it to PermissionUtil at once. From M on it asks the system with request code 1
 * and handles the reply in onRequestPermissionsResult. That method forwards the results, logs one
 * granted or denied value per permission category, and finishes.
 */
package com.lanvelia.global;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanvelia.global.util.PermissionUtil;
import com.lanvelia.stat.StatManager;
import com.lanvelia.stat.StatParam;

public class PermissionRequestingActivity extends Activity {
    public String[] permissions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.permissions = getIntent().getStringArrayExtra("permissions");
        // A missing or empty list leaves nothing to ask for, so the activity closes without
        // logging anything.
        if (this.permissions == null || this.permissions.length == 0) {
            finish();
            return;
        }
        String source = getIntent().getStringExtra("extra_source");
        // Only a non-empty source adds the source parameter to the event.
        if (source == null || TextUtils.isEmpty(source)) {
            StatManager.getInstance().onEvent("系统授权_展示", "");
        } else {
            StatManager.getInstance().onEvent("系统授权_展示", "", new StatParam("source", source));
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Before runtime permissions every requested permission counts as granted
            int[] grantResults = new int[this.permissions.length];
            int i = 0;
            while (true) {
                if (i >= this.permissions.length) {
                    break;
                }
                grantResults[i] = PackageManager.PERMISSION_GRANTED;
                i++;
            }
            PermissionUtil.handlePermissionResult(this, this.permissions, grantResults);
            finish();
            return;
        }
        // Code 1 must match the check in onRequestPermissionsResult, or the results are not
        // forwarded to PermissionUtil.
        requestPermissions(this.permissions, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // The system returns empty arrays when a request is interrupted, and PermissionUtil is
            // skipped in that case.
            if (permissions.length > 0 && grantResults.length > 0) {
                PermissionUtil.handlePermissionResult(this, permissions, grantResults);
            }
        }
        // Logging runs for any request code once both arrays have the same length. Each category
        // stays -1, and its parameter stays null, unless a matching permission appears.
        if (permissions.length == grantResults.length) {
            StatParam[] params = new StatParam[3];
            int locationResult = -1;
            int phoneResult = -1;
            int writeResult = -1;
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                int permissionIndex = -1;
                switch (permission) {
                    case "android.permission.ACCESS_FINE_LOCATION":
                        permissionIndex = 0;
                        break;
                    case "android.permission.ACCESS_COARSE_LOCATION":
                        permissionIndex = 1;
                        break;
                    case "android.permission.READ_PHONE_STATE":
                        permissionIndex = 2;
                        break;
                    case "android.permission.WRITE_EXTERNAL_STORAGE":
                        permissionIndex = 3;
                        break;
                }
                switch (permissionIndex) {
                    case 0:
                    case 1:
                        // Fine and coarse location share one slot, so the later entry wins: fine
                        // granted followed by coarse denied logs location as 0.
                        locationResult = grantResults[i] == PackageManager.PERMISSION_GRANTED ? 1 : 0;
                        break;
                    case 2:
                        phoneResult = grantResults[i] == PackageManager.PERMISSION_GRANTED ? 1 : 0;
                        break;
                    case 3:
                        writeResult = grantResults[i] == PackageManager.PERMISSION_GRANTED ? 1 : 0;
                        break;
                }
            }
            params[0] = locationResult == -1 ? null : new StatParam("location", locationResult);
            params[1] = phoneResult == -1 ? null : new StatParam("phone", phoneResult);
            params[2] = writeResult == -1 ? null : new StatParam("write", writeResult);
            StatManager.getInstance().onEvent("授权弹窗_请求结束_展示", "", params);
        }
        // Finishes for every request code and outcome, so each launch of this activity serves
        // exactly one request.
        finish();
    }
}
