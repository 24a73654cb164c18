import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *   This class generates a SQLData class that can be used for the given 
 *   UDT in Informix.  It supports distinct and named row types.
 *   The parameters are:
 *   	datatype:   name of a UDT (distinct or named row type) of an Informix
 * 	or extended built-in type.
 *   	classname:  name of the SQLData class to be generated based on the info
 *		    of the datatype
 *   To run: Must first set CLASSPATH accordingly to connect to the database.
 *           Since it defines a public class, you should generate each SQLData
 * 	     class in a separate directory because class names must match their
 *   	     file names.
 * 
 *   The class generated consists of fields that are public variables of the
 *   types that correspond to each field of a named row type, and the
 *   getSQLTypeName, readSQL and writeSQL methods of the SQLData class.
 *
 */

public class ClassGenerator  {
     /**
      * Selectors for generateCode(int): each value emits one member of the generated class.
      */
     public final static short GETSQL = 0;
     public final static short READ = 1;
     public final static short WRITE = 2;

     public final static String CRLF = "\n";
     public final static String TAB  = "    ";

     /**
      * Mode codes as stored in the mode column of sysxtdtypes; the constructor branches on them.
      */
     public final static String BASE       = "B";
     public final static String COLLECTION = "C";
     public final static String DISTINCT   = "D";
     public final static String NAMEDROW   = "R";
     public final static String BUILTIN     = " ";

     /* Constants to indicate built-in types */
     public static final short IFX_TYPE_CHAR    =    0; 
     public static final short IFX_TYPE_SMALLINT=    1; 
     public static final short IFX_TYPE_INT     =    2; 
     public static final short IFX_TYPE_FLOAT   =    3; 
     public static final short IFX_TYPE_SMFLOAT =    4; 
     public static final short IFX_TYPE_DECIMAL =    5; 
     public static final short IFX_TYPE_DATE    =    7; 
     public static final short IFX_TYPE_MONEY   =    8; 
     public static final short IFX_TYPE_NULL    =    9;
     public static final short IFX_TYPE_DATETIME=   10;
     public static final short IFX_TYPE_BYTE    =   11;
     public static final short IFX_TYPE_VARCHAR =   13;
     public static final short IFX_TYPE_INTERVAL=   14;
     public static final short IFX_TYPE_NCHAR   =   15;
     public static final short IFX_TYPE_NVCHAR  =   16;
     public static final short IFX_TYPE_INT8    =   17;
     public static final short IFX_TYPE_SERIAL8 =   18;
     public static final short IFX_TYPE_SET     =   19;
     public static final short IFX_TYPE_MULTISET=   20;
     public static final short IFX_TYPE_LIST    =   21; 
     public static final short IFX_TYPE_ROW     =   22; 

     /**
      * Flag bit set in an attribute's type code when the attribute is a distinct type; masking
      * with 0xff leaves the underlying built-in code.
      */
     public final static short IFX_BIT_DISTINCT  = 0x0800;

     /* Constants to indicate the extended types */ 
      public final static short IFX_XID_LVARCHAR = 1;
      public final static short IFX_XID_BOOLEAN  = 5;
      public final static short IFX_XID_BLOB     = 10;
      public final static short IFX_XID_CLOB     = 11;

     /* Constants to indicate start/end codes of INTERVAL types */
     static final byte TU_YEAR = 0;
     static final byte TU_MONTH = 2;
     static final byte TU_DAY = 4;
     static final byte TU_HOUR = 6;
     static final byte TU_MINUTE = 8;
     static final byte TU_SECOND = 10;
     static final byte TU_FRAC = 12;
     static final byte TU_F1   = 11; 
     static final byte TU_F2   = 12;
     static final byte TU_F3   = 13;
     static final byte TU_F4   = 14;
     static final byte TU_F5   = 15;

     
     private String className;
     private String fileName;
     private RandomAccessFile file;
     private static Connection conn;

     private int exId = -1;
     private String mode;
     private String owner;
     private int dataType;
     private String dataTypeName;
     private int numFields;
     /**
      * Field entries in attribute order. numFields must always equal fields.size(), because the
      * code generators loop on numFields.
      */
     private Vector fields = new Vector();

     private boolean importDF = false;
     private boolean importYM = false;
    
     
    /**
     * argv[0] is the type name. Options follow as pairs such as "-u url" or "-c name", and only
     * the second character of the flag is checked. Every flag must be followed by its value, and
     * unknown flags are skipped together with their value.
     */
    public static void main (String [] argv) throws Exception  {
	String URL = null;
	String classname = null;
	int len = argv.length;

	if (len == 0)
	    throw new IllegalArgumentException("Usage : Java ClassGenerator datatype [URL]");
	
	/* The 1st parameter is always datatype name */
	if (len > 1){
	    for (int i=1; i<argv.length; i+=2) {
		switch (argv[i].charAt(1)) {
		  case 'U':  case 'u':  URL = argv[i+1];
			                                break;
		  case 'C':  case 'c':  classname = argv[i+1]; 
			                                break;
		}
	    }
	}
	/* Load setup.std file to get connection information */
	if (URL == null){
	    // Without -u, the URL is built from setup.std in the user's home directory.
	    URL = loadSetupFile();
	}

	if (classname == null)
	    classname = argv[0];

	// conn is static and must be set before the constructor runs, because every catalog query uses
	// it. connect reports failures instead of throwing them, and nothing is generated without a
	// connection.
	conn = connect(URL);
	if (conn == null) System.exit(1);
	new ClassGenerator(argv[0], classname);
    }
    
    
    public ClassGenerator (String datatypename, String classname)
	throws Exception
    {
	className = classname;
	dataTypeName = datatypename;
	    
	// getExId also fills mode, owner and dataType from the same row, so getMode must be called
	// after it.
	exId = getExId(dataTypeName);
	mode = getMode();
	   
	if ( exId == -1 )
	    throw new IllegalArgumentException (className);

	fileName = new StringBuffer().append(className).append(".java").toString();
	file = new RandomAccessFile(fileName, "rw");
	file.setLength(0);  // "rw" keeps an older file's text, so it is cleared first
	
	// A distinct type becomes a class with a single field named "value".
	if (mode.equals(DISTINCT))
	   fields = getDistinctFields(exId,"value");
	else if (mode.equals(NAMEDROW))
	   fields = getNamedRowFields(exId);
	else if (mode.equals(BASE)){
	    message("Opaque type not supported");
	    file.close();
	    return;
	}
	else if (mode.equals(COLLECTION))
	    {
	    message("Collection types not supported");
	    file.close();
	    return;
	    }
	    
	
	/* Start Generating the code */
	generateCode("import java.sql.*;" + CRLF);
	generateCode("import java.math.*;" + CRLF);

	// importDF and importYM are set by getIntervalType while the fields are collected, so the
	// imports can only be written after the field lists are built.
	if (importDF)
		generateCode("import com.informix.jdbc.IfxIntervalDF;" + CRLF);
	if (importYM)
		generateCode("import com.informix.jdbc.IfxIntervalYM;" + CRLF);

	generateCode(new StringBuffer().append("public class ").append(className).append(" implements SQLData ")
			.append (CRLF)
			.append("{ ").append (CRLF).toString());
	for (int i = 0; i < numFields; i++) 
	    generateCode(new StringBuffer().append (TAB)
		               .append ("public ")
			       .append (((Field)fields.elementAt(i)).datatype)
			       .append (" ")
			       .append (((Field)fields.elementAt(i)).name)
			       .append (";" )
			       .append (CRLF).toString());
	
	// The generated members appear in this order: sql_type and getSQLTypeName, then readSQL, then
	// writeSQL.
	generateCode(GETSQL);  // sql_type
	generateCode(READ);
	generateCode(WRITE);
	
	generateCode(CRLF+"}" + CRLF);

	file.close();
	message( new StringBuffer().append(fileName).append(" is generated").toString());
    }
    

    /*
     *  Print message to the console
     * @param text The text of the message
     */

    private static void message (String text) {
	System.out.println (text);
    }

    /*
     *   Connect to a database
     */

    private static Connection connect (String URL) {
	String driver = "com.informix.jdbc.IfxDriver";

	// passwords in the URL are masked before printing
	message ( new StringBuffer().append("URL: ")
			.append(URL == null ? null : URL.replaceAll("(?i)(passw(or)?d=)[^;]*", "$1****")).toString());
      
	// Loading the class registers the driver with DriverManager. A failure here is only printed,
	// and getConnection then reports that no suitable driver was found.
	try { Class.forName(driver);   	}
	catch (Exception e) { 
	    message("Failed to load Informix JDBC driver.");
	    e.printStackTrace();
	}

	try { conn = DriverManager.getConnection(URL); }
	catch (SQLException e) { 
	    message(new StringBuffer()
			.append("Failed to connect: ").append(e.toString()).toString());
	    e.printStackTrace(); 
	}
	return conn;
    }
   
    private int getExId (String datatypename) throws SQLException {

      PreparedStatement   stmt   = conn.prepareStatement(
			"select * from informix.sysxtdtypes where name = ?");
      stmt.setString(1, datatypename);
      ResultSet r = stmt.executeQuery();
      // If several rows match the name, the values from the last row are kept.
      while(r.next()) {
	  exId = r.getInt("extended_id");
	  mode = r.getString("mode");
	  owner = r.getString("owner");
	  dataType = r.getInt("type");
      }
      return exId;
    }
    
    
    /*
     * Writes the text to the generated file.
     */

    private void generateCode(String text) throws IOException {
	// writeBytes keeps only the low eight bits of each char, so the names written into the
	// generated file must fit in one byte per character.
	file.writeBytes (text);
    }
    
    
    /**  Skeleton code with SQLInput and SQLOutput parameters */
    private void generateCode (int code) throws IOException {
	String text = null;
	String text1 = null;

	if (file == null) 
	    throw new IOException("File Not found");
	
	switch (code)  {
	 // The generated class stores the type name passed to readSQL in sql_type, but getSQLTypeName
	 // always returns the name fixed at generation time.
	 case GETSQL: text = new StringBuffer()
	                .append(TAB).append ("private String sql_type;" + CRLF + CRLF)
	                .append(TAB).append ("public String getSQLTypeName()")
	                .append (" { return ").append ("\"").append(dataTypeName).append("\"").append ("; }")
			.append (CRLF).toString();
                  generateCode (text);
		 break;

	 case READ: 
	     // readSQL method
	    text = new StringBuffer().append(CRLF)
		    .append(TAB).append ("public void readSQL (SQLInput stream, String type) throws SQLException")
		    .append(CRLF)
		    .append(TAB).append ("{").append(CRLF).toString();
	    text = new StringBuffer().append(text)
		    .append(TAB).append (TAB)
		    .append ("sql_type = type; ").append(CRLF).toString();
	     // SQLInput and SQLOutput are positional, so readSQL and writeSQL must visit the fields in
	     // the same order as the attributes of the row.
	     for (int i = 0; i < numFields; i++) {
		  text1 = new StringBuffer().append (TAB).append (TAB)
		      .append (((Field)fields.elementAt(i)).name)
		      .append (" = ")
		      .append (((Field)fields.elementAt(i)).readProcName)
		      .append (";")
		      .append (CRLF).toString();
		  text = new StringBuffer().append (text).append (text1).toString();
	     }
	     text = new StringBuffer().append (text)
		 .append (TAB)
		 .append ("}")
		 .append (CRLF).toString();
	     generateCode (text);
	     break;

	 case WRITE:
	     // writeSQL method
	     text = new StringBuffer().append (CRLF)
		      .append(TAB).append ("public void writeSQL (SQLOutput stream) throws SQLException")
		      .append (CRLF)
		       .append (TAB).append ("{ ").append (CRLF).toString();
	     for (int i = 0; i < numFields; i++) {
		  text1 = new StringBuffer().append (TAB)
		      .append (TAB)
		      .append (((Field)fields.elementAt(i)).writeProcName)
		      .append (";")
		      .append (CRLF).toString();
		 text = new StringBuffer().append (text).append (text1).toString();
	     }
	     text = new StringBuffer().append (text)
		 .append (TAB)
		 .append ("}")
		 .append (CRLF).toString();
	     generateCode (text);
	     break;
   

	}
    }

    /**
     * The Java type is the third column of the last descriptor row. It is used both as the field
     * type and to derive the stream calls, for example "int" gives stream.readInt().
     */
    public Vector getDistinctFields (int exId, String name) throws SQLException {

	Statement   stmt   = conn.createStatement();
	String type    = null;
	String readProcName = null;
	String writeProcName = null;
	String query = new StringBuffer()
		.append("select * from informix.sysxtddesc where extended_id = ")
		.append(exId).toString();
	ResultSet r = stmt.executeQuery(query);

	/* Get the java data type */
	while(r.next()) {
	    type = r.getString(3);
	}
	readProcName = getReadProcName (type);
	writeProcName = getWriteProcName (type,name);
	numFields++;
	fields.addElement(new Field(name,type,readProcName,writeProcName));
	return fields;
    }
     
    /*
     * Retrieve the field definitions of a named-row type
     */      
    public Vector getNamedRowFields (int exId) throws SQLException {

      Statement   stmt   = conn.createStatement();
      String name    = null;
      String type    = null;
      String readProcName = null;
      String writeProcName = null;

      // Only attributes with fieldno above zero become fields.
      String query = 
      new StringBuffer()
        .append("select * from informix.sysattrtypes where extended_id =")
		.append(exId)
		.append(" and fieldno > 0").toString();

      ResultSet r = stmt.executeQuery(query); 
      while(r.next()) {
	  name = (r.getString("fieldname")).trim();
	  int dataType = r.getInt("type");
	  int xId = r.getInt("xtd_type_id");
	  // For DATETIME and INTERVAL, length carries the qualifier that getTimeType and
	  // getIntervalType decode.
	  short length = (short) r.getInt("length");
	  
	  if (xId != 0) {

	      // The data type of this attribute is an extended type, so the
	      // info about it, including its name, is at sysxtdtypes.

	      String query1 = new StringBuffer()
		  .append("select * from informix.sysxtdtypes where extended_id = ")
		  .append(xId).toString();
	      Statement stmt2   = conn.createStatement();
	      ResultSet r1 = stmt2.executeQuery(query1);
	      r1.next();
              // For a distinct attribute the built-in code is in the low byte, for example 0x0802
              // becomes 2 (INT). The extended id is replaced by the distinct type's source, so a
              // distinct over BOOLEAN maps to boolean.
              if ( (dataType & IFX_BIT_DISTINCT) > 0 ) {
                  dataType &= 0xff;
	          xId = r1.getInt("source");
              }

	      if (xId == IFX_XID_LVARCHAR) {
		  readProcName = "stream.readString()";
		  writeProcName = new StringBuffer().append("stream.writeString(")
		      .append(name).append(")").toString();
		  type = "String";
	      }
              else if (xId == IFX_XID_BOOLEAN) {
		  readProcName = "stream.readBoolean()";
		  writeProcName = new StringBuffer().append("stream.writeBoolean(")
		      .append(name).append(")").toString();
		  type = "boolean";
	      }
	      else if (xId == IFX_XID_BLOB) {
		  readProcName = "stream.readBlob()";
		  writeProcName = new StringBuffer().append("stream.writeBlob(")
		      .append(name).append(")").toString();
		  type = "Blob";
	      }
	      else if (xId == IFX_XID_CLOB) {
		  readProcName = "stream.readClob()";
		  writeProcName = new StringBuffer().append("stream.writeClob(")
		      .append(name).append(")").toString();
		  type = "Clob";
	      }
	      else {
		  // The qualifier comes from the extended type's own row, not from the attribute row.
		  length = (short) r1.getInt("length");
	          type = toJavabuiltintypes (dataType, length);
	          if (type != null){
		      readProcName = getReadProcName (type);
		      writeProcName = getWriteProcName (type, name);
	          }
	          else {
		       // A type with no built-in mapping is named after the UDT itself, so the generated
		       // code needs a Java class of that name to cast readObject to.
		       type =  (r1.getString("name")).trim();
		       readProcName = new StringBuffer().append("(")
			   .append(type)
			   .append(")")
			   .append("stream.readObject()").toString();
	               writeProcName = new StringBuffer().append("stream.writeObject(")
		           .append(name)
		           .append(")").toString();
	           }
	      }
	  }
	  else {
	      // A plain built-in attribute with no Java mapping, such as BYTE, stops generation for
	      // the whole type.
	      type = toJavabuiltintypes (dataType, length);
	      if(type != null){
		  readProcName = getReadProcName (type);
		  writeProcName = getWriteProcName (type, name);
	      } else
		  throw new ClassGeneratorException ("Data type not supported");
	  }

	  numFields++;
	  fields.addElement(new Field(name,type,readProcName,writeProcName));
      }
      return fields;
    }
    
    /**
     * Derives the read call from the Java type name by capitalising its first letter, for example
     * "BigDecimal" gives stream.readBigDecimal(). Intervals are read as strings and passed to the
     * interval constructor, and Struct values are cast from readObject. type must be non-empty.
     */
    private static String getReadProcName (String type) {
      
      if (type.startsWith("IfxInterval"))
	  return new StringBuffer().append("new ")
	      .append(type)
	      .append("(stream.readString())").toString();

      if (type.equalsIgnoreCase("struct"))
	  return "(Struct)stream.readObject()";

      StringBuffer sbuf = new StringBuffer(type);
      sbuf.setCharAt(0,Character.toUpperCase(sbuf.charAt(0)));
      return new StringBuffer().append("stream.read").append(sbuf)
	  .append("()").toString();
    }    
    
    /**
     * Write counterpart of getReadProcName, for example ("short", "x") gives stream.writeShort(x).
     * Intervals are written through toString().
     */
    private static String getWriteProcName (String type, String name) {

      if (type.startsWith("IfxInterval"))
	  return new StringBuffer().append("stream.writeString(")
	      .append(name)
	      .append(".toString())").toString();

      StringBuffer sbuf = new StringBuffer(type);
      sbuf.setCharAt(0,Character.toUpperCase(sbuf.charAt(0)));
      return new StringBuffer().append("stream.write").append(sbuf)
	      .append("(").append(name).append(")").toString();
    }    

    

    /**
     * ToJavaBuiltIn types from an Informix builtin or named UDT.
     * @param dataType The Informix builtin type member.
     * @param length The length of the value described by dataType.
     * @return <CODE>String</CODE> object containing the string representation 
     * of the datatype for the corresponding class based on the dataType,
     * or null if there is none.
     */
    
    private String toJavabuiltintypes (int dataType, short length)
    {
	// A null result lets the caller fall back to the UDT name or reject the attribute.
	switch(dataType)
	  {
	    case IFX_TYPE_CHAR:	     return "String";  
	    case IFX_TYPE_INT8:	     return "long";
	    case IFX_TYPE_BYTE:	     return null;
	    case IFX_TYPE_VARCHAR:   return "String";  

	    case IFX_TYPE_SMALLINT:  return "short";  
	    case IFX_TYPE_INT:	     return "int";
	    case IFX_TYPE_FLOAT:	 return "double";
	    case IFX_TYPE_SMFLOAT:   return "float";
	    case IFX_TYPE_DATE:      return "Date";  
	    case IFX_TYPE_MONEY:	 return "BigDecimal";  
	    case IFX_TYPE_DECIMAL:	 return "BigDecimal";  
	    case IFX_TYPE_DATETIME:  return getTimeType (length);  
	    case IFX_TYPE_INTERVAL:  return getIntervalType (length);  
	    case IFX_TYPE_NCHAR:     return "String";  
	    case IFX_TYPE_NVCHAR:	 return "String"; 

	    case IFX_TYPE_LIST:      return "Array";  
	    case IFX_TYPE_SET:       return "Array";  
	    case IFX_TYPE_MULTISET:  return "Array";  
	    case IFX_TYPE_ROW:	     return "Struct"; 

	    case IFX_TYPE_NULL:      return "String"; 
	  }
      return null;
    }


    private String getMode () {
	return mode;
    }

    /**
     * Retrieves the Time type associated with this extended built-in type.
     * @param length The length of the column of the associated built-in
     * type. Bits 4 to 7 of the length hold the start code of the qualifier.
     * @return The Time type associated with the column of which type corresponds to the specified length.
    */
    private String getTimeType(short length) 
    {
      // The start code is taken from bits 4 to 7. For example, length 0x4A gives 4 (DAY) and maps
      // to Timestamp, while 0x6A gives 6 (HOUR) and maps to Time.
      byte startCode = (byte)((length >> 4) & 0xf);

      if (startCode < TU_HOUR)
	return "Timestamp";
      else
	return "Time";
    }

    /**
     * Retrieves the Interval type associated with this extended built-in type.
     * @param length The length of the column of the associated built-in type. Bits 4 to 7 of the length hold the start code of the qualifier.
     * @return The interval type associated with the column of which type corresponds to the specified length.
     */
    private String getIntervalType(short length)
    {
      byte startCode = (byte)((length >> 4) & 0xf);

      // Side effect: the matching interval import flag is set here, and the constructor reads it
      // when it writes the imports.
      if (startCode < TU_DAY){
	  importYM = true;
	  return "IfxIntervalYM";
      }
      else {
	  importDF = true;
	  return "IfxIntervalDF";
      }
    }

 /** loadSetupFile
  *
   * This method is used to read the data from the setup file and build the URL to the informix database 
   * @return String URL (the URL to the informix database)
   * @exception If there is any input/output error while reading the files.
*/
    public static String loadSetupFile()
       throws Exception
      {
        String database = null; 
        String driver = null;
        String user = null;
        String passwd = null;
        String serverName = null;
        String informixProperties = null;
        boolean usev5server = false;
        String ldap_user=null;
        String ldap_passwd=null;
        String ldap_ifxbase=null;
        String ldap_url=null;
        String sqlh_type=null;
        String sqlh_file=null;
        // Starts as a non-null value so the read loop is entered.
        String line ="aa";
        String key =null;
        StringTokenizer tok;
        String myURL= null;
        String homeDir = null;

    homeDir = System.getProperty("user.home",".");
    if (homeDir == null)
       homeDir =".";       




   FileInputStream istream = new FileInputStream(new StringBuffer()
		 .append(homeDir).append("/setup.std").toString());
        DataInputStream reader = new DataInputStream(istream);
	
        while(line!= null) {
            line = reader.readLine();
            if(line == null)  break;
            tok = new StringTokenizer(line, " \t");
            // A blank line ends the file: any keys after it are ignored.
            if(tok == null || !tok.hasMoreTokens())  break;
            key = tok.nextToken();
            if(key == null) return null;
            if(key.equals("URL")) {
                // Each key needs a value on the same line, otherwise nextToken throws. The first
                // keys are case-sensitive, while the SQLH and LDAP keys are matched ignoring case.
                myURL = tok.nextToken();
            } else if(key.equals("database")) {
                database = tok.nextToken();
            } else if(key.equals("user")) {
                user = tok.nextToken();
            } else if(key.equals("passwd")) {
                passwd = tok.nextToken();
            } else if(key.equals("USEV5SERVER")) {
                if((tok.nextToken()).equals("1"))
                    usev5server = true;
            } else if(key.equals("informixserver")) {
                serverName = tok.nextToken();
            } else if(key.equals("informixProperties")) {
                informixProperties = tok.nextToken();
            } else if(key.equalsIgnoreCase("SQLH_TYPE")) {
                sqlh_type = tok.nextToken();
            } else if(key.equalsIgnoreCase("LDAP_IFXBASE")) {
                ldap_ifxbase = tok.nextToken();
            } else if(key.equalsIgnoreCase("LDAP_URL")) {
                ldap_url = tok.nextToken();
            } else if(key.equalsIgnoreCase("LDAP_USER")) {
                ldap_user = tok.nextToken();
            } else if(key.equalsIgnoreCase("LDAP_PASSWD")) {
                ldap_passwd = tok.nextToken();
            } else if(key.equalsIgnoreCase("SQLH_FILE")) {
                sqlh_file = tok.nextToken();
            } 
        }

        String sep = ":";
        if(database != null)
              myURL = new StringBuffer().append(myURL)
			.append("/").append(database).toString();
        // The URL key must be present, because myURL is dereferenced here.
        if(myURL.equals("jdbc:informix-sqli:"))
            sep = "";
        if(user != null) {
                myURL = new StringBuffer().append(myURL).append(sep)
			.append("user=").append(user).toString();
                sep = ";";
        }
        if(passwd != null) {
                myURL = new StringBuffer().append(myURL).append(sep).
			append("password=").append(passwd).toString();
                sep = ";";
        }
        if(serverName != null) {
                myURL = new StringBuffer().append(myURL).append(sep)
			.append("informixserver=").append(serverName).toString();
                sep = ";";
        } else {
            // A missing server only prints a warning; the URL is still returned.
            message("Informix server must be specified either in your setup.std file ");
        }
        // The remaining properties always use a semicolon, which relies on at least one property
        // having been appended before them.
        if(usev5server)
                myURL = new StringBuffer().append(myURL).append(";USEV5SERVER=1").toString();
        if(sqlh_type != null)
                myURL = new StringBuffer().append(myURL).append(";sqlh_type=")
			.append(sqlh_type).toString();
        if(ldap_user != null)
                myURL = new StringBuffer().append(myURL).append(";ldap_user=")
			.append(ldap_user).toString();
        if(ldap_passwd != null)
                myURL = new StringBuffer().append(myURL).append(";ldap_passwd=")
			.append(ldap_passwd).toString();
        if(ldap_url!= null)
                myURL = new StringBuffer().append(myURL)
			.append(";ldap_url=").append(ldap_url).toString();
        if(ldap_ifxbase != null)
                myURL = new StringBuffer().append(myURL).append(";ldap_ifxbase=")
			.append(ldap_ifxbase).toString();
        if(sqlh_file !=null)
                myURL = new StringBuffer().append(myURL).append(";sqlh_file=")
			.append(sqlh_file).toString();
        return myURL;
}
}
