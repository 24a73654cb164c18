/*
 *   Plain stand-in for the SQLJ translator, for running ifxsqljc where the
 *   translator can't be had. It translates no #sql clause: each .sqlj file
 *   named is copied to the .java file beside it, and a .java file named is
 *   taken as it is. With -compile=true the program named by
 *   -compiler-executable compiles them, and its exit status is returned.
 *   With -user=NAME and no -password= it asks ifxsqljc for the password, and
 *   with -url=URL it then connects once through the database stand-in, so
 *   that a wrong password is reported. Other options are ignored.
 */
package sqlj.tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Vector;

public class Sqlj  {

    public static void main (String[] args) throws Exception {
	boolean compile = false;
	String compiler = "javac";
	String user = null;
	String password = null;
	String url = null;
	Vector cmd = new Vector();

	for (int i = 0; i < args.length; i++) {
	    String arg = args[i];
	    String value = arg.substring(arg.indexOf('=') + 1);
	    if (arg.startsWith("-compile="))
		compile = value.equals("true");
	    else if (arg.startsWith("-compiler-executable="))
		compiler = value;
	    else if (arg.startsWith("-user="))
		user = value;
	    else if (arg.startsWith("-password="))
		password = value;
	    else if (arg.startsWith("-url="))
		url = value;
	    else if (arg.endsWith(".sqlj")) {
		String java = arg.substring(0, arg.length() - 5) + ".java";
		Files.copy(new File(arg).toPath(), new File(java).toPath(),
			   StandardCopyOption.REPLACE_EXISTING);
		cmd.addElement(java);
	    }
	    else if (!arg.startsWith("-"))
		cmd.addElement(arg);
	}

	if (user != null && password == null) {
	    System.out.println("passwd request from subprocess");
	    System.out.flush();
	    password = new BufferedReader(new InputStreamReader(System.in)).readLine();
	}
	if (user != null && url != null) {
	    Class.forName("com.informix.jdbc.IfxDriver");
	    try { DriverManager.getConnection(url, user, password).close(); }
	    catch (SQLException e) {
		System.out.println("Error: unable to connect for online checking: " + e.getMessage());
		System.exit(1);
	    }
	}

	if (compile) {
	    cmd.insertElementAt(compiler, 0);
	    System.exit(new ProcessBuilder(cmd).inheritIO().start().waitFor());
	}
    }
}
