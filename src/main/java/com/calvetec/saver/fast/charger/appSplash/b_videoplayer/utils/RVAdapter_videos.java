/*
 * Binds a list of Videos to RecyclerView cards. Each card shows the video's name, a duration
 * formatted from milliseconds and a thumbnail built from the file path. Its play and favorite
 * icons call back into the hosting activity with the card's position. The list is kept by
 * reference, so getItemCount reports whatever the list holds at that moment.
 */
package com.calvetec.saver.fast.charger.appSplash.b_videoplayer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvetec.saver.fast.charger.R;
import com.calvetec.saver.fast.charger.appSplash.b_videoplayer.ListadoVideos_Activity;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class RVAdapter_videos extends RecyclerView.Adapter<RVAdapter_videos.VideoViewHolder> {
	
	/**
	 * Must be a ListadoVideos_Activity, because both click handlers cast it to that type; it also
	 * supplies the screen width used for text sizing.
	 */
	Context c;
	ArrayList<Videos> lista_videos;
	
	public RVAdapter_videos(Context c, ArrayList<Videos> lista_videos) {
		super();
		this.c = c;
		this.lista_videos = lista_videos;
	}
	
	@Override
	public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(
		R.layout.splash_2_card_view_videos, parent, false);
		return new VideoViewHolder(v);
	}
	
	@Override
	public void onBindViewHolder(VideoViewHolder holder, final int position) {
		holder.txt_titulo.setText(lista_videos.get(position).getNombre());
		// Text size is one twentieth of the screen width in pixels, so a screen 1080 px wide gives
		// 54 px; integer division drops any remainder.
		holder.txt_titulo.setTextSize(TypedValue.COMPLEX_UNIT_PX,c.getResources().getDisplayMetrics().widthPixels/20);
		
		// getDuracion must hold a whole-number string of milliseconds, or parseInt throws and the
		// bind fails. For example, 125000 gives 2 minutes and 125 - 120 = 5 seconds, shown as "
		// 2:05"; minutes are padded to two characters and seconds to two digits.
		int duration = Integer.parseInt(lista_videos.get(position).getDuracion()); //Tiempo del video en milisegundos
		//Conversión a minutos y segundos (MM:SS)
		String time = String.format ( "%2d:%02d", TimeUnit.MILLISECONDS.toMinutes( duration ),
			TimeUnit.MILLISECONDS.toSeconds( duration ) - TimeUnit.MINUTES.toSeconds( TimeUnit.MILLISECONDS.toMinutes( duration ) ));
		holder.txt_duracion.setText(time);
		holder.txt_duracion.setTextSize(TypedValue.COMPLEX_UNIT_PX,c.getResources().getDisplayMetrics().widthPixels/20);
		
		// The thumbnail is decoded from the file on every bind, on the calling thread; a null
		// result leaves the image empty.
		Bitmap thumb = ThumbnailUtils.createVideoThumbnail(lista_videos.get(position).getRuta(), MediaStore.Images.Thumbnails.MINI_KIND);
		holder.img_miniatura.setImageBitmap(thumb);
		
		// Both listeners pass the position captured when this card was bound, not one looked up at
		// click time.
		holder.img_btn_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ListadoVideos_Activity)c).abrirVideo(position);
			}
		});
		
		holder.img_btn_fav.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick (View v){
				((ListadoVideos_Activity)c).guardarVideoFavoritos(position);
			
			}
		});
	
	}
	
	@Override
	public int getItemCount() {
		return lista_videos.size();
	}
	
	
	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
	}
	
	public static class VideoViewHolder extends RecyclerView.ViewHolder {
		
		ImageView img_miniatura;
		TextView txt_titulo;
		TextView txt_duracion;
		ImageView img_btn_play;
		ImageView img_btn_fav;
		
		
		/**
		 * Looks up the five card views once, so each later bind reuses them instead of searching
		 * the layout again.
		 */
		VideoViewHolder(View v) {
			super(v);
			img_miniatura = (ImageView) v.findViewById(R.id.img_miniatura);
			txt_titulo = (TextView) v.findViewById(R.id.txt_titulo);
			txt_duracion = (TextView) v.findViewById(R.id.txt_duracion);
			img_btn_play = (ImageView) v.findViewById(R.id.img_btn_play);
			img_btn_fav = (ImageView) v.findViewById(R.id.img_btn_fav);

		}
	}
	

}
