/*
 * Finishes an OAuth login from the callback intent, uploads the shared bitmap as a weibo status
 * with the stored comment and a timestamp, and then returns to SkigerActivity. onCreate exchanges
 * the oauth_verifier in the intent data for an access token, stores the token in the OAuthConstant
 * singleton and sets mLoginOk, then starts a MsgThread. The thread uploads only when mLoginOk is
 * true, and in every case it starts SkigerActivity and finishes this activity. The bitmap is taken
 * from OAuthConstant and cleared there, so it must be set before this activity runs.
 */
package com.android.skiger;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import weibo4android.Status;
import weibo4android.Weibo;
import weibo4android.WeiboException;
import weibo4android.androidexamples.OAuthConstant;
import weibo4android.http.AccessToken;
import weibo4android.http.ImageItem;
import weibo4android.http.RequestToken;

public class OAuthActivity extends Activity {
    
	/**
	 * Written in onCreate before the worker thread starts, and read by that thread to decide
	 * whether to upload.
	 */
	private boolean mLoginOk = false;
	
	 protected static final int GUI_SHOW_START = 0x1110;
	
	 private ProgressBar mProcessingBar = null;
	 private Button mButtonSave = null;
	
    /**
     * Each call starts a separate MsgThread; onCreate calls it once.
     */
    public void SendAsynMessage( int iMessage )
    {
    	MsgThread msgThread = new MsgThread( iMessage );
		msgThread.start();  
    }
    
    private class MsgThread extends Thread
    {
    	private int m_iMsg;
    	public MsgThread( int iMsg ) {
    		m_iMsg = iMsg;
    	}
		@Override
		public void run()
		{
			if ( mLoginOk )
			{
				Weibo weibo = OAuthConstant.getInstance().getWeibo();
				weibo.setToken(OAuthConstant.getInstance().getToken(), OAuthConstant.getInstance().getTokenSecret());
				
				// Compresses the bitmap in memory at JPEG quality 100, then recycles it and clears
				// it from the singleton, so a later upload would find it null.
				ByteArrayOutputStream bout = new ByteArrayOutputStream();
				OAuthConstant.getInstance().bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bout);
				OAuthConstant.getInstance().bitmap.recycle();
				OAuthConstant.getInstance().bitmap = null;
				byte[] bytes = bout.toByteArray();		
				
				try {
					ImageItem pic = new ImageItem("pic", bytes);
					
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				    // A comment such as hi becomes hi, a newline, a tab and a bracketed yyyy-MM-dd
				    // HH:mm:ss local timestamp, and the whole string is then URL-encoded as UTF-8.
				    String s = URLEncoder.encode(OAuthConstant.getInstance().getComment() +  "\n\t[" + df.format(new Date()) + "]", "utf-8");				    
				    SkigerLoger.Log("start upload the status to [" +  s + pic.getName()  + "].");	
				    Status status = weibo.uploadStatus( s, pic);
				    
				    SkigerLoger.Log("Successfully upload the status to [" + status.getText() + status.getOriginal_pic()  + "].");
				} catch (Exception e) {
					// Upload failures are only printed; the thread still goes back to the main
					// screen.
					e.printStackTrace();
				}
			}

			//返回主界面
			Intent it = new Intent();
			// Reached both after an upload and after a failed login, so the user always lands back
			// on SkigerActivity.
			it.setClassName( "com.android.skiger" , "com.android.skiger.SkigerActivity" );
			OAuthActivity.this.startActivity( it );
			OAuthActivity.this.finish();
		}
    }
      
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timeline);
        
        
        Intent intent=getIntent();
        Uri uri=intent.getData();
        
        mLoginOk = false;
        if ( uri != null )
        {
            try {
                RequestToken requestToken=OAuthConstant.getInstance().getRequestToken();
                // uri is the OAuth callback data and carries oauth_verifier. With no callback data,
                // mLoginOk stays false.
                AccessToken accessToken=requestToken.getAccessToken(uri.getQueryParameter("oauth_verifier"));
                OAuthConstant.getInstance().setAccessToken(accessToken);
            
                // Login counts as successful only when both the token and the secret are
                // non-empty; a WeiboException also leaves mLoginOk false.
                mLoginOk = !accessToken.getToken().equals("") && !accessToken.getTokenSecret().equals("");
            
            } catch (WeiboException e) {
                e.printStackTrace();
            }
        }
        
        mProcessingBar = (ProgressBar)findViewById(R.id.processBar23);     
        mButtonSave = (Button)findViewById(R.id.Button01);
        // The save button stays hidden and the progress bar shows while the worker thread runs.
        mButtonSave.setVisibility( View.INVISIBLE );
        
        mProcessingBar.setVisibility( View.VISIBLE );
        
        if ( mLoginOk ){
        	Toast.makeText( this , R.string.toast_uploading, Toast.LENGTH_LONG ).show();
        } else {
        	Toast.makeText( this , R.string.oa_login_fail, Toast.LENGTH_LONG ).show();
        }
        
        SendAsynMessage( GUI_SHOW_START );
    }
}
