/*
 * Stand-in for Oracle ADF's oracle.adf.share.ADFContext, which no registry
 * serves: it holds each thread's current context, and a context holds a locale.
 */
package oracle.adf.share;

import java.util.Locale;

/**
 * The calling thread's ADF context.
 */
public class ADFContext
{
  private static final ThreadLocal<ADFContext> _current = new ThreadLocal<ADFContext>();

  private Locale _locale;

  /**
   * Return the thread's current context.
   *
   * @throws IllegalStateException if the thread has none
   */
  public static ADFContext findCurrent()
  {
    ADFContext context = _current.get();
    if (context == null)
      throw new IllegalStateException("No current ADFContext");
    return context;
  }

  /**
   * Return the thread's current context, making a new empty one current
   * if the thread has none.
   */
  public static ADFContext getCurrent()
  {
    ADFContext context = _current.get();
    if (context == null)
    {
      context = new ADFContext();
      _current.set(context);
    }
    return context;
  }

  /**
   * @return the context's locale, or null if none is set
   */
  public Locale getLocale()
  {
    return _locale;
  }

  /**
   * Set the context's locale (the host's part).
   */
  public void setLocale(Locale locale)
  {
    _locale = locale;
  }
}
