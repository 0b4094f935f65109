/*
 * A player-controlled actor. On each pass, every held arrow direction passes 1500 and the frame's
 * delta time to moveX or moveY and sets game.canUpdate. Painting draws the base actor, then its
 * username in red.
 */
package app2.client.game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class HeroeActor extends Actor {

	public HeroeActor(GameCanvas game) {
		super(game);
	}

	public void initialize() {
		x = 1000000;
		y = 1000000;
	}

	public void initializeHeroe(int x, int y, long moyPing) {
		this.x = x;
		this.y = y;
	}

	public void executeActions(long time, long delta_time) {
		if (game.isKeyPressed(Canvas.RIGHT)) {
			moveX(1500, delta_time);
			game.canUpdate = true;
		}
		if (game.isKeyPressed(Canvas.LEFT)) {
			moveX(-1500, delta_time);
			game.canUpdate = true;
		}
		if (game.isKeyPressed(Canvas.DOWN)) {
			moveY(1500, delta_time);
			game.canUpdate = true;
		}
		if (game.isKeyPressed(Canvas.UP)) {
			moveY(-1500, delta_time);
			game.canUpdate = true;
		}
	}

	public void paint(Graphics g, long gameTime, long deltaTime) {
		super.paint(g, gameTime, deltaTime);
		g.setColor(0xCC0000);
		// The name is centred horizontally and drawn 5 pixels below the actor's screen point.
		g.drawString(username, game.convertToScreenX(getX()), game
				.convertToScreenY(getY()) + 5, Graphics.HCENTER | Graphics.TOP);
	}

}
