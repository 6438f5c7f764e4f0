package com.quavalor.p2papp.model;

/** A loan material picture: from the server (id, type, url) or picked locally (path). */
public class Model_img {
	private final String id;
	private final String type;
	private final String url;
	private final String path;

	public Model_img(String id, String type, String url) {
		this(id, type, url, null);
	}

	public Model_img(String id, String type, String url, String path) {
		this.id = id;
		this.type = type;
		this.url = url;
		this.path = path;
	}

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public String getPath() {
		return path;
	}
}
