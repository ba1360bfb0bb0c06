package com.peldaro.sf.user.dao;

/**
 * No user has the requested id. Checked.
 */
public class UserNotFoundException extends Exception {
	private static final long serialVersionUID = 1L;

	public UserNotFoundException(String message) {
		super(message);
	}

	public UserNotFoundException(Throwable t) {
		super(t);
	}
}
