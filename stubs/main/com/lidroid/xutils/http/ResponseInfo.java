// Stand-in for xUtils 2 (not served); small working replacement written from this app's calls.
package com.lidroid.xutils.http;

/** The outcome of a finished transfer: for a download, the written file. */
public class ResponseInfo<T> {

	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
