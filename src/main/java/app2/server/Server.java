/*
 * Runs the game logic on a GASP server by relaying player state between the actors of a session.
 * Each incoming DataEvent carries a hashtable keyed "0" to "n-1"; onDataEvent hands the entries in
 * that order to treatMessage, which handles NewPlayer, UpdatePlayer and Delay objects, drops
 * anything else, and drops any object whose id differs from the sender's actor session id.
 * playersTable, keyed by the decimal string of an actor session id, is the shared state:
 * treatMessage fills and updates it, the send helpers walk its keys to pick recipients, and a quit
 * after start removes the entry. Outgoing messages use the same "0".."n-1" key layout.
 */
package app2.server;

import app2.Delay;
import app2.NewPlayer;
import app2.UpdatePlayer;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import org.apache.log4j.Category;
import org.pribenia.gasp.event.DataEvent;
import org.pribenia.gasp.event.EndEvent;
import org.pribenia.gasp.event.JoinEvent;
import org.pribenia.gasp.event.QuitEvent;
import org.pribenia.gasp.event.StartEvent;
import org.pribenia.gasp.event.impl.DataEventImpl;
import org.pribenia.gasp.server.GASPServer;

public class Server extends GASPServer {

    /**
     * Log4j category instance
     */
    public static Category cat;

    /**
     * Max actor stored
     */
    private int maxActor = 0;

    /**
     * Boolean to know is the game has been started
     */
    private boolean gameIsStarted;

    /**
     * The hashtable containning player informations
     */
    private Hashtable playersTable;

    /**
     * Constructor of the Server object
     */
    public Server() {
        gameIsStarted = false;
        playersTable = new Hashtable();
  init();
        // The logger is static and first assigned here, so every log call in the class relies on a
        // Server having been built; init runs before it and does nothing.
        cat = Category.getInstance("GASPLogging");
  cat.debug("Log4J Server Category instanciated");
    }

    /**
     * The initialisation of the server
     */
    private void init() {
    }

    /**
     * Start the server
     */
    public void start() {
      cat.debug("Server START running!");
    }

  public void end() {
      cat.debug("Server STOP!");
  }

  /**
   * Called when a START event has been received
   * @param se The start event received
   */
  public void onStartEvent( StartEvent se ){
      cat.debug("STARTEVENT received by server: "+"aSID>"+se.getActorSessionID());
      // start only logs; the flag set after it is what changes how later quits are handled.
      start();
      gameIsStarted = true;
  }

  /**
   * Called when a END event has been received
   * @param ee The end event received
   */
  public void onEndEvent( EndEvent ee ){
      cat.debug("ENDEVENT received by server: "+"aSID>"+ee.getActorSessionID());
      // end only logs and leaves gameIsStarted true.
      end();
  }

  /**
   * Called when a JOIN event has been received
   * @param je The join event received
   */
  public void onJoinEvent( JoinEvent je ){
      cat.debug("JOINEVENT received by server: "+"aSID>"+je.getActorSessionID()+" username>"+je.getUsername());
      // maxActor counts joins; onQuitEvent undoes a join only while the game has not started.
      maxActor++;
  }

  /**
   * Called when a QUIT event has been received
   * @param qe The quit event received
   */
  public void onQuitEvent( QuitEvent qe ){
      cat.debug("QUITEVENT received by server: "+"aSID>"+qe.getActorSessionID());
      // Before start a quit only lowers the join count; from start on it removes the player's
      // entry instead, e.g. aSID 7 removes key "7", so later sends skip that actor.
      if (!gameIsStarted)
        maxActor--;
      int aSID = qe.getActorSessionID();
      if (gameIsStarted) {
        // Delete the player from the players list
        this.playersTable.remove(aSID+"");
      }
  }

  /**
   * Called when a DATA event has been received
   * @param de The data event received
   */
  public void onDataEvent( DataEvent de ){
      cat.debug("DATAEVENT received by server: "+"aSID>"+de.getActorSessionID()+" Hashtable size:"+de.getData().size());
      Hashtable data = de.getData();
      int nbObj = data.size();
      // Entries are fetched by the keys "0" to size-1, e.g. a size of 2 reads "0" then "1"; a
      // table with other keys yields null, which treatMessage ignores because null matches no
      // instanceof test.
      for (int i = 0; i < nbObj; i++) {
        Object o = data.get(i+"");
        treatMessage(o,de.getActorSessionID());
      }
  }

  /**
   * Treats the object received from the client
   * @param o The object to check
   * @param senderASID The sender client ASID.
   */
  private synchronized void treatMessage(Object o, int senderASID) {
      // Synchronized on the server, so treatMessage calls run one at a time and their table
      // changes and ping bookkeeping do not interleave.
      NewPlayer np;
      UpdatePlayer updp;
      Player p = null;

      if (o instanceof NewPlayer) {
        np = (NewPlayer) o;
        cat.info( "*****************************************");
        cat.info( "BEGIN of the NEW PLAYER TREATMENT" );
        cat.info( "Object New Player received:" );
        cat.info( "ID: " + np.getId() );
        cat.info( "X: " + np.getX() );
        cat.info( "Y: " + np.getY() );
        cat.info( "Username :" + np.getUsername() );

        // A player may only announce itself
        if (np.getId() != senderASID) return;

        // Save the player on the map
        p = new Player(np.getId());
        // The entry goes in before anything is sent; both send helpers skip the joiner's own id,
        // so the joiner receives only the others and the others receive only the joiner. A
        // repeated NewPlayer with the same id replaces the earlier Player.
        playersTable.put(np.getId()+"", p);

                // The Player is filled after being stored; the table holds the same object, so the
                // values are visible through it.
                p.setX( np.getX() );
                p.setY( np.getY() );
                p.setUsername(np.getUsername());
        cat.info("Player informations received: " + p.getId());

        // Send all actors positions (initialize)
        sendInGamePlayersInfos(np.getId());

        // Send the actor to all the actors
        notifyToAllOtherPlayers(np, np.getId());
        cat.info("END of the NEW PLAYER TREATMENT");
        cat.info("*****************************************");
      }
      else
      if (o instanceof UpdatePlayer) {
        updp = (UpdatePlayer) o;

        cat.info( "*****************************************");
        cat.info( "BEGIN of the Update PLAYER TREATMENT" );
        cat.info( "Object Update Player received:" );
        cat.info( "ID: " + updp.getId() );
        cat.info( "X: " + updp.getX() );
        cat.info( "Y: " + updp.getY() );
        cat.info( "SpeedX: " + updp.getSpeedX() );
        cat.info( "SpeedY: " + updp.getSpeedY() );

                // A player may only update itself
                if (updp.getId() != senderASID) return;

                // Get the player object form the table
                p = (Player) playersTable.get(updp.getId()+"");

                // Ignore updates for unknown players
                if (p!=null) {
                  // An update overwrites position and speed but keeps the username; the received
                  // update object itself is what gets forwarded.
                  p.setX( updp.getX() );
                  p.setY( updp.getY() );
                  p.setSpeedX( updp.getSpeedX() );
                  p.setSpeedY( updp.getSpeedY() );

                  // Send the object to the other players
                  notifyToAllOtherPlayers(updp, updp.getId());
                }
        cat.info("END of the Update PLAYER TREATMENT");
        cat.info("*****************************************");
      }
    
      else if (o instanceof Delay) {
        Delay delay = (Delay) o;

        cat.info( "*****************************************");
        cat.info( "BEGIN of the Delay TREATMENT" );
        cat.info( "Object Delay received ;-)" );
        cat.info( "ID: " + delay.getId() );
        cat.info( "Ping: " + delay.getPing() );

        // A player may only report its own ping
        if (delay.getId() != senderASID) return;
        
        p = (Player) playersTable.get(delay.getId()+"");
        // A Delay from a player with no entry is dropped without storing or sending anything.
        if (p==null) return;
        p.setPing( delay.getPing() );

        //send ping value to each other player calculated by current server clock
        for (Iterator i=playersTable.keySet().iterator(); i.hasNext(); ) {
	  // For every other player whose ping the sender has not fetched since that player's last
	  // setPing, one Delay goes back to the sender. Example: with players 1, 2 and 3, a Delay from
	  // 1 sends the pings of 2 and 3 to 1; a second Delay from 1 before 2 or 3 report again sends
	  // nothing.
	  Player other = (Player) playersTable.get(i.next());
	  if (other==p) continue;
          if (other.isPingFresh(p.getId())) {
            // The received Delay object is reused for each reply: its id becomes the other
            // player's id and its ping that player's aged value, so the sender learns whose ping
            // each reply carries.
            delay.setId( (short) other.getId() );
            delay.setPing( other.readPing(p.getId()) );
            sendMessageToPlayer(delay, p.getId());
          }
        }
        cat.info("END of the Delay TREATMENT");
        cat.info("*****************************************");

      }
      else
        return;
  }

  /**
   * Send an error message to an actor
   * @param error The error message
   * @param aSID The actor ASID
   */
  private void sendErrorMessage(byte error, int aSID) {
    // Only logs the error type; nothing is sent to aSID.
    cat.debug("Error message sended, type: "+error);
  }

  /**
   * Send all the other players information to another player
   * @param idJoiner The id of the player who wants to get the informations
   */
  private void sendInGamePlayersInfos(int idJoiner) {
      cat.debug("sendInGamePlayersInfos called");
      // Collects one NewPlayer per other registered player under keys "0", "1", ... in the order
      // the table enumerates, the layout onDataEvent reads.
      Hashtable h = new Hashtable();
      int nbObj = 0;
      short pid;
      Player p = null;

      // Send all informations of the players not myself
      showPlayers();
      Enumeration enume = playersTable.keys();
      while (enume.hasMoreElements()) {
        String key = (String) enume.nextElement();
        // Keys are parsed with Short.parseShort, so a key outside -32768..32767 throws
        // NumberFormatException.
        pid = Short.parseShort(key);
        if (idJoiner == pid)
          continue;
        p = (Player) playersTable.get(pid + "");

        cat.debug( "playerAimed(" + idJoiner + ") playerInfos("+pid+")" );

        // create message data
        NewPlayer np = new NewPlayer();
        np.setId((short) p.getId());
        np.setX( p.getX() );
        np.setY( p.getY() );
        np.setUsername( p.getUsername() );

        h.put(nbObj + "", np);
        nbObj++;
                cat.debug( "NEW PLAYER message added to"+ idJoiner+ ": player n\u00b0"+p.getId());
      }
      // When the joiner is the only player nothing is sent.
      if (!h.isEmpty()) {
              DataEvent de = new DataEventImpl(0, h);
              cat.debug( "SendDataTo player>"+idJoiner+" de>"+de);
              sendDataTo(idJoiner, de);
      }
    
  }

  /**
   * Notify to all the actors the object received in parameter
   * @param obj The object to send to all the actors
   */
  private void notifyToAllPlayers(Object obj) {
      cat.debug("notifyAllPlayers called");
      short pid;
      // One DataEvent with the object under key "0" is built once and sent to every player in the
      // table, the sender included.
      Hashtable h = new Hashtable();
      h.put("0", obj);
      DataEvent de = new DataEventImpl(0, h);
      showPlayers();
      Enumeration enume = playersTable.keys();
      while (enume.hasMoreElements()) {
        String key = (String) enume.nextElement();
        pid = Short.parseShort(key);
        sendDataTo(pid, de);
        if (obj instanceof NewPlayer)
                cat.debug( "Message NewPlayer sent to aSID");
      }
      
  }

  /**
   * Notify to all the actors the object received in parameter
   * @param obj The object received from the first client the object was sent from
   * @param idSender The id of the event sender
   */
  private void notifyToAllOtherPlayers(Object obj, int idSender) {
      cat.debug("notifyAllOtherPlayers called");
      short pid;

      // Same as notifyToAllPlayers except that the actor whose id equals idSender is skipped.
      Hashtable h = new Hashtable();
      h.put("0", obj);
      DataEvent de = new DataEventImpl(0, h);
      showPlayers();
      Enumeration enume = playersTable.keys();
      while (enume.hasMoreElements()) {
        String key = (String) enume.nextElement();
        pid = Short.parseShort(key);
        if (idSender == pid)
          continue;
        sendDataTo(pid, de);
        if (obj instanceof NewPlayer)
                cat.debug( " Message NewPlayer sent to aSID");
        else
        if (obj instanceof UpdatePlayer)
                cat.debug( "Message UpdatePlayer sent to aSID");
        else
        if (obj instanceof Delay)
                cat.debug( "Message Delay sent to aSID");
      }
      
  }

  /**
   * Send a message to a player
   * @param o The object to send to the player
   * @param playerASID The asid of the player
   */
  private void sendMessageToPlayer(Object o, int playerASID) {
      cat.debug("sendMessageToPlayer called");
      // Wraps a single object under key "0" so the receiver reads it as a one-entry DataEvent.
      Hashtable h = new Hashtable();
      h.put("0", o);
      DataEvent de = new DataEventImpl(0, h);
      sendDataTo(playerASID, de);
  }

  /**
   * Send a message to a player
   * @param ht A hashtable of objects to send to the player
   * @param playerASID The asid of the player
   */
  private void sendMessagesToPlayer(Hashtable ht, int playerASID) {
      cat.debug("sendMessageToPlayer called");
      short pid;
      // Repacks the entries of ht, whose keys must parse as short numbers, under fresh keys
      // "0".."n-1" in enumeration order; e.g. keys "5" and "9" become "0" and "1".
      Hashtable h = new Hashtable();
      int count = 0;
      Enumeration enume = ht.keys();
      while (enume.hasMoreElements()) {
        String key = (String) enume.nextElement();
        pid = Short.parseShort(key);
        h.put(count+"",ht.get(pid+""));
        count++;
      }
      DataEvent de = new DataEventImpl(0, h);
      sendDataTo(playerASID, de);
  }


    /**
     * Show players dublicata in the table
     */
    private void showPlayers() {
      // Logs every table entry; called before each send loop to record who will be addressed.
      short pid;
      Enumeration enume = playersTable.keys();
      while (enume.hasMoreElements()) {
        String key = (String) enume.nextElement();
        pid = Short.parseShort(key);
        cat.debug( "playersTable key{"+pid+"} = "+ playersTable.get(pid + ""));
      }
    }

}
