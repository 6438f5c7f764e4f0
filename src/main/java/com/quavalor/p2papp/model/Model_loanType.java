/*
 * Immutable loan type entry: an id, a type string and a show flag, all set once by the constructor
 * and read through getters.
 */
package com.quavalor.p2papp.model;

public class Model_loanType {
	private final String id;
	private final String type;
	private final boolean show;

	public Model_loanType(String id, String type, boolean show) {
		this.id = id;
		this.type = type;
		this.show = show;
	}

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public boolean isShow() {
		return show;
	}
}
