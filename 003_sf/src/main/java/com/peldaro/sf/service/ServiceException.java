package com.peldaro.sf.service;

/**
 * A failure to reach or use the EJB services. Checked.
 */
public class ServiceException extends Exception {
	private static final long serialVersionUID = 1L;

	public ServiceException(String message) {
		super(message);
	}

	public ServiceException(Throwable t) {
		super(t);
	}
}
