/*
 * Platform hook the game calls to open an email client for sharing.
 */
package com.solverix.bubbles.era;

public interface EmailClientRequestHandler {
    public void openEmailClientForShare();
}
