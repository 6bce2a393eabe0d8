/*
 * Platform hook, passed into BubblesEraGame, that opens an email client for sharing.
 */
package com.solverix.bubbles.era.android;

public interface EmailClientRequestHandler {
    void openEmailClientForShare();
}
