/*
 * Builds one shared XMLBeans schema type system when the class is first initialized and exposes it
 * through typeSystem. The static initializer creates SchemaTypeSystemImpl reflectively, passing
 * this holder class to its constructor, then resolves it before any caller can read the field.
 */
package schema.system.sDBDC6D50E056A2A83FA782017B9A38A4;

import org.apache.xmlbeans.SchemaTypeSystem;

public final class TypeSystemHolder {
  public static final SchemaTypeSystem typeSystem;
    static {
    
      typeSystem = loadTypeSystem();
      // A failure here or in loadTypeSystem escapes the static initializer as an
      // ExceptionInInitializerError.
      typeSystem.resolve();
    
    }
  
  private TypeSystemHolder () { }
  
  // Loads the compiled schema type system reflectively through this class's loader
  private static final SchemaTypeSystem loadTypeSystem () {
    try {
      // forName is called with initialize set to true and the holder's class loader, and the
      // cached holder Class is reused as the constructor argument.
      return (SchemaTypeSystem) Class.forName(
        "org.apache.xmlbeans.impl.schema.SchemaTypeSystemImpl",
        true,
        (TypeSystemHolder.holderClass == null ?
          TypeSystemHolder.holderClass =
            TypeSystemHolder.classForName("schema.system.sDBDC6D50E056A2A83FA782017B9A38A4.TypeSystemHolder") :
          TypeSystemHolder.holderClass).getClassLoader()
        )
        .getConstructor(new Class[] {
          (TypeSystemHolder.classClass == null ?
            TypeSystemHolder.classClass = TypeSystemHolder.classForName("java.lang.Class") :
            TypeSystemHolder.classClass)
        })
        .newInstance(new Object[] {
          (TypeSystemHolder.holderClass == null ?
            TypeSystemHolder.holderClass =
              TypeSystemHolder.classForName("schema.system.sDBDC6D50E056A2A83FA782017B9A38A4.TypeSystemHolder") :
            TypeSystemHolder.holderClass)
        });
    } catch (ClassNotFoundException cnfe) {
      throw new RuntimeException(
        "Cannot load org.apache.xmlbeans.impl.SchemaTypeSystemImpl: " +
        "make sure xbean.jar is on the classpath.",
        cnfe
      );
    } catch (Exception e) {
      // Reached for other reflective failures, such as a missing Class constructor.
      throw new RuntimeException(
        "Could not instantiate SchemaTypeSystemImpl (" + e.toString() + "): " +
        "is the version of xbean.jar correct?",
        e
      );
    }
  }
  
  static Class classForName (final String clazz) {
    try {
      return Class.forName(clazz);
    } catch (ClassNotFoundException e) {
      // This turns the checked exception into an Error and keeps the cause.
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }
  
    /**
     * These caches stay null until loadTypeSystem fills them on first lookup.
     */
    static Class classClass;
  
      static Class holderClass;
  
  
  }
