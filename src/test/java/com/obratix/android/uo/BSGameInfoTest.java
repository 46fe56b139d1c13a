/*
 * Checks BSGameInfo's values read from the test manifest's meta-data, how an unrecognised
 * orientation falls back, and how ObraTixErrorCode builds error messages.
 */
package com.obratix.android.uo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.obratix.android.uo.utils.Orientation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BSGameInfoTest {
	@Test
	public void manifestMetaDataIsLoadedWithItsDefaults() {
		BSGameInfo info = BSGameInfo.getInstance();
		// No load call is made here: the instance is expected to be filled once the application
		// has started.
		assertEquals("1001", info.appId);
		assertEquals("3", info.channelId);
		assertEquals("0", info.isLicense);
		assertEquals("1", info.channelPaymentRatio);
		// appkey is the four-character string "null", whereas channelSdkVersion is a real null.
		assertEquals("null", info.appkey);
		assertNull(info.channelSdkVersion);
		assertTrue(info.isLandScape());
		assertTrue(info.toString().contains("appName='Game', isLicense='0', appId='1001', cpId='1', channelId='3'"));
		assertTrue(info.toString().endsWith("debug=false, orientation=LANDSCAPE}"));
	}

	@Test
	public void unknownOrientationIsUnspecified() {
		Application app = RuntimeEnvironment.getApplication();
		// Edits the meta-data Robolectric's package manager holds for this app, then loads again
		// so the new value is read; "sideways" matches no orientation.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putString("BILIGAME_ORIENTATION", "sideways");
		BSGameInfo info = BSGameInfo.loadFromManifest(app);
		assertEquals(Orientation.UNSPECIFIED, info.orientation);
		assertFalse(info.isLandScape());
	}

	@Test
	public void errorsKeepTheirCodesAndFormatTheirMessages() {
		ObraTixError login = ObraTixErrorCode.loginFailed(500, "timeout");
		assertEquals(ObraTixError.LOGIN_FAILED, login.getErrorCode());
		// The two formats differ: loginFailed gives message(code) with no space, payFailed gives
		// message (code) with one; a null message gives an empty string.
		assertEquals("timeout(500)", login.getErrorMessage());
		ObraTixError pay = ObraTixErrorCode.payFailed(7, "declined");
		assertEquals(ObraTixError.PAY_ERROR_FAILED, pay.getErrorCode());
		assertEquals("declined (7)", pay.getErrorMessage());
		assertEquals("", new ObraTixError(ObraTixError.INIT_FAILED, null).getErrorMessage());
	}
}
