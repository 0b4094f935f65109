package app2.client;

import app2.CustomTypes;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Hashtable;
import java.util.Vector;

import org.pribenia.gasp.server.GASPHost;

/**
 * A plain GASPClient connection for tests: logs on to the stand-in host and records what its
 * events bring, "join <aSID>", "start <aSID>", "end <aSID>", "quit <aSID>", and each data object.
 */
public class RecordingClient extends GASPClient {

	public Vector received = new Vector();
	public int sID;
	public int aSID;

	/**
	 * Starts a host on a free port of this machine and points the clients of this JVM at it.
	 */
	public static void startHost() throws Exception {
		ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		System.setProperty("gasp.host", "127.0.0.1");
		System.setProperty("gasp.port", "" + socket.getLocalPort());
		new Thread(new GASPHost(socket)).start();
	}

	public RecordingClient(String login) {
		customTypes = new CustomTypes();
		sID = login(firstLogin(2, login, "pw"), login, "pw", "2.0");
	}

	/**
	 * Polls the host and returns what arrived since the last call.
	 */
	public Vector poll() {
		getEvents(aSID);
		return take();
	}

	public Vector send(Object message) {
		Hashtable h = new Hashtable();
		h.put("0", message);
		sendData(aSID, h);
		return take();
	}

	private Vector take() {
		Vector taken = new Vector(received);
		received.removeAllElements();
		return taken;
	}

	public void onJoinEvent(int actorSessionID, String username) {
		received.addElement("join " + actorSessionID);
	}

	public void onStartEvent(int actorSessionID) {
		received.addElement("start " + actorSessionID);
	}

	public void onEndEvent(int actorSessionID) {
		received.addElement("end " + actorSessionID);
	}

	public void onQuitEvent(int actorSessionID) {
		received.addElement("quit " + actorSessionID);
	}

	public void onDataEvent(int actorSessionID, Hashtable datas) {
		for (int i = 0; i < datas.size(); i++)
			received.addElement(datas.get("" + i));
	}
}
