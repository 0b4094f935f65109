/*
 * Stand-in for the GASP platform's client (the platform is not served by any registry). Each call
 * opens one TCP connection to the stand-in host, org.pribenia.gasp.server.GASPHost, at the host
 * and port of the settings gasp.host and gasp.port (system properties, this machine and
 * DEFAULT_PORT by default), writes the command name and its arguments and reads the answer up to
 * the end of the connection. Data travel encoded by the customTypes codec. The answers to
 * getEvents and sendData carry the actor's pending events, which are handed in order to the
 * on...Event callbacks. No call throws: a failed call is printed and answers 0, false or an
 * empty Vector.
 */
package app2.client;

import app2.CustomTypes;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Vector;

public abstract class GASPClient {

	public final static int DEFAULT_PORT = 7777;

	/**
	 * Kinds of the events in the answers of getEvents and sendData
	 */
	public final static byte JOIN_EVENT = 1;
	public final static byte START_EVENT = 2;
	public final static byte END_EVENT = 3;
	public final static byte QUIT_EVENT = 4;
	public final static byte DATA_EVENT = 5;

	private final static String[] NO_STRINGS = {};

	/**
	 * Encoder and decoder of the data, set by the subclass
	 */
	protected CustomTypes customTypes;

	public abstract void onJoinEvent(int actorSessionID, String username);

	public abstract void onStartEvent(int actorSessionID);

	public abstract void onEndEvent(int actorSessionID);

	public abstract void onQuitEvent(int actorSessionID);

	public abstract void onDataEvent(int actorSessionID, Hashtable datas);

	/**
	 * Creates an account for the application and returns its actor ID.
	 */
	public int firstLogin(int applicationID, String login, String password) {
		return callInt("firstLogin", new int[] {applicationID}, new String[] {login, password});
	}

	/**
	 * Returns a new session ID, or 0 when the login and password are not those of the account.
	 */
	public int login(int aID, String login, String password, String version) {
		return callInt("login", new int[] {aID}, new String[] {login, password, version});
	}

	/**
	 * Returns the ApplicationInstanceInfos of the game instances of the session's application.
	 */
	public Vector getApplicationInstances(int sID) {
		Vector instances = new Vector();
		try {
			DataInputStream in = call("getApplicationInstances", new int[] {sID}, NO_STRINGS, null);
			int n = in.readInt();
			for (int i = 0; i < n; i++) {
				instances.addElement(new ApplicationInstanceInfos(in.readInt(), in.readInt(), in.readInt(), in.readInt()));
			}
		} catch (Exception e) {
			e.printStackTrace();
			instances.removeAllElements();
		}
		return instances;
	}

	/**
	 * Creates a game instance owned by the caller, joins it and returns the actor session ID.
	 */
	public int createAI(int sID, int minActors, int maxActors) {
		return callInt("createAI", new int[] {sID, minActors, maxActors}, NO_STRINGS);
	}

	/**
	 * Returns the actor session ID, or 0 when the instance is gone, started or full.
	 */
	public int joinAI(int sID, int aIID) {
		return callInt("joinAI", new int[] {sID, aIID}, NO_STRINGS);
	}

	public boolean startAI(int aSID) {
		return callInt("startAI", new int[] {aSID}, NO_STRINGS) == 1;
	}

	public void endAI(int aSID) {
		callInt("endAI", new int[] {aSID}, NO_STRINGS);
	}

	public void quitAI(int aSID) {
		callInt("quitAI", new int[] {aSID}, NO_STRINGS);
	}

	public void quit(int sID) {
		callInt("quit", new int[] {sID}, NO_STRINGS);
	}

	public void getEvents(int aSID) {
		try {
			handleEvents(call("getEvents", new int[] {aSID}, NO_STRINGS, null));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the data, keyed "0".."n-1", to the game server of the actor's instance.
	 */
	public void sendData(int aSID, Hashtable data) {
		try {
			handleEvents(call("sendData", new int[] {aSID}, NO_STRINGS, data));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void handleEvents(DataInputStream in) throws Exception {
		int n = in.readInt();
		for (int i = 0; i < n; i++) {
			byte kind = in.readByte();
			int aSID = in.readInt();
			switch (kind) {
			case JOIN_EVENT:
				onJoinEvent(aSID, in.readUTF());
				break;
			case START_EVENT:
				onStartEvent(aSID);
				break;
			case END_EVENT:
				onEndEvent(aSID);
				break;
			case QUIT_EVENT:
				onQuitEvent(aSID);
				break;
			case DATA_EVENT:
				onDataEvent(aSID, customTypes.decodeData(in));
				break;
			}
		}
	}

	private int callInt(String command, int[] ints, String[] strings) {
		try {
			return call(command, ints, strings, null).readInt();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Writes the command, its int arguments, its string arguments and the encoded data if any,
	 * then returns the whole answer.
	 */
	private DataInputStream call(String command, int[] ints, String[] strings, Hashtable data) throws Exception {
		Socket socket = new Socket(System.getProperty("gasp.host", "localhost"), Integer.getInteger("gasp.port", DEFAULT_PORT).intValue());
		try {
			DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
			out.writeUTF(command);
			for (int i = 0; i < ints.length; i++) {
				out.writeInt(ints[i]);
			}
			for (int i = 0; i < strings.length; i++) {
				out.writeUTF(strings[i]);
			}
			if (data != null) {
				customTypes.encodeData(data, out);
			}
			out.flush();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			InputStream in = socket.getInputStream();
			byte[] buffer = new byte[1024];
			for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
				answer.write(buffer, 0, n);
			}
			return new DataInputStream(new ByteArrayInputStream(answer.toByteArray()));
		} finally {
			socket.close();
		}
	}
}
