/*
 * Shared constant defaults: an enabled flag and a network timeout.
 */
package app.res;

public final class DefaultValues {

    public static final Boolean defaultEnabled = true;
    /**
     * Timeout in seconds, autoboxed from a long literal.
     */
    public static final Long networkTimeoutSeconds = 15l;
}
