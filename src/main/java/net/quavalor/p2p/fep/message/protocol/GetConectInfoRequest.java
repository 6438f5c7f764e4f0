/*
 * Request for getConectInfo, which carries nothing but its message id.
 */
package net.quavalor.p2p.fep.message.protocol;

public class GetConectInfoRequest extends RequestSupport{
    public GetConectInfoRequest() {
        setMessageId("getConectInfo");
    }

	
}
