/*
 * Drives a remote player's actor by dead reckoning from positions received over the network.
 * Incoming updates load a waypoint path, a wanted position and reported speeds, and each frame
 * executeActions replays the waypoints. For each waypoint, moveTowardsWithDR picks a speed toward
 * the target, applyDecisionsWithoutAnyConstraints copies it into the actor, and the base class
 * then runs with a share of the frame time. Accessors for the wanted position and speeds are
 * synchronized on the actor.
 */
package app2.client.game;

import app2.UpdatePlayer;

import javax.microedition.lcdui.Graphics;

public class MultiplayerActor extends Actor {

	public int multiplayerID;

	private final int MAX_UPDATES_DELTATIME = 3000;
	/**
	 * Half of this value, 1500 ms, is how long a reached target is held before moving on with the
	 * reported speeds.
	 */
	private int updatesDeltaTime = MAX_UPDATES_DELTATIME;
	private final int X_DIMENSION = 0;
	private final int Y_DIMENSION = 1;

	private int[] wantedPosition = new int[NB_DIMENSIONS];
	private int[] wantedPositionSpeeds = new int[NB_DIMENSIONS];
	public int updatesReceived = 0;
	private long drStartTime;

	private int speedAbility = 1500;
	protected static final boolean DEBUG_POS = false;

	public static final int NB_DIMENSIONS = 2;

	public void setX(int x1) {
		x = x1;
	}

	public void setY(int y1) {
		y = y1;
	}


	public MultiplayerActor(GameCanvas game, int id) {
		super(game);
		multiplayerID = id;
		pathX = new int[UpdatePlayer.MAX_UPDATE_WAYPOINTS];
		pathY = new int[UpdatePlayer.MAX_UPDATE_WAYPOINTS];
		pathPtr = 0;
	}

	public void initialize() {
		// The actor sits at (1000000, 1000000) until its first update moves it.
		x = 1000000;
		y = 1000000;
	}

	protected int speedOfMoving = 1000;
	public boolean isPositionReached = true;

	/**
	 * Per-axis distance within which the actor snaps straight onto the wanted coordinate instead
	 * of steering toward it.
	 */
	private final static int recalArea4DR = 2000;

	private int[] pathX;
	private int[] pathY;
	private int pathPtr;



	public synchronized int getWantedX() {
		return wantedPosition[X_DIMENSION];
	}

	public synchronized int getWantedY() {
		return wantedPosition[Y_DIMENSION];
	}


	public synchronized void setSpeedWanted(int speedx, int speedy) {
		speedWanted[X_DIMENSION] = speedx;
		speedWanted[Y_DIMENSION] = speedy;
	}


	public synchronized int getSpeedWantedX() {
		return speedWanted[X_DIMENSION];
	}

	public synchronized int getSpeedWantedY() {
		return speedWanted[Y_DIMENSION];
	}


	public synchronized void setSpeedWantedX(int speedx) {
		speedWanted[X_DIMENSION] = speedx;
	}

	public synchronized void setSpeedWantedY(int speedy) {
		speedWanted[Y_DIMENSION] = speedy;
	}

	public synchronized void setWantedPosition(int x, int y) {
		wantedPosition[X_DIMENSION] = x;
		wantedPosition[Y_DIMENSION] = y;
	}

	public synchronized int getWantedPositionSpeedX() {
		return wantedPositionSpeeds[X_DIMENSION];
	}

	public synchronized int getWantedPositionSpeedY() {
		return wantedPositionSpeeds[Y_DIMENSION];
	}

	public synchronized void setWantedPositionSpeeds(int speedX, int speedY) {
		wantedPositionSpeeds[X_DIMENSION] = speedX;
		wantedPositionSpeeds[Y_DIMENSION] = speedY;
	}

	public void setPathPtr(int pathPtr) {
		// Clamps to the range 0 to pathX.length, so -3 becomes 0; call this before setPathXY,
		// which copies only pathPtr entries.
		if (pathPtr < 0) {
			pathPtr = 0;
		} else if (pathPtr > this.pathX.length) {
			pathPtr = this.pathX.length;
		}
		this.pathPtr = pathPtr;
	}

	public void setPathXY(int[] pathX, int[] pathY) {
		// With pathPtr 5 and incoming arrays of length 3, n is 3, three points are copied and
		// pathPtr drops to 3.
		int n = Math.min(pathPtr, Math.min(pathX.length, pathY.length));
		if (n < pathPtr) {
			pathPtr = n;
		}
		for (int i = 0; i < n; i++) {
			this.pathX[i] = pathX[i];
			this.pathY[i] = pathY[i];
		}
	}

	// Replays the received waypoints, splitting the frame time evenly between them
	public synchronized void nixxonvaldezDR(long time, long deltaTime) {
		// An empty path runs no iteration, so there is no division by zero and the base
		// executeActions is not called that frame.
		for (int i = 0; i < pathPtr; i++) {

			setWantedPosition(pathX[i], pathY[i]);
			isPositionReached = false;
			// Speeds must be chosen and applied before the base actions run, or the base class
			// would move with the previous step's speed.
			moveTowardsWithDR(deltaTime / pathPtr, pathPtr);
			applyDecisionsWithoutAnyConstraints();
			super.executeActions(time / pathPtr, deltaTime / pathPtr);
		}
	}

	public synchronized boolean moveTowardsWithDR(long deltaTime, int wps) {
		if (isPositionReached) {
			// Holds for 1500 ms after drStartTime, returning before the speed is changed.
			if (System.currentTimeMillis() < drStartTime + updatesDeltaTime / 2)
				return true;

			// After the hold, the actor follows the last reported speeds, scaled by the waypoint
			// count.
			setSpeedWanted(getWantedPositionSpeedX() * wps, getWantedPositionSpeedY()
					* wps);
		} else {
			int diff_x = getWantedX() - getX();
			int diff_y = getWantedY() - getY();
			int speedx = 0;
			int speedy = 0;

			// For example, diff_x of -5000 gives speedx -1500, while diff_x of 1200 snaps x onto
			// the target and leaves speedx at 0.
			if (Math.abs(diff_x) <= recalArea4DR)
				setX(getWantedX());
			else if (diff_x < 0)
				speedx = -speedAbility;
			else if (diff_x > 0)
				speedx = speedAbility;

			if (Math.abs(diff_y) <= recalArea4DR)
				setY(getWantedY());
			else if (diff_y < 0)
				speedy = -speedAbility;
			else if (diff_y > 0)
				speedy = speedAbility;

			// Both axes snapped, so the target counts as reached and the hold timer starts.
			if (speedx == 0 && speedy == 0) {
				isPositionReached = true;
				drStartTime = System.currentTimeMillis();
			}

			// Multiplying by wps offsets the frame time that nixxonvaldezDR divides by the same
			// count.
			setSpeedWanted(speedx * wps, speedy * wps);

		}
		// Without this flag, applyDecisionsWithoutAnyConstraints would leave the actor's speed
		// unchanged.
		wantToHaveSpecificSpeed = true;
		return true;

	}

	public int[] speedWanted = new int[NB_DIMENSIONS];
	public boolean wantToHaveSpecificSpeed = false;

	protected void applyDecisionsWithoutAnyConstraints() {
		if (wantToHaveSpecificSpeed) {
			setSpeed(speedWanted[X_DIMENSION], speedWanted[Y_DIMENSION]);
		}
	}


	public void executeActions(long time, long delta_time) {

		// All per-frame movement goes through the waypoint replay rather than the base class
		// directly.
		nixxonvaldezDR(time, delta_time);
	}

	public void paint(Graphics g, long gameTime, long deltaTime) {

		super.paint(g, gameTime, deltaTime);
		g.setColor(0x3333ff);
		// Draws the username in blue, centred horizontally and 5 pixels below the actor's screen
		// position.
		g.drawString(username, game.convertToScreenX(getX()), game.convertToScreenY(getY()) + 5,
				Graphics.HCENTER | Graphics.TOP);
	}

}
