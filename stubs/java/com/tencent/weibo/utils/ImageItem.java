/* Stand-in for the Tencent Weibo SDK: a picture to upload, as the Sina stand-in's ImageItem holds it. */
package com.tencent.weibo.utils;

public class ImageItem extends weibo4android.http.ImageItem {
    public ImageItem(String name, byte[] content) {
        super(name, content);
    }
}
