/*
 * Treats each command-line argument as Groovy source. It looks up a compiled script class under
 * that exact text in a cache named "example", and on a miss compiles the text and stores the
 * class. It then runs the class and prints the result.
 */
import groovy.lang.GroovyClassLoader;
import groovy.lang.Script;
import org.selrovel.script.groovy.GroovyScriptClassCache;

/** Runs each Groovy code given, compiling it only when the cache misses. */
public class Example {
  @SuppressWarnings("unchecked")
  public static void main(String[] args) throws Exception {
    GroovyScriptClassCache cache = new GroovyScriptClassCache("example");
    GroovyClassLoader loader = new GroovyClassLoader();
    for (String code : args) {
      Class<Script> scriptClass = cache.getScriptClass(code);
      boolean cached = scriptClass != null;
      if (!cached) {
        scriptClass = loader.parseClass(code);
        cache.putScriptClass(code, scriptClass);
      }
      // A new Script instance is made for every argument, whether its class came from the cache or
      // was just compiled.
      Object result = scriptClass.getDeclaredConstructor().newInstance().run();
      System.out.println(code + " = " + result + (cached ? " (cached)" : " (compiled)"));
    }
  }
}
