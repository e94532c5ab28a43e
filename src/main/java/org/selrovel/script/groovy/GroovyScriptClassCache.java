package org.selrovel.script.groovy;

import groovy.lang.Script;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Groovy script class cache.
 *
 * <p>
 * Maps script code to the compiled script class.<br>
 * Separate caches can be created by declaring own named cache instances.
 */
public class GroovyScriptClassCache {

  private final String name;                          // the cache instance name
  private final Map<String,Class<Script>> scriptClassMap;    // map code to generated script class

  /**
   * Creates a named Groovy script class cache.
   *
   * @param name the cache instance name
   */
  public GroovyScriptClassCache(String name) {
    this.name = Objects.requireNonNull(name, "name");
    // ConcurrentHashMap lets threads get and put without outside locking, but it rejects nulls, so
    // a null code or class throws NullPointerException.
    scriptClassMap = new ConcurrentHashMap<>();
  }

  /**
   * Creates the default Groovy script class cache.<br>
   * Same as {@code GroovyScriptClassCache("default")}
   */
  public GroovyScriptClassCache() {
    this("default");
  }

  /**
   * Gets the cache name.
   *
   * @return the name
   */
  public String getName() {
    return name;
  }

  /**
   * Gets the cached script class.
   *
   * @param code the cache key
   * @return the cached class, null if not cached
   */
  public Class<Script> getScriptClass(String code) {
    return scriptClassMap.get(code);
  }

  /**
   * Puts a script class into the cache.
   *
   * @param code the cache key
   * @param scriptClass the class to cache
   */
  public void putScriptClass(String code, Class<Script> scriptClass) {
    // A later put for the same code replaces the earlier class; if two threads compile the same
    // code, the last put wins.
    scriptClassMap.put(code, scriptClass);
  }

}
