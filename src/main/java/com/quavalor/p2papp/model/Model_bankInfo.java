/*
 * Immutable pair of a bank number and bank name, both fixed by the constructor and read only
 * through getters.
 */
package com.quavalor.p2papp.model;

public class Model_bankInfo {
	private final String bankNo;
	private final String bankName;

	public Model_bankInfo(String bankNo, String bankName) {
		this.bankNo = bankNo;
		this.bankName = bankName;
	}

	public String getBankNo() {
		return bankNo;
	}

	public String getBankName() {
		return bankName;
	}
}
