package com.quavalor.p2papp.model;

/** One points record: name of the entry, time, points (integer text) and status. */
public class Model_integrate {
	private final String type;
	private final String time;
	private final String amount;
	private final String status;

	public Model_integrate(String type, String time, String amount, String status) {
		this.type = type;
		this.time = time;
		this.amount = amount;
		this.status = status;
	}

	public String getType() {
		return type;
	}

	public String getTime() {
		return time;
	}

	public String getAmount() {
		return amount;
	}

	public String getStatus() {
		return status;
	}
}
