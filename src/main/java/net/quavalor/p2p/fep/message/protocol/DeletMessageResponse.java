/*
 * Response tagged deletMessage, the id its request sets; it has no fields.
 */
package net.quavalor.p2p.fep.message.protocol;

public class DeletMessageResponse extends ResponseSupport{
	

	public DeletMessageResponse() {
		setMessageId("deletMessage");
	}

}
