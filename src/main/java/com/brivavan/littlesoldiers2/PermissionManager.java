/*
 * Checks and requests Android runtime permissions for an Activity, grouped by a type code.
 * checkPermission maps each type code to a private helper. The helper reads the grant state of
 * every permission in its group and, if any is missing, asks the system for the whole group,
 * passing the same type code as the request code. The answer arrives later in the activity's
 * permission-result callback, not here. The public isGranted-style methods only read state and
 * never prompt. Below API 23 they report true, and the request helpers do nothing.
 */
package com.brivavan.littlesoldiers2;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

public class PermissionManager {
    /**
     * Type codes double as request codes for requestPermissions, so a result callback can tell
     * groups apart by comparing its requestCode with these values. TYPE_NECESSARY covers phone
     * state plus both storage permissions; TYPE_ALL adds audio, both location permissions and
     * camera.
     */
    public static final int TYPE_SDCARD = 1001;
    public static final int TYPE_PHONE = 1002;
    public static final int TYPE_RECORD = 1003;
    public static final int TYPE_LOCATION = 1004;
    public static final int TYPE_CAMERA = 1005;
    public static final int TYPE_NECESSARY = 1006;
    public static final int TYPE_ALL = 1007;

    /**
     * Dispatches on type; an unknown code only prints a message and requests nothing. The call
     * returns before the user answers, so callers must not assume the permission is held
     * afterwards.
     */
    public static void checkPermission(Activity activity, int type) {
        switch (type) {
            case TYPE_SDCARD:
                checkPermission_STORAGE(activity);
                break;
            case TYPE_PHONE:
                checkPermission_PhoneState(activity);
                break;
            case TYPE_RECORD:
                checkPermission_MicRophone(activity);
                break;
            case TYPE_LOCATION:
                checkPermission_Location(activity);
                break;
            case TYPE_CAMERA:
                checkPermission_Camera(activity);
                break;
            case TYPE_NECESSARY:
                checkPermission_Necessary(activity);
                break;
            case TYPE_ALL:
                checkPermission_AllState(activity);
                break;
            default:
                System.out.println("没有找到该权限的请求代码");
                break;
        }

    }

    private static void checkPermission_AllState(Activity activity) {
        // Runtime permission prompts exist only from API 23 (M); older versions grant permissions
        // at install, so there is nothing to ask.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        int readPhoneState = activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
        int writeExternalStorage = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readExternalStorage = activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);

        int recordAudio = activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO);

        int locationFine = activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        int locationCoarse = activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);

        int cameraFine = activity.checkSelfPermission(Manifest.permission.CAMERA);

        // One missing permission is enough to request all seven at once; the system does not
        // prompt again for permissions already held and reports them as granted.
        if (readPhoneState != PERMISSION_GRANTED
                || writeExternalStorage != PERMISSION_GRANTED
                || readExternalStorage != PERMISSION_GRANTED
                || recordAudio != PERMISSION_GRANTED
                || locationFine != PERMISSION_GRANTED
                || locationCoarse != PERMISSION_GRANTED
                || cameraFine != PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.CAMERA},
                    TYPE_ALL);
        }
    }

    private static void checkPermission_Camera(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        int cameraFine = activity.checkSelfPermission(Manifest.permission.CAMERA);

        if (cameraFine != PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.CAMERA},
                    TYPE_CAMERA);
        }
    }

    private static void checkPermission_Location(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        int locationFine = activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        int locationCoarse = activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);

        // Both fine and coarse location must be held; if either is missing, both are requested
        // together under TYPE_LOCATION.
        if (locationFine != PERMISSION_GRANTED || locationCoarse != PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    TYPE_LOCATION);
        }
    }

    private static void checkPermission_MicRophone(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        int recordAudio = activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO);

        if (recordAudio != PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},
                    TYPE_RECORD);
        }
    }

    /**
     * Same three permissions that TYPE_ALL starts with: phone state plus write and read external
     * storage.
     */
    private static void checkPermission_Necessary(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        int readPhoneState = activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
        int writeExternalStorage = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readExternalStorage = activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        if (readPhoneState != PERMISSION_GRANTED
                || writeExternalStorage != PERMISSION_GRANTED
                || readExternalStorage != PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    TYPE_NECESSARY);
        }
    }

    private static void checkPermission_PhoneState(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        int readPhoneState = activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
        if (readPhoneState != PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},
                    TYPE_PHONE);
        }
    }

    private static void checkPermission_STORAGE(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        int writeExternalStorage = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readExternalStorage = activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        if (writeExternalStorage != PERMISSION_GRANTED
                || readExternalStorage != PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    TYPE_SDCARD);
        }
    }

    /**
     * Reads state only and never prompts; the println traces the result to standard output.
     */
    public static boolean checkPhoneStatePermissionGranted(Activity activity){
        boolean readPhoneState = isGrantedPermission(activity, Manifest.permission.READ_PHONE_STATE);
        System.out.println("readPhotoState ===   "+readPhoneState);
        return readPhoneState;
    }

    /**
     * Returns true without checking below API 23 (the literal equals Build.VERSION_CODES.M),
     * matching the early returns in the request helpers; from 23 on it compares
     * checkSelfPermission with PERMISSION_GRANTED.
     */
    public static boolean isGrantedPermission(Activity activity,String permission){
        if (Build.VERSION.SDK_INT >= 23) {
            return activity.checkSelfPermission(permission) == PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    /**
     * True only when both write and read external storage are held, the same pair that TYPE_SDCARD
     * requests.
     */
    public static boolean checkSDPermissionGranted(Activity activity) {
        boolean writeExternalStorage = isGrantedPermission(activity,Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean readExternalStorage = isGrantedPermission(activity,Manifest.permission.READ_EXTERNAL_STORAGE);
        return writeExternalStorage&&readExternalStorage;
    }

}
