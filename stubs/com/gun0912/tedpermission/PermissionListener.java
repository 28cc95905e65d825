package com.gun0912.tedpermission;

import java.util.List;

/** Replacement for TedPermission's listener (the library is not served here). */
public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
