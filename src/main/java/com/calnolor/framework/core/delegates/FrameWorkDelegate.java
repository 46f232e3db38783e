/*
 * Empty abstract layer over PermissionCheckerDelegate; screens extending it inherit permission,
 * camera and crop handling.
 */
package com.calnolor.framework.core.delegates;

public abstract class FrameWorkDelegate extends PermissionCheckerDelegate {
}
