package app2;

import java.util.Vector;

public class LobbyInfos {

private Vector lobbyInfos;
public LobbyInfos() {
lobbyInfos = new Vector();
}

/*
 * Fonction pour rajouter une nouvelle application
 */
public int addApplicationInstance(int aIID) {
Vector appVector = new Vector();
appVector.addElement(new Integer(aIID));
lobbyInfos.addElement(appVector);
return (lobbyInfos.size()-1); // on renvoit l'index de la nouvelle application
}

/*
 * Fonction pour rajouter un utilisateur a une application
 */
public void addUser(int index, String username, int aID) 
{
Vector appVector = (Vector) lobbyInfos.elementAt(index);
appVector.addElement(username);
appVector.addElement(new Integer(aID));
}
public int getApplicationInstancesSize() {
return lobbyInfos.size();
}
public Vector getApplicationInstanceInfos(int index) {
return (Vector) lobbyInfos.elementAt(index);
}

}
