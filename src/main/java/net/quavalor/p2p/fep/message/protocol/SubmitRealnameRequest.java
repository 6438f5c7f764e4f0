/*
 * Request tagged "submitRealname" that carries two ID photo fields as plain Strings; this class
 * neither sets nor checks their format.
 */
package net.quavalor.p2p.fep.message.protocol;

public class SubmitRealnameRequest extends RequestSupport {
	
	private String idpica;// 身份证正面照
	private String idpicb; // 身份证反面照

	public SubmitRealnameRequest() {
		super();
		setMessageId("submitRealname");
	}

	public String getIdpica() {
		return idpica;
	}

	public void setIdpica(String idpica) {
		this.idpica = idpica;
	}

	public String getIdpicb() {
		return idpicb;
	}

	public void setIdpicb(String idpicb) {
		this.idpicb = idpicb;
	}

}
