/*
 * Response with no fields, tagged "submitConectInfo", a different id from "submitContactInfo".
 */
package net.quavalor.p2p.fep.message.protocol;

public class SubmitConectInfoResponse extends ResponseSupport {

	public SubmitConectInfoResponse() {
		super();
		setMessageId("submitConectInfo");
	}
}
