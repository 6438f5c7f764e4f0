/*
 * Base envelope of replies: message and session ids plus a numeric status code and its text. Only
 * messageId has a setter, which subclass constructors use; the other three are read through
 * getters, and statusCode is 0 until filled.
 */
package net.quavalor.p2p.fep.message.protocol;

import java.io.Serializable;

/**
 * The reply envelope every response carries; RequestManagerZK reads it from each reply.
 */
public class ResponseSupport implements Serializable {
    private String messageId;
    private String sessionId;
    private int statusCode;
    private String statusMessage;

    public ResponseSupport() {
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
