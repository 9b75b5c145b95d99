/* Stand-in for the Sina Weibo SDK: a picture to upload, by its form field name. */
package weibo4android.http;

/**
 * Accepts any bytes, whereas the SDK's ImageItem rejects content that is not a JPEG, GIF or PNG
 * image.
 */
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
