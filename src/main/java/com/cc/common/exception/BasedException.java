/*
 * Keeps its message both in the RuntimeException and in its own field.
 */
package com.cc.common.exception;

/**
 * Base of the exceptions the advisor maps; unchecked, so controllers throw it without declaring it.
 */
public class BasedException extends RuntimeException{
	/**
	 * Stays null when the no-argument constructor is used.
	 */
	String msg;

	public BasedException() {
		super();
	}

	public BasedException(String msg) {
		super(msg);
		this.msg = msg;
	}
}
