/*
 * Stand-in for the GASP platform's start event (the platform is not served by any registry), made
 * by the stand-in host when an actor starts its game instance.
 */
package org.pribenia.gasp.event;

public class StartEvent {

    private int actorSessionID;

    public StartEvent(int actorSessionID) {
        this.actorSessionID = actorSessionID;
    }

    public int getActorSessionID() {
        return actorSessionID;
    }
}
