/*
 * Asks to read one message, named by an Integer id that stays null until set; construction tags it
 * "readMessage".
 */
package net.quavalor.p2p.fep.message.protocol;

public class ReadMessageRequest extends RequestSupport {
	public ReadMessageRequest() {
		setMessageId("readMessage");
	}
	private Integer id;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
}
