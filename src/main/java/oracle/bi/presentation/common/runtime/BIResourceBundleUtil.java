package oracle.bi.presentation.common.runtime;

import java.beans.Beans;
import java.util.Locale;

import oracle.adf.rc.util.CatalogUtils;
import oracle.adf.share.ADFContext;

/**
* This class provides a helper method for automatically getting
* localized resource strings.  The method detects if the code is running at
* design time vs runtime, and defers to the ADF framework to get the
* resource strings.
*/
public class BIResourceBundleUtil
{
  public static String getString(Class classObj, String sBundleKey)
  {
    Locale locale = null;
    // The fully qualified class name serves as the bundle ID.
    String bundleId = classObj.getName();

    // At design time, or when there is no ADF context, locale stays null for translateString.
    if (!Beans.isDesignTime())
    {
      // Get the current ADF context so that the locale can be obtained.
      ADFContext adfContext = BIRuntimeUtil.getADFContext();
      if (adfContext != null)
        locale = adfContext.getLocale();
    }

    return CatalogUtils.translateString(sBundleKey, bundleId, locale);
  }
}
