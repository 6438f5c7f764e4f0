/*
 * Response tagged deleteLoanCreditMateria by its constructor; it has no fields of its own.
 */
package net.quavalor.p2p.fep.message.protocol;

public class DeleteLoanCreditMateriaResponse extends ResponseSupport{

	public DeleteLoanCreditMateriaResponse() {
		setMessageId("deleteLoanCreditMateria");
	}

}
