/*
 * Stand-in for the WebView boundary interface of a WebView's settings, with the member called.
 */
package org.chromium.support_lib_boundary;

public interface WebSettingsBoundaryInterface {
    void setAlgorithmicDarkeningAllowed(boolean allow);
}
