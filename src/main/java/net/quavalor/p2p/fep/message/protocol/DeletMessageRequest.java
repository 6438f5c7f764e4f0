/*
 * Request tagged deletMessage when it is constructed; it carries a single id string.
 */
package net.quavalor.p2p.fep.message.protocol;

public class DeletMessageRequest extends RequestSupport{

	public DeletMessageRequest() {
		setMessageId("deletMessage");
	}

	private String id;

	

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
}
