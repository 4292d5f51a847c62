/*
 * Exception for unexpected failures, which the advisor answers with a generic 500.
 */
package com.cc.common.exception;

public class UnknownException extends BasedException{
	public UnknownException() {
		super();
	}
}
