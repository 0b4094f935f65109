/*
 * Drives a game Server through several client connections to one host shared by all tests, and
 * checks which messages each player gets back. game builds an instance with createAI and joinAI
 * and takes in the join events. announced adds the NewPlayer exchange on top of that. The tests
 * then send NewPlayer, UpdatePlayer and Delay messages and compare what send returns and what poll
 * returns, matching senders by id through idOf. Since every player has its own queue on the host,
 * the order of sends and polls decides what each check sees.
 */
package app2.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app2.Delay;
import app2.NewPlayer;
import app2.UpdatePlayer;
import app2.client.ApplicationInstanceInfos;
import app2.client.RecordingClient;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Server as the stand-in host runs it for one game instance, reached through GASPClient connections.
 */
public class ServerTest {

	/**
	 * The host runs once for the whole class, so instances from earlier tests stay listed.
	 */
	@BeforeClass
	public static void startHost() throws Exception {
		RecordingClient.startHost();
	}

	/** n players in one new instance, the first its owner; each has had its join events */
	private RecordingClient[] game(int n) {
		RecordingClient[] players = new RecordingClient[n];
		players[0] = new RecordingClient("p0");
		// A minimum of 1 lets the owner start with any number of players, and a maximum of n makes
		// the instance full once all n have joined.
		players[0].aSID = players[0].createAI(players[0].sID, 1, n);
		// the newest instance is this one: ids only grow
		int aIID = 0;
		Vector infos = players[0].getApplicationInstances(players[0].sID);
		for (int i = 0; i < infos.size(); i++)
			aIID = Math.max(aIID, ((ApplicationInstanceInfos) infos.elementAt(i)).getApplicationInstanceID());
		for (int i = 1; i < n; i++) {
			players[i] = new RecordingClient("p" + i);
			players[i].aSID = players[i].joinAI(players[i].sID, aIID);
			// joinAI answers 0 when the instance is gone, started or full, so a positive id shows
			// the join went through.
			assertTrue(players[i].aSID > 0);
		}
		// The host queues a join event for each earlier actor, then the joiner's own, then one for
		// each later joiner. With n = 3, p1 gets p0, itself and p2, which makes 3.
		for (int i = 0; i < n; i++)
			assertEquals(n, players[i].poll().size());
		return players;
	}

	/** Each player announces itself with a NewPlayer; the others' introductions are read */
	private RecordingClient[] announced(int n) {
		RecordingClient[] players = game(n);
		// All players send before any polls, so each poll takes in the introductions of every
		// other player.
		for (int i = 0; i < n; i++)
			players[i].send(newPlayer(players[i].aSID));
		for (int i = 0; i < n; i++)
			players[i].poll();
		return players;
	}

	private NewPlayer newPlayer(int id) {
		NewPlayer np = new NewPlayer();
		np.setId(id);
		np.setUsername("p" + id);
		return np;
	}

	private UpdatePlayer update(int id) {
		UpdatePlayer updp = new UpdatePlayer();
		updp.setId(id);
		// 42 is the value the update test reads back from getX.
		updp.setX(42);
		return updp;
	}

	private Delay delay(int id, int ping) {
		Delay delay = new Delay();
		delay.setId((short) id);
		delay.setPing(ping);
		return delay;
	}

	private int idOf(Object message) {
		if (message instanceof NewPlayer)
			return ((NewPlayer) message).getId();
		if (message instanceof UpdatePlayer)
			return ((UpdatePlayer) message).getId();
		// Any other message is taken for a Delay, so the quit string must never reach this method.
		return ((Delay) message).getId();
	}

	@Test
	public void newPlayersAreIntroducedBothWays() {
		RecordingClient[] p = game(3);
		// Nobody else has been introduced yet, so the first announcer gets nothing back.
		assertEquals(0, p[0].send(newPlayer(p[0].aSID)).size());
		Vector toSecond = p[1].send(newPlayer(p[1].aSID));
		assertEquals(1, toSecond.size());
		assertEquals(p[0].aSID, idOf(toSecond.elementAt(0)));
		Vector toThird = p[2].send(newPlayer(p[2].aSID));
		assertEquals(2, toThird.size());
		assertTrue(toThird.elementAt(0) instanceof NewPlayer && toThird.elementAt(1) instanceof NewPlayer);
		// p0 learns of the later players in the order they announced.
		Vector toFirst = p[0].poll();
		assertEquals(2, toFirst.size());
		assertEquals(p[1].aSID, idOf(toFirst.elementAt(0)));
		assertEquals(p[2].aSID, idOf(toFirst.elementAt(1)));
		// p1 only gets p2 here, since p0's introduction came back in p1's own send answer.
		assertEquals(p[2].aSID, idOf(p[1].poll().elementAt(0)));
	}

	@Test
	public void anUpdateReachesTheOthersOnly() {
		RecordingClient[] p = announced(3);
		// The update is not echoed to its sender.
		assertEquals(0, p[0].send(update(p[0].aSID)).size());
		for (int i = 1; i < 3; i++) {
			Vector got = p[i].poll();
			assertEquals(1, got.size());
			assertEquals(42, ((UpdatePlayer) got.elementAt(0)).getX());
			assertEquals(p[0].aSID, idOf(got.elementAt(0)));
		}
	}

	@Test
	public void aDelayBringsTheOthersPingsOncePerNewValue() {
		RecordingClient[] p = announced(2);
		p[0].send(delay(p[0].aSID, 10));
		Vector got = p[1].send(delay(p[1].aSID, 50));
		assertEquals(1, got.size());
		assertEquals(p[0].aSID, idOf(got.elementAt(0)));
		// The ping that comes back is checked as at least the value sent, not as equal to it.
		assertTrue(((Delay) got.elementAt(0)).getPing() >= 10);
		// p0's ping has not changed since p1 last received it, so nothing comes back.
		assertEquals(0, p[1].send(delay(p[1].aSID, 50)).size());
		p[0].send(delay(p[0].aSID, 20));
		assertEquals(1, p[1].send(delay(p[1].aSID, 50)).size());
	}

	@Test
	public void aQuitAfterStartDropsThePlayerFromLaterSends() {
		RecordingClient[] p = announced(3);
		// Both players need a ping entry for p0's later delay to bring back.
		p[1].send(delay(p[1].aSID, 30));
		p[2].send(delay(p[2].aSID, 30));
		// p0 owns the instance, and 3 players meet the minimum of 1.
		assertTrue(p[0].startAI(p[0].aSID));
		p[1].quitAI(p[1].aSID);
		assertEquals("quit " + p[1].aSID, p[0].poll().elementAt(0));
		// Only p2's ping comes back, because p1 has quit.
		Vector got = p[0].send(delay(p[0].aSID, 10));
		assertEquals(1, got.size());
		assertEquals(p[2].aSID, idOf(got.elementAt(0)));
	}

	@Test
	public void aMessageWhoseIdIsNotTheSendersIsDropped() {
		RecordingClient[] p = announced(2);
		// These messages carry p1's id but come from p0's connection.
		p[0].send(update(p[1].aSID));
		p[0].send(newPlayer(p[1].aSID));
		assertEquals(0, p[1].poll().size());
		assertEquals(0, p[0].send(delay(p[1].aSID, 10)).size());
	}

	@Test
	public void anUpdateOrDelayFromAPlayerWithNoEntryIsDropped() {
		// Without announced, p1 never sends a NewPlayer and so has no entry, while p0 announces
		// itself below.
		RecordingClient[] p = game(2);
		p[0].send(newPlayer(p[0].aSID));
		p[0].send(delay(p[0].aSID, 10));
		p[1].send(update(p[1].aSID));
		assertEquals(0, p[0].poll().size());
		assertEquals(0, p[1].send(delay(p[1].aSID, 10)).size());
	}
}
