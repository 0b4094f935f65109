/*
 * Game canvas for the local hero. Starting a game adds the hero and announces it with a NewPlayer
 * message. cyclicUpdateMessagesToSend then packs the hero's recorded path into one UpdatePlayer
 * and blocks further sends until canUpdate is set again. Incoming UpdatePlayer messages steer
 * matching MultiplayerActors, and NewPlayer messages create them.
 */
package app2.client.game;

import app2.Delay;
import app2.NewPlayer;
import app2.UpdatePlayer;
import app2.client.App;
import app2.client.IHMGasp;
import app2.client.NetworkCom;

public class SimpleGameCanvas extends GameCanvas {

	private HeroeActor heroe;
	/**
	 * One shared instance is overwritten and returned on every send.
	 */
	private static UpdatePlayer updp = new UpdatePlayer();

	public SimpleGameCanvas(App midlet, IHMGasp ihmGasp, int _time) {
		super(midlet, ihmGasp, _time);
	}

	protected void initializeNewGame() {
		// The hero is created once; later games only reset its position through initialize.
		if (heroe == null) {
			heroe = new HeroeActor(this);
			heroe.username = ihmGasp.pseudoname;

		} else {
			heroe.initialize();
		}
		addActor(heroe);

		sendNewPlayer();

		canUpdate = true;
	}

	public Object cyclicUpdateMessagesToSend() {
		if (!canUpdate)
			return null;

		if (heroe.getPathPtr() > 0) {
			updp.setId(ihmGasp.aSID);

			updp.setX(heroe.getX());
			updp.setY(heroe.getY());

			updp.setSpeedX(heroe.getSpeedX());
			updp.setSpeedY(heroe.getSpeedY());

			int hptr = heroe.getPathPtr();

			// With hptr below the waypoint limit, the index i*hptr/nWpts is just i; with 10
			// recorded points and 5 slots, points 0, 2, 4, 6 and 8 are sent.
			int nWpts = Math.min(hptr, UpdatePlayer.MAX_UPDATE_WAYPOINTS);

			for (int i = 0; i < nWpts; i++) {
				updp.setCoord(i, heroe.getXCoord(i * hptr / nWpts), heroe.getYCoord(i
						* hptr / nWpts));
			}

			updp.setPathPtr(nWpts);

			// Clearing the path means the next message carries only points recorded after this
			// one.
			heroe.resetPath();

			canUpdate = false;

			return updp;
		} else
			return null;
	}

	private void sendNewPlayer() {
		NewPlayer np = NetworkCom.newNewPlayerMessage();
		np.setId(ihmGasp.aSID);
		np.setX(heroe.getX());
		np.setY(heroe.getY());
		np.setUsername(heroe.username);
		np.draw();
		ihmGasp.sendMessage(np);
	}

	public void initialize() {
		int i;

		// Registers ids 1 through NB_OF_PNGS inclusive, then loads them all in one pass.
		for (i = 1; i <= NB_OF_PNGS; i++) {
			try {
				ResourcesManager.preloadResource(i, ResourcesManager.PNG);
			} catch (Exception e) {
				System.out.println(i);
			}
		}

		ResourcesManager.loadEverything();
	}

	protected void manageCamera() {
	}

	public void treatReceivedMessage(Object o) {

		if (o instanceof UpdatePlayer) {
			try {
				UpdatePlayer updp = (UpdatePlayer) o;
				MultiplayerActor ma = getMultiplayerActor(updp.getId());
				if (ma != null) {
					// The waypoint count must be set before the coordinates, because setPathXY
					// copies only that many.
					ma.setPathPtr(updp.getPathPtr());
					ma.setPathXY(updp.getPathX(), updp.getPathY());
					ma.setWantedPosition(updp.getX(), updp.getY());
					ma.setWantedPositionSpeeds(updp.getSpeedX(), updp.getSpeedY());
					// Clearing the flag makes dead reckoning steer toward the new target instead
					// of holding.
					ma.isPositionReached = false;

				}
				
				// This logging runs even when no actor matched the id.
				System.out.println("Updating player path with "
						+ updp.getPathPtr() + " waypoints.");
				for (int i = 0; i < updp.getPathPtr(); i++) {
					System.out.println("Point " + i + ": " + updp.getXCoord(i)
							+ ";" + updp.getYCoord(i));
				}

			} catch (NullPointerException e) {
			}
		} else if (o instanceof Delay) {
			Delay delay = (Delay) o;
			System.out.println("!!! Delay between me and player " + delay.getId() + " found to be " + (delay.getPing() + NetworkCom.averagePing));


		} else if (o instanceof NewPlayer) {
			try {
				NewPlayer np = (NewPlayer) o;
				np.draw();
				MultiplayerActor ma = new MultiplayerActor(this, np.getId());

				nbMultiplayerActors++;

				ma.username = np.getUsername();

				System.out.println("Player Name:" + np.getUsername());
				// The new actor stays off at (1000000, 1000000) until its first UpdatePlayer
				// arrives.
				ma.initialize();
				addActor(ma);
			} catch (NullPointerException ne) {
				System.out.println("here");
			}
		}
	}

}
