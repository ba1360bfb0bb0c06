package com.peldaro.sf.dto;

/**
 * A failure reported by the session beans and the task XML helpers. Checked.
 */
public class SawfishException extends Exception {
	private static final long serialVersionUID = 1L;

	public SawfishException(String message) {
		super(message);
	}

	public SawfishException(Throwable t) {
		super(t);
	}
}
