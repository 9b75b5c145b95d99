/*
 * Stand-in for the Tencent Weibo SDK's microblog API and its upload service: add_pic stores the
 * text and picture from a granted OAuth in the stand-in's store (stubs.StubStore, "tencent").
 */
package com.tencent.weibo.api;

import com.tencent.weibo.beans.OAuth;
import com.tencent.weibo.utils.ImageItem;
import com.tencent.weibo.utils.OAuthClient;

import java.io.File;

import stubs.StubStore;

public class T_API {
    /** Posts the content with the picture and returns the service's reply in the given format. */
    public String add_pic(OAuth oauth, String format, String content, String clientip, ImageItem pic)
            throws Exception {
        if (!OAuthClient.isGranted(oauth)) {
            throw new Exception("the OAuth holds no granted access token");
        }
        File picture = StubStore.store("tencent", content, pic.getContent());
        String id = picture.getName().replace(".jpg", "");
        return "{\"ret\":0,\"msg\":\"ok\",\"data\":{\"id\":\"" + id + "\"}}";
    }
}
