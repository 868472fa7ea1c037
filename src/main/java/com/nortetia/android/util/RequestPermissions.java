/*
 * Runtime-permission helpers: predefined permission groups, a request routine that merges groups
 * and checks them, and a result handler, both reporting through PermissionCallBack. sqPermission
 * reports true at once when every permission is granted. Otherwise, on Android M and later, it
 * asks the Activity to request the merged list, and the answer arrives later through the
 * Activity's onRequestPermissionsResult, which must pass it to this class's handler with the
 * matching code.
 */
package com.nortetia.android.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.util.Arrays;

public class RequestPermissions {
        /**
         * The only request code the result handler acts on; any other code is ignored without
         * calling back.
         */
        public static int REQUEST_EXTERNAL_STORAGE = 101;
        public static String[] PERMISSIONS_STORAGE = {
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE };
        public static String[] PERMISSIONS_CALENDAR = {
                        Manifest.permission.READ_CALENDAR,
                        Manifest.permission.WRITE_CALENDAR };
        public static String[] PERMISSIONS_CAMERA = {
                        Manifest.permission.CAMERA, };
        public static String[] PERMISSIONS_CONTACTS = {
                        Manifest.permission.READ_CONTACTS, };
        public static String[] PERMISSIONS_LOCATION = {
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION };
        public static String[] PERMISSIONS_MICROPHONE = {
                        Manifest.permission.RECORD_AUDIO, };
        public static String[] PERMISSIONS_PHONE = {
                        Manifest.permission.READ_PHONE_STATE, };
        public static String[] PERMISSIONS_SENSORS = {
                        Manifest.permission.BODY_SENSORS, };
        public static String[] PERMISSIONS_SMS = {
                        Manifest.permission.READ_SMS, };

        public static void sqPermission(Context context, PermissionCallBack back,
                        int code, String[]... groups) {
                // Merges the groups in order: STORAGE (2 entries) plus CAMERA (1) grows the array
                // from 2 to 3 and copies CAMERA to index 2.
                String[] PERMISSIONS = {};
                for (String[] element : groups) {
                        int l = PERMISSIONS.length;
                        int s = element.length;
                        PERMISSIONS = Arrays.copyOf(PERMISSIONS, l + s);
                        System.arraycopy(element, 0, PERMISSIONS, l, s);
                }
                // The first permission not yet granted ends the loop, and the whole merged list is
                // then requested, including entries already granted.
                for (String permission : PERMISSIONS) {
                        try {
                                int permissionReadTime = ActivityCompat.checkSelfPermission(
                                                context, permission);
                                if (permissionReadTime != PackageManager.PERMISSION_GRANTED) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                ActivityCompat.requestPermissions((Activity) context,
                                                                PERMISSIONS, code);
                                        } else {
                                                // Below M permissions are fixed at install time, so
                                                // a missing one is reported as false right away.
                                                back.setOnPermissionListener(false);
                                        }
                                        return;
                                }
                        } catch (Exception e) {
                                back.setOnPermissionListener(false);
                                return;
                        }
                }
                // Reached when all permissions are granted, or when no groups are passed.
                back.setOnPermissionListener(true);
        }

        public interface PermissionCallBack {
                void setOnPermissionListener(Boolean b);
        }

        public static void onRequestPermissionsResult(int requestCode,
                        @NonNull String[] permissions, @NonNull int[] grantResults,
                        PermissionCallBack back) {
                // Only the first grant result is checked, so with read granted and write denied
                // the callback still receives true; empty arrays report false.
                if (requestCode == REQUEST_EXTERNAL_STORAGE) { // If request is cancelled, the result arrays are empty.
                        if (grantResults.length > 0
                                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                back.setOnPermissionListener(true);

                        } else {
                                back.setOnPermissionListener(false);

                        }
                        return;
                }
        }
}
