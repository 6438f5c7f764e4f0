/*
 * Request for getInviteCode with no payload beyond its message id.
 */
package net.quavalor.p2p.fep.message.protocol;

public class GetInviteCodeRequest extends RequestSupport{
    public GetInviteCodeRequest() {
        setMessageId("getInviteCode");
    }
    
}
