/* Stand-in for the Sina Weibo SDK: the error its calls throw. */
package weibo4android;

public class WeiboException extends Exception {
    public WeiboException(String message) {
        super(message);
    }
}
