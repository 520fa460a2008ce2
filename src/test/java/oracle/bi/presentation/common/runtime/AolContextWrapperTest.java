/*
 * Tests how BIRuntimeUtil.getAolContextWrapper turns the session set through ApplSessionUtil into
 * an AolContextWrapper: the text each getter and the property map expose, the cases that give
 * null, and how isChanged compares maps. setUp turns apps mode on; tearDown restores the property
 * and the context class loader and clears the static session, since each is shared beyond one
 * test.
 */
package oracle.bi.presentation.common.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import oracle.apps.fnd.applcore.common.ApplSession;
import oracle.apps.fnd.applcore.common.ApplSessionUtil;
import oracle.bi.presentation.common.runtime.AolContextWrapper.SessionAttributes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AolContextWrapperTest
{
  private static final String APPS_MODE = "oracle.fusion.appsMode";

  private String _appsMode;
  private ClassLoader _contextLoader;

  @Before
  public void setUp()
  {
    // Saved so tearDown can restore the JVM's value, including its absence.
    _appsMode = System.getProperty(APPS_MODE);
    _contextLoader = Thread.currentThread().getContextClassLoader();
    System.setProperty(APPS_MODE, "true");
  }

  @After
  public void tearDown()
  {
    if (_appsMode == null)
      System.clearProperty(APPS_MODE);
    else
      System.setProperty(APPS_MODE, _appsMode);
    Thread.currentThread().setContextClassLoader(_contextLoader);
    ApplSessionUtil.setSession(null);
  }

  /**
   * A session whose String values are their own names, but for Currency,
   * which is left null.
   */
  private static Map<String, Object> _sessionValues()
  {
    Map<String, Object> values = new HashMap<String, Object>();
    // ApplicationID, the two separators and EmbeddedHelpEnabled carry the Integer, Character and
    // Boolean types their ApplSession getters cast to, so the tests see how each becomes text.
    for (String name : new String[] { "SessionID", "UserName", "UserGuid", "AccessibilityMode",
                                      "ClientEncoding", "ColorContrast", "DateFormat", "FontSize",
                                      "Language", "NLSLang", "NLSLanguage", "NLSSort",
                                      "NumberFormat", "Territory", "TimeFormat", "TimeZone" })
      values.put(name, name);
    values.put("ApplicationID", 7);
    values.put("DecimalSeparator", ',');
    values.put("GroupingSeparator", '\0');
    values.put("EmbeddedHelpEnabled", Boolean.TRUE);
    return values;
  }

  private static AolContextWrapper _wrap(Map<String, Object> values) throws Exception
  {
    ApplSessionUtil.setSession(new ApplSession(values));
    return BIRuntimeUtil.getAolContextWrapper();
  }

  @Test
  public void outsideAppsModeThereIsNoWrapper() throws Exception
  {
    System.clearProperty(APPS_MODE);
    assertNull(_wrap(_sessionValues()));
    // The session set by _wrap just above stays in place, so only the mode differs: both an absent
    // and a "false" property give null.
    System.setProperty(APPS_MODE, "false");
    assertNull(BIRuntimeUtil.getAolContextWrapper());
  }

  @Test
  public void wrapperCarriesTheSessionValues() throws Exception
  {
    AolContextWrapper wrapper = _wrap(_sessionValues());
    assertEquals("SessionID", wrapper.getApplSessionID());
    assertEquals("UserName", wrapper.getUserName());
    assertEquals("UserGuid", wrapper.getUserGUID());
    assertEquals("AccessibilityMode", wrapper.getAccessibilityMode());
    // Integer 7 is expected as "7", the missing Currency and the NUL grouping separator as "", and
    // Boolean.TRUE as "true".
    assertEquals("7", wrapper.getApplicationID());
    assertEquals("ClientEncoding", wrapper.getClientEncoding());
    assertEquals("ColorContrast", wrapper.getColorContrast());
    assertEquals("", wrapper.getCurrency());
    assertEquals("DateFormat", wrapper.getDateFormat());
    assertEquals(",", wrapper.getDecimalSeparator());
    assertEquals("true", wrapper.getEmbeddedHelpEnabled());
    assertEquals("FontSize", wrapper.getFontSize());
    assertEquals("", wrapper.getGroupingSeparator());
    assertEquals("Language", wrapper.getLanguage());
    assertEquals("NLSLang", wrapper.getNLSLang());
    assertEquals("NLSLanguage", wrapper.getNLSLanguage());
    assertEquals("NLSSort", wrapper.getNLSSort());
    assertEquals("NumberFormat", wrapper.getNumberFormat());
    assertEquals("Territory", wrapper.getTerritory());
    assertEquals("TimeFormat", wrapper.getTimeFormat());
    assertEquals("TimeZone", wrapper.getTimeZone());

    Map props = wrapper.getApplSessionProps();
    // One entry per SessionAttributes constant, keyed by its ordinal, holding the same text as the
    // matching getter.
    assertEquals(SessionAttributes.values().length, props.size());
    assertEquals("Language", props.get(SessionAttributes.AOL_LANGUAGE.ordinal()));
    assertEquals("UserName", props.get(SessionAttributes.AOL_USER_NAME.ordinal()));
    assertEquals("7", props.get(SessionAttributes.AOL_APPLICATION_ID.ordinal()));
    assertEquals("", props.get(SessionAttributes.AOL_CURRENCY.ordinal()));
  }

  @Test
  public void noUsableSessionGivesNoWrapper() throws Exception
  {
    // The static session is null here, because tearDown clears it after each test.
    assertNull(BIRuntimeUtil.getAolContextWrapper());

    Map<String, Object> values = _sessionValues();
    values.put("SessionID", " ");
    assertNull(_wrap(values));

    values = _sessionValues();
    // ApplSession.getTimeZone casts its value to String, so a TimeZone object makes it throw
    // ClassCastException; the expected result is null, not the exception.
    values.put("TimeZone", TimeZone.getTimeZone("UTC"));
    assertNull(_wrap(values));

    ApplSessionUtil.setSession(new ApplSession(_sessionValues()));
    // A loader with no parent delegates only to the bootstrap loader and cannot see the library's
    // classes, so lookups through the context class loader fail.
    Thread.currentThread().setContextClassLoader(new ClassLoader(null) { });
    assertNull(BIRuntimeUtil.getAolContextWrapper());
  }

  @Test
  public void isChangedComparesEveryProperty() throws Exception
  {
    AolContextWrapper wrapper = _wrap(_sessionValues());
    Map props = wrapper.getApplSessionProps();
    assertFalse(wrapper.isChanged(props));

    // Changing one entry is enough to count as a change, and so is a null map.
    props.put(SessionAttributes.AOL_NLS_SORT.ordinal(), "BINARY");
    assertTrue(wrapper.isChanged(props));
    assertTrue(wrapper.isChanged(null));
  }
}
