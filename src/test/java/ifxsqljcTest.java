/*
 * Checks ifxsqljc by starting it in a separate JVM through ClassGeneratorTest.run in a temporary
 * folder. There, Sqlj copies each .sqlj file to .java and, when asked to compile, runs javac. The
 * tests check the class files produced, the command line given to a chosen JVM, the password read
 * from standard input, and the messages for wrong use.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 *   Runs ifxsqljc as a user would, in a new JVM, with the translator stand-in.
 */
public class ifxsqljcTest {
     @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private File source (String name, String text) throws Exception {
	File file = new File(tmp.getRoot(), name);
	Files.write(file.toPath(), text.getBytes());
	return file;
    }

    /**
     * A child stuck on a full pipe or on input would hang the test, so it fails after 60 seconds.
     */
    @Test(timeout = 60000)
    public void filesAreTranslatedAndCompiled () throws Exception {
	File dir = tmp.getRoot();
	source("Hello.sqlj", "public class Hello { }\n");
	source("World.sqlj", "public class World { Hello hello; }\n");
	// World refers to Hello, so World.class appears only if both are compiled in one run.
	ClassGeneratorTest.run(dir, "", "ifxsqljc", "Hello.sqlj", "World.sqlj");
	assertTrue(new File(dir, "Hello.class").exists());
	assertTrue(new File(dir, "World.class").exists());

	// -vm= names the JVM to run, here a script with a space in its path that shows its
	// command line and then fills more than a pipe's worth of standard error
	File vm = source("my vm.sh", "#!/bin/sh\necho \"vm: $*\"\nseq 1 20000 >&2\nexec \""
	    + System.getProperty("java.home") + "/bin/java\" \"$@\"\n");
	vm.setExecutable(true);
	// The -J prefix is stripped, and those options go to the JVM ahead of the class name.
	String out = ClassGeneratorTest.run(dir, "", "ifxsqljc", "-vm=" + vm, "-J-Xmx64m",
	    "-J-Dwork.dir=my-dir", "Hello.sqlj");
	assertTrue(out, out.startsWith("vm: -Xmx64m -Dwork.dir=my-dir sqlj.tools.Sqlj -compile=true"
	    + " -compiler-executable=javac Hello.sqlj\n1\n"));
	// Ending in 20000 shows that the whole error stream came through.
	assertTrue(out, out.endsWith("\n20000\n"));
	// Options are compared in lower case with the hyphen removed.
	assertEquals("verbose", new ifxsqljc().skipHyphen("-Verbose"));
    }

    @Test(timeout = 60000)
    public void passwordIsTakenFromTheConsole () throws Exception {
	File dir = tmp.getRoot();
	ClassGeneratorTest.makeDatabase(dir);
	source("Hello.sqlj", "public class Hello { }\n");
	String url = "-url=jdbc:informix-sqli://localhost:9088/stores:informixserver=demo";
	// Sqlj's password prompt is answered from ifxsqljc's own input, and the prompt itself is not
	// echoed.
	String out = ClassGeneratorTest.run(dir, "secret\n", "ifxsqljc", "-user=dba", url, "Hello.sqlj");
	assertEquals("", out);
	assertTrue(new File(dir, "Hello.class").delete());
	out = ClassGeneratorTest.run(dir, "wrong\n", "ifxsqljc", "-user=dba", url, "Hello.sqlj");
	assertTrue(out, out.contains("Wrong user name or password"));
	// The connect failure exits Sqlj before compiling starts.
	assertFalse(new File(dir, "Hello.class").exists());
    }

    @Test
    public void mistakesAreReported () throws Exception {
	File dir = tmp.getRoot();
	assertEquals("Usage: java ifxsqljc [options] <filename(s)>\n", ClassGeneratorTest.run(dir, "", "ifxsqljc"));
	source("Hello.sqlj", "public class Hello { }\n");
	// A missing file stops everything before translation, so no Hello.java is copied.
	assertEquals("File Not Found: Nope.sqlj\n",
	    ClassGeneratorTest.run(dir, "", "ifxsqljc", "Hello.sqlj", "Nope.sqlj"));
	assertFalse(new File(dir, "Hello.java").exists());
	source("Bad.sqlj", "public class Bad { int x = ; }\n");
	String out = ClassGeneratorTest.run(dir, "", "ifxsqljc", "Bad.sqlj");
	// javac reports errors against the .java copy.
	assertTrue(out, out.contains("Bad.java:1: error: illegal start of expression"));
    }
}
