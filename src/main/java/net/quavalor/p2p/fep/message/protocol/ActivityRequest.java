/*
 * Request with message id "activity" and no fields of its own.
 */
package net.quavalor.p2p.fep.message.protocol;

public class ActivityRequest extends RequestSupport {
    public ActivityRequest() {
        setMessageId("activity");
    }
}
