/*
 * Response with no fields, tagged "submitAddClosely", the same id its request class sets.
 */
package net.quavalor.p2p.fep.message.protocol;

public class SubmitAddCloselyResponse extends ResponseSupport {

	public SubmitAddCloselyResponse() {
        super();
        setMessageId("submitAddClosely");
    }
}
