// Stand-in for the JPush/JCore push SDK (cn.jpush, cn.jiguang), which no registry here serves: a custom (in-app) message.
package cn.jpush.android.api;

/** A custom message as the push service hands it to the app's receiver. */
public class CustomMessage {
    public String messageId;
    public String title;
    public String message;
    /** The message's extra fields, a JSON object. */
    public String extra;
}
