package com.hyphenate.chat;

/**
 * Stand-in for Hyphenate's EMMessage: a text message between two users, sent or received.
 */
public class EMMessage {
    public enum Direct {
        SEND, RECEIVE
    }

    private final Direct direct;
    private final String from;
    private final String to;
    /**
     * Every message here has a text body; Hyphenate's messages can also carry image, voice or file
     * bodies.
     */
    private final EMTextMessageBody body;

    EMMessage(Direct direct, String from, String to, String text) {
        this.direct = direct;
        this.from = from;
        this.to = to;
        this.body = new EMTextMessageBody(text);
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(Direct.SEND, EMClient.getInstance().getCurrentUser(), to, content);
    }

    public Direct direct() {
        return direct;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public EMMessageBody getBody() {
        return body;
    }
}
