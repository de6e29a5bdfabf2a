/*
 * Abstract libGDX Android application base adding helpers for games: opening store or web pages,
 * querying installed packages and version codes, reading the IMEI, checking the app's signing
 * certificate against a fixed list, and ending the process. Dialogs and browser launches are
 * posted with runOnUiThread, so they can be requested from the game thread. showDeadDialog chains
 * into showDetails and then exit, which kills the process rather than finishing the activity.
 */
package com.brivavan.util;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.brivavan.engine.util.CatBase64;
import com.brivavan.engine.util.CatMD5;

import java.util.List;
import java.util.Vector;

public abstract class CatAndroidApplication extends AndroidApplication {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	/**
	 * Shows a one-button alert; pressing OK opens the store page for a fixed package and then ends
	 * the process through exit.
	 */
	public void showDeadDialog() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				AlertDialog alert = new AlertDialog.Builder(CatAndroidApplication.this).create();
				alert.setMessage("Please don't try to crack this game!");
				alert.setButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						
						String packageName = "com.brivavan.littlesoldiers2";
						showDetails(packageName);

						exit();
					}
				});
				alert.show();
			}
		});
	}

	public void showDetails(final String pkgName) {
		if (pkgName.contains("http")) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pkgName));
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(CatAndroidApplication.this, "No application can handle this request."
								+ " Please install a webbrowser", Toast.LENGTH_LONG).show();
						e.printStackTrace();
					}
				}
			});
		} else {
			try {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=" + pkgName));
				// The store app's own activity is targeted only when its package is installed;
				// otherwise any handler of the market URI may open it, and failures are only
				// printed.
				if (checkInstalledPackage("com.android.vending")) {
					intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
				}
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void startUninstall(String pkgName) {
		Uri packageURI = Uri.parse("package:" + pkgName);
		Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
		startActivity(uninstallIntent);
	}

	public boolean checkInstalledPackage(String packageName) {
		PackageManager pm = getPackageManager();

		boolean isInstalled = false;

		// Linear scan over every installed package; true on the first exact name match.
		for (PackageInfo packageInfo : pm.getInstalledPackages(0)) {
			if (packageInfo.packageName.equals(packageName)) {

				isInstalled = true;
				break;
			}
		}

		return isInstalled;
	}

	// checks the launcher activities for the given package or class name.
	public boolean checkPackage(String packageName, String className) {
		PackageManager pm = getPackageManager();

		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		boolean isInstalled = false;
		List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(mainIntent, 0);

		for (ResolveInfo lInfo : pkgAppsList) {
			String pName = lInfo.activityInfo.packageName;
			String cName = lInfo.activityInfo.name;
			// Either a matching package name or a matching activity class name alone is enough.
			if (pName.equals(packageName) || cName.equals(className)) {

				isInstalled = true;
				break;
			}
		}
		return isInstalled;
	}

	public int getVersionCode() {
		PackageInfo pInfo;
		try {
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			return pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// 1 is returned when the app's own package info cannot be found.
			return 1;
		}
	}
	
	public int getVersionCode(String pkgName){
		List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
		for (PackageInfo packageInfo : packages) {
			if (packageInfo.packageName.equals(pkgName)) {
				return packageInfo.versionCode;
			}
		}
		// 0 means the package is not installed.
		return 0;
	}

	public String getIMEI() {
		try {
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// Without READ_PHONE_STATE the device id is not read; a string of fifteen zeros is
			// returned here, for a null id and on any exception.
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
				return "000000000000000";
			}
			String imei = tm.getDeviceId();
			if (imei != null) {
				return imei;
			} else {
				return "000000000000000";
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "000000000000000";
		}
	}

	@Override
	public void exit() {
		// killProcess ends the whole process at once, so no further lifecycle callbacks of the
		// activity run.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public void exitGame() {
		exit();
	}

	@SuppressWarnings("unused")
	public boolean signOK() {

		String[] googlePlayMD5Array = { "ch6QvdTcp9YuJzDJ0+ftBQ==", "+v8y3Fhrlvvds4XVhjSSUg==" };

		try {
			Signature[] sigs = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures;

			String md5 = CatBase64.encode(CatMD5.getMD5(sigs[0].toCharsString()));

			for (int i = 0; i < googlePlayMD5Array.length; i++) {
				if (googlePlayMD5Array[i].equals(md5)) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;

	}

	public String[] getInstalledPackages() {

		Vector<String> pkgLst = new Vector<String>();

		PackageManager pm = getPackageManager();
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		for (int i = 0; i < packages.size(); i++) {
			PackageInfo p = packages.get(i);
			// Keeps only packages without FLAG_SYSTEM, i.e. user-installed apps.
			if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				pkgLst.add(p.packageName);
			}
		}

		String[] result = new String[pkgLst.size()];

		pkgLst.copyInto(result);

		return result;
	}

	public boolean isGooglePlayUser() {

		// True exactly when the com.android.vending package is installed.
		if (!checkInstalledPackage("com.android.vending")) {
			return false;
		}

		return true;
	}

}
