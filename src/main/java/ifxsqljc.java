/**
 * Runs the SQLJ translator as a child Java process. The arguments parsed by sqljUtil supply JVM
 * switches, translator options and source file names. These are joined into one command line after
 * the Java binary, and the command runs only when every named file exists.
 */
public class ifxsqljc extends sqljUtil {

        ifxsqljc () {
        }

        public static void main (String[] args)
        {
                ifxsqljc sqljc_obj = new ifxsqljc();
                int i = 0;
                String cmd;

                // With no arguments, processArgs returns false and only the usage line is printed,
                // but the code below still runs.
                if( !sqljc_obj.processArgs (args) )
                        sqljc_obj.printUsage ();

                // the java vm is chosen after the -vm= option has been read
                cmd = sqljc_obj.checkCmd ();

                if( !sqljUtil.fileNotFound )
                {
                        try
                        {
                                // The command must begin with exactly the text checkCmd returned,
                                // because executeCommand cuts that prefix off by its length before
                                // splitting the rest.
                                cmd = cmd + sqljUtil.switches
                                        + "  sqlj.tools.Sqlj  "
                                        + " -compile=true"
                                        + " -compiler-executable=javac"
                                        + sqljUtil.options + " ";
                                if(sqljUtil.files.length != 0)
                                {
                                        for(i = 0 ; i < sqljUtil.files.length; i++)
                                        {
                                                // Slots past the last file name stay null, because
                                                // files is sized to the full argument count.
                                                if(sqljUtil.files[i] != null)
                                                        cmd = cmd + sqljUtil.files[i] + " ";
                                        }

                                        sqljc_obj.executeCommand (cmd);
                                }
                        }
                        catch (Exception e) { }
                }
        }

         public void printUsage ()
        {
                System.out.println("Usage: java ifxsqljc [options] <filename(s)>");
        }

}
