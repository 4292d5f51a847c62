/*
 * Unchecked exception for rejected input; it carries the message and a creation time.
 */
package com.cc.common.exception;

import java.util.Date;

/**
 * Signals invalid user input; the advisor turns it into HTTP 400 with the message and the time it was created.
 */
public class BadUserInputException extends BasedException{
	/**
	 * Set when the exception is constructed.
	 */
	Date timestamp = new Date();

	public BadUserInputException(String msg) {
		super(msg);
	}
}
