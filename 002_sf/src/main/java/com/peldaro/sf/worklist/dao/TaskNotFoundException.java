package com.peldaro.sf.worklist.dao;

/**
 * No task was found for the request. Checked.
 */
public class TaskNotFoundException extends Exception {
	private static final long serialVersionUID = 1L;

	public TaskNotFoundException(String message) {
		super(message);
	}

	public TaskNotFoundException(Throwable t) {
		super(t);
	}
}
