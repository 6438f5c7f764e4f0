/*
 * Request message carrying only the "getSystemInfo" message id, set at construction.
 */
package net.quavalor.p2p.fep.message.protocol;

public class GetSystemInfoRequest extends RequestSupport {
	public GetSystemInfoRequest(){
        setMessageId("getSystemInfo");
    }
}
