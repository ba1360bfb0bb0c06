/*
 * Checked exception offering the four usual Throwable constructors, so callers can attach a
 * message, a cause, or both.
 */
package com.peldaro.sf.admin.dao;

public class AppNotFoundException extends Exception {
	private static final long serialVersionUID = 1L;

	public AppNotFoundException() {
		super();
	}

	public AppNotFoundException(String message) {
		super(message);
	}

	public AppNotFoundException(Throwable t) {
		super(t);
	}

	public AppNotFoundException(String message, Throwable t) {
		super(message, t);
	}

}
