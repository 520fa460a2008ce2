package oracle.bi.presentation.common.runtime;

/**
 * Checked exception that a BI runtime helper may throw when it cannot
 * fetch a runtime resource from the ADF-BI environment.
 */
public class BIRuntimeException extends Exception
{
}
