/*
 * Request for checkidcardno carrying one ID card number; its accessors are named idCardNo while
 * the field is named idcardno.
 */
package net.quavalor.p2p.fep.message.protocol;

/**
 * 验证身份证 请求
 */
public class GetCheckIdCardNoRequest extends RequestSupport{
	public GetCheckIdCardNoRequest() {
		setMessageId("checkidcardno");
	}

	/**
	 * 身份证号
	 */
	private String idcardno;


	public String getIdCardNo() {
		return idcardno;
	}

	public void setIdCardNo(String idCardNo) {
		this.idcardno = idCardNo;
	}

}
