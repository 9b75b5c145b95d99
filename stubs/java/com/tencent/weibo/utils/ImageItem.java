/* Stand-in for the Tencent Weibo SDK: a picture to upload, by its form field name. */
package com.tencent.weibo.utils;

public class ImageItem {
    private final String name;
    private final byte[] content;

    public ImageItem(String name, byte[] content) {
        this.name = name;
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public byte[] getContent() {
        return content;
    }
}
