/*
 * Checks the JSON object that DeviceInfo.buildDeviceInfo assembles from the Robolectric device.
 * The first test sets telephony, location and permissions, then asserts each reported field. The
 * second withholds the phone-state permission and checks that the IMEI is empty while fields such
 * as dvw and csinfo are still filled.
 */
package com.iflytek.voiceads.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

	@Test
	public void buildsTheDevicesFields() throws Exception {
		// a locale that writes decimals with a comma
		Locale.setDefault(Locale.GERMANY);
		Application app = RuntimeEnvironment.getApplication();
		// These permissions are granted so that the phone identity and the location fix set below
		// can be read.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
		// The code 46001 splits into mcc 460, the first three digits, and mnc 01, the rest, as the
		// csinfo assertions check.
		phone.setNetworkOperator("46001");
		// The operator name is set to the same code, so the expected operator name in the output
		// is derived from the code and not copied from this name.
		phone.setNetworkOperatorName("46001");
		phone.setDeviceId("865512030000001");
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		// 116.40 is expected back as 116.4, written with a point even under the comma locale set
		// above, and joined to the latitude by a comma.
		fix.setLongitude(116.40);
		fix.setLatitude(39.9042);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

		JSONObject info = DeviceInfo.buildDeviceInfo(app);
		assertEquals("2.0", info.getString("X-protocol-ver"));
		assertEquals("Android", info.getString("os"));
		assertEquals("865512030000001", info.getString("imei"));
		assertEquals("com.alrevik.jiaotong", info.getString("pkgname"));
		assertEquals(app.getString(com.alrevik.jiaotong.R.string.app_name), info.getString("appname"));
		assertEquals("China Unicom", info.getString("operator"));
		// dvw is the display width in pixels, compared against the same resources the app uses.
		assertEquals(String.valueOf(app.getResources().getDisplayMetrics().widthPixels), info.getString("dvw"));
		assertEquals("1.0", info.getString("version"));
		assertEquals("116.4,39.9042", info.getString("geo"));
		assertEquals("460", info.getJSONObject("csinfo").getString("mcc"));
		assertEquals("01", info.getJSONObject("csinfo").getString("mnc"));
	}

	@Test
	public void withoutPhoneStatePermissionTheLaterFieldsAreStillFilled() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Only the telephony permission check is made to fail here; the IMEI becomes an empty
		// string, while dvw and csinfo are still expected to be present.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
		JSONObject info = DeviceInfo.buildDeviceInfo(app);
		assertEquals("", info.getString("imei"));
		assertEquals(String.valueOf(app.getResources().getDisplayMetrics().widthPixels), info.getString("dvw"));
		assertTrue(info.has("csinfo"));
	}
}
