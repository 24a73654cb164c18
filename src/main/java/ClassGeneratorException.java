import java.sql.SQLException;

/**
 *   Thrown by ClassGenerator when a type cannot be turned into a SQLData class.
 */

public class ClassGeneratorException extends SQLException  {
     public ClassGeneratorException (String reason)
     {
	super(reason);
     }
}
