package app2.client;

import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: the start of the game client, which hands the screens to one IHMGasp.
 */
public class App extends MIDlet {

	protected IHMGasp ihmGasp;

	protected void startApp() {
		if (ihmGasp == null)
			ihmGasp = new IHMGasp(this);
		ihmGasp.startApp();
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
