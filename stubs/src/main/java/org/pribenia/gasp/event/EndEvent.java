/*
 * Stand-in for the GASP platform's end event (the platform is not served by any registry), made
 * by the stand-in host when an actor ends its game instance.
 */
package org.pribenia.gasp.event;

public class EndEvent {

    private int actorSessionID;

    public EndEvent(int actorSessionID) {
        this.actorSessionID = actorSessionID;
    }

    public int getActorSessionID() {
        return actorSessionID;
    }
}
