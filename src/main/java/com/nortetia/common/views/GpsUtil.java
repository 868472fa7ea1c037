/*
 * Collects GPS fixes through static state that every caller shares. gps resets the fields and
 * registers a location listener and a satellite-status listener, and those listeners then update
 * loc, cs, falg and satelliteInfo as events arrive. loc holds the latest fix, cs counts the fixes
 * taken, and falg stays true while collection runs. With type 0 the listeners unregister
 * themselves through gpsRemove once collection stops. A second gps call overwrites the context,
 * dialog and listener fields.
 */
package com.nortetia.common.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GpsUtil {

	/**
	 * True while fixes are still accepted. It turns false after the tenth fix, on provider loss or
	 * status errors, or when GPS is off.
	 */
	public static Boolean falg = true;
	private static LocationManager locMan;
	private static LocationListener locationListener;
	public static Location loc = null;
	public static int cs = 0;
	public static int type = 0;
	static Context cont;
	private static List<GpsSatellite> numSatelliteList = new ArrayList<GpsSatellite>();

	static ProgressDialog proDialog;

	public static String satelliteInfo;

	/**
	 * 卫星状态监听器
	 */
	private final static GpsStatus.Listener statusListener = new GpsStatus.Listener() {

		public void onGpsStatusChanged(int event) {

			// Rebuilds the satellite text on every status event and puts it into the progress
			// dialog message, if a dialog was passed in.
			satelliteInfo = updateGpsStatus(
					event,
					((LocationManager) cont
							.getSystemService(Context.LOCATION_SERVICE))
							.getGpsStatus(null));
			if (proDialog != null) {
				proDialog.setMessage("获取GPS数据中。。。\n" + satelliteInfo);
			}
		}

	};

	public static void gps(Context conts, ProgressDialog pro_Dialog, int type) {// 获取GPS当前信息
		GpsUtil.type = type;
		cont = conts;
		proDialog = pro_Dialog;
		loc = null;
		falg = true;
		cs = 0;
		satelliteInfo = "";

		locMan = (LocationManager) cont
				.getSystemService(Context.LOCATION_SERVICE);
		
		if (locMan.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			locationListener = new LocationListener() {

				@Override
				public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
					Toast toast = null;
					switch (arg1) {

					case LocationProvider.AVAILABLE:

						break;

					case LocationProvider.OUT_OF_SERVICE:

						falg = false;
						if (GpsUtil.type == 0) {
							gpsRemove();
						}

						toast = Toast.makeText(cont,
								"GPS卫星信号异常：不在服务区", Toast.LENGTH_SHORT);

						toast.setGravity(Gravity.CENTER, 0, 0);

						toast.show();

						break;

					case LocationProvider.TEMPORARILY_UNAVAILABLE:

						break;
					default:
						// Any unrecognised status stops collection but, unlike OUT_OF_SERVICE,
						// does not remove the listeners.
						falg = false;
						toast = Toast.makeText(cont, "未知错误",
								Toast.LENGTH_SHORT);

						toast.setGravity(Gravity.CENTER, 0, 0);

						toast.show();

						break;

					}

				}

				@Override
				public void onProviderEnabled(String provider) {

				}

				@Override
				public void onProviderDisabled(String provider) {
					falg = false;
					if (GpsUtil.type == 0) {
						gpsRemove();
					}
					Toast toast = Toast.makeText(cont, "GPS状态：禁用",
							Toast.LENGTH_SHORT);

					toast.setGravity(Gravity.CENTER, 0, 0);

					toast.show();
				}

				@Override
				public void onLocationChanged(Location location) {// 当坐标改变时触发此函数
					// Fixes are counted and kept only while falg is true. At the tenth fix falg
					// turns false, so later fixes no longer replace loc.
					if (falg && location != null) {
						cs++;

						loc = location;
					}
					if (cs == 10)
						falg = false;
					if (GpsUtil.type == 0 && !falg) {
						gpsRemove();
					}
				}

			};

			// Requests GPS updates with a 1000 ms minimum interval and a 0 m minimum distance.
			locMan.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000,

			0, locationListener);

			locMan.addGpsStatusListener(statusListener);// 注册监听器

		} else {
			falg = false;
			Toast toast = Toast.makeText(cont, "请开启GPS！", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);

			toast.show();

			// Opens the system location settings. cont must be an Activity here, because it is
			// cast to start the settings screen for a result.
			Intent mIntent = new Intent(
					android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);

			((Activity) cont).startActivityForResult(mIntent, 0); // 此为设置完成后返回到获取界面

			// locMan is null after this branch; gpsRemove then has nothing to remove.
			locMan = null;
		}
	}

	public static void gpsRemove() {
		if (locMan == null) {
			return;
		}
		locMan.removeGpsStatusListener(statusListener);// 注销监听器

		locMan.removeUpdates(locationListener);
	}

	/**
	 * 更新卫星状态信息
	 * 
	 * @param event
	 * @param status
	 */

	private static String updateGpsStatus(int event, GpsStatus status) {

		StringBuilder sb = new StringBuilder("");

		// A null status reports zero satellites. Events other than GPS_EVENT_SATELLITE_STATUS
		// return an empty string, so the dialog then shows only its heading.
		if (status == null) {

			sb.append("搜索到卫星个数：").append(0);

		} else if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {

			int maxSatellites = status.getMaxSatellites();

			Iterator<GpsSatellite> it = status.getSatellites().iterator();

			// The list is cleared first so the count reflects only the satellites in this event.
			numSatelliteList.clear();

			int count = 0;

			while (it.hasNext() && count <= maxSatellites) {

				GpsSatellite s = it.next();

				numSatelliteList.add(s);

				count++;

			}

			sb.append("搜索到卫星个数：").append(numSatelliteList.size());

		}

		return sb.toString();

	}

}
