package oracle.bi.presentation.common.runtime;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import oracle.adf.share.logging.ADFLogger;

/**
 * An instance of this class wraps an ApplSession object and returns a map 
 * of ApplSession properties
 */
public class AolContextWrapper 
{
  /**
   * Each field below is set once in the constructor and is never null afterwards, because a null
   * from a getter is stored as the empty string.
   */
  private String _applSessionID;
  private String _userGUID;
  private String _userName;
  private String _accessibilityMode;
  private String _applicationID;
  private String _clientEncoding;
  private String _colorContrast;
  private String _currency;
  private String _dateFormat;
  private String _decimalSeparator;
  private String _embeddedHelpEnabled;
  private String _fontSize;
  private String _groupingSeparator;
  private String _language;
  private String _nlsLang;
  private String _nlsLanguage;
  private String _nlsSort;
  private String _numberFormat;
  private String _territory;
  private String _timeFormat;
  private String _timeZone;

  /**
   * The ordinal of each constant is the map key used by getApplSessionProps and isChanged, so
   * reordering, inserting or removing constants changes every later key. For example, AOL_LANGUAGE
   * is key 0 and AOL_USER_NAME is key 18. There is no constant for the session ID or user GUID, so
   * those two never reach the map.
   */
  public enum SessionAttributes
  {
    AOL_LANGUAGE, AOL_TIMEZONE, AOL_TERRITORY, AOL_TIME_FORMAT, AOL_CURRENCY,
    AOL_DATE_FORMAT, AOL_NUMBER_FORMAT, AOL_APPLICATION_ID, AOL_ACCESSIBILITY_MODE,
    AOL_COLOR_CONTRAST, AOL_FONT_SIZE, AOL_EMBEDDED_HELP_ENABLED, AOL_DECIMAL_SEPARATOR,
    AOL_GROUPING_SEPARATOR, AOL_CLIENT_ENCODING, AOL_NLS_LANG, AOL_NLS_LANGUAGE, 
    AOL_NLS_SORT, AOL_USER_NAME
  }

  private static final ADFLogger _logger = ADFLogger.createADFLogger(AolContextWrapper.class);
  /**
   * These zero-length arrays are shared by every getDeclaredMethod and invoke call on the
   * no-argument getters, so no array is created per call.
   */
  private static final Class[]  EMPTY_TYPES  = new Class[0];
  private static final Object[] EMPTY_PARAMS = new Object[0];
  
  /**
   * Constructor.  Given an ApplSession object, fetch session property values
   * in preperation for either an invalid check or placement into Session object.
   * The Session property values map to well-known constants, i.e.
   * SessionAttributes.AOL_LANGUAGE.
   *      
   * @param applSessionObject valid ApplSession object
   * @throws NoSuchMethodException if the session class lacks a getter
   * @throws IllegalAccessException if a getter can't be called
   * @throws InvocationTargetException if a getter throws
   */
  public AolContextWrapper(Object applSessionObject)
    throws NoSuchMethodException, IllegalAccessException, InvocationTargetException
  {
    // A null session object throws NullPointerException here, before the try, so none of the
    // handlers below log it.
    Class applSessionClass = applSessionObject.getClass();
    try
    {
      Method applSessionMethod;
      
      _logger.finest("Getting method for application SessionID");
      // getDeclaredMethod looks only at methods declared by the runtime class itself. A getter
      // inherited from a superclass raises NoSuchMethodException. A getter that is declared but
      // not accessible passes this lookup and then fails in invoke with IllegalAccessException.
      applSessionMethod = applSessionClass.getDeclaredMethod(
                            "getSessionID", EMPTY_TYPES);
      // The session ID is read first. BIRuntimeUtil discards the wrapper when this value is blank.
      // If a getter returns another type, the cast throws ClassCastException, which is not caught
      // here.
      _applSessionID = (String)applSessionMethod.invoke(applSessionObject, 
                                                        EMPTY_PARAMS);
      if (_applSessionID == null) _applSessionID = "";

      _logger.finest("Getting method for application UserName");
      applSessionMethod = applSessionClass.getDeclaredMethod(
                            "getUserName", EMPTY_TYPES);
      _userName = (String)applSessionMethod.invoke(applSessionObject, 
                                                   EMPTY_PARAMS);
      if (_userName == null) _userName = "";

      if (_logger.isLoggable(Level.FINEST))
        _logger.finest("Getting method for UserGuid");
      applSessionMethod = applSessionClass.getDeclaredMethod(
                            "getUserGuid", EMPTY_TYPES);
      _userGUID = (String)applSessionMethod.invoke(applSessionObject, 
                                                   EMPTY_PARAMS);
      if (_userGUID == null) _userGUID = "";

      if (_logger.isLoggable(Level.FINEST))
        _logger.finest("Getting method for AccessibilityMode");
      applSessionMethod = applSessionClass.getDeclaredMethod(
                            "getAccessibilityMode", EMPTY_TYPES);
      _accessibilityMode = (String)applSessionMethod.invoke(applSessionObject, 
                                                            EMPTY_PARAMS);
      if (_accessibilityMode == null) _accessibilityMode = "";
      
      if (_logger.isLoggable(Level.FINEST))
        _logger.finest("Getting method for ApplicationID");
      applSessionMethod = applSessionClass.getDeclaredMethod(
                            "getApplicationID", EMPTY_TYPES);
      // The application ID arrives as an Integer and is kept as its decimal text, so 42 becomes
      // "42". This lets it be compared with the String values of a props map.
      Integer applicationID = (Integer)applSessionMethod.invoke(applSessionObject, 
                                                                EMPTY_PARAMS);
      if (applicationID == null) _applicationID = "";
      else _applicationID = applicationID.toString();

      if (_logger.isLoggable(Level.FINEST))
        _logger.finest("Getting method for ClientEncoding");
      applSessionMethod = applSessionClass.getDeclaredMethod(
                            "getClientEncoding", EMPTY_TYPES);
      _clientEncoding = (String)applSessionMethod.invoke(applSessionObject, 
                                                         EMPTY_PARAMS);
      if (_clientEncoding == null) _clientEncoding = "";
      
      if (_logger.isLoggable(Level.FINEST))
        _logger.finest("Getting method for ColorContrast");
      applSessionMethod = applSessionClass.getDeclaredMethod(
                            "getColorContrast", EMPTY_TYPES);
      _colorContrast = (String)applSessionMethod.invoke(applSessionObject, 
                                                        EMPTY_PARAMS);
      if (_colorContrast == null) _colorContrast = "";

      if (_logger.isLoggable(Level.FINEST))
        _logger.finest("Getting method for Currency");
      applSessionMethod = applSessionClass.getDeclaredMethod("getCurrency", 
                                                             EMPTY_TYPES);
      _currency = (String)applSessionMethod.invoke(applSessionObject, 
                                                   EMPTY_PARAMS);
      if (_currency == null) _currency = "";

      if (_logger.isLoggable(Level.FINEST))
        _logger.finest("Getting method for DateFormat");
      applSessionMethod = applSessionClass.getDeclaredMethod(
                            "getDateFormat", EMPTY_TYPES);
      _dateFormat = (String)applSessionMethod.invoke(applSessionObject, 
                                                     EMPTY_PARAMS);
      if (_dateFormat == null) _dateFormat = "";
      
      if (_logger.isLoggable(Level.FINEST))
        _logger.finest("Getting method for DecimalSeparator");
      applSessionMethod = applSessionClass.getDeclaredMethod(
                            "getDecimalSeparator", EMPTY_TYPES);
      // A NUL character (0x00) is treated like a missing separator. The field then stores the
      // empty string, not a one-character string holding NUL.
      Character decimalSeparator = (Character)applSessionMethod.invoke(applSessionObject, 
                                                                       EMPTY_PARAMS);
      if (decimalSeparator == null || decimalSeparator.charValue() == 0x00)
        _decimalSeparator = "";
      else
        _decimalSeparator = decimalSeparator.toString();

      if (_logger.isLoggable(Level.FINEST))
        _logger.finest("Getting method for EmbeddedHelpEnabled");
      applSessionMethod = applSessionClass.getDeclaredMethod(
                            "getEmbeddedHelpEnabled", EMPTY_TYPES);
      // The flag is stored as "true" or "false", the text Boolean.toString gives, or as the empty
      // string when the getter returns null.
      Boolean embeddedHelpEnabled = (Boolean)applSessionMethod.invoke(applSessionObject, 
                                                                       EMPTY_PARAMS);
      if (embeddedHelpEnabled == null) _embeddedHelpEnabled = "";
      else _embeddedHelpEnabled = embeddedHelpEnabled.toString();
      
      if (_logger.isLoggable(Level.FINEST))
        _logger.finest("Getting method for FontSize");
      applSessionMethod = applSessionClass.getDeclaredMethod(
                            "getFontSize", EMPTY_TYPES);
      _fontSize = (String)applSessionMethod.invoke(applSessionObject, 
                                                   EMPTY_PARAMS);
      if (_fontSize == null) _fontSize = "";

      if (_logger.isLoggable(Level.FINEST))
        _logger.finest("Getting method for GroupingSeparator");
      applSessionMethod = applSessionClass.getDeclaredMethod(
                            "getGroupingSeparator", EMPTY_TYPES);
      // The same NUL rule as the decimal separator applies here.
      Character groupingSeparator = (Character)applSessionMethod.invoke(applSessionObject, 
                                                                        EMPTY_PARAMS);
      if (groupingSeparator == null || groupingSeparator.charValue() == 0x00)
        _groupingSeparator = "";
      else
        _groupingSeparator = groupingSeparator.toString();
      
      if (_logger.isLoggable(Level.FINEST))
        _logger.finest("Getting method for Language");
      applSessionMethod = applSessionClass.getDeclaredMethod(
                            "getLanguage", EMPTY_TYPES);
      _language = (String)applSessionMethod.invoke(applSessionObject, 
                                                   EMPTY_PARAMS);
      if (_language == null) _language = "";

      if (_logger.isLoggable(Level.FINEST))
        _logger.finest("Getting method for NLSLang");
      applSessionMethod = applSessionClass.getDeclaredMethod(
                            "getNLSLang", EMPTY_TYPES);
      _nlsLang = (String)applSessionMethod.invoke(applSessionObject, EMPTY_PARAMS);
      if (_nlsLang == null) _nlsLang = "";

      if (_logger.isLoggable(Level.FINEST))
        _logger.finest("Getting method for NLSLanguage");
      applSessionMethod = applSessionClass.getDeclaredMethod(
                            "getNLSLanguage", EMPTY_TYPES);
      _nlsLanguage = (String)applSessionMethod.invoke(applSessionObject, 
                                                      EMPTY_PARAMS);
      if (_nlsLanguage == null) _nlsLanguage = "";

      if (_logger.isLoggable(Level.FINEST))
        _logger.finest("Getting method for NLSSort");
      applSessionMethod = applSessionClass.getDeclaredMethod(
                            "getNLSSort", EMPTY_TYPES);
      _nlsSort = (String)applSessionMethod.invoke(applSessionObject, EMPTY_PARAMS);
      if (_nlsSort == null) _nlsSort = "";

      if (_logger.isLoggable(Level.FINEST))
        _logger.finest("Getting method for NumberFormat");
      applSessionMethod = applSessionClass.getDeclaredMethod(
                            "getNumberFormat", EMPTY_TYPES);
      _numberFormat = (String)applSessionMethod.invoke(applSessionObject, 
                                                       EMPTY_PARAMS);
      if (_numberFormat == null) _numberFormat = "";

      if (_logger.isLoggable(Level.FINEST))
        _logger.finest("Getting method for Territory");
      applSessionMethod = applSessionClass.getDeclaredMethod(
                            "getTerritory", EMPTY_TYPES);
      _territory = (String)applSessionMethod.invoke(applSessionObject, 
                                                    EMPTY_PARAMS);
      if (_territory == null) _territory = "";

      if (_logger.isLoggable(Level.FINEST))
        _logger.finest("Getting method for TimeFormat");
      applSessionMethod = applSessionClass.getDeclaredMethod(
                            "getTimeFormat", EMPTY_TYPES);
      _timeFormat = (String)applSessionMethod.invoke(applSessionObject, 
                                                     EMPTY_PARAMS);
      if (_timeFormat == null) _timeFormat = "";

      if (_logger.isLoggable(Level.FINEST))
        _logger.finest("Getting method for TimeZone");
      applSessionMethod = applSessionClass.getDeclaredMethod(
                            "getTimeZone", EMPTY_TYPES);
      _timeZone = (String)applSessionMethod.invoke(applSessionObject, 
                                                     EMPTY_PARAMS);
      if (_timeZone == null) _timeZone = "";
    }
    catch (NoSuchMethodException nsme)
    {
      // Each handler logs at SEVERE and rethrows the same exception object, so callers still see
      // the original type and cause.
      _logger.log(Level.SEVERE, "No method found on session class", nsme);
      throw nsme;
    }
    catch (IllegalAccessException iae)
    {
      _logger.log(Level.SEVERE, "Illegal access on session class", iae);
      throw iae;
    }
    catch (InvocationTargetException ite)
    {
      _logger.log(Level.SEVERE, "Target exception on session class", ite);
      throw ite;
    }
  }
  
  /**
   * Fetch application session ID value.
   * 
   * @return String containing applSession ID
   */
  public String getApplSessionID()
  {
    return _applSessionID;
  }
  
  /**
   * Fetch application user GUID value.
   * @return String containing application user GUID
   */
  public String getUserGUID()
  {
    return _userGUID;
  }
  
  /**
   * Fetch application user name value.
   * @return String containing application user name
   */
  public String getUserName()
  {
    return _userName;
  }
  
  /**
   * Fetch application accessibility mode
   * @return String containing application accessibility mode
   */
  public String getAccessibilityMode()
  {
    return _accessibilityMode;
  }
  
  /**
   * Fetch application ID value.
   * 
   * @return String containing application ID, interpreted as an Integer value.
   */
  public String getApplicationID()
  {
    // This is empty when the session returned null; otherwise it is the decimal text of the
    // Integer.
    return _applicationID;
  }
  
  /**
   * Fetch application client encoding value.
   * @return String containing application client encoding
   */
  public String getClientEncoding()
  {
    return _clientEncoding;
  }
  
  /**
   * Fetch application color contrast flag value.
   * @return String containing application color contrast flag value
   */
  public String getColorContrast()
  {
    return _colorContrast;
  }
  
  /**
   * Fetch application currency value.
   * @return String containing application currency value
   */
  public String getCurrency()
  {
    return _currency;
  }
  
  /**
   * Fetch application date format value.
   * @return String containing application date format value
   */
  public String getDateFormat()
  {
    return _dateFormat;
  }
  
  /**
   * Fetch application decimal separator value.
   * @return String containing application decimal separator value
   */
  public String getDecimalSeparator()
  {
    // This is empty when the session's separator was null or NUL; otherwise it is exactly one
    // character.
    return _decimalSeparator;
  }
  
  /**
   * Fetch application embedded help enabled flag value.
   * @return String containing application embedded help enabled flag value
   */
  public String getEmbeddedHelpEnabled()
  {
    return _embeddedHelpEnabled;
  }
  
  /**
   * Fetch application font size value.
   * @return String containing application font size value
   */
  public String getFontSize()
  {
    return _fontSize;
  }
  
  /**
   * Fetch application grouping separator value.
   * @return String containing application grouping separator value
   */
  public String getGroupingSeparator()
  {
    return _groupingSeparator;
  }
  
  /**
   * Fetch application language value.
   * @return String containing application language value
   */
  public String getLanguage()
  {
    return _language;
  }
  
  /**
   * Fetch application NLS Lang value.
   * @return String containing application NLS Lang value
   */
  public String getNLSLang()
  {
    return _nlsLang;
  }
  
  /**
   * Fetch application NLS language value.
   * @return String containing application NLS language value
   */
  public String getNLSLanguage()
  {
    return _nlsLanguage;
  }
  
  /**
   * Fetch application NLS sort value.
   * @return String containing application NLS sort value
   */
  public String getNLSSort()
  {
    return _nlsSort;
  }
  
  /**
   * Fetch application number format value.
   * @return String containing application number format value
   */
  public String getNumberFormat()
  {
    return _numberFormat;
  }
  
  /**
   * Fetch application territory value.
   * @return String containing application territory value
   */
  public String getTerritory()
  {
    return _territory;
  }
  
  /**
   * Fetch application time format value.
   * @return String containing application time format value
   */
  public String getTimeFormat()
  {
    return _timeFormat;
  }
  
  /**
   * Fetch application time zone value.
   * @return String containing application time zone value
   */
  public String getTimeZone()
  {
    return _timeZone;
  }
  
  /**
   * Fetch the ApplSession property values derived from ApplSession wrapped
   * by this instance.  The values of the session keys are Strings.
   * 
   * @return Map containing ApplSession property values as Strings.
   */
  public Map getApplSessionProps()
  {
    // Keys are autoboxed Integer ordinals of SessionAttributes, and every value is a non-null
    // String. A new map is built on each call, so changing it does not affect this instance.
    HashMap properties = new HashMap();
    
    properties.put(SessionAttributes.AOL_LANGUAGE.ordinal(), _language);
    properties.put(SessionAttributes.AOL_TIMEZONE.ordinal(), _timeZone);
    properties.put(SessionAttributes.AOL_TERRITORY.ordinal(), _territory);
    properties.put(SessionAttributes.AOL_TIME_FORMAT.ordinal(), _timeFormat);
    properties.put(SessionAttributes.AOL_CURRENCY.ordinal(), _currency);
    properties.put(SessionAttributes.AOL_DATE_FORMAT.ordinal(), _dateFormat);
    properties.put(SessionAttributes.AOL_NUMBER_FORMAT.ordinal(), _numberFormat);
    properties.put(SessionAttributes.AOL_APPLICATION_ID.ordinal(), _applicationID);
    properties.put(SessionAttributes.AOL_ACCESSIBILITY_MODE.ordinal(), _accessibilityMode);
    properties.put(SessionAttributes.AOL_COLOR_CONTRAST.ordinal(), _colorContrast);
    properties.put(SessionAttributes.AOL_FONT_SIZE.ordinal(), _fontSize);
    properties.put(SessionAttributes.AOL_EMBEDDED_HELP_ENABLED.ordinal(), 
                   _embeddedHelpEnabled);
    properties.put(SessionAttributes.AOL_DECIMAL_SEPARATOR.ordinal(), _decimalSeparator);
    properties.put(SessionAttributes.AOL_GROUPING_SEPARATOR.ordinal(), _groupingSeparator);
    properties.put(SessionAttributes.AOL_CLIENT_ENCODING.ordinal(), _clientEncoding);
    properties.put(SessionAttributes.AOL_NLS_LANG.ordinal(), _nlsLang);
    properties.put(SessionAttributes.AOL_NLS_LANGUAGE.ordinal(), _nlsLanguage);
    properties.put(SessionAttributes.AOL_NLS_SORT.ordinal(), _nlsSort);
    properties.put(SessionAttributes.AOL_USER_NAME.ordinal(), _userName);
    
    return properties;
  }
    
  /**
   * Given a new set of ApplSession properties, is this instance of the ApplSession
   * used to fetch those values invalid?
   *
   * @param applSessionProps hash map of properties
   * @return boolean true if pased in properties differ in state from this instance's values
   */
  public boolean isChanged(Map applSessionProps)
  {
    // getApplSessionProps always builds a new map, so a null argument always counts as a change.
    if (applSessionProps == null && getApplSessionProps() != null)
    {
      _logger.finest("New Appl session props null, but original props were not null, returning ApplSession change.");
      return true;
    }

    if (applSessionProps == null)
    {
      _logger.finest("New Appl session props null. Original Appl session props null. Returning no change.");
      return false;
    }
    
    // This checks the same 19 properties that getApplSessionProps puts in the map, so a property
    // added to one must be added to the other. The && chain stops at the first mismatch, so only
    // that property is logged. Keys must be Integer ordinals; a key that is missing or of another
    // type reads as null and counts as a change. A value that is not a String throws
    // ClassCastException.
    if (_isEqual("userName", _userName, (String)applSessionProps.get(
        SessionAttributes.AOL_USER_NAME.ordinal())) &&
        _isEqual("language", _language, (String)applSessionProps.get(
        SessionAttributes.AOL_LANGUAGE.ordinal())) &&
        _isEqual("timeZone", _timeZone, (String)applSessionProps.get(
        SessionAttributes.AOL_TIMEZONE.ordinal())) &&
        _isEqual("territory", _territory, (String)applSessionProps.get(
        SessionAttributes.AOL_TERRITORY.ordinal())) &&
        _isEqual("timeFormat", _timeFormat, (String)applSessionProps.get(
        SessionAttributes.AOL_TIME_FORMAT.ordinal())) &&
        _isEqual("currency", _currency, (String)applSessionProps.get(
        SessionAttributes.AOL_CURRENCY.ordinal())) &&
        _isEqual("dateFormat", _dateFormat, (String)applSessionProps.get(
        SessionAttributes.AOL_DATE_FORMAT.ordinal())) &&
        _isEqual("numberFormat", _numberFormat, (String)applSessionProps.get(
        SessionAttributes.AOL_NUMBER_FORMAT.ordinal())) &&
        _isEqual("applicationID", _applicationID, (String)applSessionProps.get(
        SessionAttributes.AOL_APPLICATION_ID.ordinal())) &&        
        _isEqual("accessibilityMode", _accessibilityMode, (String)applSessionProps.get(
        SessionAttributes.AOL_ACCESSIBILITY_MODE.ordinal())) &&        
        _isEqual("colorContrast", _colorContrast, (String)applSessionProps.get(
        SessionAttributes.AOL_COLOR_CONTRAST.ordinal())) &&        
        _isEqual("fontSize", _fontSize, (String)applSessionProps.get(
        SessionAttributes.AOL_FONT_SIZE.ordinal())) &&        
        _isEqual("embeddedHelpEnabled", _embeddedHelpEnabled, 
        (String)applSessionProps.get(SessionAttributes.AOL_EMBEDDED_HELP_ENABLED.ordinal())) &&        
        _isEqual("decimalSeparator", _decimalSeparator, (String)applSessionProps.get(
        SessionAttributes.AOL_DECIMAL_SEPARATOR.ordinal())) &&        
        _isEqual("groupingSeparator", _groupingSeparator, (String)applSessionProps.get(
        SessionAttributes.AOL_GROUPING_SEPARATOR.ordinal())) &&        
        _isEqual("clientEncoding", _clientEncoding, (String)applSessionProps.get(
        SessionAttributes.AOL_CLIENT_ENCODING.ordinal())) &&        
        _isEqual("nlsLang", _nlsLang, (String)applSessionProps.get(
        SessionAttributes.AOL_NLS_LANG.ordinal())) &&        
        _isEqual("nlsLanguage", _nlsLanguage, (String)applSessionProps.get(
        SessionAttributes.AOL_NLS_LANGUAGE.ordinal())) &&        
        _isEqual("nlsSort", _nlsSort, (String)applSessionProps.get(
        SessionAttributes.AOL_NLS_SORT.ordinal())))
    {
      return false;
    }

    return true;
  }

  /**
   * Equality tester.  Given the name of a property, and two String values, return
   * true only if the passed in String values match.
   */
  private boolean _isEqual(String name, String original, String itemToTest)
  {
    boolean itemIsEqual;
    
    // original is never null, since the constructor replaces nulls with "", so this call cannot
    // throw. A null itemToTest compares unequal. The comparison is case-sensitive and untrimmed,
    // so "en" against "EN" counts as a change.
    itemIsEqual = original.equals(itemToTest);
    
    // This logs at FINE, a coarser level than the FINEST used elsewhere, so the property behind a
    // change can be seen without full tracing.
    if (!itemIsEqual)
      _logger.fine("AOL session is invalid due to " + name + " property change: Current: " +
                           original + " New: " + itemToTest);

    return itemIsEqual;
  }
  
}
