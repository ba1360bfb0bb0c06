package com.peldaro.sf.stubs;

import java.sql.Connection;
import java.sql.Statement;

import javax.naming.InitialContext;

import org.jnp.server.Main;
import org.jnp.server.NamingBeanImpl;

/**
 * Stand-in for the JBoss 4 application server (it cannot be had here): JNP naming on
 * 127.0.0.1:1099 as the default InitialContext, with the Sawfish and ITG databases bound as
 * java:SawfishDS and java:ITGDS and the session beans of META-INF/ejb-jar.xml bound by the
 * EjbContainer.
 */
public class AppServer {

	private static boolean started = false;

	/**
	 * Starts the server once in this JVM; later calls do nothing.
	 */
	public static synchronized void start() throws Exception {
		if (started) {
			return;
		}
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		System.setProperty("java.naming.factory.initial", "org.jnp.interfaces.NamingContextFactory");
		System.setProperty("java.naming.factory.url.pkgs", "org.jboss.naming:org.jnp.interfaces");
		NamingBeanImpl naming = new NamingBeanImpl();
		naming.start();
		Main jnp = new Main();
		jnp.setNamingInfo(naming);
		jnp.setBindAddress("127.0.0.1");
		jnp.setRmiBindAddress("127.0.0.1");
		jnp.setPort(1099);
		jnp.setRmiPort(0);
		jnp.start();

		InitialContext context = new InitialContext();
		context.bind("java:SawfishDS", database("sawfish", "db/sawfish.sql"));
		context.bind("java:ITGDS", database("itg", "db/itg.sql"));
		EjbContainer.deploy(context);
		started = true;
	}

	private static OracleDataSource database(String name, String script) throws Exception {
		OracleDataSource dataSource = new OracleDataSource(name);
		Connection con = dataSource.getConnection();
		Statement statement = con.createStatement();
		statement.execute("create alias ORACLE_TRANSLATE for \"" + OracleDataSource.class.getName() + ".translate\"");
		statement.execute("runscript from 'classpath:" + script + "'");
		statement.close();
		con.close();
		return dataSource;
	}

	public static void main(String[] args) throws Exception {
		start();
	}
}
