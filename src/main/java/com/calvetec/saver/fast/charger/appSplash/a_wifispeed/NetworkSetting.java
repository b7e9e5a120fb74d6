/*
 * Shows a network settings screen whose data, roaming and network-type buttons each ask for
 * confirmation in a dialog and then open the system data roaming settings screen. A hidden
 * network-mode panel holds auto, WCDMA and GSM toggles that swap their on and off images, and a
 * hidden roaming panel can also open the same settings screen. Tapping the data or roaming button
 * sets its image to on, and onResume sets both back to off when the user returns. The OK button
 * and the back key both lead to Splash_1_MainMenu.
 */
package com.calvetec.saver.fast.charger.appSplash.a_wifispeed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvetec.saver.fast.charger.R;
import com.raldevex.pub.in.ActivityRaldeVex;
import com.raldevex.pub.in.RaldeVex;

public class NetworkSetting extends ActivityRaldeVex {
	
	/**
	 * Both panels are hidden during creation, and their cancel buttons hide them again.
	 */
	LinearLayout ll_network_mode, ll_roaming;
	ImageView img_btn_networkmode, img_btn_roaming, img_btn_ok_settings, img_btn_activate_g;
	Intent i;
	boolean roaming_activado, g_activado;

	boolean viveComprobarDatos;
	
	ImageView img_btn_auto, img_btn_wcdma, img_btn_gsm, img_btn_cancel_network;
	/**
	 * Each flag tracks only its own toggle: selecting one turns the other two images off but
	 * leaves their flags unchanged.
	 */
	boolean auto_activado, wcdma_activado, gsm_activado;
	
	ImageView img_btn_ok_roaming, img_btn_cancel_roaming;

	/**
	 * The back key returns to the main menu through the base class helper instead of just closing
	 * this screen.
	 */
	@Override
	protected void onBackPressedMethodContent() {
		RaldeVex.onBackActivity(this, Splash_1_MainMenu.class, null);
	}

	@Override
	protected void onCreateMethodContent() {

		// Android requires window features to be requested before setContentView, so this must
		// stay ahead of the layout call.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash_1_network_setting_screen);

		setBanner(R.id.ll_huecobanner);
		
		roaming_activado = false;
		g_activado = false;

		viveComprobarDatos = true;
		
		ll_network_mode = (LinearLayout) findViewById(R.id.ll_network_mode);
		ll_roaming = (LinearLayout) findViewById(R.id.ll_roaming);
		ll_network_mode.setVisibility(View.INVISIBLE);
		ll_roaming.setVisibility(View.INVISIBLE);
		
		img_btn_activate_g = (ImageView) findViewById(R.id.img_btn_activate_g);
		img_btn_roaming = (ImageView) findViewById(R.id.img_btn_roaming);
		img_btn_networkmode = (ImageView) findViewById(R.id.img_btn_networkmode);
		img_btn_ok_settings = (ImageView) findViewById(R.id.img_btn_ok_settings);
		
		img_btn_activate_g.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The on image set here lasts only until onResume, which resets it to off when the
				// user comes back from the settings screen.
				img_btn_activate_g.setImageResource(R.mipmap.splas_1_activatedata_on);
				final AlertDialog.Builder builder = new AlertDialog.Builder(NetworkSetting.this);
				builder.setMessage("Do you want to open the settings screen and activate movile data?");
				// With cancelable off, back and outside taps do not close the dialog, so the user
				// must press OK or CANCEL.
				builder.setCancelable(false);
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {
						// The data, roaming and network-type buttons all open this same system
						// screen, the data roaming settings.
						Intent myIntent = new Intent(
								Settings.ACTION_DATA_ROAMING_SETTINGS);
						startActivity(myIntent);
						
					}
				});
				// The listener is empty because an AlertDialog dismisses itself after any of its
				// buttons is pressed.
				builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {
						
					}
				});

				builder.show();
			}
		});
		
		img_btn_roaming.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				img_btn_roaming.setImageResource(R.mipmap.splas_1_activateroaming_on);
				final AlertDialog.Builder builder = new AlertDialog.Builder(NetworkSetting.this);
				builder.setMessage("Do you want to open the settings screen and activate roaming?");
				builder.setCancelable(false);
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {
						Intent myIntent = new Intent(
								Settings.ACTION_DATA_ROAMING_SETTINGS);
						startActivity(myIntent);
						
					}
				});
				builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {
						
					}
				});

				builder.show();
			}
		});
		
		img_btn_networkmode.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Unlike the data and roaming buttons, this one leaves its own image unchanged.
				final AlertDialog.Builder builder = new AlertDialog.Builder(NetworkSetting.this);
				builder.setMessage("Do you want to open the settings screen and change the network type?");
				builder.setCancelable(false);
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {
						Intent myIntent = new Intent(
								Settings.ACTION_DATA_ROAMING_SETTINGS);
						startActivity(myIntent);
						
					}
				});
				builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {
						
					}
				});

				builder.show();
			}
		});
		
		img_btn_ok_settings.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				i = new Intent(NetworkSetting.this, Splash_1_MainMenu.class);
				// NEW_TASK with CLEAR_TASK empties the current task, so the main menu becomes its
				// only activity and back from there does not return here.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(i);
				// Zero enter and exit animations make the switch to the menu instant.
				overridePendingTransition(0, 0);
				NetworkSetting.this.finish();
			}
		});
		
		
		auto_activado = false;
		wcdma_activado = false;
		gsm_activado = false;
		
		img_btn_auto = (ImageView) findViewById(R.id.img_btn_auto);
		img_btn_wcdma = (ImageView) findViewById(R.id.img_btn_wcdma);
		img_btn_gsm = (ImageView) findViewById(R.id.img_btn_gsm);
		img_btn_cancel_network = (ImageView) findViewById(R.id.img_btn_cancel_network);
		
		img_btn_auto.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The first tap selects auto and shows the other two as off, and a second tap
				// clears only auto's flag and image.
				if(!auto_activado){
					auto_activado = true;
					img_btn_auto.setImageResource(R.mipmap.splas_1_auto_on);
					img_btn_wcdma.setImageResource(R.mipmap.splas_1_wcdma_off);
					img_btn_gsm.setImageResource(R.mipmap.splas_1_gsm_off);
				}
				else{
					auto_activado = false;
					img_btn_auto.setImageResource(R.mipmap.splas_1_auto_off);
				}
				
			}
		});
		
		img_btn_wcdma.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!wcdma_activado){
					wcdma_activado = true;
					// The settings screen opens first, but this handler keeps running, so the
					// images below change before the user comes back.
					Intent myIntent = new Intent(
							Settings.ACTION_DATA_ROAMING_SETTINGS);
					startActivity(myIntent);
					img_btn_wcdma.setImageResource(R.mipmap.splas_1_wcdma_on);
					img_btn_auto.setImageResource(R.mipmap.splas_1_auto_off);
					img_btn_gsm.setImageResource(R.mipmap.splas_1_gsm_off);
				}
				else{
					wcdma_activado = false;
					img_btn_wcdma.setImageResource(R.mipmap.splas_1_wcdma_off);
				}
				
			}
		});
		
		img_btn_gsm.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!gsm_activado){
					gsm_activado = true;
					// GSM works like WCDMA: selecting it opens the settings screen and shows the
					// other two options as off.
					Intent myIntent = new Intent(
							Settings.ACTION_DATA_ROAMING_SETTINGS);
					startActivity(myIntent);
					img_btn_gsm.setImageResource(R.mipmap.splas_1_gsm_on);
					img_btn_wcdma.setImageResource(R.mipmap.splas_1_wcdma_off);
					img_btn_auto.setImageResource(R.mipmap.splas_1_auto_off);
				}
				else{
					gsm_activado = false;
					img_btn_gsm.setImageResource(R.mipmap.splas_1_gsm_off);
				}
				
			}
		});
		
		img_btn_cancel_network.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancel only hides the panel, so the toggle flags and images keep their state for
				// the next time it is shown.
				ll_network_mode.setVisibility(View.INVISIBLE);
			}
		});
		
		img_btn_ok_roaming = (ImageView) findViewById(R.id.img_btn_ok_roaming);
		img_btn_cancel_roaming = (ImageView) findViewById(R.id.img_btn_cancel_roaming);
		
		img_btn_ok_roaming.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(
						Settings.ACTION_DATA_ROAMING_SETTINGS);
				// Confirming roaming opens the settings screen, marks the roaming button on and
				// closes the panel.
				startActivity(myIntent);
				img_btn_roaming.setImageResource(R.mipmap.splas_1_activateroaming_on);
				ll_roaming.setVisibility(View.INVISIBLE);
			}
		});
		
		img_btn_cancel_roaming.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancelling turns the roaming image back off without opening settings.
				img_btn_roaming.setImageResource(R.mipmap.splas_1_activateroaming_off);
				ll_roaming.setVisibility(View.INVISIBLE);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// onResume runs after creation and again on each return from a settings screen, so both
		// buttons always show off when the screen becomes visible.
		img_btn_activate_g.setImageResource(R.mipmap.splas_1_activatedata_off);
		img_btn_roaming.setImageResource(R.mipmap.splas_1_activateroaming_off);
	}

}
