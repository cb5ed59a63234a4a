/*
 * Final class with only a private constructor, so it can be neither instantiated nor extended.
 */
package app.device.measure;

public final class ServiceUtils {
    private ServiceUtils() {
    }
}
