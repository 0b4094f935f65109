/*
 * Stand-in for the GASP platform's quit event (the platform is not served by any registry), made
 * by the stand-in host when an actor quits its game instance.
 */
package org.pribenia.gasp.event;

public class QuitEvent {

    private int actorSessionID;

    public QuitEvent(int actorSessionID) {
        this.actorSessionID = actorSessionID;
    }

    public int getActorSessionID() {
        return actorSessionID;
    }
}
