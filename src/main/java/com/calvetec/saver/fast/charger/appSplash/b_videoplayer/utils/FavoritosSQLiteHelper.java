package com.calvetec.saver.fast.charger.appSplash.b_videoplayer.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FavoritosSQLiteHelper extends SQLiteOpenHelper
{
	/**
	 * The table has no key or unique constraint, so the same ruta can be stored more than once.
	 */
	String sqlCreate = "CREATE TABLE Favoritos (cod_fav INTEGER, ruta TEXT)";
	
	public FavoritosSQLiteHelper(Context contexto, String nombre,
	SQLiteDatabase.CursorFactory factory, int version)
	{
		super(contexto, nombre, factory, version);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db)
	{
	//Se ejecuta la sentencia SQL de creación de la tabla
		db.execSQL(sqlCreate);
	}
	
	/**
	 * Any version change drops the table and recreates it empty, so every stored favourite is
	 * discarded.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int versionAnterior, int versionNueva) {		
		//Eliminamos la versión anterior de la tabla
		db.execSQL("DROP TABLE IF EXISTS Favoritos");
	     //Se crea la nueva versión de la tabla
		db.execSQL(sqlCreate);
	}
}
