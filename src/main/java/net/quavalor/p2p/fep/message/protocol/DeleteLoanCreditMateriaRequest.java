/*
 * Request tagged deleteLoanCreditMateria when it is constructed, carrying one id string that is
 * null until set.
 */
package net.quavalor.p2p.fep.message.protocol;

public class DeleteLoanCreditMateriaRequest extends RequestSupport{

	private String id;

	public DeleteLoanCreditMateriaRequest() {
		setMessageId("deleteLoanCreditMateria");
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
