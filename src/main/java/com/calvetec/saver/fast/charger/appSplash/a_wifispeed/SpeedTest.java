/*
 * Shows the Wi-Fi link speed on a dial whose needle rotates to match the reading. A background
 * task repeatedly averages 20 link-speed samples and hands each average to the UI thread, which
 * updates the text and the needle angle. The volatile flag vivo is the only stop signal the loop
 * checks: it is set on creation and cleared by the OK button, the back key and onDestroy.
 */
package com.calvetec.saver.fast.charger.appSplash.a_wifispeed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvetec.saver.fast.charger.R;
import com.raldevex.pub.in.ActivityRaldeVex;
import com.raldevex.pub.in.RaldeVex;

public class SpeedTest extends ActivityRaldeVex {
	
	ImageView img_aguja, img_btn_ok_speed;
	WifiInfo wifiInfo;
	WifiManager wifiManager;
	Intent i;
	TextView txt_velocidad;
	Typeface font;
	int speedMbps;
	
	/**
	 * The task is started once in onCreateMethodContent and keeps looping for as long as vivo
	 * stays true.
	 */
	ComprobarVelocidadInternet hilo;
	volatile boolean vivo; // lo lee el hilo de fondo
	
	int anteriorRotacion;

	@Override
	protected void onBackPressedMethodContent() {
		vivo = false;
		RaldeVex.onBackActivity(this, Splash_1_MainMenu.class, null);
	}

	@Override
	protected void onCreateMethodContent() {

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash_1_speed_test_screen);
		
		setBanner(R.id.ll_huecobanner);

		vivo = true;
		anteriorRotacion = -1;
		
		wifiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		img_aguja = (ImageView) findViewById(R.id.img_aguja);
		img_btn_ok_speed = (ImageView) findViewById(R.id.img_btn_ok_speed);
		txt_velocidad = (TextView) findViewById(R.id.txt_velocidad);
		// 225 degrees is the needle position for 0 Mbps, and actualizarVelocidad adds its angle on
		// top of it.
		img_aguja.setRotation(225);
		
		font = Typeface.createFromAsset(getAssets(), "contador_velocidad.ttf");
		txt_velocidad.setTextColor(Color.WHITE);
		// The text size scales with screen width, so a 1080-pixel-wide screen gets about 83-pixel
		// digits.
		txt_velocidad
				.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
						.getDisplayMetrics().widthPixels / 13);
		txt_velocidad.setTypeface(font);
		txt_velocidad.setText("0Mbps");
		
		hilo = new ComprobarVelocidadInternet();
		hilo.execute();
		
		img_btn_ok_speed.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing vivo ends the background loop at its next check, before this screen is
				// replaced.
				vivo = false;
				i = new Intent(SpeedTest.this, Splash_1_MainMenu.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(i);
				overridePendingTransition(0, 0);
				SpeedTest.this.finish();
			}
		});
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		vivo = false; // Para el hilo al girar o cerrar la pantalla
		super.onDestroy();
	}
	
	private class ComprobarVelocidadInternet extends
			AsyncTask<Void, Integer, Boolean> {

		int velocidadMedia = 0;
		int velocidadFinal = 0;
		int cont = 0;

		@Override
		protected Boolean doInBackground(Void... params) {
			// Samples the wifi link speed 20 times, then shows the average
			while (vivo) {

				// At 100 ms per sample, 20 samples take about two seconds per displayed reading.
				if (cont < 20) {

					WifiInfo wifiInfo = wifiManager.getConnectionInfo();
					speedMbps = Math.max(wifiInfo.getLinkSpeed(), 0); // -1 (desconocida) sin Wi-Fi
					Log.e("AVISO", "SPEED --> " + speedMbps);
					velocidadMedia += speedMbps;
					Log.e("AVISO", "SPEED MEDIA --> " + velocidadMedia);
					cont++;

					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				} else {

					// Integer division truncates the result, so a sum of 1319 over 20 samples
					// gives 65 Mbps.
					velocidadFinal = velocidadMedia / 20;

					// Views can only be changed on the UI thread, so the background thread posts
					// the update here.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {

							Log.e("AVISO",
									"FINAL SPEED --> " + velocidadFinal);
							actualizarVelocidad(velocidadFinal);
							velocidadFinal = 0;
						}
					});

					// The sum and count are reset, so the next 20 samples form a new average and
					// the display refreshes about every two seconds.
					velocidadMedia = 0;
					cont = 0;
				}
			}
			return true;
		}

		@Override
		protected void onCancelled() { // Si salimos antes de tiempo.

		}

		@Override
		protected void onPostExecute(Boolean result) { // Cuando finaliza

		}

		@Override
		protected void onPreExecute() { // Antes de ejecutar el hilo

		}

		@Override
		protected void onProgressUpdate(Integer... values) { // Recibe
																// actualizaciones
																// de los
																// datos de
																// doInBackground.

		}
	}
	
	/**
	 * Converts a speed into a needle angle piecewise, with each band covering 45 degrees: 0-10,
	 * 10-30, 30-50, 50-100, 100-200 and 200-500 Mbps. The bands end at 45, 90, 135, 180, 225 and
	 * 270 degrees, and anything over 500 Mbps stays at 270. For example, 65 Mbps gives 135 + 15 ×
	 * 0.9 = 148.5, so the needle is set to 373.5.
	 */
	private void actualizarVelocidad(int velocidad){
		
		txt_velocidad.setText(velocidad + "Mbps");
		Log.e("velocidad", "--> " + velocidad);
		
		float grados;
		
		if(velocidad == 0){
			grados = 0f;
		}
		else if (velocidad > 0 && velocidad <= 10){
			grados = 4.5f * velocidad;
		}
		else if (velocidad > 10 && velocidad <= 30){
			grados = 45 + ((velocidad - 10) * 2.25f);
		}
		else if (velocidad > 30 && velocidad <= 50){
			grados = 90 + ((velocidad - 30) * 2.25f);
		}
		else if (velocidad > 50 && velocidad <= 100){
			grados = 135 + ((velocidad - 50) * .9f);
		}
		else if (velocidad > 100 && velocidad <= 200){
			grados = 180 + ((velocidad - 100) * .45f);
		}
		else if (velocidad > 200 && velocidad <= 500){
			grados = 225 + ((velocidad - 200) * .15f);
		}
		else{
			grados = 270;
		}
		
		Log.e("GRADOS", "--> " + grados);
		
		img_aguja.setRotation(225);
		img_aguja.setRotation(grados + 225);

	}

}
