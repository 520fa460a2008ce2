/*
 * Stand-in for Oracle ADF's oracle.adf.rc.util.CatalogUtils, which no registry
 * serves: it looks strings up through java.util.ResourceBundle.
 */
package oracle.adf.rc.util;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Resource catalog helpers.
 */
public class CatalogUtils
{
  /**
   * Return the string under key in the bundle named bundleId, for the
   * given locale, or for the default locale when it is null.
   */
  public static String translateString(String key, String bundleId, Locale locale)
  {
    ResourceBundle bundle = (locale == null) ? ResourceBundle.getBundle(bundleId)
                                             : ResourceBundle.getBundle(bundleId, locale);
    return bundle.getString(key);
  }
}
