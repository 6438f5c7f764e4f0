package com.quavalor.p2papp.model;

/**
 * One red packet or rate coupon. Receive date, range, requirement and status are taken but not
 * shown; way is the label text laid out one character per line.
 */
public class Model_redBag {
	private final String name;
	private final String description;
	private final String amount;
	private final String startTime;
	private final String endTime;
	private final String way;

	public Model_redBag(String recievedate, String userange, String requirement, String name,
			String description, String status, String amount, String startTime, String endTime,
			String way) {
		this.name = name;
		this.description = description;
		this.amount = amount;
		this.startTime = startTime;
		this.endTime = endTime;
		this.way = way;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getAmount() {
		return amount;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getWay() {
		return way;
	}
}
