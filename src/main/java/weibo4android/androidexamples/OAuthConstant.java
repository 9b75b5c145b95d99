/*
 * Holds what the sharing flow passes between activities, in one lazily created instance plus
 * static fields: the Sina client with its request and access tokens, the Tencent OAuth and client,
 * the comment and the shot. SkigerActivity sets the request token or OAuth, the comment and the
 * bitmap before the browser sign-in. Each token must be set before the getters that read it.
 */
package weibo4android.androidexamples;

import android.graphics.Bitmap;

import com.tencent.weibo.beans.OAuth;
import com.tencent.weibo.utils.OAuthClient;

import weibo4android.Weibo;
import weibo4android.http.AccessToken;
import weibo4android.http.RequestToken;

/**
 * The app's shared login and upload state: the Sina client and its tokens, the Tencent OAuth,
 * the shot and the comment that the login activities upload.
 */
public class OAuthConstant {
	private static OAuthConstant instance = null;

	public static OAuth oauth = null;
	public static OAuthClient auth = new OAuthClient();
	public static boolean bResetAuthKey = false;

	private Weibo weibo = new Weibo();
	private RequestToken requestToken;
	private AccessToken accessToken;
	private String comment = "";

	public Bitmap bitmap = null;

	private OAuthConstant() {
	}

	public static synchronized OAuthConstant getInstance() {
		if ( instance == null ) {
			instance = new OAuthConstant();
		}
		return instance;
	}

	public Weibo getWeibo() {
		return weibo;
	}

	public RequestToken getRequestToken() {
		return requestToken;
	}

	public void setRequestToken( RequestToken requestToken ) {
		this.requestToken = requestToken;
	}

	public void setAccessToken( AccessToken accessToken ) {
		this.accessToken = accessToken;
	}

	/**
	 * Throws NullPointerException until setAccessToken has been called, as does getTokenSecret.
	 */
	public String getToken() {
		return accessToken.getToken();
	}

	public String getTokenSecret() {
		return accessToken.getTokenSecret();
	}

	public String getComment() {
		return comment;
	}

	public void setComment( String comment ) {
		this.comment = comment;
	}
}
