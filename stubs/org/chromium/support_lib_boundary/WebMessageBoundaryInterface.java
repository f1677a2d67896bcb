/*
 * Stand-in for the WebView boundary interface of a posted message, with the member read.
 */
package org.chromium.support_lib_boundary;

public interface WebMessageBoundaryInterface {
    String getData();
}
