/*
 * Runs the client screens of a multiplayer game: a login form, a lobby list of open game
 * instances, a waiting room listing players, and the game canvas. Each command runs on its own
 * worker thread, which calls NetworkCom, sets the mode field (0 login, 1 lobby, 2 waiting room, 3
 * playing) and calls currentScreen to show the matching screen. Network callbacks update the
 * shared player vector, owner ID and mode in the same way, then redraw. The actor ID from the
 * first login is stored in a record store and read back on later logins.
 */
package app2.client;

import app2.client.game.GameCanvas;
import app2.client.game.SimpleGameCanvas;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class IHMGasp implements CommandListener, Runnable {

	protected App app;

	/**
	 * Opened and closed by each login; record 1 holds the text "aID" followed by the actor ID.
	 */
	private RecordStore recStore = null;
	private String dbRMS="db_User1";
	
	private int aID;
	/**
	 * Session ID returned by the server login; login counts as successful only when it is above
	 * zero.
	 */
	private int sID;
	/**
	 * Actor session ID inside a game instance; 0 means the user is in no instance, and the Quit
	 * paths reset it to 0.
	 */
	public int aSID;

	public boolean isOwner;

	/**
	 * Set by onJoinEvent to the first actor session that joins, and compared with event IDs to
	 * tell the owner apart from other players.
	 */
	private int ownerASID;

	/**
	 * Parallel to the lobby list rows, so the selected row index maps to an instance ID in join.
	 */
	private int[] currentAIIDList; 
	
	private Vector appInstances;
	
	// Alternating entries: actor session ID (Integer), then its user name
	private Vector gameSessionPlayers;
	
	private boolean firstPlayer;
	
	public String pseudoname;
	
	/**
	 * Minimum player count, set only in create; on clients that joined rather than created, it
	 * keeps its default of 0.
	 */
	private int min;
	
	/**
	 * Selects the screen in currentScreen; 3 is set by startGame and has no case there, so the
	 * canvas stays on screen.
	 */
	public int mode;
	
	private Display display;
	private List list; 	
	private TextBox t;
	
	private StringItem si     	= new StringItem("Note:", " This is My first MultiPlayer GAME. ");
	private TextField tfLogin 	= new TextField("Login:   ", "", 10, TextField.ANY);
	private TextField tfPwd 	= new TextField("Password:", "", 10, TextField.ANY);
	private TextField tfMin 	= new TextField("Minimum:", "", 10, TextField.NUMERIC);
	private TextField tfMax 	= new TextField("Maximum:", "", 10, TextField.NUMERIC);
	private Form formLogin 		= new Form("GASP log on");
	private Form formMinmax 	= new Form("Number of players");
	
	private Command currentCommand;
	private Thread commandThread ;

	private Command exitCommand = new Command ("Exit", Command.EXIT, 2);
	private Command joinCommand = new Command ("Join", Command.ITEM, 1);
	private Command loginCommand 	= new Command ("Login",Command.SCREEN, 1);
	private Command lobbyRefreshCommand	= new Command ("Refresh", Command.SCREEN, 1);	
	
	private Command createCommand	= new Command ("Create", Command.SCREEN, 1);
	private Command startCommand	= new Command ("Start Session", Command.SCREEN, 1);
	private Command endCommand	= new Command ("End Session", Command.SCREEN, 1);
	private Command quitCommand		= new Command ("Quit", Command.SCREEN, 1);
	private Command quitAICommand	= new Command ("Quit Session", Command.SCREEN, 1);
	private Command cancelCommand	= new Command ("Cancel", Command.SCREEN, 1);
	private Command confirmCommand	= new Command ("Create", Command.SCREEN, 1);
	
	private NetworkCom networkCom;
	
	private static final int applicationID = 2;
	
	protected GameCanvas gameCanvas;
	
	/**
	 * Builds the two forms once; their text fields are reused and cleared when the screens are
	 * shown again.
	 */
	public IHMGasp(App application) {
		app = application;
		display = Display.getDisplay(app);	
		appInstances = new Vector();
		isOwner = false;
		gameSessionPlayers = new Vector();
		mode = 0;
		tfLogin.setPreferredSize(90, 35);
		tfLogin.setLayout(Item.LAYOUT_CENTER);
		tfPwd.setPreferredSize(90, 35);
		tfPwd.setLayout(Item.LAYOUT_CENTER);
		formLogin.append(si);
		formLogin.append(tfLogin);
		formLogin.append(tfPwd);
		formLogin.addCommand(loginCommand);
		formLogin.addCommand(exitCommand);
		
		formMinmax.append(tfMin);
		formMinmax.append(tfMax);
		formMinmax.addCommand(confirmCommand);
		formMinmax.addCommand(cancelCommand);
		
		
	}

	final static void DEBUG(String message) {
			System.out.println(message);
	}
	
	public void startApp() {

		
		currentScreen();
	}

	/**
	 * Only one command runs at a time: while commandThread is set, further commands are dropped,
	 * so a slow network call never overlaps another one.
	 */
	public void commandAction(Command c, Displayable s) {
		synchronized (this) {
			if(commandThread != null) {
				return;
			}
			currentCommand = c;
			commandThread  = new Thread(this);
			commandThread.start();
		}
	}
	
	/**
	 * Runs the command stored by commandAction off the UI thread, so blocking network calls and
	 * alert pauses do not freeze the display.
	 */
	public void run() {
		try{
			if(currentCommand==exitCommand) {
				app.notifyDestroyed();
			} else if(currentCommand==loginCommand)  {
				login(tfLogin.getString(),tfPwd.getString());
				// A positive sID means the server accepted the login; otherwise the mode stays at
				// 0 and the login form is shown again.
				if(sID>0)
					mode = 1;
				else
					alertScreen("Session has not been created");
				currentScreen();	
			} else if (currentCommand==joinCommand) {
				join();
				if(aSID!=0)
					mode = 2;
				else
					alertScreen("This game session is no more joinable.");
				currentScreen();
			} else if (currentCommand==createCommand) {
				
				createScreen();
			} else if (currentCommand==lobbyRefreshCommand) {  
				currentScreen();			
			} else if(currentCommand==quitCommand) {
				// The owner leaves the instance through quitAI(); a player still in a waiting room
				// or game (mode not 1) leaves through quitAI first; in every case the session is
				// then ended once with quit(sID).
				if(isOwner) {
					mode = 0;
					
					quitAI();
				} else {
					if(mode != 1)
					{
						quitAI();
					}
				}
					networkCom.quit(sID);
					mode = 0;
					tfPwd.setString("");
					currentScreen();	
	
			} else if(currentCommand==startCommand) {
				
				// Only a successful startAI switches this client to the game; otherwise it stays
				// in the waiting room.
				if (networkCom.startAI(aSID)) {
					startGame();
					isOwner = true;
				} else {
					alertScreen("You cannot start the game");
					mode = 2;
				}
				currentScreen();	
				
			} else if (currentCommand==endCommand) {
				networkCom.endAI(aSID);

				mode = 2;
				currentScreen();
				
			} else if (currentCommand==quitAICommand) {
				
					quitAI();
					mode = 1;
					currentScreen();
	
			} else if(currentCommand ==cancelCommand) {
				cancelValue();
			} else if(currentCommand==confirmCommand) {
				// The creator is marked owner before the instance exists, so the Start command
				// appears in the waiting room.
				firstPlayer = true;
				isOwner = true;
				create();
			} 
			
		}catch(Exception e){
			// Exceptions are only printed, so commandThread is still cleared below and later
			// commands are accepted again.
			e.printStackTrace();
		}
		synchronized(this) {
			commandThread =null;
		}
	}
	
	/**
	 * Integer.parseInt throws on an empty or non-numeric field, and run catches and prints it.
	 * When min exceeds max, for example 3 and 2, the server is not called and the current screen
	 * is shown again.
	 */
	private void create() {
		int minActors = Integer.parseInt(tfMin.getString());
		int maxActors = Integer.parseInt(tfMax.getString());
		if(minActors>maxActors) {
			alertScreen("The session could not be started.");
			currentScreen();
		}
		else {
			aSID = networkCom.createAI(sID, minActors, maxActors);
			min = minActors;
			mode = 2;
			currentScreen();	
		}	
	}
	
	/**
	 * The mode parameter hides the field: 1 gives the lobby with nothing to join, 2 the lobby with
	 * Join, and 3 the waiting room, where Start is shown only to the owner.
	 */
	void setCommands(Displayable s,int mode) {
		switch (mode) {
		case 0 : 
			s.addCommand(loginCommand);
			break;
		case 1 : 
			s.addCommand(createCommand);
			s.addCommand(lobbyRefreshCommand);			
			s.addCommand(quitCommand);
			break;
		case 2: 
			s.addCommand(joinCommand);	
			s.addCommand(createCommand);
			s.addCommand(lobbyRefreshCommand);
			s.addCommand(quitCommand);
			break;
		case 3 : 
			if (isOwner)
				s.addCommand(startCommand);
			s.addCommand(quitAICommand);
			s.addCommand(quitCommand);
			break;
		}
		s.setCommandListener(this);
	}

	public void currentScreen() {
		switch (mode) {
		case 0: mainScreen();
		break;
		case 1: lobbyScreen();
		break;
		case 2: waitingRoomScreen();
		break;
		}
	}
	
	/**
	 * Builds a new NetworkCom each time the login form is shown, so later network calls go through
	 * this new instance.
	 */
	void mainScreen() {	

		formLogin.setCommandListener(this);
		display.setCurrent(formLogin);
		networkCom = new NetworkCom(this);
		tfPwd.setString("");
	}
	
	void lobbyScreen() {
		try {
		// Entering the lobby clears ownership, so it is set again only by confirming a new
		// instance or by onJoinEvent.
		firstPlayer = false;
		isOwner = false;
		appInstances = networkCom.getApplicationInstances(sID);		
		int indexMax = appInstances.size();
		currentAIIDList = new int[indexMax];
		if(indexMax==0) {
			String s = "Note: Currently no game sessions to join"  ;
			t = new TextBox("GASP: Lobby Room", s, s.length(), TextField.ANY);
			setCommands(t,1);
			t.setCommandListener(this);
			display.setCurrent(t);
		} else {
			list = new List("GASP: Lobby Room",List.EXCLUSIVE);
			list.setCommandListener(this);
			for (int i=0; i<appInstances.size();i++) {
				ApplicationInstanceInfos appInfos = (ApplicationInstanceInfos) appInstances.elementAt(i);
				currentAIIDList[i] = appInfos.getApplicationInstanceID();
				int aIID = appInfos.getApplicationInstanceID();
				int nbP = appInfos.getNbPlayers();
				int min = appInfos.getMinActors();
			    int max = appInfos.getMaxActors();
		   	    // Each row shows min/current/max players, for example 2/1/4.
		   	    list.append("ApplicationInstanceID: "+ aIID+" nbPlayers: "+min+"/"+nbP+"/"+max,null);
			}
			setCommands(list,2);
			display.setCurrent(list);
		}} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	void waitingRoomScreen() {
		try {
			networkCom.startComThread();
			
			list = new List("Waiting Room - Players", List.EXCLUSIVE);
			list.setCommandListener(this);
			
			// Steps two entries at a time because the vector holds pairs: session ID at i, user
			// name at i+1.
			for(int i=0; i<gameSessionPlayers.size();i++, i++) {
				Integer aSIDOf = new Integer(0);
				try{
					 aSIDOf = (Integer)gameSessionPlayers.elementAt(i);
				} catch (Exception e) { }
				if(aSIDOf.intValue()==ownerASID) { 
					if(ownerASID == aSID) {
						list.append("Owner(you): "+ gameSessionPlayers.elementAt(i+1)+" ("+ aID+","+sID+","+aSID+")",null);
					} else {
						list.append("Owner: "+gameSessionPlayers.elementAt(i+1)+" ("+ aSIDOf+")",null);
					}
				} else if(aSIDOf.intValue()==aSID) {
					list.append("Player(you): "+ gameSessionPlayers.elementAt(i+1)+" ("+ aID+","+sID+","+aSID+")",null);
				} else {
					list.append("Player: "+gameSessionPlayers.elementAt(i+1)+" ("+ aSIDOf+")",null);
				}			
			}
			setCommands(list,3);
			display.setCurrent(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	void createScreen() {	
		try {
			tfMin.setString("");
			tfMax.setString("");
			formMinmax.setCommandListener(this);
		display.setCurrent(formMinmax);
	
		} catch (Exception e) {
			e.printStackTrace();
		} 

	}
	

	/**
	 * Blocks the calling thread for 1.3 s so the alert stays visible before the next setCurrent
	 * replaces it; being synchronized, alerts from command and event threads take turns.
	 */
	synchronized void alertScreen(String  alert) {
		t = new TextBox("Alert", alert,alert.length(),TextField.ANY);
		display.setCurrent(t);
		try {
			Thread.sleep(1300);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}
	
	private void cancelValue() {
		tfMin.setString("");
		tfMax.setString("");
		
		lobbyScreen();
	}
	
	private void login(String loginName, String pwd) {
		// a login that fails before the server answers leaves no earlier session ID behind
		sID = 0;
		openRecordStore();
		byte[] aIDBytes = null;
		String aIDs = "";
		int nb = 0;
		try {
			nb = recStore.getNumRecords();
			if (nb==0) {
				int actorID = networkCom.firstLogin(applicationID, loginName, pwd);
				DEBUG("firstLogin called with aID="+actorID);
				aIDs = "aID"+actorID;
				aIDBytes = aIDs.getBytes();

				recStore.addRecord(aIDBytes, 0, aIDBytes.length);
			} else {
				aIDBytes = recStore.getRecord(1);
				aIDs = new String(aIDBytes, 0, aIDBytes.length);

				DEBUG("login called with aID="+aIDs);
			}
			// Drops the three-character prefix, for example "aID42" becomes 42; a record without
			// it makes parseInt throw, and aID keeps its old value.
			aIDs = aIDs.substring(3);			
			aID = Integer.parseInt(aIDs);
			sID = networkCom.login(aID, loginName, pwd,"2.0");
			DEBUG("login ok: sID n°"+sID);
			nb = recStore.getNumRecords();
		} catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
		} catch (RecordStoreFullException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		try {
			recStore.closeRecordStore();
		} catch (Exception e) {
			System.err.println(e.toString());
		}
		// Shown whether or not login succeeded; a failure shows the previous or zero actor ID
		// and session ID 0.
		alertScreen("Your infos : ActorID>" + aID + " Session ID>" + sID);
	}
	
	private void join() {
		// getSelectedIndex is -1 when no row is chosen, and aSID then keeps its value, so run
		// reports that the instance cannot be joined if it is still 0.
		if(list.getSelectedIndex() >= 0) {
			aSID = networkCom.joinAI(sID,currentAIIDList[list.getSelectedIndex()]);

		}
	}
	
	private void openRecordStore() {
		try {
			recStore = RecordStore.openRecordStore(dbRMS, true);
		} catch (Exception e) {
			System.err.println(e.toString());
		}
	}
	
	private void writeRecord(String str) {
		byte[] rec = str.getBytes();
		try {
			recStore.addRecord(rec, 0, rec.length);
			DEBUG("Writing record: "+str);
		} catch (Exception e) {
			System.err.println(e.toString());
		}
	}
	

	
	/**
	 * A known session ID only has its name replaced at index i+1; a new one is added as a pair,
	 * and the first pair added marks the instance owner.
	 */
	public void onJoinEvent(int actorSessionID,String userName) {
		DEBUG("JoinEvent:"+actorSessionID);
		if(actorSessionID == aSID) {
			pseudoname = userName;	
		}
		int i = getIndex(actorSessionID);
		DEBUG("Index of actorSessionID:"+i);
		if (i>=0) {
			gameSessionPlayers.setElementAt(userName,i+1);
		} else {
			// An empty vector means this join is the first one seen, which decides who the owner
			// is.
			firstPlayer = gameSessionPlayers.size()==0;
			
			gameSessionPlayers.insertElementAt(new Integer(actorSessionID), gameSessionPlayers.size());
			gameSessionPlayers.insertElementAt(userName, gameSessionPlayers.size());
			if (firstPlayer) {
				ownerASID = actorSessionID;
				if(ownerASID == aSID) {
					isOwner=true;
					alertScreen("Note: you are the owner of the game session");
				}
				else
					alertScreen("The game session owner joins: aSID>"+actorSessionID+" username>"+userName);
			} else {
				if(actorSessionID != aSID )
					alertScreen("A new player joins: aSID>"+actorSessionID+" username>"+userName);
			}
		}
		currentScreen();
	}
	
	
	/**
	 * Mode 3 is set before the canvas is built, so onDataEvent starts forwarding data to it.
	 */
	public void startGame() {

		System.out.println("The game starts!");
		mode = 3;
		gameCanvas = new SimpleGameCanvas(app, this, 2000);
		
		gameCanvas.initialize();
		
		display.setCurrent(gameCanvas);

		gameCanvas.newGame();
		gameCanvas.restart();	
	}
	
	/**
	 * Only clients waiting in the instance (mode 2) follow the owner into the game.
	 */
	public void onStartEvent(int actorSessionID) {
		
		if(mode == 2) {  
			alertScreen("The game session owner starts the game!");
			startGame();
		}
	}
	
	/**
	 * Stops the canvas and always goes back to the waiting room, whether the owner or another
	 * player ended the game.
	 */
	public void onEndEvent(int actorSessionID) {

		gameCanvas.stop();
		if(ownerASID == actorSessionID) 
			alertScreen("The game session owner has stopped the game! Return to waiting room.");
		else 
			alertScreen("The player n° "+actorSessionID+" left the game alone! ");
		mode=2;
		currentScreen();
	}
	
	public void onQuitEvent(int actorSessionID) {

		if(mode == 2) {
			if(ownerASID == actorSessionID) {
				alertScreen("The game session owner has left the game, the game session has been distructed. Return to the Lobby.");
				gameSessionPlayers.removeAllElements();
				mode=1;
				currentScreen();
			} else {
				
				// size()/2 is the player count, since each player fills two entries; here the
				// count is taken before the player is removed, so one is taken off: with min 3
				// and three players, 3 > 2 shows the warning.
				if(min > (gameSessionPlayers.size()/2) - 1) { 
					alertScreen("The player n°"+actorSessionID+" has left the game" +
				" Beware! The number of players is too low.");
					removePlayer(actorSessionID);
				}
				else{ 
					alertScreen("The player n°"+actorSessionID+" has left from lobby");
					removePlayer(actorSessionID);
				}
				currentScreen(); 
			}
		}
		
		// When the mode 2 branch has already moved to mode 1, this check does not match, so only
		// one branch runs.
		if(mode == 3) {
			if(ownerASID ==actorSessionID){
				gameCanvas.stop();
				alertScreen("The game session owner has left the game, the game has been distructed. Return to the Lobby Room.");
				gameSessionPlayers.removeAllElements();
				mode=1;
				currentScreen();
			}else {
				removePlayer(actorSessionID);
				// Here the player is removed first, so the count already excludes the one who
				// left; falling below min sends everyone back to the waiting room, otherwise the
				// canvas is told and the game goes on.
				if(min > (gameSessionPlayers.size()/2)) { 
					gameCanvas.stop();
					alertScreen("The player n°"+actorSessionID+" has left the game" +
				" Beware! The number of players is too low.");
					mode=2;
					currentScreen(); 
				}
				else{ 
					alertScreen("The player n°"+actorSessionID+" has left the game and go to lobby room or GASP log on");
					gameCanvas.onQuitEvent(actorSessionID);
					display.setCurrent(gameCanvas);
				}
			}
		}
			
	}
	
	/**
	 * Data events are dropped unless this client is playing.
	 */
	public void onDataEvent(int actorSessionID, Hashtable datas) {
		if(mode == 3) {
			gameCanvas.onDataEvent(actorSessionID, datas);
		}
	}
	/**
	 * Removes the first pair whose session ID matches; does nothing when no pair matches, and
	 * errors such as a bad cast are ignored.
	 */
	private void removePlayer(int actorSessionID) {
		try {
			for(int i=0; i<gameSessionPlayers.size();i++, i++) {
				if(((Integer)gameSessionPlayers.elementAt(i)).intValue()==actorSessionID) {
					// remove the session ID, then the user name that shifted into its place
					gameSessionPlayers.removeElementAt(i);
					gameSessionPlayers.removeElementAt(i);
					break;
				}
			}
		} catch (Exception e) {
		} 
	}

	/**
	 * Integer equality is by value and names are Strings, so indexOf finds the session ID entry,
	 * or -1; the name sits at the returned index plus one.
	 */
	private int getIndex(int aSessionID) { 
		return gameSessionPlayers.indexOf(new Integer(aSessionID));
	}

	public int getMode() {
		return mode;
	}

	public void endAI() {
		networkCom.endAI(aSID);		
	}
	
	public void quitAI() {
		networkCom.quitAI(aSID);		
		aSID = 0;
		gameSessionPlayers.removeAllElements();
	}
	
	public void quit() {
		networkCom.quit(sID);
		aSID = 0;
		gameSessionPlayers.removeAllElements();
	}
	
	/**
	 * Called by NetworkCom every play cycle: the game canvas's message to send, or null.
	 */
	public Object update() {
		return gameCanvas.cyclicUpdateMessagesToSend();
	}

	/**
	 * Hands the message to NetworkCom, which queues it for sending.
	 */
	public void sendMessage(Object message) {
		networkCom.addMessageToSend(message);
	}
}
