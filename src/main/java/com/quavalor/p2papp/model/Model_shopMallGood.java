/*
 * Immutable goods entry: id, name, time and picture path as strings and the price in points as an
 * int, all set once by the constructor.
 */
package com.quavalor.p2papp.model;

public class Model_shopMallGood {
	private final String id;
	private final String goodsname;
	/**
	 * points is the only numeric field, so it needs no parsing before arithmetic or comparison.
	 */
	private final int points;
	private final String time;
	private final String picpath;

	public Model_shopMallGood(String id, String goodsname, int points, String time, String picpath) {
		this.id = id;
		this.goodsname = goodsname;
		this.points = points;
		this.time = time;
		this.picpath = picpath;
	}

	public String getId() {
		return id;
	}

	public String getGoodsname() {
		return goodsname;
	}

	public int getPoints() {
		return points;
	}

	public String getTime() {
		return time;
	}

	public String getPicpath() {
		return picpath;
	}
}
