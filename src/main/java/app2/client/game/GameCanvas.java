/*
 * Runs a game loop on a thread started in the constructor. Each pass updates game time, drains
 * queued network messages, moves the camera, applies pending actor additions and removals, runs
 * each in-game actor's actions, requests a repaint and sleeps 50 ms. Actors are never added or
 * removed directly: addActor and removeActor queue them, and the loop moves them into or out of
 * actors_in_game between passes. Pausing makes the loop wait on the canvas monitor after a pass,
 * and screen commands hand control to ihmGasp by setting its mode.
 */
package app2.client.game;

import app2.client.App;
import app2.client.IHMGasp;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public abstract class GameCanvas extends Canvas implements Runnable, CommandListener {

	private App midlet;
	private Command pauseCommand;
	private Command endsessionCommand;
	private Command quitsessionCommand;
	private Command quitCommand;
	private Thread mainloop;

	private boolean paused;
	private boolean isOwner;

	/**
	 * World coordinates are divided by this to get pixels, so an actor 100000 units right of the
	 * view centre draws 10 pixels right of the screen middle.
	 */
	public final static int ZOOM_FACTOR = 10000;
	public final int xMax = 2200000;
	public final int yMax = 2400000;
	public final static int NB_OF_PNGS = 8;

	public final static boolean DEBUG = true;

	protected int mode;

	public GameCanvas(App midlet, IHMGasp ihmGasp, int _time) {
		super();
		this.midlet = midlet;
		this.ihmGasp = ihmGasp;
		this.setCommandListener(this);
		mainloop = new Thread(this);
		mainloop.start();

		networkDeltaTime = _time;

		isOwner = ihmGasp.isOwner;

		pauseCommand = new Command("Pause", Command.SCREEN, 1);
		this.addCommand(pauseCommand);

		if (isOwner) {
			endsessionCommand = new Command("EndSession", Command.SCREEN, 2);
			this.addCommand(endsessionCommand);
		}

		quitsessionCommand = new Command("QuitSession", Command.SCREEN, 2);
		this.addCommand(quitsessionCommand);

		quitCommand = new Command("Quit", Command.SCREEN, 2);
		this.addCommand(quitCommand);
	}

	public abstract void initialize();

	public abstract Object cyclicUpdateMessagesToSend();

	/**
	 * Pause toggles the loop; the other three commands stop it before switching screens, setting
	 * ihmGasp.mode to 2 after ending a session, 1 after quitting one and 0 after quitting.
	 */
	public void commandAction(Command c, Displayable d) {
		if (c == pauseCommand) {
			if (!paused)
				pause();
			else
				restart();
		}
		else if (c == endsessionCommand) {
			pause();
			ihmGasp.endAI();
			ihmGasp.mode = 2;
			ihmGasp.currentScreen();
		}
		else if (c == quitsessionCommand) {
			pause();
			ihmGasp.quitAI();
			ihmGasp.mode = 1;
			ihmGasp.currentScreen();
		} 
		else if (c == quitCommand) {
			quit();
			ihmGasp.quit();
			ihmGasp.mode = 0;
			ihmGasp.currentScreen();
		}
	}

	/**
	 * Holds up to three held game actions, with Integer.MAX_VALUE marking a free slot, so a fourth
	 * simultaneous key is ignored until one is released.
	 */
	private int downKeys[] = new int[3];

	private void iniKeys() {
		for (int i = 0; i < downKeys.length; i++) {
			downKeys[i] = Integer.MAX_VALUE;
		}
	}

	public void keyPressed(int keyCode) {
		// Key codes become game actions, so isKeyPressed must be asked with constants such as
		// Canvas.RIGHT.
		keyCode = getGameAction(keyCode);
		for (int i = 0; i < downKeys.length; i++) {
			// A repeated press of an action already held returns without taking a second slot.
			if (downKeys[i] == keyCode)
				return;
			else if (downKeys[i] == Integer.MAX_VALUE) {
				downKeys[i] = keyCode;
				return;
			}
		}

	}

	protected void keyReleased(int keyCode) {
		keyCode = getGameAction(keyCode);
		for (int i = 0; i < downKeys.length; i++) {
			if (downKeys[i] == keyCode) {
				downKeys[i] = Integer.MAX_VALUE;
				return;
			}
		}
	}

	public boolean isKeyPressed(int keyCode) {
		for (int i = 0; i < downKeys.length; i++) {
			if (downKeys[i] == keyCode)
				return true;
		}
		return false;
	}

	protected void paint(Graphics g) {
		// Clean Background
		g.setColor(0xFFFFCC);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());
		// the game thread's adds and removes wait until the actors are painted
		synchronized (actors_in_game) {
			Enumeration enume = actors_in_game.elements();
			while (enume.hasMoreElements()) {
				Actor current = (Actor) enume.nextElement();
				current.paint(g, gameTime, deltaTime);
			}
		}
	}

	/**
	 * Keys are cleared, pending removals run, every actor is removed and pending additions dropped
	 * before initializeNewGame, so actors the subclass queues there survive until the loop
	 * resumes.
	 */
	public void newGame() {
		iniKeys();
		reInitializeForNewGame();

		initializeNewGame();

		restart();
	}

	protected abstract void initializeNewGame();

	private void reInitializeForNewGame() {
		fireActors();
		fireAllActorsInGame();
		actors_to_be_added.removeAllElements();
	}

	public synchronized void pause() {
		paused = true;
	}

	public synchronized void restart() {
		paused = false;
		// Wakes the loop thread blocked in wait at the end of run.
		this.notifyAll();
	}

	private synchronized void quit() {
		paused = true;
	}

	public void stop() {
		pause();
	}

	long gameStartTime = 0L;
	long gameTime = 0L;
	long deltaTime = 0L;
	int networkDeltaTime = 0;

	public boolean canUpdate = false;

	private void updateTime() {
		// Game time is milliseconds since gameStartTime; deltaTime is the span since the previous
		// pass, about 50 ms plus the work of the pass.
		long now = System.currentTimeMillis() - this.gameStartTime;
		deltaTime = now - this.gameTime;
		this.gameTime = now;
	}

	public void run() {

		while (true) {
			try {

				updateTime();

				checkMessagesReceived();
				manageCamera();
				// hire actors
				hireActors();
				// fire actors
				fireActors();
				// Update actor
				executeAllActorsBehaviours(gameTime, deltaTime);
				// Repaint game
				repaint();
				Thread.sleep(50);

			} catch (Exception ex) {
				// An exception in a pass is only printed, and the loop still reaches the pause
				// check.
				ex.printStackTrace();
			}

			synchronized (this) {
				if (paused) {
					// After a 3000 ms pause gameStartTime grows by 3000, so the next deltaTime
					// does not include the paused span.
					long interruptionTime = System.currentTimeMillis();
					try {
						this.wait();
					} catch (InterruptedException e) {
						continue;
					}
					this.gameStartTime += System.currentTimeMillis()
							- interruptionTime;
				}
			}

		}
	}

	private void executeAllActorsBehaviours(long gameTime, long deltaTime) {
		Enumeration enume = actors_in_game.elements();
		while (enume.hasMoreElements()) {
			Actor current = (Actor) enume.nextElement();
			current.executeActions(gameTime, deltaTime);
		}
	}

	protected void manageCamera() {

	}

	private Vector actors_in_game = new Vector();
	private Vector actors_to_be_added = new Vector();
	private Vector actors_to_be_removed = new Vector();

	/**
	 * An actor that reports itself in game is refused with false; a queued one joins at the start
	 * of the next pass, before actors execute.
	 */
	public synchronized boolean addActor(Actor actor) {
		if (actor.isInGame())
			return false;
		else {
			actors_to_be_added.addElement(actor);
			return true;
		}
	}

	/**
	 * Removal happens on the next pass, and removedNotify is called only if the actor was really
	 * in the list, so duplicates are dropped silently.
	 */
	public void removeActor(Actor actor) {
		actors_to_be_removed.addElement(actor);
	}

	private synchronized void hireActors() {
		Enumeration enume = actors_to_be_added.elements();
		while (enume.hasMoreElements()) {
			Actor added = (Actor) enume.nextElement();

			actors_in_game.addElement(added);
			added.addedNotify();
			if (DEBUG)
				System.out.println("Add: " + added);
		}
		// Runs under the same lock as addActor, so no actor queued during the copy is lost by this
		// clear.
		actors_to_be_added.removeAllElements();
	}

	private void fireActors() {
		Enumeration enume = actors_to_be_removed.elements();
		while (enume.hasMoreElements()) {
			Actor removed = (Actor) enume.nextElement();
			boolean ok = actors_in_game.removeElement(removed);
			if (ok) {
				removed.removedNotify();
			}
		}
		actors_to_be_removed.removeAllElements();
	}
	private void fireAllActorsInGame() {
		// always take the first one, removing while enumerating would skip actors
		while (!actors_in_game.isEmpty()) {
			Actor removed = (Actor) actors_in_game.elementAt(0);
			boolean ok = actors_in_game.removeElement(removed);
			if (ok) {
				removed.removedNotify();
			}
		}
	}

	/**
	 * Queued actors are searched first so a remote player's actor is found even before the loop
	 * hires it; null when no ID matches.
	 */
	public synchronized MultiplayerActor getMultiplayerActor(int mid) {

		for (int i = 0; i < actors_to_be_added.size(); i++) {
			Actor a = (Actor) actors_to_be_added.elementAt(i);
			if (a instanceof MultiplayerActor) {
				MultiplayerActor ma = (MultiplayerActor) a;
				if (ma.multiplayerID == mid)
					return ma;
			}
		}

		for (int i = 0; i < actors_in_game.size(); i++) {
			Actor a = (Actor) actors_in_game.elementAt(i);
			if (a instanceof MultiplayerActor) {
				MultiplayerActor ma = (MultiplayerActor) a;
				if (ma.multiplayerID == mid)
					return ma;
			}
		}
		return null;
	}

	public int nbMultiplayerActors = 0;

	private int view_center_x = 1000000;
	private int view_center_y = 1000000;

	public IHMGasp ihmGasp;

	/**
	 * With width 240 and view centre 1000000, x = 1100000 maps to 120 + 10 = 130.
	 */
	public int convertToScreenX(int x) {
		return this.getWidth() / 2 + (x - view_center_x) / ZOOM_FACTOR;
	}

	public int convertToScreenY(int y) {
		return this.getHeight() / 2 + (y - view_center_y) / ZOOM_FACTOR;
	}

	public void centerOnActorX(Actor actor) {
		view_center_x = actor.getX();
	}

	public void centerOnActorY(Actor actor) {
		view_center_y = actor.getY();
	}

	// ----- Multiplayer Gestion
	private static Vector messagesReceived = new Vector();

	/**
	 * Any exception from the lookup or removal is swallowed.
	 */
	public void onQuitEvent(int actorSessionID) {
		try {
			MultiplayerActor act = getMultiplayerActor(actorSessionID);
			removeActor(act);
		} catch (Exception ex) {
		}
	}

	/**
	 * Values are read under the keys "0" to size-1 and queued in that order for the loop; a
	 * missing key queues null.
	 */
	public void onDataEvent(int actorSessionID, Hashtable datas) {
		int nbSend = datas.size();
		for (int i = 0; i < nbSend; i++) {
			Object o = datas.get("" + i);
			messagesReceived.addElement(o);
		}
	}
	private void checkMessagesReceived() {
		// each message is taken out before it is treated, so one that arrives meanwhile waits
		while(!messagesReceived.isEmpty()){
			Object o=  messagesReceived.elementAt(0);
			messagesReceived.removeElementAt(0);
			treatReceivedMessage(o);
		}
	}
	/**
	 * Called on the loop thread, once per message, in arrival order.
	 */
	public abstract void treatReceivedMessage(Object message);

}
