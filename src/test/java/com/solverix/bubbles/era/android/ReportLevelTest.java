/*
 * Checks the report form opened from the pause dialog on world 2, stage 5: a report sent with a
 * reason and a comment, a send with nothing listening, and a cancel. openReport sets
 * http.proxyHost to the loopback host and http.proxyPort to the given port before the screen is
 * made. clearProxy removes both properties after every test so that later tests are unaffected.
 * The first test starts a ReportServer on the port and checks the fields it received; the others
 * leave the port without a listener.
 */
package com.solverix.bubbles.era.android;

import static com.solverix.bubbles.era.android.GameDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.solverix.bubbles.era.android.components.DialogReportLevel;
import com.solverix.bubbles.era.android.game.Assets;
import com.solverix.bubbles.era.android.game.WorldController;
import com.solverix.bubbles.era.android.screens.GameScreen;
import com.solverix.bubbles.era.android.stubs.ReportServer;

import org.junit.After;
import org.junit.Test;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The pause dialog's Report: the report goes through the proxy setting to the stand-in server. */
public class ReportLevelTest {

    /**
     * Set by openReport and read by paused(), so paused() is meaningful only after openReport.
     */
    private WorldController controller;

    @After
    public void clearProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Stage 5 of world 2, paused, with the report dialog open; requests go through the port. */
    private DialogReportLevel openReport(int proxyPort) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(proxyPort));
        GameScreen screen = show(new GameScreen(game(), saved(), 2, 5));
        controller = (WorldController) field(screen, "worldController");
        tap(Assets.instance.skinGameUI, "button_pause");
        tap(Assets.instance.skinDialog, "report");
        // The dialog is looked up inside onRender; a null result fails the assertNotNull, and play
        // must still be paused while the form is open.
        DialogReportLevel report = onRender(() -> report());
        assertNotNull("no report dialog", report);
        assertTrue(paused());
        return report;
    }

    private static DialogReportLevel report() {
        // Only the root's direct children are searched, and the first DialogReportLevel found is
        // returned.
        for (Actor actor : stage().getRoot().getChildren()) {
            if (actor instanceof DialogReportLevel) return (DialogReportLevel) actor;
        }
        return null;
    }

    private boolean paused() {
        return (Boolean) field(controller, "stopUpdatingScreen");
    }

    private void waitUntilClosedAndPlaying() {
        waitFor(() -> report() == null && !paused());
    }

    private static int portWithNoListener() throws IOException {
        // Binding port 0 gets a free port from the system, and try-with-resources closes the
        // socket on return, so nothing listens there until a ReportServer is made.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Test
    public void sendReachesTheReportServerAndPlayResumes() throws Exception {
        int port = portWithNoListener();
        ReportServer server = new ReportServer(port);
        try {
            DialogReportLevel report = openReport(port);
            tap(report.selectBox);
            List<String> reasons = onRender(() -> report.selectBox.getScrollPane().getList());
            // The reason list is taken from the open drop-down. Assuming four rows, y = 1 - 1.5 /
            // 4 = 0.625 of the list's height from the bottom is the middle of the second row from
            // the top, which is index 1.
            tap(reasons, 0.5f, 1 - 1.5f / 4);
            assertEquals(1, (int) onRender(() -> report.selectBox.getSelectedIndex()));
            // The drop-down must be closed before the text area is tapped.
            waitFor(() -> !report.selectBox.getScrollPane().hasParent());
            tap(report.textArea);
            type("The key is out of reach!");
            tap(Assets.instance.skinDialog, "yes");

            // poll waits up to ten seconds for the first report and returns null on timeout, which
            // the next assertion catches.
            Map<String, String> received = server.reports.poll(10, TimeUnit.SECONDS);
            assertNotNull("no report received", received);
            assertEquals("report", received.get("method"));
            assertEquals("2", received.get("world"));
            assertEquals("5", received.get("level"));
            assertEquals("1", received.get("reason"));
            assertEquals("The key is out of reach!", received.get("user_comment"));
            waitUntilClosedAndPlaying();
        } finally {
            // stop runs in finally, so the server is stopped even when a check fails.
            server.stop();
        }
    }

    @Test
    public void withNothingListeningTheDialogStaysOpenAndSaysSo() throws Exception {
        DialogReportLevel report = openReport(portWithNoListener());
        tap(Assets.instance.skinDialog, "yes");
        // With nothing on the port, yes must show the error text in reportResponseLabel; half a
        // second later the same dialog must still be open and play still paused.
        waitFor(() -> report.reportResponseLabel.isVisible()
                && report.reportResponseLabel.getText().toString().equals("Something went wrong. Please try again !"));
        play(0.5f);
        assertTrue(onRender(() -> report() == report));
        assertTrue(paused());
    }

    @Test
    public void cancelClosesTheDialogAndPlayResumes() throws Exception {
        openReport(portWithNoListener());
        // no must remove the dialog and resume play.
        tap(Assets.instance.skinDialog, "no");
        waitUntilClosedAndPlaying();
    }
}
