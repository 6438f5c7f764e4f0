/*
 * Request for getCloselyList with no payload beyond the message id set in the constructor.
 */
package net.quavalor.p2p.fep.message.protocol;

public class GetCloselyListRequest extends RequestSupport{
	public GetCloselyListRequest() {
		setMessageId("getCloselyList");
	}


}
