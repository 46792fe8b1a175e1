/*
 * Checks and requests the camera permission for the scan screens, using one shared permission
 * array for both.
 */
package helpers;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zipoapps.permissions.MultiplePermissionsRequester;

/** The camera permission the scan screens need. */
public final class PermissionHelper {
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA};

    public static boolean hasPermissions(Activity activity) {
        // Only the first entry is checked, which is currently the whole array.
        return ContextCompat.checkSelfPermission(activity, PERMISSIONS[0])
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Call in onCreate: the requester registers for an activity result. */
    public static MultiplePermissionsRequester createRequester(AppCompatActivity activity) {
        // The requester asks for every entry of PERMISSIONS.
        return new MultiplePermissionsRequester(activity, PERMISSIONS);
    }
}
