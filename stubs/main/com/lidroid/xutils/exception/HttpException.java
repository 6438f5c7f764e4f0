// Stand-in for xUtils 2 (not served); small working replacement written from this app's calls.
package com.lidroid.xutils.exception;

/** A failed HTTP transfer. */
public class HttpException extends Exception {

	public HttpException(String message, Throwable cause) {
		super(message, cause);
	}
}
