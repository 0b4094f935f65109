/*
 * Stand-in for the GASP platform's game server base class (the platform is not served by any
 * registry). GASPHost creates one subclass instance per game instance, calls the five callbacks
 * and takes what sendDataTo hands it.
 */
package org.pribenia.gasp.server;

import org.pribenia.gasp.event.DataEvent;
import org.pribenia.gasp.event.EndEvent;
import org.pribenia.gasp.event.JoinEvent;
import org.pribenia.gasp.event.QuitEvent;
import org.pribenia.gasp.event.StartEvent;

public abstract class GASPServer {

    /**
     * The host running this game instance, set by the host once the server is built
     */
    GASPHost host;

    public abstract void onStartEvent(StartEvent se);

    public abstract void onEndEvent(EndEvent ee);

    public abstract void onJoinEvent(JoinEvent je);

    public abstract void onQuitEvent(QuitEvent qe);

    public abstract void onDataEvent(DataEvent de);

    /**
     * Hands the data to the host for the actor aSID; it is encoded at once, so the caller may
     * reuse the objects it has sent.
     */
    public void sendDataTo(int aSID, DataEvent de) {
        host.sendDataTo(aSID, de);
    }
}
