/*
 * Unlike the real library, which asks the user for each permission not yet granted, this stub
 * requests nothing and reports only the permissions' current state.
 */
package com.gun0912.tedpermission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the TedPermission library, which no registry here serves. check() checks each
 * permission with the context: all granted calls onPermissionGranted(); otherwise the denied
 * message shows and onPermissionDenied gets the permissions not granted.
 */
public class TedPermission {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private PermissionListener listener;
        private String deniedMessage;
        private String[] permissions = {};

        Builder(Context context) {
            this.context = context;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setDeniedMessage(String deniedMessage) {
            this.deniedMessage = deniedMessage;
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public void check() {
            List<String> denied = new ArrayList<String>();
            for (String permission : permissions) {
                if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
            if (denied.isEmpty()) {
                listener.onPermissionGranted();
                return;
            }
            if (deniedMessage != null) {
                new AlertDialog.Builder(context).setMessage(deniedMessage).setPositiveButton("OK", null).show();
            }
            listener.onPermissionDenied(denied);
        }
    }
}
