/*
 * Unit tests for the shared data classes. The first round-trips one message of each of three kinds
 * through CustomTypes encodeData and decodeData over in-memory byte streams. The second checks the
 * entries LobbyInfos keeps for one application instance.
 */
package app2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

public class LibraryTest {

	@Test
	public void customTypesRoundTripTheThreeMessages() throws Exception {
		NewPlayer np = new NewPlayer();
		np.setId(3);
		np.setX(100);
		// A negative value, so the sign must survive encoding; speedY is negative for the same
		// reason.
		np.setY(-200);
		np.setUsername("alice");
		UpdatePlayer updp = new UpdatePlayer();
		updp.setId(4);
		updp.setX(5);
		updp.setY(6);
		updp.setSpeedX(7);
		updp.setSpeedY(-8);
		updp.setPathPtr(2);
		updp.setPathX(new int[] {1, 2, 3});
		// The two path arrays have different lengths, 3 and 2, so the encoding must carry each
		// length separately.
		updp.setPathY(new int[] {4, 5});
		Delay delay = new Delay();
		delay.setId((short) 9);
		delay.setPing(120);
		// Keys are the strings "0" to "2", the same form RecordingClient reads back with "" + i.
		Hashtable h = new Hashtable();
		h.put("0", np);
		h.put("1", updp);
		h.put("2", delay);

		CustomTypes codec = new CustomTypes();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		codec.encodeData(h, new DataOutputStream(bytes));
		Hashtable back = codec.decodeData(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));

		assertEquals(3, back.size());
		NewPlayer np2 = (NewPlayer) back.get("0");
		assertEquals(3, np2.getId());
		assertEquals(100, np2.getX());
		assertEquals(-200, np2.getY());
		assertEquals("alice", np2.getUsername());
		UpdatePlayer updp2 = (UpdatePlayer) back.get("1");
		assertEquals(4, updp2.getId());
		assertEquals(5, updp2.getX());
		assertEquals(6, updp2.getY());
		assertEquals(7, updp2.getSpeedX());
		assertEquals(-8, updp2.getSpeedY());
		assertEquals(2, updp2.getPathPtr());
		assertArrayEquals(new int[] {1, 2, 3}, updp2.getPathX());
		assertArrayEquals(new int[] {4, 5}, updp2.getPathY());
		Delay delay2 = (Delay) back.get("2");
		assertEquals(9, delay2.getId());
		assertEquals(120, delay2.getPing());
	}

	@Test
	public void lobbyInfosReadsBackAnInstancesEntries() {
		LobbyInfos lobby = new LobbyInfos();
		lobby.addApplicationInstance(11);
		// The returned index is that of instance 12, the second one added.
		int index = lobby.addApplicationInstance(12);
		lobby.addUser(index, "bob", 7);
		// A user added to the other instance must not show up in the entries checked below.
		lobby.addUser(0, "alice", 6);
		assertEquals(2, lobby.getApplicationInstancesSize());
		Vector entries = lobby.getApplicationInstanceInfos(index);
		// The entries are the instance ID followed by the username and number: [12, "bob", 7].
		assertEquals(3, entries.size());
		assertEquals(new Integer(12), entries.elementAt(0));
		assertEquals("bob", entries.elementAt(1));
		assertEquals(new Integer(7), entries.elementAt(2));
	}
}
