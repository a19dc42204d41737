/*
 * A holder that cannot be instantiated; its only member is the empty nested Config type.
 */
package app.ui;

/** The detail of an info-module item; Config is the setting its web view's links come with. */
final class InfoModuleDetailAdapter {
    private InfoModuleDetailAdapter() {
    }

    static final class Config {
    }
}
