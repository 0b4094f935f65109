/*
 * Stand-in for the GASP platform's join event (the platform is not served by any registry), made
 * by the stand-in host when an actor joins a game instance.
 */
package org.pribenia.gasp.event;

public class JoinEvent {

    private int actorSessionID;

    private String username;

    public JoinEvent(int actorSessionID, String username) {
        this.actorSessionID = actorSessionID;
        this.username = username;
    }

    public int getActorSessionID() {
        return actorSessionID;
    }

    public String getUsername() {
        return username;
    }
}
