package net.quavalor.p2p.fep.message.protocol;

import java.io.Serializable;

/**
 * Base of every request. Gson also writes these two fields, so subclasses must not declare
 * fields of the same names.
 */
public class RequestSupport implements Serializable {
    private String messageId;
    private String sessionId;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
