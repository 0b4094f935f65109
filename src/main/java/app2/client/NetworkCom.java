/*
 * Runs a background loop that either sends queued outgoing objects to the server or polls it for
 * events, depending on the mode the graphical interface reports. Received join, start, end, quit
 * and data events are passed straight to that interface. Outgoing objects move in two stages:
 * addMessageToSend appends them to messagesToSend, and update copies them into the sendToNetwork
 * table under counter keys. After sendData, releaseAll returns NewPlayer and UpdatePlayer
 * instances to static pools, which the two factory methods reuse. The queues and pools are static,
 * so every instance shares them.
 */
package app2.client;

import app2.CustomTypes;
import app2.Delay;
import app2.NewPlayer;
import app2.UpdatePlayer;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class NetworkCom extends GASPClient implements Runnable {
  private final static boolean DEBUG = true;

  private static Vector updatePlayerObjects = new Vector();
  private IHMGasp ihmGasp;

  private Thread comThread;
  public final static long minimalRequestDeltaTime = 2000;
  private static Delay delay = new Delay();

  /**
   * Crée une instance de NetworkCom associée à une interface 
   * graphique.
   * @param ihmGasp L'interface graphique associée.
   */
  public NetworkCom(IHMGasp ihmGasp) {
    this.ihmGasp = ihmGasp;
    this.comThread = new Thread(this);
    comThread.start();
    this.initCustomTypes();
  }

  public static int averagePing = 0;

  public void run() {
    try {
      int counter = 0;

      long timeToSleep;
      while(true) {
        // Mode 3 sends or polls and measures the round trip, mode 2 only polls, and any other mode
        // just waits 100 ms before checking again.
        switch( ihmGasp.getMode() ) {
          // in game: send pending data or poll events, measuring the ping
          case 3 :
            counter++;

            this.update();

            long systemRequestStartTime = System.currentTimeMillis();           

            try {
              // Events are fetched only when nothing is queued for sending; otherwise the table is
              // sent and its contents are released back to the pools.
              if( sendToNetwork.isEmpty() ) 
                this.getEvents( ihmGasp.aSID );
              else {
                sendData( ihmGasp.aSID , sendToNetwork);
                releaseAll();
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
            int ping = ( int )(System.currentTimeMillis() - systemRequestStartTime);
            // Running mean over all cycles, truncated by integer division: with counter 3, a
            // previous average of 100 and a ping of 160, (160 + 2*100) / 3 gives 120.
            averagePing = (ping + ((counter-1) * averagePing)) / counter;
            // Only the remainder of the 2000 ms window is slept, so a cycle lasts at least that
            // long; if the request took 2500 ms the value is negative and there is no sleep.
            timeToSleep = minimalRequestDeltaTime - (System.currentTimeMillis() - systemRequestStartTime);
            if( DEBUG ) System.out.println("Average ping: "+averagePing);
            if( timeToSleep > 0 ) Thread.sleep( timeToSleep );

            break;
          // connected: only poll events
          case 2 :

            try { 
              this.getEvents( ihmGasp.aSID );
            } catch (Exception e) {
              e.printStackTrace();
            }
            Thread.sleep( minimalRequestDeltaTime );

            break;
          default :
            Thread.sleep(100);
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void update() {
    try {
      Object message = ihmGasp.update();
      if( message != null ) 
        addMessageToSend( message );
      // The same static Delay object is refilled and queued every cycle with the session id,
      // narrowed to short, and the current average ping.
      delay.setId( ( short ) ihmGasp.aSID );
      delay.setPing( this.averagePing );
      this.addMessageToSend( delay );

      // Queued messages are copied into the send table in queue order, then the queue is emptied;
      // any exception in this method is silently dropped.
      Enumeration e = messagesToSend.elements();
      while( e.hasMoreElements() ) {
        addSend(e.nextElement());
      }
      messagesToSend.removeAllElements();
    }
    catch (Exception e) {
    }
  }


  private boolean threadStarted = false;
  /**
   * Only sets the flag; the polling thread is already started by the constructor.
   */
  public void startComThread() {
    if( DEBUG ) System.out.println("NetworkCom start thread!");
    if( !threadStarted ) {
      threadStarted = true;
    }
  }

  public void initCustomTypes() {
    customTypes = new CustomTypes();
  }

  public void onJoinEvent( int actorSessionID, String username ) {
    ihmGasp.onJoinEvent( actorSessionID, username );
  }

  public void onStartEvent( int actorSessionID ) {
    ihmGasp.onStartEvent( actorSessionID );
  }
  
  public void onEndEvent( int actorSessionID ){
    ihmGasp.onEndEvent( actorSessionID );
  }
  
  public void onQuitEvent( int actorSessionID ) {
    ihmGasp.onQuitEvent( actorSessionID );
  }

  public void onDataEvent( int actorSessionID, Hashtable datas ) {
    ihmGasp.onDataEvent( actorSessionID , datas);
  }

  /**
   * Reuses the first pooled UpdatePlayer or creates a new one; the type argument is only printed.
   */
  public static synchronized UpdatePlayer newUpdatePlayerMessage(byte type) {
    if( DEBUG ) System.out.println("newGASPMessage type>"+type);
    UpdatePlayer retrieved;
    if (updatePlayerObjects.size() > 0) {
      retrieved = (UpdatePlayer)updatePlayerObjects.firstElement();
      updatePlayerObjects.removeElement(retrieved);

    }
    else
      retrieved = new UpdatePlayer();

    return retrieved;
  }

  private static Vector newPlayerObjects = new Vector();

  public static synchronized NewPlayer newNewPlayerMessage() {
    if( DEBUG ) System.out.println("newPlayerMessage created");

    NewPlayer retrieved;
    if (newPlayerObjects.size() > 0) {
      retrieved = ( NewPlayer )newPlayerObjects.firstElement();
      newPlayerObjects.removeElement(retrieved);
    } else {
      retrieved = new NewPlayer();
    }

    return retrieved;
  }

  private static Vector delayPlayerObjects = new Vector();

  /**
   * Objects of other types, such as the Delay, are not pooled and are simply ignored.
   */
  public static synchronized void release(Object object) {
    if (object instanceof NewPlayer) {
      newPlayerObjects.addElement(object);
    }
    else if (object instanceof UpdatePlayer) {
      updatePlayerObjects.addElement(object);
    }
  }

  private static synchronized void releaseAll() {
    Enumeration enume = sendToNetwork.elements();
    while (enume.hasMoreElements()) { 
      Object current = enume.nextElement();
      release(current);
    }
    // Restarts the key counter so the next batch is keyed again from "0".
    nbSend = new Integer( 0 );
    sendToNetwork.clear();
  }

  private static Hashtable sendToNetwork = new Hashtable();
  private static Integer nbSend = new Integer( 0 );
  protected static synchronized void addSend( Object o ) {
    // Keys are the decimal counter strings "0", "1", … so entries added within one batch never
    // overwrite each other.
    sendToNetwork.put( nbSend.toString(), o );
    nbSend = new Integer( nbSend.intValue() + 1 );
  }

  private static Vector messagesToSend = new Vector();
  public void addMessageToSend( Object o ) {
    messagesToSend.addElement( o );
  }

}
