package com.peldaro.sf.stubs;

import java.io.PrintWriter;
import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sql.DataSource;

/**
 * Stand-in for an Oracle data source (Oracle cannot be had here): an H2 database in Oracle mode,
 * with what the application's SQL needs of Oracle and H2 lacks. EMPTY_CLOB() becomes an empty
 * value; TRANSLATE removes the characters it has no replacement for; getClob returns a LobLocator, an oracle.sql.CLOB whose writer stores its text in the
 * selected row when closed; and the (+) outer-join marker becomes a LEFT JOIN.
 */
public class OracleDataSource implements DataSource, Serializable {

	private static final long serialVersionUID = 1L;

	private static final Pattern OUTER_JOIN = Pattern.compile(
			"(?i)\\s+(AND|WHERE)\\s+([\\w.]+)\\s*=\\s*(\\w+)\\.(\\w+)\\s*\\(\\+\\)");

	private static final Pattern LOB_SELECT = Pattern.compile(
			"(?is)\\s*select\\s+(\\w+)\\s+from\\s+(\\w+)\\s+(where\\s+.*?)(\\s+for\\s+update)?\\s*");

	private final String url;

	/**
	 * @param name the name of the in-memory H2 database, kept while the JVM runs
	 */
	public OracleDataSource(String name) {
		this.url = "jdbc:h2:mem:" + name + ";MODE=Oracle;DB_CLOSE_DELAY=-1";
	}

	public Connection getConnection() throws SQLException {
		final Connection con = DriverManager.getConnection(url);
		return (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Connection.class},
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						if ("prepareStatement".equals(method.getName())) {
							args[0] = toH2((String) args[0]);
							PreparedStatement statement = (PreparedStatement) EjbContainer.call(con, method, args);
							return lobStatement(con, statement, (String) args[0]);
						}
						return EjbContainer.call(con, method, args);
					}
				});
	}

	public Connection getConnection(String username, String password) throws SQLException {
		return getConnection();
	}

	/**
	 * Rewrites Oracle SQL into SQL that H2 in Oracle mode runs with the same result.
	 */
	static String toH2(String sql) {
		sql = sql.replaceAll("(?i)EMPTY_CLOB\\(\\)", "''").replaceAll("(?i)\\bTRANSLATE\\s*\\(", "ORACLE_TRANSLATE(");
		Matcher condition = OUTER_JOIN.matcher(sql);
		while (condition.find()) {
			String alias = condition.group(3);
			String on = condition.group(2) + " = " + alias + "." + condition.group(4);
			String anchor = condition.group(2).substring(0, condition.group(2).indexOf('.'));
			int from = sql.toUpperCase().lastIndexOf("FROM ", condition.start());
			String fromList = sql.substring(from, condition.start());
			Matcher joined = Pattern.compile("(?i),\\s*([\\w.]+)\\s+" + alias + "\\b").matcher(fromList);
			if (!joined.find()) {
				break;
			}
			fromList = fromList.substring(0, joined.start()) + fromList.substring(joined.end());
			fromList = fromList.replaceFirst("(?i)([\\w.]+\\s+" + anchor + ")\\b",
					"$1 LEFT JOIN " + joined.group(1) + " " + alias + " ON " + Matcher.quoteReplacement(on));
			String kept = "WHERE".equalsIgnoreCase(condition.group(1)) ? " WHERE 1 = 1" : "";
			sql = sql.substring(0, from) + fromList + kept + sql.substring(condition.end());
			condition = OUTER_JOIN.matcher(sql);
		}
		return sql;
	}

	/**
	 * Oracle's TRANSLATE, which H2 lacks: each character of from is replaced by the character at
	 * the same place in to, or removed when to is shorter.
	 */
	public static String translate(String value, String from, String to) {
		if (null == value || null == from || null == to) {
			return null;
		}
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < value.length(); i++) {
			int place = from.indexOf(value.charAt(i));
			if (place < 0) {
				result.append(value.charAt(i));
			} else if (place < to.length()) {
				result.append(to.charAt(place));
			}
		}
		return result.length() == 0 ? null : result.toString();
	}

	/**
	 * Hands out result sets whose getClob returns a locator of the selected row.
	 */
	private PreparedStatement lobStatement(final Connection con, final PreparedStatement statement, final String sql) {
		final Matcher select = LOB_SELECT.matcher(sql);
		if (!select.matches()) {
			return statement;
		}
		return (PreparedStatement) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {PreparedStatement.class},
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						Object result = EjbContainer.call(statement, method, args);
						if (!"executeQuery".equals(method.getName())) {
							return result;
						}
						final ResultSet rs = (ResultSet) result;
						return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {ResultSet.class},
								new InvocationHandler() {
									public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
										if ("getClob".equals(method.getName())) {
											return new LobLocator(con, "update " + select.group(2) + " set "
													+ select.group(1) + " = ? " + select.group(3));
										}
										return EjbContainer.call(rs, method, args);
									}
								});
					}
				});
	}

	public PrintWriter getLogWriter() {
		return null;
	}

	public void setLogWriter(PrintWriter out) {
	}

	public void setLoginTimeout(int seconds) {
	}

	public int getLoginTimeout() {
		return 0;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}

	public <T> T unwrap(Class<T> iface) throws SQLException {
		throw new SQLException("Not a wrapper");
	}

	public boolean isWrapperFor(Class<?> iface) {
		return false;
	}
}
