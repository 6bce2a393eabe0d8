// Stand-in for the platform's email client, which this machine lacks: it logs the share request.
package com.solverix.bubbles.era.android.stubs;

import com.badlogic.gdx.Gdx;
import com.solverix.bubbles.era.android.EmailClientRequestHandler;

public class LogEmailShare implements EmailClientRequestHandler {
    public int requests;

    @Override
    public void openEmailClientForShare() {
        requests++;
        Gdx.app.log("Email", "share by email requested; no email client here");
    }
}
