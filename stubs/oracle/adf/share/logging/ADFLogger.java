/*
 * Stand-in for Oracle ADF's oracle.adf.share.logging.ADFLogger, which no
 * registry serves: a java.util.logging.Logger registered with the LogManager,
 * so that its messages go through java.util.logging.
 */
package oracle.adf.share.logging;

import java.util.logging.LogManager;
import java.util.logging.Logger;

/**
 * Logger named after the class that creates it.
 */
public class ADFLogger extends Logger
{
  private ADFLogger(String name)
  {
    super(name, null);
  }

  /**
   * Create a logger named after the given class and register it.
   */
  public static ADFLogger createADFLogger(Class cls)
  {
    ADFLogger logger = new ADFLogger(cls.getName());
    LogManager.getLogManager().addLogger(logger);
    return logger;
  }
}
