/*
 * Stand-in for the Sina Weibo SDK's client and its upload service: it issues request tokens and
 * stores an upload from a granted token in the stand-in's store (stubs.StubStore, "sina").
 */
package weibo4android;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.UUID;

import stubs.StubStore;
import weibo4android.http.ImageItem;
import weibo4android.http.RequestToken;

public class Weibo {
    private String token;
    private String tokenSecret;

    /**
     * Ignores the callback and makes the tokens locally; the weibo4android client fetches them
     * from Sina over HTTP, sending the callback.
     */
    public RequestToken getOAuthRequestToken(String callback) throws WeiboException {
        return new RequestToken(UUID.randomUUID().toString(), UUID.randomUUID().toString());
    }

    public void setToken(String token, String tokenSecret) {
        this.token = token;
        this.tokenSecret = tokenSecret;
    }

    /** The status arrives URL-encoded in UTF-8. */
    public Status uploadStatus(String status, ImageItem pic) throws WeiboException {
        if (!RequestToken.isGranted(token, tokenSecret)) {
            throw new WeiboException("401: the access token was not granted");
        }
        try {
            String text = URLDecoder.decode(status, "utf-8");
            File picture = StubStore.store("sina", text, pic.getContent());
            return new Status(text, picture.getPath());
        } catch (IOException e) {
            throw new WeiboException(e.toString());
        }
    }
}
