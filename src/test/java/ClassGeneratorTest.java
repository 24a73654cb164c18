/*
 * Checks ClassGenerator end to end. catalog() builds an H2 database named stores in the temporary
 * folder and fills its catalog tables from TYPES, ATTRIBUTES and one sysxtddesc row. run() then
 * starts a separate JVM in that folder with this JVM's classpath and returns everything it
 * printed, and the tests compare the text of the .java files the child writes. catalog() has to
 * come before run(), because IfxDriver opens ./stores relative to the child's working directory,
 * and only if it already exists.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;
import javax.tools.ToolProvider;

import org.h2.tools.RunScript;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 *   Runs ClassGenerator as a user would: a new JVM in a folder that holds a
 *   database made from stubs/catalog.sql plus the types below.
 */
public class ClassGeneratorTest {
     /**
      * IfxDriver ignores host and port, takes stores as the H2 database and turns the user and
      * password properties into the H2 login. These must match the login makeDatabase uses, as
      * mistakesAreReported shows by swapping in a wrong password.
      */
     public final static String URL =
	"jdbc:informix-sqli://localhost:9088/stores:informixserver=demo;user=dba;password=secret";

     /**
      * JUnit gives each test a fresh folder and deletes it afterwards, so every test starts from
      * its own database and output files.
      */
     @Rule public TemporaryFolder tmp = new TemporaryFolder();

     /* Rows of sysxtdtypes: extended_id, mode, owner, name, type, source, length */
     static final Object[][] TYPES = {
	{300, "D", "dba", "euro", 0x0805, 0, 0x1002},
	{301, "R", "dba", "address_t", 4118, 0, 0},
	{302, "R", "dba", "person_t", 4118, 0, 0},
	{303, "R", "dba", "slot_t", 4118, 0, 0},
	{304, "C", "dba", "names_t", 19, 0, 0},
	{305, "R", "dba", "scan_t", 4118, 0, 0},
     };
     /* Rows of sysattrtypes: extended_id, fieldname, fieldno, type, length, xtd_type_id */
     static final Object[][] ATTRIBUTES = {
	{301, "street", 1, 13, 40, 0},
	{301, "zip", 2, 2, 4, 0},
	{302, "name", 1, 13, 40, 0},
	{302, "age", 2, 2, 4, 0},
	{302, "salary", 3, 5, 0x1002, 0},
	{302, "born", 4, 7, 4, 0},
	{302, "updated", 5, 10, 0x0E0A, 0},   // DATETIME YEAR TO SECOND
	{302, "starts", 6, 10, 0x066A, 0},    // DATETIME HOUR TO SECOND
	{302, "notes", 7, 40, 2048, 1},
	{302, "active", 8, 45, 1, 5},
	{302, "pay", 9, 0x0805, 0x1002, 300},
	{302, "home", 10, 4118, 0, 301},
	{303, "waited", 1, 14, 0x094A, 0},    // INTERVAL DAY TO SECOND
	{303, "term", 2, 14, 0x0402, 0},      // INTERVAL YEAR TO MONTH
	{305, "image", 1, 11, 56, 0},         // BYTE
     };

    /** Makes the database "stores" in dir from stubs/catalog.sql. */
    public static void makeDatabase (File dir) throws Exception {
	// The last argument, false, stops the script at its first failing statement instead of
	// carrying on.
	RunScript.execute("jdbc:h2:" + dir + "/stores", "dba", "secret", "stubs/catalog.sql", null, false);
    }

    private File catalog () throws Exception {
	// This folder is also the working directory of every child JVM, which is where the driver and
	// the generator read and write files.
	File dir = tmp.getRoot();
	makeDatabase(dir);
	Connection conn = DriverManager.getConnection("jdbc:h2:" + dir + "/stores", "dba", "secret");
	// Type rows go in before attribute rows, because each attribute's first column names a type's
	// extended_id; the last column can point at another type, as with 300 for pay and 301 for
	// home.
	insert(conn, "sysxtdtypes", TYPES);
	insert(conn, "sysxtddesc", new Object[][] {{300, 0, "BigDecimal"}});
	insert(conn, "sysattrtypes", ATTRIBUTES);
	// The connection is closed so that the child, a separate process, can open the same file
	// database.
	conn.close();
	return dir;
    }

    /**
     * Placeholders are counted from the first row, so every row of a table needs that many values.
     * For TYPES' seven columns, marks becomes "?, ?, ?, ?, ?, ?, ?".
     */
    private static void insert (Connection conn, String table, Object[][] rows) throws Exception {
	String marks = "?";
	for (int i = 1; i < rows[0].length; i++)
	    marks = marks + ", ?";
	// The statement is prepared once and executed once per row.
	PreparedStatement stmt = conn.prepareStatement("insert into informix." + table + " values (" + marks + ")");
	for (int r = 0; r < rows.length; r++) {
	    for (int i = 0; i < rows[r].length; i++)
		stmt.setObject(i + 1, rows[r][i]);
	    stmt.executeUpdate();
	}
	stmt.close();
    }

    /**
     * Runs "java args" in dir with the test classpath as CLASSPATH, input on its
     * standard input; returns its standard output and error.
     */
    public static String run (File dir, String input, String... args) throws Exception {
	// Arguments follow the java executable in order, so JVM options such as -Duser.home= must come
	// before the class name.
	List<String> cmd = new ArrayList<String>();
	cmd.add(System.getProperty("java.home") + "/bin/java");
	for (int i = 0; i < args.length; i++)
	    cmd.add(args[i]);
	// Standard error is merged into standard output, so one stream holds both in the order
	// written, and a child can't block on an unread error pipe.
	ProcessBuilder pb = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true);
	// The classpath goes through CLASSPATH, so args reach the child exactly as given while it
	// still sees every class this test sees.
	pb.environment().put("CLASSPATH", System.getProperty("java.class.path"));
	Process p = pb.start();
	// Input is written and the stream closed before reading, so a child reading standard input
	// meets end of input after it.
	p.getOutputStream().write(input.getBytes());
	p.getOutputStream().close();
	// readAllBytes returns only when the child closes its output. The exit status from waitFor is
	// not checked.
	String out = new String(p.getInputStream().readAllBytes());
	p.waitFor();
	return out;
    }

    private static String read (File dir, String name) throws Exception {
	return new String(Files.readAllBytes(new File(dir, name).toPath()));
    }

    /**
     * With indent "    ", {"int a", "int b"} gives "    int a;\n    int b;\n". The tests match
     * such blocks as one substring, which also checks the order and adjacency of the lines.
     */
    private static String lines (String indent, String[] lines) {
	StringBuffer sbuf = new StringBuffer();
	for (int i = 0; i < lines.length; i++)
	    sbuf.append(indent).append(lines[i]).append(";\n");
	return sbuf.toString();
    }

    @Test
    public void namedRowTypeWritesItsClass () throws Exception {
	File dir = catalog();
	// an older, longer Person.java is replaced as a whole
	Files.write(new File(dir, "Person.java").toPath(), "// old text\n".repeat(2000).getBytes());
	// -c makes Person the class and file name, while getSQLTypeName still returns person_t.
	String out = run(dir, "", "ClassGenerator", "person_t", "-u", URL, "-c", "Person");
	assertTrue(out, out.contains("Person.java is generated"));
	String text = read(dir, "Person.java");
	// A write that only covered the start of the longer file would leave "old text" behind.
	assertFalse(text, text.contains("old text"));
	// One public field per attribute in fieldno order, each with the Java type its attribute row
	// leads to.
	assertTrue(text, text.contains(lines("    public ", new String[] {
	    "String name", "int age", "BigDecimal salary", "Date born", "Timestamp updated",
	    "Time starts", "String notes", "boolean active", "BigDecimal pay", "address_t home"})));
	assertTrue(text, text.contains("getSQLTypeName() { return \"person_t\"; }"));
	assertTrue(text, text.contains(lines("        ", new String[] {
	    "name = stream.readString()", "age = stream.readInt()",
	    "salary = stream.readBigDecimal()", "born = stream.readDate()",
	    "updated = stream.readTimestamp()", "starts = stream.readTime()",
	    "notes = stream.readString()", "active = stream.readBoolean()",
	    "pay = stream.readBigDecimal()", "home = (address_t)stream.readObject()"})));
	assertTrue(text, text.contains(lines("        ", new String[] {
	    "stream.writeString(name)", "stream.writeInt(age)", "stream.writeBigDecimal(salary)",
	    "stream.writeDate(born)", "stream.writeTimestamp(updated)", "stream.writeTime(starts)",
	    "stream.writeString(notes)", "stream.writeBoolean(active)",
	    "stream.writeBigDecimal(pay)", "stream.writeObject(home)"})));

	// Person's home field has type address_t, so that class is generated too and both files are
	// compiled together. The compiler's run returns 0 on success.
	run(dir, "", "ClassGenerator", "address_t", "-u", URL);
	assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
	    new File(dir, "Person.java").getPath(), new File(dir, "address_t.java").getPath()));

	// DAY TO SECOND is a day-to-fraction interval, YEAR TO MONTH a year-month one
	run(dir, "", "ClassGenerator", "slot_t", "-u", URL);
	text = read(dir, "slot_t.java");
	assertTrue(text, text.contains("import com.informix.jdbc.IfxIntervalDF;\n"
	    + "import com.informix.jdbc.IfxIntervalYM;\n"));
	assertTrue(text, text.contains("public IfxIntervalDF waited;\n    public IfxIntervalYM term;"));
	// Intervals are read as strings and passed to the interval class's constructor, and written
	// back with toString().
	assertTrue(text, text.contains("waited = new IfxIntervalDF(stream.readString());"));
	assertTrue(text, text.contains("stream.writeString(term.toString());"));
    }

    @Test
    public void distinctTypeWritesOneValueField () throws Exception {
	File dir = catalog();
	// euro, a distinct type, has no attribute rows, so the class gets a single field named value.
	String out = run(dir, "", "ClassGenerator", "euro", "-u", URL);
	assertTrue(out, out.contains("euro.java is generated"));
	String text = read(dir, "euro.java");
	assertTrue(text, text.contains("public class euro implements SQLData"));
	assertTrue(text, text.contains("public BigDecimal value;"));
	assertTrue(text, text.contains("value = stream.readBigDecimal();"));
	assertTrue(text, text.contains("stream.writeBigDecimal(value);"));
    }

    @Test
    public void urlComesFromSetupFileWithoutU () throws Exception {
	File dir = catalog();
	File home = tmp.newFolder("home");
	// The setup file gives the URL's parts on separate lines, and the expected output shows them
	// joined into one URL.
	Files.write(new File(home, "setup.std").toPath(), ("URL jdbc:informix-sqli://localhost:9088\n"
	    + "database stores\nuser dba\npasswd secret\ninformixserver demo\n").getBytes());
	// No -u is given. -Duser.home before the class name points the child at this folder's
	// setup.std.
	String out = run(dir, "", "-Duser.home=" + home, "ClassGenerator", "euro");
	assertTrue(out, out.contains("URL: jdbc:informix-sqli://localhost:9088/stores:"
	    + "user=dba;password=****;informixserver=demo\n"));
	// The password has to stay masked in all printed output, not only on the URL line.
	assertFalse(out, out.contains("secret"));
	assertTrue(out, new File(dir, "euro.java").exists());
    }

    @Test
    public void mistakesAreReported () throws Exception {
	File dir = catalog();
	// Without arguments, the usage text is raised as an IllegalArgumentException.
	String out = run(dir, "", "ClassGenerator");
	assertTrue(out, out.contains("IllegalArgumentException: Usage : Java ClassGenerator"));
	out = run(dir, "", "ClassGenerator", "nosuch_t", "-u", URL);
	assertTrue(out, out.contains("IllegalArgumentException: nosuch_t"));
	// An unknown type is reported before any file is written.
	assertFalse(new File(dir, "nosuch_t.java").exists());
	out = run(dir, "", "ClassGenerator", "blob", "-u", URL);
	assertTrue(out, out.contains("Opaque type not supported"));
	out = run(dir, "", "ClassGenerator", "names_t", "-u", URL);
	assertTrue(out, out.contains("Collection types not supported"));
	// scan_t's only attribute is BYTE, which gets ClassGeneratorException rather than an opaque or
	// collection message.
	out = run(dir, "", "ClassGenerator", "scan_t", "-u", URL);
	assertTrue(out, out.contains("ClassGeneratorException: Data type not supported"));
	// The wrong password makes the H2 login fail, which is reported as a connect failure.
	out = run(dir, "", "ClassGenerator", "euro", "-u", URL.replace("secret", "wrong"));
	assertTrue(out, out.contains("Failed to connect: "));
    }
}
