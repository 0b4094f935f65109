/*
 * The static fields hold the one running client and the second connection for every test. Helpers
 * use reflection to read IHMGasp's private commands and text fields, fire a command as a key press
 * would, and read the rows of the current List. The assertions on ihm.mode expect 0 at logon, 1 in
 * the lobby, 2 in the waiting room and 3 in a game.
 */
package app2.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app2.NewPlayer;
import app2.UpdatePlayer;
import app2.client.game.GameCanvas;

import java.lang.reflect.Field;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * The MIDlet in MicroEmulator's headless device against the stand-in host, driven through
 * IHMGasp.commandAction as a user's keys would; bob, the other player, is a plain connection. The
 * steps follow each other: log on, lobby, waiting room, play, end.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AppTest {

	private static App app;
	private static IHMGasp ihm;
	private static RecordingClient bob;

	@BeforeClass
	public static void startClient() throws Exception {
		// Started first so the host and port system properties are set before any client connects.
		RecordingClient.startHost();
		Headless.main(new String[] {"--appclassloader", "system", "app2.client.App"});
		// Waits until startApp has created the IHMGasp that the tests drive.
		waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof App && ((App) MIDletBridge.getCurrentMIDlet()).ihmGasp != null);
		app = (App) MIDletBridge.getCurrentMIDlet();
		ihm = app.ihmGasp;
		bob = new RecordingClient("bob");
	}

	/**
	 * Polls up to 300 times at 100 ms, about 30 seconds. The final assert turns a timeout into a
	 * test failure.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++)
			Thread.sleep(100);
		assertTrue(condition.getAsBoolean());
	}

	private static Object field(Object o, Class c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private static Displayable screen() {
		return Display.getDisplay(app).getCurrent();
	}

	/** Fires an IHMGasp command and waits for its worker thread to end */
	private static void fire(String command) throws Exception {
		// When the worker has finished, commandThread is read back as null, which is taken as the
		// command having ended.
		ihm.commandAction((Command) field(ihm, IHMGasp.class, command), screen());
		waitFor(() -> {
			try {
				return field(ihm, IHMGasp.class, "commandThread") == null;
			} catch (Exception e) {
				return false;
			}
		});
	}

	private static void type(String textField, String value) throws Exception {
		((TextField) field(ihm, IHMGasp.class, textField)).setString(value);
	}

	/**
	 * Returns an empty string when the current screen is not a List, so a pattern match just fails
	 * and waitFor keeps polling.
	 */
	private static String rows() {
		String rows = "";
		if (screen() instanceof List)
			for (int i = 0; i < ((List) screen()).size(); i++)
				rows += ((List) screen()).getString(i) + "\n";
		return rows;
	}

	@Test
	public void a_logOnStoresTheActorIdAndRefusesAWrongPassword() throws Exception {
		type("tfLogin", "alice");
		type("tfPwd", "pw");
		fire("loginCommand");
		assertEquals(1, ihm.mode);
		byte[] aID = RecordStore.openRecordStore("db_User1", false).getRecord(1);
		// The actor ID is stored as record 1 of db_User1, in the form "aID" followed by a positive
		// number.
		assertTrue(new String(aID).matches("aID[1-9][0-9]*"));
		fire("quitCommand");
		assertEquals(0, ihm.mode);
		// a record without its prefix fails the login before the server is asked
		RecordStore.openRecordStore("db_User1", false).setRecord(1, "none".getBytes(), 0, 4);
		type("tfPwd", "pw");
		fire("loginCommand");
		assertEquals(0, ihm.mode);
		RecordStore.openRecordStore("db_User1", false).setRecord(1, aID, 0, aID.length);
		type("tfPwd", "wrong");
		fire("loginCommand");
		assertEquals(0, ihm.mode);
		// After a wrong password the logon Form must come back before the next try.
		waitFor(() -> screen() instanceof Form);
		type("tfPwd", "pw");
		fire("loginCommand");
		assertEquals(1, ihm.mode);
		// Logging on again must reuse the stored record instead of adding a second one.
		assertEquals(1, RecordStore.openRecordStore("db_User1", false).getNumRecords());
	}

	@Test
	public void b_lobbyListsInstancesAndRefusesWhatCannotBe() throws Exception {
		// An instance limited to 1 player already holds bob, so the row shows 1/1/1 and alice's
		// join is refused, leaving mode at 1.
		bob.aSID = bob.createAI(bob.sID, 1, 1);
		fire("lobbyRefreshCommand");
		waitFor(() -> rows().endsWith(" nbPlayers: 1/1/1\n"));
		fire("joinCommand");
		assertEquals(1, ihm.mode);
		bob.quitAI(bob.aSID);
		fire("createCommand");
		// A minimum above the maximum must be refused; 2 to 4 is then accepted and leads to the
		// waiting room.
		type("tfMin", "3");
		type("tfMax", "2");
		fire("confirmCommand");
		assertEquals(1, ihm.mode);
		fire("createCommand");
		type("tfMin", "2");
		type("tfMax", "4");
		fire("confirmCommand");
		assertEquals(2, ihm.mode);
	}

	@Test
	public void c_waitingRoomShowsTheJoinerAndTheOwnerStarts() throws Exception {
		// With only the owner present, which is below the minimum of 2, starting keeps alice in
		// the waiting room.
		fire("startCommand");
		assertEquals(2, ihm.mode);
		Vector instances = bob.getApplicationInstances(bob.sID);
		bob.aSID = bob.joinAI(bob.sID, ((ApplicationInstanceInfos) instances.elementAt(0)).getApplicationInstanceID());
		waitFor(() -> rows().startsWith("Owner(you): alice (") && rows().endsWith("\nPlayer: bob (" + bob.aSID + ")\n"));
		fire("startCommand");
		assertEquals(3, ihm.mode);
		waitFor(() -> screen() instanceof GameCanvas);
	}

	@Test
	public void d_playersSeeEachOtherAndTheHerosMovesReachTheOther() throws Exception {
		assertTrue(bob.poll().contains("start " + ihm.aSID));
		bob.send(newPlayer(bob.aSID));
		waitFor(() -> ihm.gameCanvas.getMultiplayerActor(bob.aSID) != null);
		UpdatePlayer moves = new UpdatePlayer();
		moves.setId(bob.aSID);
		for (int i = 0; i < 10; i++)
			moves.setCoord(i, 1050000 + 50000 * i, 1000000);
		moves.setPathPtr(10);
		moves.setX(1500000);
		moves.setY(1000000);
		bob.send(moves);
		long sent = System.currentTimeMillis();
		// Alice's copy of bob must arrive within 30,000 of the target, and within 4 seconds of
		// sending.
		waitFor(() -> Math.abs(ihm.gameCanvas.getMultiplayerActor(bob.aSID).getX() - 1500000) <= 30000);
		assertTrue(System.currentTimeMillis() - sent < 4000);
		// A key press on alice's canvas must reach bob as an UpdatePlayer carrying alice's aSID.
		ihm.gameCanvas.keyPressed(ihm.gameCanvas.getKeyCode(Canvas.RIGHT));
		final Vector got = new Vector();
		waitFor(() -> {
			// Each poll empties the received list, so results are gathered across polls.
			got.addAll(bob.poll());
			for (int i = 0; i < got.size(); i++)
				if (got.elementAt(i) instanceof UpdatePlayer && ((UpdatePlayer) got.elementAt(i)).getId() == ihm.aSID)
					return true;
			return false;
		});
	}

	@Test
	public void e_endSessionTakesTheOwnerBackToTheWaitingRoom() throws Exception {
		GameCanvas canvas = ihm.gameCanvas;
		// Called on the canvas directly, not through fire, so the mode is checked straight away.
		canvas.commandAction((Command) field(canvas, GameCanvas.class, "endsessionCommand"), canvas);
		assertEquals(2, ihm.mode);
		waitFor(() -> "Waiting Room - Players".equals(screen().getTitle()));
		assertTrue(bob.poll().contains("end " + ihm.aSID));
		canvas.commandAction((Command) field(canvas, GameCanvas.class, "quitsessionCommand"), canvas);
		assertEquals(1, ihm.mode);
		fire("createCommand");
		type("tfMin", "2");
		// A 2-to-2 instance with only its owner must list a single Owner row.
		type("tfMax", "2");
		fire("confirmCommand");
		waitFor(() -> rows().matches("Owner\\(you\\): alice \\([^\n]*\\)\n"));
	}

	@Test
	public void f_aGameThatAPlayerLeavesStopsItsCanvas() throws Exception {
		Vector instances = bob.getApplicationInstances(bob.sID);
		bob.aSID = bob.joinAI(bob.sID, ((ApplicationInstanceInfos) instances.elementAt(0)).getApplicationInstanceID());
		waitFor(() -> rows().endsWith("\nPlayer: bob (" + bob.aSID + ")\n"));
		fire("startCommand");
		final GameCanvas tooFew = ihm.gameCanvas;
		// bob leaving drops the game below its minimum, so alice goes back to mode 2 and the old
		// canvas is paused.
		bob.quitAI(bob.aSID);
		waitFor(() -> ihm.mode == 2);
		assertEquals(Boolean.TRUE, field(tooFew, GameCanvas.class, "paused"));
		// the owner leaving breaks the game up
		fire("quitAICommand");
		// This time bob owns a 1-to-2 instance, alice joins it, and bob starts it.
		bob.aSID = bob.createAI(bob.sID, 1, 2);
		fire("lobbyRefreshCommand");
		fire("joinCommand");
		bob.startAI(bob.aSID);
		// The check ihm.gameCanvas != tooFew makes sure a new game canvas was created for this
		// game.
		waitFor(() -> ihm.mode == 3 && ihm.gameCanvas != tooFew && screen() instanceof GameCanvas);
		GameCanvas broken = ihm.gameCanvas;
		// The owner quitting sends alice back to the lobby, mode 1, with this canvas paused.
		bob.quitAI(bob.aSID);
		waitFor(() -> ihm.mode == 1);
		assertEquals(Boolean.TRUE, field(broken, GameCanvas.class, "paused"));
	}

	private static NewPlayer newPlayer(int id) {
		NewPlayer np = new NewPlayer();
		np.setId(id);
		np.setUsername("bob");
		return np;
	}
}
