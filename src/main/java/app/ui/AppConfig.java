/*
 * A single process-wide instance, created eagerly, whose public fields stay null and false until
 * the profile result sets them.
 */
package app.ui;

/** What the app profile (710) sets at start: the CDN domain and whether the link service is on. */
public final class AppConfig {
    private static final AppConfig instance = new AppConfig();

    public String cdnDomain;
    public boolean branchEnabled;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return instance;
    }
}
