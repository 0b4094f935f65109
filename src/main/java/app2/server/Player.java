/*
 * Holds the server's copy of one player: id, username, position, speed, and the last ping that
 * player reported. The ping is kept with the time it arrived and with the set of reader ids that
 * have already fetched it. setPing stores a new value, stamps the time and empties the set;
 * readPing adds a reader and returns the ping aged by the time since; isPingFresh tells whether a
 * reader has fetched it since the last setPing. Only setPing resets freshness, so each reader gets
 * each new value once if it checks isPingFresh first.
 */
package app2.server;

import java.util.HashSet;

public class Player {

    /** player id */
    private int id;

    /** X position */
    private int x;

    /** Y position */
    private int y;

    /** X speed */
    private int speedX;

    /** Y speed */
    private int speedY;

    /**
    * the last ping received from a client
    */
    private int ping;
  
  /**
   * the time when the last ping is received
   * used to compute precision comming from 
   * local values at the server
   */
  private long tPingUpdate;
  
  /**
   * the list of clients id that have already 
   * read the last ping
   * this is used to avoid send old datas to a client
   */
  private HashSet pingReaders;

    /**
     * player username
     */
    private String username;

    /**
     * The max actor asid
     */
    public int maxActor = 0;

    /**
     * Constructor of the Player object
     * @param id The id of the player
     * @param username The username of the player
     */
    public Player(int id, String username) {
        // Both constructors create the reader set, so the ping methods never meet a null set; the
        // raw HashSet holds Integer reader ids.
        this.pingReaders = new HashSet();
        this.id = id;
        this.username = username;
}

    /**
     * Constructor of the Player object
     * @param id The id of the player
     */
    public Player(int id) {
        // This constructor leaves username null until setUsername is called.
        this.pingReaders = new HashSet();
        this.id = id;
    }

    /**
     * Get the id of the player
     * @return Returns the id of the player
     */
    public int getId() {
        return id;
    }

    /**
     * Set the id of the player
     * @param i The new id of the player
     */
    public void setId(int i) {
        id = i;
    }

    /**
     * Get the X left coordinate of the player
     * @return Returns the X left coordinate of the player
     */
    public int getX() {
      return x;
    }

    /**
     * Set the X left coordinate of the player
     * @param x The new X left coordinate of the player
     */
    public void setX(int x) {
        this.x = x;
    }

    /**
     * Get the Y left coordinate of the player
     * @return Returns the Y left coordinate of the player
     */
    public int getY() {
        return y;
    }

    /**
     * Set the Y left coordinate of the player
     * @param y The new Y left coordinate of the player
     */
    public void setY(int y) {
        this.y = y;
    }

    /**
     * Get the username of the player
     * @return Returns the username of the player
     */
    public String getUsername() {
      return username;
    }

    /**
     * Set the username of the player
     * @param username The new username of the player
     */
    public void setUsername(String username) {
        this.username = username;
    }
    
    /**
     * set player's ping and (re)initialize players who need to read it
     */
    public void setPing(int _ping) {
      this.ping = _ping;
      // The arrival time lets readPing add the milliseconds that passed since this value was
      // reported.
      this.tPingUpdate = System.currentTimeMillis();
      // Emptying the set makes this new ping fresh again for every reader.
      this.pingReaders.clear();
    }
    
    /**
     * check if another player has not yet read the latest ping of this player
     */
    public boolean isPingFresh(int readerNo) {
      // The id is boxed to an Integer so it equals the Integer entries readPing adds; true means
      // this reader has not fetched the ping since the last setPing.
      return !pingReaders.contains(new Integer(readerNo));
    }
    
    /**
     * return the ping value of player, corrected by the time elapsed since
     * its last update, and mark it as read by readerNo
     */
    public int readPing(int readerNo) {
     // Marking the reader first makes isPingFresh false for it until the next setPing. Example: a
     // ping of 80 stored at clock 1000 and read at clock 1250 returns 80 + 250 = 330, with the
     // long sum cast to int.
     this.pingReaders.add(new Integer(readerNo));
      return
       (int) (ping + (System.currentTimeMillis() - tPingUpdate));
    }
    
    /**
     * Get the speed in the X direction of the player
     * @return Returns the speed in the X direction of the player
     */
    public int getSpeedX() {
      return speedX;
    }

    /**
     * Set the speed in the X direction of the player
     * @param speedX The new speed in the X direction of the player
     */
    public void setSpeedX(int speedX) {
        this.speedX = speedX;
    }

    /**
     * Get the speed in the Y direction of the player
     * @return Returns the speed in the Y direction of the player
     */
    public int getSpeedY() {
        return speedY;
    }

    /**
     * Set the speed in the Y direction of the player
     * @param speedY The new speed in the Y direction of the player
     */
    public void setSpeedY(int speedY) {
        this.speedY = speedY;
    }

}
