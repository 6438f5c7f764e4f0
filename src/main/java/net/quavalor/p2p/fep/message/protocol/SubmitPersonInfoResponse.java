/*
 * Response with no fields; the constructor sets the message id "submitPersonInfo".
 */
package net.quavalor.p2p.fep.message.protocol;

public class SubmitPersonInfoResponse extends ResponseSupport {

	public SubmitPersonInfoResponse() {
		super();
		setMessageId("submitPersonInfo");
	}
}
