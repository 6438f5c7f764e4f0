/*
 * Response for reading a message; construction sets message id "readMessage".
 */
package net.quavalor.p2p.fep.message.protocol;

public class ReadMessageResponse extends ResponseSupport {
	public ReadMessageResponse() {
		setMessageId("readMessage");
	}
}
