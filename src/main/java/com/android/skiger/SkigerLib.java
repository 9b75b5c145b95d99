/*
 * Java entry points into the native skiger library, which is loaded when the class is first
 * initialized. CreateDevice and ResetDevice store the given GL10 handle in mGl before calling into
 * native code, while the other methods go straight to native code.
 */
package com.android.skiger;

import javax.microedition.khronos.opengles.GL10;

public class SkigerLib 
{
    static 
    {
        // If the library cannot be loaded, loadLibrary throws UnsatisfiedLinkError and the class
        // fails to initialize.
        System.loadLibrary("skiger");
    }

    public static void CreateDevice(GL10 gl)
    {
    	mGl = gl;
        OnCreateDevice();
    }

    public static void ResetDevice( GL10 gl , int width, int height)
    {
    	mGl = gl;
    	
        OnResetDevice( width, height);
    }

    public static native void DecodeTexture(byte[] data, int width, int height);	
    public static native void OnFrameRender();
	public static native void RequestSaveTexture();		
	
	public static native void OnCreateDevice();
	
	public static native void OnResetDevice(int width, int height);
	
	public static native void SetRenderType(int iType); 
	
	public static native void SetFrameType(int iFrameType); 	
	
	public static native void SetRenderConfig(int iMode, float fR, float fG); 	
	
	public static native void SetRenderMode(int iMode); 	
	public static native void SetRenderRatio( float fRatio ); 
	public static native void SetRenderTextureSize( int iWidth, int iHeight ); 
	
    /**
     * Holds the handle last passed to CreateDevice or ResetDevice; it is null until one of them
     * runs.
     */
    public static GL10 mGl = null;  
}
