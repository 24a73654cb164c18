/*
 * Command-line support for the SQLJ front end. processArgs sorts arguments into static JVM
 * switches, translator options, a Java binary choice and source file names, and checkFileNames
 * flags any missing file. checkCmd picks the Java binary, and executeCommand runs the built
 * command, echoing its output and answering password requests from the console. The static fields
 * carry state between these calls, so processArgs must run before checkCmd and executeCommand.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;


public class sqljUtil{

        protected static String switches;
        protected static String options;
        protected static String javavm;
        protected static String files[];
        protected static boolean fileNotFound = false;
        protected static boolean invalidOption = false;

        /**
         * Resets the shared static state, so each new instance starts with no files and both flags
         * cleared.
         */
        sqljUtil (){
                files = null;
                fileNotFound = false;
                invalidOption = false;
        }

        public boolean processArgs (String[] args){

          if(args.length > 0){
                switches = new String();
                options = new String();
                // Sized to the whole argument count, so trailing slots left unused stay null and
                // readers skip them.
                files   = new String[args.length];
                
         int file_ind = 0;

                // default java vm
                javavm = null;
                
                for (int i = 0; i < args.length; i++) {
			// An argument starting with -J- becomes a JVM switch with the J dropped, so -J-Xmx64m
			// is appended as -Xmx64m. One starting with -vm= sets the Java binary to the text
			// after its last '='. Any other hyphen argument goes to the translator options, and
			// the rest are taken as file names.
			if (args[i].charAt(0) == '-') {
                                /*Java flags */
                                if( args[i].charAt(1) == 'J' && args[i].charAt(2) == '-'){
				       if(args[i].substring(args[i].lastIndexOf('-')+1) == "classpath")
                                        switches = switches + " " + "classpath " + args[i].substring(args[i].lastIndexOf('-')+1);
                                       else if(args[i].substring(args[i].lastIndexOf('-')+1) != "classpath")
                                        switches = switches + " " + "-" + args[i].substring(3);
                                }
				else 
                                if(args[i].charAt(1) == 'v'&& args[i].charAt(2) == 'm' && args[i].charAt(3) == '=')
                                {
                                        /* JAVA VM use JRE or JDK */
                                        javavm = args[i].substring(args[i].lastIndexOf('=') + 1);
                                }
                                else {
                                        /* javac options */
                                        options = options + " " + args[i];
                                }

			} else {
				/* Assuming it is a file name*/

				files[file_ind++] = args[i];


			}

		}
                
                // Existence is checked only after all names are collected; a missing file sets
                // fileNotFound, which stops ifxsqljc from running the translator.
                checkFileNames();
		return true;
	} else {
		return false;
	}
    }
    
      public String skipHyphen(String arg)
    {
		// With no hyphen, indexOf gives -1 and the whole argument is lower-cased; otherwise
		// -Compile gives compile.
		return  arg.substring(arg.indexOf("-") + 1).toLowerCase();
	}

     /**
      * The java binary that checkCmd gives is kept whole, even with spaces in its path; the rest
      * of the command is split on whitespace, so each other argument must be free of spaces.
      */
     public void executeCommand (String cmd){
    try{

      Process prcs = null;
      try{

    	String java_cmd = checkCmd().trim();
    	// The trimmed binary's length marks where the other arguments start: with checkCmd giving
    	// "java ", a command "java -Xmx64m  sqlj.tools.Sqlj" yields rest = [-Xmx64m,
    	// sqlj.tools.Sqlj].
    	String[] rest = cmd.substring(java_cmd.length()).trim().split("\\s+");
    	String[] cmd_array = new String[rest.length + 1];
    	cmd_array[0] = java_cmd;
    	System.arraycopy(rest, 0, cmd_array, 1, rest.length);
    	// Standard error is merged into standard output, so a full error pipe cannot block the
    	// subprocess while its output is read.
    	prcs = new ProcessBuilder(cmd_array).redirectErrorStream(true).start();
		BufferedReader br_in  = new BufferedReader(new InputStreamReader(prcs.getInputStream()));
		BufferedReader br_err  = new BufferedReader(new InputStreamReader(prcs.getErrorStream()));
		String line = null;

    while((line = br_in.readLine()) != null)
    {
      // Only a line with exactly this text is treated as a prompt: one console line is read and
      // written back to the child process; every other line is echoed.
      if (line.equals("passwd request from subprocess"))
      {
        // subprocess is asking for passwd
        String passwd = null;
        // collect user input
        BufferedReader bin = new BufferedReader(new InputStreamReader(System.in));
        try
        {
          passwd = bin.readLine();
        }
        catch (IOException exn)
        {
          System.err.println("Warning: IOException reading password.");
          passwd = null;
        }
        // send passwd to subprocess
        PrintStream pstm = new PrintStream(prcs.getOutputStream());
        pstm.println(passwd); pstm.flush();

      }
      else
      {
        System.out.println(line);
      }
    }

    // Standard error was merged into standard output, so this stream is empty.
    while((line = br_err.readLine()) != null)
    {
      System.out.println (line);
	}
	// Waits for the child only after its output reaches end of stream; the exit status is not
	// examined.
	prcs.waitFor();
     }
	  catch(Exception e)
	  {
		  // Any failure to start or talk to the child is reported here, so the method prints
		  // errors but never throws.
		  System.out.println ("Unable to execute command: Please check CLASSPATH/PATH/JAVA vm");
		  System.out.println (e);
 	  }
    }
    catch(Exception e)
	{
		System.out.println(e);
	}
  }

     public void checkFileNames(){
               // files must already be set by processArgs; null slots are skipped.
               for (int i = 0; i < files.length; i++)
               {

     	        if( files[i] != null ){

                  try{
                      FileInputStream fis = new FileInputStream (files[i]);
         	      // The stream is opened only to test that the file can be opened, then closed at
         	      // once; other I/O errors are ignored.
         	      fis.close ();
         	 }
         	 catch(FileNotFoundException fnfe){
			System.out.println ("File Not Found: " + files[i]);
                        fileNotFound = true;
                 }
		 catch(IOException ioe){
		 }
		}
	     }
          }

     public String checkCmd (){

      String java_cmd;

      // Without -vm=, the java binary under the running JVM's java.home is preferred; if that file
      // is missing or the lookup fails, plain java is used and resolved through PATH.
      if (javavm == null) {
              try {
            	  String java_home = System.getProperty("java.home");
                  String file_sep  = System.getProperty("file.separator");
                  java_cmd = java_home + file_sep + "bin" + file_sep + "java";
                  if (!(new File(java_cmd).exists())) {
                          java_cmd = "java ";
                  }

              }
              catch (Exception e) {
                  java_cmd = "java ";
              }
          }
          else {
            // The trailing space lets callers append the next argument directly; executeCommand
            // trims it off again.
            java_cmd = javavm + " ";
          }

          return java_cmd;
        }
}
