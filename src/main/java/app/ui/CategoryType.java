/*
 * Declaration order gives Category ordinal 0, InfoModule 1 and RetailStore 2.
 */
package app.ui;

/** The side menu sections that the build settings list in order. */
public enum CategoryType {
    Category, InfoModule, RetailStore
}
