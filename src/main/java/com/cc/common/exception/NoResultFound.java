/*
 * Exception with no message, so msg and getMessage both stay null.
 */
package com.cc.common.exception;

/**
 * Signals that nothing matched the request; the advisor turns it into HTTP 404 with an empty body.
 */
public class NoResultFound extends BasedException{
	public NoResultFound() {
		super();
	}
}
