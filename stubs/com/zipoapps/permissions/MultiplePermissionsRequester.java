/*
 * Stand-in for com.zipoapps.permissions.MultiplePermissionsRequester, from a library that no
 * registry here serves: the members the app calls.
 */
package com.zipoapps.permissions;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Consumer;

public class MultiplePermissionsRequester {
    private final String[] permissions;
    private final ActivityResultLauncher<String[]> launcher;
    private Consumer<MultiplePermissionsRequester> grantedCallback;

    /** Made in onCreate: it registers for the permission result. */
    public MultiplePermissionsRequester(AppCompatActivity activity, String[] permissions) {
        this.permissions = permissions;
        launcher = activity.registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    if (!result.isEmpty() && !result.containsValue(false)) {
                        grantedCallback.accept(this);
                    }
                });
    }

    /** Keeps the callback run once every permission is granted. */
    public MultiplePermissionsRequester onGranted(Consumer<MultiplePermissionsRequester> callback) {
        grantedCallback = callback;
        return this;
    }

    public void request() {
        launcher.launch(permissions);
    }
}
