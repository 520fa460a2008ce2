import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import oracle.adf.share.ADFContext;
import oracle.apps.fnd.applcore.common.ApplSession;
import oracle.apps.fnd.applcore.common.ApplSessionUtil;
import oracle.bi.presentation.common.runtime.AolContextWrapper;
import oracle.bi.presentation.common.runtime.BIResourceBundleUtil;
import oracle.bi.presentation.common.runtime.BIRuntimeUtil;

/**
 * Example of the runtime helpers: it plays the host's part through the
 * stand-ins in stubs/, and a caller's part through the library.
 */
public class BIRuntimeExample
{
  /**
   * The host sets the locale, the appsMode property and the session; the library only reads them
   * when its helpers are called.
   */
  public static void main(String[] args) throws Exception
  {
    // Host: the ADF context's locale is French.
    ADFContext.getCurrent().setLocale(Locale.FRENCH);
    System.out.println("greeting: " + BIResourceBundleUtil.getString(BIRuntimeExample.class, "greeting"));

    // Host: apps mode, with an AOL session.
    System.setProperty("oracle.fusion.appsMode", "true");
    Map<String, Object> values = new HashMap<String, Object>();
    values.put("SessionID", "S-1001");
    values.put("UserName", "jdoe");
    values.put("ApplicationID", 200);
    values.put("Language", "US");
    values.put("Currency", "USD");
    // Values must have the types the session getters cast to (Integer, Character); a value of
    // another type makes getAolContextWrapper return null.
    values.put("DecimalSeparator", '.');
    ApplSessionUtil.setSession(new ApplSession(values));

    // Without oracle.fusion.appsMode set to "true" this returns null, as the tests show.
    AolContextWrapper wrapper = BIRuntimeUtil.getAolContextWrapper();
    System.out.println("session ID: " + wrapper.getApplSessionID());
    System.out.println("user name: " + wrapper.getUserName());
    // The properties map is keyed by SessionAttributes ordinals.
    System.out.println("properties: " + wrapper.getApplSessionProps());

    // Host: the user switches currency.
    values.put("Currency", "EUR");
    // ApplSession copies the map, so the put above changes nothing until a new session is set.
    ApplSessionUtil.setSession(new ApplSession(values));
    AolContextWrapper changed = BIRuntimeUtil.getAolContextWrapper();
    // The wrapper still holds the USD values, so the EUR currency prints true.
    System.out.println("changed: " + wrapper.isChanged(changed.getApplSessionProps()));
  }
}
