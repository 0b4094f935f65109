/*
 * Stand-in for the GASP platform's data event implementation (the platform is not served by any
 * registry).
 */
package org.pribenia.gasp.event.impl;

import java.util.Hashtable;

import org.pribenia.gasp.event.DataEvent;

public class DataEventImpl implements DataEvent {

    private int actorSessionID;

    private Hashtable data;

    public DataEventImpl(int actorSessionID, Hashtable data) {
        this.actorSessionID = actorSessionID;
        this.data = data;
    }

    public int getActorSessionID() {
        return actorSessionID;
    }

    public Hashtable getData() {
        return data;
    }
}
