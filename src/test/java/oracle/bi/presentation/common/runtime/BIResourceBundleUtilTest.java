/*
 * Checks that BIResourceBundleUtil.getString uses the ADF context's locale over the JVM default,
 * but not at design time.
 */
package oracle.bi.presentation.common.runtime;

import static org.junit.Assert.assertEquals;

import java.beans.Beans;
import java.util.Locale;

import oracle.adf.share.ADFContext;

import org.junit.Test;

public class BIResourceBundleUtilTest
{
  @Test
  public void getStringUsesTheContextLocaleExceptAtDesignTime()
  {
    Locale defaultLocale = Locale.getDefault();
    ADFContext.getCurrent().setLocale(Locale.FRENCH);
    try
    {
      Locale.setDefault(Locale.ENGLISH);
      assertEquals("Bonjour", BIResourceBundleUtil.getString(getClass(), "greeting"));

      // At design time the French context locale is ignored and the English default applies.
      Beans.setDesignTime(true);
      assertEquals("Hello", BIResourceBundleUtil.getString(getClass(), "greeting"));
    }
    finally
    {
      // These settings outlive the test, so they are reset even when an assertion fails.
      Beans.setDesignTime(false);
      Locale.setDefault(defaultLocale);
      ADFContext.getCurrent().setLocale(null);
    }
  }
}
