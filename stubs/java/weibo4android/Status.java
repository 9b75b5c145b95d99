/* Stand-in for the Sina Weibo SDK: a posted status, as the stand-in's store holds it. */
package weibo4android;

public class Status {
    private final String text;
    private final String originalPic;

    Status(String text, String originalPic) {
        this.text = text;
        this.originalPic = originalPic;
    }

    public String getText() {
        return text;
    }

    public String getOriginal_pic() {
        return originalPic;
    }
}
