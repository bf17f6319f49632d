/*
 * Static holder for one shared Logger, created with a fixed name string.
 */
package app.ads;

public final class CrashLibraryHolder {

    public static final CrashLibraryHolder instance = null;
    public static final Logger crashLibrary = new Logger("FakeCrashLibrary");
}
