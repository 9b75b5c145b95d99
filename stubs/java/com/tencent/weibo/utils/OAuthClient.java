/*
 * Stand-in for the Tencent Weibo SDK's OAuth client and the sign-in service behind it: it issues
 * request tokens and grants access tokens for them, and keeps both, as the service would.
 */
package com.tencent.weibo.utils;

import com.tencent.weibo.beans.OAuth;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class OAuthClient {
    private static final Set<String> ISSUED = ConcurrentHashMap.newKeySet();
    private static final Map<String, String> GRANTED = new ConcurrentHashMap<String, String>();

    /** Fills a fresh request token into the given OAuth and returns it. */
    public OAuth requestToken(OAuth oauth) throws Exception {
        oauth.setOauth_token(UUID.randomUUID().toString());
        oauth.setOauth_token_secret(UUID.randomUUID().toString());
        oauth.setStatus(0);
        ISSUED.add(oauth.getOauth_token());
        return oauth;
    }

    /** Fills an access token into the given OAuth and returns it; status 2 when refused. */
    public OAuth accessToken(OAuth oauth) throws Exception {
        String verifier = oauth.getOauth_verifier();
        if (verifier == null || verifier.length() == 0 || !ISSUED.remove(oauth.getOauth_token())) {
            oauth.setStatus(2);
            return oauth;
        }
        oauth.setOauth_token(UUID.randomUUID().toString());
        oauth.setOauth_token_secret(UUID.randomUUID().toString());
        oauth.setStatus(0);
        GRANTED.put(oauth.getOauth_token(), oauth.getOauth_token_secret());
        return oauth;
    }

    /** True when the given OAuth holds an access token that this service granted. */
    public static boolean isGranted(OAuth oauth) {
        return oauth.getOauth_token_secret().equals(GRANTED.get(oauth.getOauth_token()));
    }
}
