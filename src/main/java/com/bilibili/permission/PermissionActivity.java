/*
 * Gets the permissions asked for, then opens MainActivity. requestMultiPermissions either calls
 * the grant callback at once, when nothing is ungranted, or asks the system, whose answer comes
 * back through onRequestPermissionsResult; both paths end in openMainActivity.
 */
package com.bilibili.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bilibili.priconne.MainActivity;

/**
 * Opened after the splash: asks for what is ungranted, then, granted or not, opens MainActivity
 * and finishes, so Back does not return here.
 */
public class PermissionActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PermissionUtils.requestMultiPermissions(this, new PermissionUtils.PermissionGrant() {
			@Override
			public void onPermissionGranted(int requestCode) {
				openMainActivity();
			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The grant results are not read: MainActivity opens whatever the player chose.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		openMainActivity();
	}

	private void openMainActivity() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
