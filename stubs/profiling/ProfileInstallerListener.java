/*
 * Stand-in for the profile installer's result listener.
 */
package profiling;

public interface ProfileInstallerListener {
    void onDiagnostic();

    void onResult(int code, Object data);
}
