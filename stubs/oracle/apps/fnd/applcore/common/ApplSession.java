/*
 * Stand-in for Fusion Applications' oracle.apps.fnd.applcore.common.ApplSession
 * (the AOL context), which no registry serves: a plain holder of the session
 * values that the host hands in.
 */
package oracle.apps.fnd.applcore.common;

import java.util.HashMap;
import java.util.Map;

/**
 * An applications session. Each getter returns the value handed in under
 * its name without "get", or null.
 */
public class ApplSession
{
  private final Map<String, Object> _values;

  /**
   * @param values session values keyed by getter name without "get",
   *        e.g. "SessionID", "UserName", "ApplicationID"
   */
  public ApplSession(Map<String, Object> values)
  {
    _values = new HashMap<String, Object>(values);
  }

  public String getSessionID()
  {
    return (String)_values.get("SessionID");
  }

  public String getUserName()
  {
    return (String)_values.get("UserName");
  }

  public String getUserGuid()
  {
    return (String)_values.get("UserGuid");
  }

  public String getAccessibilityMode()
  {
    return (String)_values.get("AccessibilityMode");
  }

  public String getClientEncoding()
  {
    return (String)_values.get("ClientEncoding");
  }

  public String getColorContrast()
  {
    return (String)_values.get("ColorContrast");
  }

  public String getCurrency()
  {
    return (String)_values.get("Currency");
  }

  public String getDateFormat()
  {
    return (String)_values.get("DateFormat");
  }

  public String getFontSize()
  {
    return (String)_values.get("FontSize");
  }

  public String getLanguage()
  {
    return (String)_values.get("Language");
  }

  public String getNLSLang()
  {
    return (String)_values.get("NLSLang");
  }

  public String getNLSLanguage()
  {
    return (String)_values.get("NLSLanguage");
  }

  public String getNLSSort()
  {
    return (String)_values.get("NLSSort");
  }

  public String getNumberFormat()
  {
    return (String)_values.get("NumberFormat");
  }

  public String getTerritory()
  {
    return (String)_values.get("Territory");
  }

  public String getTimeFormat()
  {
    return (String)_values.get("TimeFormat");
  }

  public String getTimeZone()
  {
    return (String)_values.get("TimeZone");
  }

  public Integer getApplicationID()
  {
    return (Integer)_values.get("ApplicationID");
  }

  public Character getDecimalSeparator()
  {
    return (Character)_values.get("DecimalSeparator");
  }

  public Character getGroupingSeparator()
  {
    return (Character)_values.get("GroupingSeparator");
  }

  public Boolean getEmbeddedHelpEnabled()
  {
    return (Boolean)_values.get("EmbeddedHelpEnabled");
  }
}
