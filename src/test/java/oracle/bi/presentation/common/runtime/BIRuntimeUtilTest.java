/*
 * Tests BIRuntimeUtil's thin wrappers over ADFContext lookup and class loading.
 */
package oracle.bi.presentation.common.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.concurrent.atomic.AtomicReference;

import oracle.adf.share.ADFContext;

import org.junit.Test;

public class BIRuntimeUtilTest
{
  @Test
  public void getADFContextReturnsTheCurrentOneOrANewEmptyOne() throws Exception
  {
    // On a thread that already has a context, the same instance comes back.
    ADFContext current = ADFContext.getCurrent();
    assertSame(current, BIRuntimeUtil.getADFContext());

    // A new thread has no current context.
    AtomicReference<ADFContext> created = new AtomicReference<ADFContext>();
    AtomicReference<ADFContext> found = new AtomicReference<ADFContext>();
    // The ADFContext stub keeps contexts in a ThreadLocal, so a fresh thread starts with none.
    Thread thread = new Thread(() ->
    {
      created.set(BIRuntimeUtil.getADFContext());
      found.set(ADFContext.findCurrent());
    });
    thread.start();
    thread.join();
    assertNotNull(created.get());
    assertNull(created.get().getLocale());
    // findCurrent throws when the thread has no context, so getting the same instance shows
    // getADFContext made the new one current.
    assertSame(created.get(), found.get());
  }

  @Test
  public void getClassLoadsThroughTheContextClassLoader() throws Exception
  {
    assertEquals(AolContextWrapper.class,
                 BIRuntimeUtil.getClass("oracle.bi.presentation.common.runtime.AolContextWrapper"));
  }

  @Test(expected = ClassNotFoundException.class)
  public void getClassThrowsForAnUnknownName() throws Exception
  {
    // An unknown name surfaces as ClassNotFoundException rather than null.
    BIRuntimeUtil.getClass("oracle.bi.presentation.common.runtime.NoSuchClass");
  }
}
