/* Stand-in for the Tencent Weibo SDK: the client's address, this machine's loopback. */
package com.tencent.weibo.utils;

public class Configuration {
    public static String wifiIp = "127.0.0.1";
}
