/*
 * Build-time constants for the library: a release build with debugging off, the library's package
 * name, and its version fields.
 */
package app.device.measure;

public final class LibraryBuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.example.libdevice";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
}
