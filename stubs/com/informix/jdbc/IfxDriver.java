/*
 *   Stand-in for the database server and its JDBC driver, for running
 *   ClassGenerator and the SQLJ translator stand-in where no such server runs.
 *   It accepts jdbc:informix-sqli: URLs and hands the connection on to the
 *   embedded H2 database named in the URL's path, in the current directory,
 *   opened only if it exists. Host and port are not used; user and password
 *   come from the URL's properties or from the Properties passed in.
 */
package com.informix.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;
import java.util.StringTokenizer;

public class IfxDriver extends org.h2.Driver  {
     public final static String PREFIX = "jdbc:informix-sqli:";

     static {
	try { DriverManager.registerDriver(new IfxDriver()); }
	catch (SQLException e) { throw new ExceptionInInitializerError(e); }
     }

     public boolean acceptsURL (String url) {
	return url != null && url.startsWith(PREFIX);
     }

    /**
     * The URL reads //host:port/database:key=value;key=value, and the
     * Properties passed in win over the URL's own.
     */
     public Connection connect (String url, Properties info) throws SQLException {
	if (!acceptsURL(url))
	    return null;
	String rest = url.substring(PREFIX.length());
	if (rest.startsWith("//"))
	    rest = rest.substring(rest.indexOf('/', 2) + 1);
	int colon = rest.indexOf(':');
	String database = colon < 0 ? rest : rest.substring(0, colon);
	Properties props = new Properties();
	if (colon >= 0) {
	    StringTokenizer tok = new StringTokenizer(rest.substring(colon + 1), ";");
	    while (tok.hasMoreTokens()) {
		String pair = tok.nextToken();
		int eq = pair.indexOf('=');
		if (eq > 0)
		    props.setProperty(pair.substring(0, eq).trim().toLowerCase(), pair.substring(eq + 1));
	    }
	}
	if (info != null)
	    props.putAll(info);
	Properties login = new Properties();
	login.setProperty("user", props.getProperty("user", ""));
	login.setProperty("password", props.getProperty("password", ""));
	return super.connect(new StringBuffer().append("jdbc:h2:./").append(database)
			.append(";IFEXISTS=TRUE").toString(), login);
     }
}
