/*
 * Tests GroovyScriptClassCache: a class put under some code text is returned for the same text, is
 * not seen by another cache instance, and is replaced by a later put. The no-argument constructor
 * names the cache "default", and null code or a null class throws NullPointerException.
 */
package org.selrovel.script.groovy;

import static org.junit.Assert.*;

import groovy.lang.GroovyClassLoader;
import groovy.lang.Script;
import org.junit.Test;

public class GroovyScriptClassCacheTest {

  @SuppressWarnings("unchecked")
  private static Class<Script> compile(String code) {
    // Each call uses a new GroovyClassLoader, so compiling the same text twice gives distinct
    // Class objects, which the replacement check with assertSame relies on.
    return new GroovyClassLoader().parseClass(code);
  }

  @Test
  public void namedCachesStayApart() {
    GroovyScriptClassCache a = new GroovyScriptClassCache("a");
    GroovyScriptClassCache other = new GroovyScriptClassCache();
    a.putScriptClass("1", compile("1"));
    assertNull(other.getScriptClass("1"));
    assertEquals("a", a.getName());
    assertEquals("default", other.getName());
  }

  @Test
  public void putGetReplaceAndRun() throws Exception {
    GroovyScriptClassCache cache = new GroovyScriptClassCache("t");
    Class<Script> first = compile("1 + 2");
    cache.putScriptClass("1 + 2", first);
    assertSame(first, cache.getScriptClass("1 + 2"));
    assertNull(cache.getScriptClass("2"));
    // A script's last expression is its result, so running "1 + 2" yields the boxed Integer 3.
    assertEquals(3, cache.getScriptClass("1 + 2").getDeclaredConstructor().newInstance().run());
    Class<Script> second = compile("1 + 2");
    cache.putScriptClass("1 + 2", second);
    assertSame(second, cache.getScriptClass("1 + 2"));
  }

  @Test
  public void nullCodeOrClassThrows() {
    GroovyScriptClassCache cache = new GroovyScriptClassCache();
    assertThrows(NullPointerException.class, () -> cache.putScriptClass(null, compile("1")));
    assertThrows(NullPointerException.class, () -> cache.putScriptClass("1", null));
    assertThrows(NullPointerException.class, () -> cache.getScriptClass(null));
  }
}
