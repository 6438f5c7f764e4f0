/*
 * Request message carrying only the "getMyAccount" message id, set at construction.
 */
package net.quavalor.p2p.fep.message.protocol;

public class GetMyAccountRequest extends RequestSupport {
    public GetMyAccountRequest(){
        setMessageId("getMyAccount");
    }
}
