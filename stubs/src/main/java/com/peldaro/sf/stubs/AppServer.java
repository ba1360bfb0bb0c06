package com.peldaro.sf.stubs;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;

import javax.naming.InitialContext;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.scan.StandardJarScanner;
import org.jnp.server.Main;
import org.jnp.server.NamingBeanImpl;

/**
 * Stand-in for the JBoss 4 application server (it cannot be had here): JNP naming on
 * 127.0.0.1:1099 as the default InitialContext, with the Sawfish and ITG databases bound as
 * java:SawfishDS and java:ITGDS and the session beans of META-INF/ejb-jar.xml bound by the
 * EjbContainer; the ITG database also runs the SQL script that the system property sawfish.itgData
 * names, if it is set. Then Tomcat with the Sawfish web app at /sawfish and the Axis web app at
 * /axis on one port, 8080 unless the system property sawfish.port says otherwise.
 */
public class AppServer {

	private static boolean started = false;

	private static Tomcat tomcat = null;

	/**
	 * Starts the server and the two web apps, from their folders, once in this JVM. Returns the
	 * port they answer on.
	 */
	public static synchronized int start(String webapp, String axis) throws Exception {
		start();
		if (null == tomcat) {
			tomcat = new Tomcat();
			tomcat.setBaseDir(Files.createTempDirectory("sawfish-tomcat").toString());
			tomcat.setHostname("127.0.0.1");
			tomcat.setPort(Integer.getInteger("sawfish.port", 8080).intValue());
			tomcat.getConnector();
			tomcat.getServer().setParentClassLoader(AppServer.class.getClassLoader());
			String[][] apps = {{"/sawfish", webapp}, {"/axis", axis}};
			for (int i = 0; i < apps.length; i++) {
				Context context = tomcat.addWebapp(apps[i][0], new File(apps[i][1]).getAbsolutePath());
				// The ojdbc8 jar names jars beside it that Maven does not fetch.
				StandardJarScanner scanner = new StandardJarScanner();
				scanner.setScanManifest(false);
				context.setJarScanner(scanner);
			}
			tomcat.start();
		}
		return tomcat.getConnector().getLocalPort();
	}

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
		context.bind("java:SawfishDS", database("sawfish", "classpath:db/sawfish.sql"));
		context.bind("java:ITGDS", database("itg", "classpath:db/itg.sql", System.getProperty("sawfish.itgData")));
		EjbContainer.deploy(context);
		started = true;
	}

	/**
	 * A new database that runs the given SQL scripts in turn; a null script is left out.
	 */
	private static OracleDataSource database(String name, String... scripts) throws Exception {
		OracleDataSource dataSource = new OracleDataSource(name);
		Connection con = dataSource.getConnection();
		Statement statement = con.createStatement();
		statement.execute("create alias ORACLE_TRANSLATE for \"" + OracleDataSource.class.getName() + ".translate\"");
		statement.close();
		for (int i = 0; i < scripts.length; i++) {
			if (null != scripts[i]) {
				PreparedStatement script = con.prepareStatement("runscript from ?");
				script.setString(1, scripts[i]);
				script.execute();
				script.close();
			}
		}
		con.close();
		return dataSource;
	}

	/**
	 * Arguments: the folders of the Sawfish web app and of the Axis web app.
	 */
	public static void main(String[] args) throws Exception {
		int port = start(args[0], args[1]);
		System.out.println("Sawfish is at http://localhost:" + port + "/sawfish/");
		tomcat.getServer().await();
	}
}
