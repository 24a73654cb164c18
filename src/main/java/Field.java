/**
 *   One field of the SQLData class that ClassGenerator writes: its name, its
 *   Java type, and the calls that read it from a SQLInput and write it to a
 *   SQLOutput.
 */

public class Field  {
     public String name;
     public String datatype;
     public String readProcName;
     public String writeProcName;

     public Field (String name, String datatype, String readProcName, String writeProcName)
     {
	this.name = name;
	this.datatype = datatype;
	this.readProcName = readProcName;
	this.writeProcName = writeProcName;
     }
}
