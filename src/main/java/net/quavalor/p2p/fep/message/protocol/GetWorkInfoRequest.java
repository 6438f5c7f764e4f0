/*
 * Request message carrying only the "getWorkInfo" message id, set at construction.
 */
package net.quavalor.p2p.fep.message.protocol;

public class GetWorkInfoRequest extends RequestSupport {
    public GetWorkInfoRequest(){
        setMessageId("getWorkInfo");
    }
}
