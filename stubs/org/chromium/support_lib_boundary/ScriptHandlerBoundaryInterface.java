/*
 * Stand-in for the WebView boundary interface of a document-start script registration.
 */
package org.chromium.support_lib_boundary;

public interface ScriptHandlerBoundaryInterface {
}
