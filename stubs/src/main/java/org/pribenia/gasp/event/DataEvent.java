/*
 * Stand-in for the GASP platform's data event (the platform is not served by any registry): the
 * data an actor sent, or that the game server sends to an actor, keyed "0".."n-1".
 */
package org.pribenia.gasp.event;

import java.util.Hashtable;

public interface DataEvent {

    public int getActorSessionID();

    public Hashtable getData();
}
