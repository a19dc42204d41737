/*
 * find simply delegates to forName, which calls Class.forName. The name must be fully qualified,
 * an unknown name throws ClassNotFoundException, and the found class is initialized.
 */
package app.ui;

/** Class lookup by name, for the build settings that the code reads by field name. */
public final class ReflectionHelper {

    private ReflectionHelper() {
    }

    public static final class ClassLookup {

        private ClassLookup() {
        }

        public static Class<?> forName(String className) throws ClassNotFoundException {
            return Class.forName(className);
        }

        public static Class<?> find(String className) throws ClassNotFoundException {
            return forName(className);
        }
    }
}
