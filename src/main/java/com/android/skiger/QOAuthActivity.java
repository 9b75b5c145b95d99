/*
 * Completes a Tencent Weibo OAuth login from the callback intent, posts the shared bitmap with the
 * stored comment and a timestamp through T_API.add_pic, and then returns to SkigerActivity.
 * onCreate passes the callback's oauth_verifier and oauth_token to getToken, which fills the
 * shared OAuthConstant.oauth object and requests the access token; mLoginOk records the outcome.
 * The MsgThread started afterwards uploads only when mLoginOk is true, and it always starts
 * SkigerActivity and finishes this activity. Both the OAuth object and the bitmap live in
 * OAuthConstant and are changed here.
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

import com.tencent.weibo.api.T_API;
import com.tencent.weibo.beans.OAuth;
import com.tencent.weibo.utils.Configuration;
import com.tencent.weibo.utils.ImageItem;
import com.tencent.weibo.utils.OAuthClient;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import weibo4android.androidexamples.OAuthConstant;

public class QOAuthActivity extends Activity {
    
	private boolean mLoginOk = false;
	
	 protected static final int GUI_SHOW_START = 0x1110;
	
	 private ProgressBar mProcessingBar = null;
	 private Button mButtonSave = null;
	
    public void SendAsynMessage( int iMessage )
    {
    	MsgThread msgThread = new MsgThread( iMessage );
		msgThread.start();  
    }
    
    private class MsgThread extends Thread
    {
		public MsgThread(int iMsg) {
		}

		@Override
		public void run()
		{
			if ( mLoginOk )
			{
				// The same shared OAuth object that getToken filled during onCreate.
				OAuth oauth = OAuthConstant.oauth;		
				
				ByteArrayOutputStream bout = new ByteArrayOutputStream();
				// The bitmap must be non-null here; it is compressed at quality 100, then recycled
				// and cleared from the singleton.
				OAuthConstant.getInstance().bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bout);
				OAuthConstant.getInstance().bitmap.recycle();
				OAuthConstant.getInstance().bitmap = null;
				byte[] bytes = bout.toByteArray();
				
				try 
				{
					ImageItem pic = new ImageItem("pic", bytes);
					
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				    // The status is the comment plus a newline, a tab and a bracketed yyyy-MM-dd
				    // HH:mm:ss timestamp, passed on without URL-encoding.
				    String status = OAuthConstant.getInstance().getComment() +  "\n\t[" + df.format(new Date()) + "]";				    
				    
					T_API tapi = new T_API();					
					// The reply string from add_pic is shown as it is in a toast, on the UI thread,
					// since this worker thread has no Looper to toast on.
					final String re = tapi.add_pic(oauth, "json", status , Configuration.wifiIp, pic );

					runOnUiThread( new Runnable() { public void run() {
						Toast.makeText( QOAuthActivity.this , re, Toast.LENGTH_LONG ).show();
					} } );
				}
				catch (Exception e) 
				{
					// Failures are only printed; the thread still goes back to the main screen.
					e.printStackTrace();
				}
			}

			//返回主界面
			Intent it = new Intent();
			it.setClassName( "com.android.skiger" , "com.android.skiger.SkigerActivity" );
			QOAuthActivity.this.startActivity( it );
			QOAuthActivity.this.finish();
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
			// A missing query parameter gives null, which is passed on to getToken as it is.
			String oauth_verifier = uri.getQueryParameter("oauth_verifier");
			String oauth_token = uri.getQueryParameter("oauth_token");
			
			mLoginOk = getToken( oauth_verifier , oauth_token );
		}       
        
        mProcessingBar = (ProgressBar)findViewById(R.id.processBar23); 
        mButtonSave = (Button)findViewById(R.id.Button01);
        mButtonSave.setVisibility( View.INVISIBLE );        
        
        mProcessingBar.setVisibility( View.VISIBLE );
        
        if ( mLoginOk ){
        	Toast.makeText( this , R.string.toast_uploading, Toast.LENGTH_LONG ).show();
        } else {
        	Toast.makeText( this , R.string.oa_login_fail, Toast.LENGTH_LONG ).show();
        }
        
        SendAsynMessage( GUI_SHOW_START );
    }
    
    /**
     * Copies the verifier and token into the shared OAuth object, exchanges them through the
     * shared OAuthClient, and reports success unless the resulting status equals 2.
     */
    public boolean getToken(String oauth_verifier , String oauth_token)
    {
    	OAuth oauth = OAuthConstant.oauth;
		
		OAuthClient auth = OAuthConstant.auth;

		oauth.setOauth_verifier(oauth_verifier);
		oauth.setOauth_token(oauth_token);
		
		try {
			// If accessToken throws, oauth still refers to the shared object with only the
			// verifier and token set, and its status decides the result below.
			oauth = auth.accessToken(oauth);
		} catch (Exception e){
			e.printStackTrace();
		}
		
        if(oauth.getStatus() == 2)
		{
        	return false;
		}        
        else
        {
			SkigerLoger.Log("OAuthActivity Oauth_token : " +  oauth.getOauth_token() );
			SkigerLoger.Log("OAuthActivity Oauth_token_secret received" );
		
			// The shared bResetAuthKey flag is raised only on this success path.
			OAuthConstant.bResetAuthKey = true;
			
			return true;
        }
    }    
}
