package com.quavalor.p2papp.model;

/** One invited friend. The reward amount and invite way are not shown by the app. */
public class Model_inviteFriend {
	private final String name;
	private final String time;
	private final String realname;
	private final String moneystatus;

	public Model_inviteFriend(String name, String redmoneyamount, String time, String way,
			String realname, String moneystatus) {
		this.name = name;
		this.time = time;
		this.realname = realname;
		this.moneystatus = moneystatus;
	}

	public String getName() {
		return name;
	}

	public String getTime() {
		return time;
	}

	public String getRealname() {
		return realname;
	}

	public String getMoneystatus() {
		return moneystatus;
	}
}
