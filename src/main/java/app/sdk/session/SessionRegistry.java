/*
 * A process-wide list of ad sessions. getActiveSessions hands out the list itself, so a change
 * made by any caller is seen by every reader.
 */
package app.sdk.session;

import app.sdk.adsession.AdSession;

import java.util.ArrayList;

/**
 * The ad sessions that receive volume changes.
 */
public class SessionRegistry {
    public static SessionRegistry instance = new SessionRegistry();

    private final ArrayList<AdSession> activeSessions = new ArrayList<>();

    public ArrayList<AdSession> getActiveSessions() {
        return activeSessions;
    }
}
