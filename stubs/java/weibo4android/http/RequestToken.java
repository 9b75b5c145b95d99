/*
 * Stand-in for the Sina Weibo SDK and its sign-in service: a request token, its login address,
 * and its exchange for an access token. Granted access tokens are kept here, as the service would.
 */
package weibo4android.http;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import weibo4android.WeiboException;

public class RequestToken {
    private static final Map<String, String> GRANTED = new ConcurrentHashMap<String, String>();

    private final String token;
    private final String tokenSecret;

    public RequestToken(String token, String tokenSecret) {
        this.token = token;
        this.tokenSecret = tokenSecret;
    }

    public String getAuthenticationURL() {
        return "http://api.t.sina.com.cn/oauth/authenticate?oauth_token=" + token;
    }

    public AccessToken getAccessToken(String verifier) throws WeiboException {
        if (verifier == null || verifier.length() == 0) {
            throw new WeiboException("no oauth_verifier: the login was refused");
        }
        // The access token is derived locally from the request token and verifier, with no network
        // call, whereas the SDK obtains it from the service over HTTP.
        AccessToken accessToken = new AccessToken(derive("token", verifier), derive("secret", verifier));
        GRANTED.put(accessToken.getToken(), accessToken.getTokenSecret());
        return accessToken;
    }

    /** True when the stand-in granted this token with this secret. */
    public static boolean isGranted(String token, String tokenSecret) {
        return token != null && tokenSecret != null && tokenSecret.equals(GRANTED.get(token));
    }

    private String derive(String kind, String verifier) {
        String seed = kind + ":" + token + ":" + tokenSecret + ":" + verifier;
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}
