/*
 * Every check goes through getNoGrantedPermissions, which filters a permission array down to the
 * entries not yet granted. requestMultiPermissions either calls the grant callback synchronously,
 * when that list is empty, or hands the list to the system, whose answer the activity must handle
 * in onRequestPermissionsResult. The dialog helper stands apart from these and only shows text
 * with two buttons.
 */
package com.bilibili.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * The permissions the app asks for, checks of what is granted, the system request for the rest,
 * and the dialog that explains a permission before it is asked for.
 */
public class PermissionUtils {
	/**
	 * Used both for the system request and for the immediate callback, so a grant callback sees
	 * the same code either way.
	 */
	private static final int CODE_MULTI_PERMISSION = 100;

	/**
	 * Not final: the permission dialogs in MainActivity drop the ones the player declines.
	 */
	public static String[] requestPermissions = {
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	};

	public interface PermissionGrant {
		void onPermissionGranted(int requestCode);
	}

	/**
	 * True when storage read and write are granted.
	 */
	public static boolean CheckPermissions(Activity activity) {
		// Checks only the two storage permissions, not READ_PHONE_STATE, so it can be true while
		// CheckNotGrantedPermissions is false.
		return CheckPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE});
	}

	public static boolean CheckPermissions(Activity activity, String[] permissions) {
		return getNoGrantedPermissions(activity, permissions).isEmpty();
	}

	/**
	 * True when nothing in requestPermissions is left ungranted.
	 */
	public static boolean CheckNotGrantedPermissions(Activity activity) {
		return CheckPermissions(activity, requestPermissions);
	}

	/**
	 * Asks the system for the ungranted ones of requestPermissions; the answer reaches the
	 * activity's onRequestPermissionsResult. With none to ask, tells the grant at once.
	 */
	public static void requestMultiPermissions(Activity activity, PermissionGrant grant) {
		ArrayList<String> noGranted = getNoGrantedPermissions(activity, requestPermissions);
		if (noGranted.isEmpty()) {
			// Runs synchronously inside this call; in PermissionActivity.onCreate that means
			// MainActivity is started and the activity finished before onCreate returns.
			grant.onPermissionGranted(CODE_MULTI_PERMISSION);
			return;
		}
		ActivityCompat.requestPermissions(activity, noGranted.toArray(new String[noGranted.size()]),
				CODE_MULTI_PERMISSION);
	}

	public static void openNoGrantedPermissionMessage(Activity activity, String title, String message,
			DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
		new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton("确定", okListener)
				.setNegativeButton("取消", cancelListener)
				.setCancelable(false)
				.show();
	}

	private static ArrayList<String> getNoGrantedPermissions(Activity activity, String[] permissions) {
		ArrayList<String> noGranted = new ArrayList<String>();
		for (String permission : permissions) {
			// Input order is kept, so the request follows requestPermissions order: with only
			// READ_EXTERNAL_STORAGE granted the result is READ_PHONE_STATE,
			// WRITE_EXTERNAL_STORAGE.
			if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				noGranted.add(permission);
			}
		}
		return noGranted;
	}
}
