/*
 * Writes info-level Android log lines under one tag, and only while DEBUG is true; Err also logs
 * at info level.
 */
package com.android.skiger;

import android.util.Log;

public class SkigerLoger 
{
	public static void Log( String msg ) 
	{
		if ( DEBUG )
		{
			Log.i( TAG , msg );
		}
	}
	
	public static void Err( String msg ) 
	{
		if ( DEBUG )
		{
			Log.i( TAG , msg );
		}		
	}
	
	private static final String TAG = "UnrealCamera";

	private static final boolean DEBUG = false;
}
