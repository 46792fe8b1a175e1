/*
 * Asks for the camera permission as soon as it is constructed, unless helpers.PermissionHelper
 * reports it is already granted; the answer reaches the activity's permission-result callback with
 * request code 100.
 */
package util;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

/** Asks for the camera permission (request code 100) when not yet granted. */
public class PermissionHelper {

    public PermissionHelper(Activity activity) {
        if (!helpers.PermissionHelper.hasPermissions(activity)) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 100);
        }
    }
}
