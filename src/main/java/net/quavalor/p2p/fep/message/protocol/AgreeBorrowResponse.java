/*
 * Response tagged agreeBorrow in its constructor; it adds no fields.
 */
package net.quavalor.p2p.fep.message.protocol;

/**
*-出借确定回应
*/
public class AgreeBorrowResponse extends ResponseSupport{

	public AgreeBorrowResponse() {
		setMessageId("agreeBorrow");
	}

}
