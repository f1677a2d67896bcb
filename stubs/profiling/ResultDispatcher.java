/*
 * Stand-in for the profile installer's result dispatcher: callback receives its results.
 */
package profiling;

public final class ResultDispatcher {
    public ProfileInstallerListener callback;
}
