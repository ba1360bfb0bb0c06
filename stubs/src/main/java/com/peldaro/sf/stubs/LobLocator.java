package com.peldaro.sf.stubs;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.sql.CLOB;

/**
 * Stand-in for an Oracle LOB locator (Oracle cannot be had here): the text written through its
 * character stream, from the start of the LOB, is stored in the selected row when the stream is
 * closed.
 */
public class LobLocator extends CLOB {

	private final Connection con;
	private final String update;

	LobLocator(Connection con, String update) {
		this.con = con;
		this.update = update;
	}

	public Writer getCharacterOutputStream() throws SQLException {
		return new StringWriter() {
			public void close() throws IOException {
				try {
					PreparedStatement statement = con.prepareStatement(update);
					statement.setString(1, toString());
					statement.executeUpdate();
					statement.close();
				} catch (SQLException e) {
					throw new IOException(e);
				}
			}
		};
	}
}
