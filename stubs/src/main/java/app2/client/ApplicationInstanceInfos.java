/*
 * Stand-in for the GASP platform's client-side description of a game instance (the platform is
 * not served by any registry), as GASPClient.getApplicationInstances hands it to the lobby.
 */
package app2.client;

public class ApplicationInstanceInfos {

	private int applicationInstanceID;
	private int nbPlayers;
	private int minActors;
	private int maxActors;

	public ApplicationInstanceInfos(int applicationInstanceID, int nbPlayers, int minActors, int maxActors) {
		this.applicationInstanceID = applicationInstanceID;
		this.nbPlayers = nbPlayers;
		this.minActors = minActors;
		this.maxActors = maxActors;
	}

	public int getApplicationInstanceID() {
		return applicationInstanceID;
	}

	public int getNbPlayers() {
		return nbPlayers;
	}

	public int getMinActors() {
		return minActors;
	}

	public int getMaxActors() {
		return maxActors;
	}
}
