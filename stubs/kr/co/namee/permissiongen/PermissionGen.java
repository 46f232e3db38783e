// Stand-in for PermissionGen (not served here): builds a runtime permission request and hands it to ActivityCompat.requestPermissions.
package kr.co.namee.permissiongen;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

public class PermissionGen {

    private final Activity mActivity;
    private int mRequestCode;
    private String[] mPermissions;

    private PermissionGen(Activity activity) {
        mActivity = activity;
    }

    public static PermissionGen with(Activity activity) {
        return new PermissionGen(activity);
    }

    public PermissionGen addRequestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public PermissionGen permissions(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    /**
     * Unlike PermissionGen, no annotated success or fail method is ever invoked here, and the
     * result reaches only the activity.
     */
    public void request() {
        ActivityCompat.requestPermissions(mActivity, mPermissions, mRequestCode);
    }
}
