/*
 * Gates two camera-dependent actions on the CAMERA permission for a PermissionCheckerDelegate. If
 * the permission is already held, the action runs at once. Otherwise the delegate either gets a
 * rationale request object or asks the system directly. The system's answer must be forwarded to
 * onRequestPermissionsResult, which uses the request code to pick the action to resume. Refusals
 * go to the delegate's denied or never-ask callbacks. The scan action carries a BaseDelegate
 * argument, so its request is kept in a static field until the result arrives.
 */
package com.calnolor.framework.core.delegates;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PermissionCheckerDelegatePermissionsDispatcher {
    /**
     * Both actions ask for the same permission, so codes 0 and 1 are what tell the result handler
     * which one to resume.
     */
    private static final int REQUEST_STARTCAMERA = 0;

    private static final String[] PERMISSION_STARTCAMERA = {"android.permission.CAMERA"};

    private static final int REQUEST_STARTSCAN = 1;

    private static final String[] PERMISSION_STARTSCAN = {"android.permission.CAMERA"};

    /**
     * Shared by all targets; it keeps the BaseDelegate between the permission request and the
     * result, and is cleared after every scan result.
     */
    private static GrantableRequest PENDING_STARTSCAN;

    private PermissionCheckerDelegatePermissionsDispatcher() {
    }

    static void startCameraWithPermissionCheck(PermissionCheckerDelegate target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_STARTCAMERA)) {
            target.startCamera();
        } else {
            // True after an earlier refusal without never-ask; the delegate then calls proceed or
            // cancel on the request object.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTCAMERA)) {
                target.onCameraRationale(new PermissionCheckerDelegatePermissionsDispatcher.PermissionCheckerDelegateStartCameraPermissionRequest(target));
            } else {
                target.requestPermissions(PERMISSION_STARTCAMERA, REQUEST_STARTCAMERA);
            }
        }
    }

    static void startScanWithPermissionCheck(PermissionCheckerDelegate target, BaseDelegate baseDelegate) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_STARTSCAN)) {
            target.startScan(baseDelegate);
        } else {
            // Stored before branching so that both the rationale path and a later grant in the
            // result handler reach the same request and BaseDelegate.
            PENDING_STARTSCAN = new PermissionCheckerDelegatePermissionsDispatcher.PermissionCheckerDelegateStartScanPermissionRequest(target, baseDelegate);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTSCAN)) {
                target.onCameraRationale(PENDING_STARTSCAN);
            } else {
                target.requestPermissions(PERMISSION_STARTSCAN, REQUEST_STARTSCAN);
            }
        }
    }

    /**
     * Other request codes are ignored. A refusal after which no rationale would be shown is
     * treated as never-ask; any other refusal is a plain denial.
     */
    static void onRequestPermissionsResult(PermissionCheckerDelegate target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTCAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startCamera();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTCAMERA)) {
                    target.onCameraNever();
                } else {
                    target.onCameraDenied();
                }
                break;

            case REQUEST_STARTSCAN:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_STARTSCAN != null) {
                        PENDING_STARTSCAN.grant();
                    }
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTSCAN)) {
                    target.onCameraNever();
                } else {
                    target.onCameraDenied();
                }
                // Cleared on grant and refusal alike, so a later result cannot start a scan with
                // an earlier BaseDelegate.
                PENDING_STARTSCAN = null;
                break;
        }

    }

    /**
     * Holds the target weakly so the pending request does not keep it alive; each method does
     * nothing once the target is gone.
     */
    private static final class PermissionCheckerDelegateStartCameraPermissionRequest implements PermissionRequest {
        private final WeakReference<PermissionCheckerDelegate> weakTarget;

        private PermissionCheckerDelegateStartCameraPermissionRequest(PermissionCheckerDelegate target) {
            this.weakTarget = new WeakReference(target);
        }

        public void proceed() {
            PermissionCheckerDelegate target = (PermissionCheckerDelegate) this.weakTarget.get();
            if (target == null) {
                return;
            }
            target.requestPermissions(PERMISSION_STARTCAMERA, REQUEST_STARTCAMERA);
        }

        public void cancel() {
            PermissionCheckerDelegate target = (PermissionCheckerDelegate) this.weakTarget.get();
            if (target == null) {
                return;
            }
            target.onCameraDenied();
        }
    }

    /**
     * Like the camera request, but it also keeps the BaseDelegate strongly so that grant can start
     * the scan with it.
     */
    private static final class PermissionCheckerDelegateStartScanPermissionRequest implements GrantableRequest {
        private final WeakReference<PermissionCheckerDelegate> weakTarget;
        private final BaseDelegate delegate;

        private PermissionCheckerDelegateStartScanPermissionRequest(PermissionCheckerDelegate target, BaseDelegate baseDelegate) {
            this.weakTarget = new WeakReference(target);

            this.delegate = baseDelegate;
        }

        public void proceed() {
            PermissionCheckerDelegate target = (PermissionCheckerDelegate) this.weakTarget.get();
            if (target == null) {
                return;
            }
            target.requestPermissions(PERMISSION_STARTSCAN, REQUEST_STARTSCAN);
        }

        public void cancel() {
            PermissionCheckerDelegate target = (PermissionCheckerDelegate) this.weakTarget.get();
            if (target == null) {
                return;
            }
            target.onCameraDenied();
        }

        public void grant() {
            PermissionCheckerDelegate target = (PermissionCheckerDelegate) this.weakTarget.get();
            if (target == null) {
                return;
            }
            target.startScan(delegate);
        }
    }
}
