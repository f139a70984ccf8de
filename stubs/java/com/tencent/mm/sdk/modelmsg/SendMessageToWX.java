// Stand-in for the WeChat SDK's SendMessageToWX (not served by any registry).
package com.tencent.mm.sdk.modelmsg;

public class SendMessageToWX {
    /** scene 0: friends, 1: moments */
    public static class Req {
        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}
