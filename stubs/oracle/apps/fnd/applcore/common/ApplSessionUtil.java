/*
 * Stand-in for Fusion Applications' oracle.apps.fnd.applcore.common.ApplSessionUtil,
 * which no registry serves: it hands out the session that the host has set.
 */
package oracle.apps.fnd.applcore.common;

/**
 * Access to the current applications session.
 */
public class ApplSessionUtil
{
  private static ApplSession _session;

  /**
   * @return the session the host has set, or null
   */
  public static ApplSession getSession()
  {
    return _session;
  }

  /**
   * Set the current session (the host's part).
   */
  public static void setSession(ApplSession session)
  {
    _session = session;
  }
}
