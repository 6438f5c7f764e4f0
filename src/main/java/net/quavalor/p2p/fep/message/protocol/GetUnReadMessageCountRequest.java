/*
 * Request message carrying only the "getUnReadMessageCount" message id, set at construction.
 */
package net.quavalor.p2p.fep.message.protocol;

public class GetUnReadMessageCountRequest extends RequestSupport {
    public GetUnReadMessageCountRequest(){
        setMessageId("getUnReadMessageCount");
    }

}
