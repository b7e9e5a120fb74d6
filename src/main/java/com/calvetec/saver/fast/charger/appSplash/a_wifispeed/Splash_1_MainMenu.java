/*
 * Main menu for the Wi-Fi tools. It leads to NetworkSetting or SpeedTest only after the Wi-Fi
 * state permissions are granted, and otherwise asks for them again. The permisosConcedidos flag on
 * the perms object is shared between the buttons and the permission result callback. The back key
 * goes to SplashAppsList or exits the app, depending on a stored preference.
 */
package com.calvetec.saver.fast.charger.appSplash.a_wifispeed;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.calvetec.saver.fast.charger.R;
import com.calvetec.saver.fast.charger.SplashAppsList;
import com.calvetec.saver.fast.charger.utils.Permissions;
import com.raldevex.pub.core.util.SharedPrefs;
import com.raldevex.pub.in.ActivityRaldeVex;
import com.raldevex.pub.in.RaldeVex;

import pub.devrel.easypermissions.EasyPermissions;

public class Splash_1_MainMenu extends ActivityRaldeVex {

	ImageView img_btn_network, img_btn_speed;
	Intent i;
	
	Permissions perms;
	String[] permis;

	@Override
	protected void onBackPressedMethodContent() {

		// When the stored "enabled" value is false, back returns to the apps list, and when it is
		// true, back closes the app.
		Boolean enabled = (Boolean) SharedPrefs.getValue(
				Splash_1_MainMenu.this, "enabled", Boolean.class);
		if (!enabled){
			RaldeVex.onBackActivity(Splash_1_MainMenu.this, SplashAppsList.class, null);
		}
		else{
			RaldeVex.exitApp(Splash_1_MainMenu.this);
		}
			
	}

	@Override
	protected void onCreateMethodContent() {

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.splash_1_main_menu_screen);

		setBanner(R.id.ll_huecobanner);

		img_btn_network = (ImageView) findViewById(R.id.img_btn_network);
		img_btn_speed = (ImageView) findViewById(R.id.img_btn_speed);

		img_btn_network.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// perms is always set before any tap, because onCreateMethodContent ends by
				// calling checkPermissions.
				if (perms.permisosConcedidos) {
					i = new Intent(Splash_1_MainMenu.this,
							NetworkSetting.class);
					// These flags clear the task, so the chosen screen becomes its only activity,
					// and this menu finishes without an animation.
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(i);
					overridePendingTransition(0, 0);
					Splash_1_MainMenu.this.finish();
				} else {
					checkPermissions();
				}

			}
		});

		img_btn_speed.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (perms.permisosConcedidos) {
					i = new Intent(Splash_1_MainMenu.this, SpeedTest.class);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(i);
					overridePendingTransition(0, 0);
					Splash_1_MainMenu.this.finish();
				} else {
					checkPermissions();
				}
			}
		});

		checkPermissions();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Each call builds a new Permissions object and replaces perms, so the buttons then read the
	 * flag on this new object.
	 */
	private void checkPermissions() {
		permis = new String[] { Manifest.permission.ACCESS_WIFI_STATE,
				Manifest.permission.CHANGE_WIFI_STATE };
		perms = new Permissions(Splash_1_MainMenu.this, permis);
		perms.hasAllPerms();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		permis = new String[] { Manifest.permission.ACCESS_WIFI_STATE,
				Manifest.permission.CHANGE_WIFI_STATE };
		// The flag comes from whether both permissions are actually held now, not from the
		// grantResults array.
		if (EasyPermissions.hasPermissions(this, permis)) {
			perms.permisosConcedidos = true;
		} else {
			perms.permisosConcedidos = false;
		}
		// The result is also passed to EasyPermissions so that it can dispatch its own grant and
		// deny callbacks.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions,
				grantResults, this);
	}

}
