/*
 * Request for getInviteFriendList with no payload beyond its message id.
 */
package net.quavalor.p2p.fep.message.protocol;

public class GetInviteFriendListRequest extends RequestSupport{
    public GetInviteFriendListRequest() {
        setMessageId("getInviteFriendList");
    }
   
}
