package oracle.bi.presentation.common.runtime;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.logging.Level;

import oracle.adf.share.ADFContext;
import oracle.adf.share.logging.ADFLogger;

/**
 * Convenience utility class to store methods that lead to runtime
 * codependancy with other ADF-BI classes.  These methods fetch 
 * runtime resources from the OADF implementation.
 */
public final class BIRuntimeUtil 
{
  private static final ADFLogger _logger = ADFLogger.createADFLogger(BIRuntimeUtil.class);
  
  /**
   * Fetch the AOL context from the ApplSession object at runtime.
   * The AOL context is wrapped in an instance of AolContextWrapper
   * and returned.
   *
   * @return AolContextWrapper wrapping an ApplSession object, or null
   * if not in apps mode or no usable session exists
   */
  public static AolContextWrapper getAolContextWrapper() throws BIRuntimeException
  {
    AolContextWrapper wrapper;

    // Only the exact value "true" enables apps mode. Unset or any other value, including "TRUE",
    // returns null without loading any session class.
    String runningInEbs = System.getProperty("oracle.fusion.appsMode");
    if ((runningInEbs == null)  || (!runningInEbs.equals("true")))
    {
      return null;
    }
    
    try
    {
      // The class is loaded by name through the context class loader, so this class has no
      // compile-time dependency on it. When it is absent, the catches below return null.
      Class applSessionUtilClass = getClass("oracle.apps.fnd.applcore.common.ApplSessionUtil");
      Method getSessionMethod = applSessionUtilClass.getDeclaredMethod("getSession");
  
      // invoke is called with a null target, so getSession must be static.
      Object applSession = getSessionMethod.invoke(null);
    
      if (applSession == null)
      {
        return null;
      }

      wrapper = new AolContextWrapper(applSession);

      // A blank or whitespace-only session ID counts as no session.
      if (wrapper.getApplSessionID().trim().equals(""))
      {
        _logger.finest("AolContextWrapper found an ApplSession with an empty ID, returning no AolContextWrapper");
        return null;
      }

      if (_logger.isLoggable(Level.FINEST))
        _logger.finest("BI Connection attached to ApplSession: " + wrapper.getApplSessionID());
      return wrapper;
    }
    catch (ClassNotFoundException cnfe)
    {
      return null;
    }
    catch (NoClassDefFoundError ncdf)
    {
      return null;
    }

    catch (NoSuchMethodException nsme)
    {
      // These handlers are also reached when the AolContextWrapper constructor rethrows after its
      // own SEVERE log. All three fall through to return null.
      _logger.log(Level.SEVERE, "No method found on session util class", nsme);
    }
    catch (IllegalAccessException iae)
    {
      _logger.log(Level.SEVERE, "Illegal access on session util class", iae);
    }
    catch (InvocationTargetException ite)
    {
      _logger.log(Level.SEVERE, "Target exception on session util class", ite);
    }
    catch (Error e)
    {
      // The error is matched by class name, so there is no compile-time dependency on that error
      // type. Any other Error is rethrown.
      if (e.getClass().getName().equals("oracle.classloader.util.AnnotatedNoClassDefFoundError"))
      {
        return null;
      }

      throw e;
    }

    return null;
  }

  /*
   * Convenience method to wrap the loading of a class given a Qualified Class Name (QCN).
   * Ensures the loading is performed using the context ClassLoader.
   */
  public static Class getClass (String className) throws ClassNotFoundException
  {
    // load from context ClassLoader
    return Thread.currentThread().getContextClassLoader().loadClass(className);
  } 

  /**
   * Return the current ADFContext that is relevant to this runtime context.
   */
  public static ADFContext getADFContext()
  {
    ADFContext adfContext = null;
    try
    {
      adfContext = ADFContext.findCurrent();
    }
    catch (RuntimeException e)
    {
      //If the ADFContext.findCurrent() fails, then there is
      //no current ADFContext, so the call to getCurrent()
      //will create a new empty ADFContext.
      adfContext = ADFContext.getCurrent();
    }

    return adfContext;
  }
}
