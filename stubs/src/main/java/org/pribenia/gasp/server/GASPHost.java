/*
 * Stand-in for the GASP platform's host program (the platform is not served by any registry): it
 * listens on the TCP port of the setting gasp.port (a system property, GASPClient.DEFAULT_PORT by
 * default) for the calls of app2.client.GASPClient, one call a connection, and keeps accounts,
 * sessions and game instances in memory. Each game instance runs its own app2.server.Server,
 * which gets the join, start, end, quit and data events of the instance's actors; data travel
 * encoded by app2.CustomTypes. Every actor has a queue of pending events, emptied into the answer
 * of its getEvents and sendData calls.
 */
package org.pribenia.gasp.server;

import app2.CustomTypes;
import app2.client.GASPClient;
import app2.server.Server;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.BasicConfigurator;
import org.pribenia.gasp.event.DataEvent;
import org.pribenia.gasp.event.EndEvent;
import org.pribenia.gasp.event.JoinEvent;
import org.pribenia.gasp.event.QuitEvent;
import org.pribenia.gasp.event.StartEvent;
import org.pribenia.gasp.event.impl.DataEventImpl;

public class GASPHost implements Runnable {

    private static class Account {
        int applicationID;
        String login;
        String password;
    }

    private static class Instance {
        int aIID;
        int applicationID;
        int minActors;
        int maxActors;
        int ownerASID;
        boolean started;
        /** The actors in join order */
        Vector actors = new Vector();
        GASPServer server;
    }

    private static class Actor {
        int aSID;
        int sID;
        String username;
        /** null once the actor has left its instance or the instance is broken up */
        Instance instance;
        /** Encoded events waiting for the next getEvents or sendData of this actor */
        Vector events = new Vector();
    }

    private ServerSocket serverSocket;

    private CustomTypes customTypes = new CustomTypes();

    private int lastID = 0;

    /** aID to Account */
    private Hashtable accounts = new Hashtable();
    /** sID to Account */
    private Hashtable sessions = new Hashtable();
    /** aIID to Instance */
    private Hashtable instances = new Hashtable();
    /** aSID to Actor */
    private Hashtable actors = new Hashtable();

    public GASPHost(ServerSocket serverSocket) {
        this.serverSocket = serverSocket;
    }

    public static void main(String[] args) throws IOException {
        BasicConfigurator.configure();
        int port = Integer.getInteger("gasp.port", GASPClient.DEFAULT_PORT).intValue();
        System.out.println("GASP host listening on port " + port);
        new GASPHost(new ServerSocket(port)).run();
    }

    /**
     * Accepts connections until the server socket is closed, each handled on its own thread.
     */
    public void run() {
        try {
            while (true) {
                final Socket socket = serverSocket.accept();
                new Thread(new Runnable() {
                    public void run() {
                        handle(socket);
                    }
                }).start();
            }
        } catch (IOException e) {
            if (!serverSocket.isClosed())
                e.printStackTrace();
        }
    }

    private void handle(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            String command = in.readUTF();
            if (command.equals("firstLogin"))
                out.writeInt(firstLogin(in.readInt(), in.readUTF(), in.readUTF()));
            else if (command.equals("login"))
                out.writeInt(login(in.readInt(), in.readUTF(), in.readUTF(), in.readUTF()));
            else if (command.equals("getApplicationInstances"))
                writeApplicationInstances(in.readInt(), out);
            else if (command.equals("createAI"))
                out.writeInt(createAI(in.readInt(), in.readInt(), in.readInt()));
            else if (command.equals("joinAI"))
                out.writeInt(joinAI(in.readInt(), in.readInt()));
            else if (command.equals("startAI"))
                out.writeInt(startAI(in.readInt()) ? 1 : 0);
            else if (command.equals("endAI"))
                out.writeInt(endAI(in.readInt()));
            else if (command.equals("quitAI"))
                out.writeInt(quitAI(in.readInt()));
            else if (command.equals("quit"))
                out.writeInt(quit(in.readInt()));
            else if (command.equals("getEvents"))
                writeEvents(in.readInt(), out);
            else if (command.equals("sendData")) {
                int aSID = in.readInt();
                sendData(aSID, customTypes.decodeData(in));
                writeEvents(aSID, out);
            }
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
    }

    private synchronized int firstLogin(int applicationID, String login, String password) {
        Account account = new Account();
        account.applicationID = applicationID;
        account.login = login;
        account.password = password;
        int aID = ++lastID;
        accounts.put(new Integer(aID), account);
        return aID;
    }

    private synchronized int login(int aID, String login, String password, String version) {
        Account account = (Account) accounts.get(new Integer(aID));
        if (account == null || !account.login.equals(login) || !account.password.equals(password))
            return 0;
        int sID = ++lastID;
        sessions.put(new Integer(sID), account);
        return sID;
    }

    private synchronized void writeApplicationInstances(int sID, DataOutputStream out) throws IOException {
        Account account = (Account) sessions.get(new Integer(sID));
        Vector found = new Vector();
        for (Enumeration e = instances.elements(); e.hasMoreElements();) {
            Instance instance = (Instance) e.nextElement();
            if (account != null && instance.applicationID == account.applicationID)
                found.addElement(instance);
        }
        out.writeInt(found.size());
        for (int i = 0; i < found.size(); i++) {
            Instance instance = (Instance) found.elementAt(i);
            out.writeInt(instance.aIID);
            out.writeInt(instance.actors.size());
            out.writeInt(instance.minActors);
            out.writeInt(instance.maxActors);
        }
    }

    private synchronized int createAI(int sID, int minActors, int maxActors) {
        Account account = (Account) sessions.get(new Integer(sID));
        if (account == null)
            return 0;
        Instance instance = new Instance();
        instance.aIID = ++lastID;
        instance.applicationID = account.applicationID;
        instance.minActors = minActors;
        instance.maxActors = maxActors;
        instance.server = new Server();
        instance.server.host = this;
        instances.put(new Integer(instance.aIID), instance);
        instance.ownerASID = joinAI(sID, instance.aIID);
        return instance.ownerASID;
    }

    /**
     * The joiner gets a join event for each actor already in the instance, in join order, then
     * its own; the others get the joiner's.
     */
    private synchronized int joinAI(int sID, int aIID) {
        Account account = (Account) sessions.get(new Integer(sID));
        Instance instance = (Instance) instances.get(new Integer(aIID));
        if (account == null || instance == null || instance.started || instance.actors.size() >= instance.maxActors)
            return 0;
        Actor joiner = new Actor();
        joiner.aSID = ++lastID;
        joiner.sID = sID;
        joiner.username = account.login;
        joiner.instance = instance;
        actors.put(new Integer(joiner.aSID), joiner);
        for (int i = 0; i < instance.actors.size(); i++) {
            Actor other = (Actor) instance.actors.elementAt(i);
            queue(joiner, GASPClient.JOIN_EVENT, other.aSID, other.username, null);
            queue(other, GASPClient.JOIN_EVENT, joiner.aSID, joiner.username, null);
        }
        instance.actors.addElement(joiner);
        queue(joiner, GASPClient.JOIN_EVENT, joiner.aSID, joiner.username, null);
        instance.server.onJoinEvent(new JoinEvent(joiner.aSID, joiner.username));
        return joiner.aSID;
    }

    private synchronized boolean startAI(int aSID) {
        Actor actor = actorInInstance(aSID);
        if (actor == null || actor.instance.ownerASID != aSID || actor.instance.actors.size() < actor.instance.minActors)
            return false;
        actor.instance.started = true;
        queueToOthers(actor, GASPClient.START_EVENT);
        actor.instance.server.onStartEvent(new StartEvent(aSID));
        return true;
    }

    private synchronized int endAI(int aSID) {
        Actor actor = actorInInstance(aSID);
        if (actor != null) {
            actor.instance.started = false;
            queueToOthers(actor, GASPClient.END_EVENT);
            actor.instance.server.onEndEvent(new EndEvent(aSID));
        }
        return 0;
    }

    /**
     * When the owner quits, the instance is broken up: it is no longer listed and its other
     * actors are left out of it, with the owner's quit event pending. An instance left with fewer
     * actors than its minimum is waiting again: no longer started, so it can be joined and started.
     */
    private synchronized int quitAI(int aSID) {
        Actor actor = actorInInstance(aSID);
        if (actor != null) {
            Instance instance = actor.instance;
            queueToOthers(actor, GASPClient.QUIT_EVENT);
            instance.actors.removeElement(actor);
            actors.remove(new Integer(aSID));
            if (instance.actors.size() < instance.minActors)
                instance.started = false;
            instance.server.onQuitEvent(new QuitEvent(aSID));
            if (instance.ownerASID == aSID) {
                instances.remove(new Integer(instance.aIID));
                for (int i = 0; i < instance.actors.size(); i++) {
                    ((Actor) instance.actors.elementAt(i)).instance = null;
                }
            }
        }
        return 0;
    }

    /**
     * Ends the session; its actor still in an instance quits it.
     */
    private synchronized int quit(int sID) {
        sessions.remove(new Integer(sID));
        Vector all = new Vector(actors.values());
        for (int i = 0; i < all.size(); i++) {
            Actor actor = (Actor) all.elementAt(i);
            if (actor.sID == sID)
                quitAI(actor.aSID);
        }
        return 0;
    }

    private synchronized void sendData(int aSID, Hashtable data) {
        Actor actor = actorInInstance(aSID);
        if (actor != null)
            actor.instance.server.onDataEvent(new DataEventImpl(aSID, data));
    }

    /**
     * Called by the game server: encodes the data at once into a data event for the actor aSID.
     */
    synchronized void sendDataTo(int aSID, DataEvent de) {
        Actor actor = (Actor) actors.get(new Integer(aSID));
        if (actor != null)
            queue(actor, GASPClient.DATA_EVENT, de.getActorSessionID(), null, de.getData());
    }

    private synchronized void writeEvents(int aSID, DataOutputStream out) throws IOException {
        Actor actor = (Actor) actors.get(new Integer(aSID));
        Vector events = (actor == null) ? new Vector() : actor.events;
        out.writeInt(events.size());
        for (int i = 0; i < events.size(); i++) {
            out.write((byte[]) events.elementAt(i));
        }
        events.removeAllElements();
    }

    private Actor actorInInstance(int aSID) {
        Actor actor = (Actor) actors.get(new Integer(aSID));
        return (actor == null || actor.instance == null) ? null : actor;
    }

    private void queueToOthers(Actor actor, byte kind) {
        for (int i = 0; i < actor.instance.actors.size(); i++) {
            Actor other = (Actor) actor.instance.actors.elementAt(i);
            if (other != actor)
                queue(other, kind, actor.aSID, null, null);
        }
    }

    /**
     * Queues an event for the actor to: its kind and actor session ID, then the username of a
     * join event or the encoded data of a data event.
     */
    private void queue(Actor to, byte kind, int aSID, String username, Hashtable data) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream event = new DataOutputStream(bytes);
        try {
            event.writeByte(kind);
            event.writeInt(aSID);
            if (username != null)
                event.writeUTF(username);
            if (data != null)
                customTypes.encodeData(data, event);
            to.events.addElement(bytes.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
