package com.peldaro.sf.dao;

/**
 * A failure of a DAO: naming, SQL or data. Checked.
 */
public class DAOException extends Exception {
	private static final long serialVersionUID = 1L;

	public DAOException(String message) {
		super(message);
	}

	public DAOException(Throwable t) {
		super(t);
	}
}
