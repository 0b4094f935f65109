package app2.client.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game actor.
 * 
 * This class mainly consist of adding all function to control the actor facing the 
 * GameCanvas controller.
 * 
 * An Actor object has a timer list associated to an image list. This image 
 * list represents all images to draw according to the associated timer. The first 
 * image of the list is drawn during the first timer, etc. The image list 
 * is looped automatically according to the corresponding timer sum.
 * 
 * The list holds the walking animations.
 *  
 */
public abstract class Actor {
  /**
   * Array of waypoint's coordinates
   */
  private int pathX[];
  private int pathY[];

  /**
   * Pointer to the next position where we add position in the path array
   */
  private int pathPtr;

  /**
   * Size of the path array
   */
  private final static int MAX_WAYPOINTS = 100;

  /**
   * Image indexes of animation lists defined in the "Resource Manager"
   */
  private static final int[] WALKING_IMAGES = {
    3, 4
  };

  /**
   * Timing of animation transitions for the walking.
   */
  private static final int[] WALKING_TIMING = {
    200, 200
  };

  /**
   *  Total loop period (sum of all times in the timing list).
   */
  private int totalAnimationLoopTime = 0;


  /**
   * GameCanvas associated
   */
  protected GameCanvas game;

  /**
   * Current images list reference
   */
  protected int[] images;

  /**
   * Current timing list reference
   */
  protected int[] timing;

  /**
   * Actor name
   */
  protected String username;

  /**
   * Actor x position
   */
  protected int x;

  /**
   * Actor y position
   */
  protected int y;

  /**
   * Actor speed on x axe
   */
  private int speed_x;

  /**
   * Actor speed on y axe
   */
  private int speed_y;

  /**
   * Constructor of the Actor object. This 
   * constructor must be called by other subclass
   * constructor.
   *
   * Sets variable to default value, as images to the
   * walking image.
   *
   * @param game the GameCanvas of the Actor
   */
  public Actor(GameCanvas game) {
    this.game = game;

    this.images = WALKING_IMAGES;
    this.timing = WALKING_TIMING;

    // Compute total animation time (sum of times in all animation articles)
    for (int i=0; i < timing.length; i++)
      totalAnimationLoopTime += timing[i];

    this.pathX = new int[MAX_WAYPOINTS];
    this.pathY = new int[MAX_WAYPOINTS];
    this.pathPtr = 0;

    initialize();
  }

  public abstract void initialize();

  /**
   * Get the absolute x position of the actor.
   * 
   * @return the x position of the actor
   */
  public int getX() {
    return this.x;
  }

  /**
   * Get the absolute y position of the actor.
   * @return the y position of the actor
   */
  public int getY() {
    return this.y;
  }

  /**
   * Gets the speed on the x axis.
   * @return the speed on x axis.
   */
  public int getSpeedX() {
    return speed_x;
  }

  /**
   * Gets the speed on the y axis.
   * @return the speed on y axis.
   */
  public int getSpeedY() {
    return speed_y;
  }

  public void resetPath() {
    pathPtr = 0;
  }

  public int[] getPathX() {
    return pathX;
  }

  public int[] getPathY() {
    return pathY;
  }

  public int getPathPtr() {
    return pathPtr;
  }

  public int getXCoord( int idx ) {
    return pathX[idx];
  }

  public int getYCoord( int idx ) {
    return pathY[idx];
  }

  /**
   * Adds a value to the x position.
   *
   * @param dx number of pixel to add to the x pos
   * @param delta_time period on which the actor have moved 
   */
  public void moveX(int dx, long delta_time) {

    // Compute real displacement according to the speed
    this.x = (int) ( this.x + dx * delta_time );

    // Check validity, staying in the screen bounds
    if (x< 0) 
      x= 0;
    else {
      if (x> game.xMax)
        this.x = game.xMax;
    } 

    // Get path coordinates in its associated table and increment its pointer :
    pathX[pathPtr] = this.x;
    pathY[pathPtr] = this.y;
    if (pathPtr < MAX_WAYPOINTS - 1)
      pathPtr++;
  }

  /**
   * Adds a value to the y position.
   * 
   * @param dy number of pixel to add to the y pos
   * @param delta_time period on which the actor have moved 
   */
  public void moveY(int dy, long delta_time) {

    // Compute real displacement acording to the speed
    y = (int) (y + dy * delta_time);

    // Check validity, staying in the screen bounds
    if (y< 0) 
      y= 0;
    else{
      if (y> game.yMax) 
        y= game.yMax;
    } 

    // Get path coordinates in its associated table and increment its pointer :
    pathX[pathPtr] = this.x;
    pathY[pathPtr] = this.y;
    if (pathPtr < MAX_WAYPOINTS - 1)
      pathPtr++;
  }

  /**
   * Set the speed for the actor.
   */
  public void setSpeed(int sp_x, int sp_y) {
    speed_x = sp_x;
    speed_y = sp_y;
  }

  /**
   * Boolean allowing to know if the player is in the current game or not.
   */
  private boolean in_game = false;

  /**
   * Called when a player is added to the GameCanvas.
   */
  public void addedNotify() {
    in_game = true;
  }

  /**
   * Called when a player is removed to the GameCanvas.
   */
  public void removedNotify() {
    in_game = false;
  }

  /**
   * Get if a client is in a game
   * @return true if the client's actor is in a game, false otherwise
   */
  public boolean isInGame() {
    return in_game;
  }

  /**
   * Executes all commands needed for the actor to move, without any external constraint
   */
  public void executeActions(long time, long deltaTime) {

    this.moveX(speed_x, deltaTime);
    this.moveY(speed_y, deltaTime);
  }

  /**
   * Paints the actor.
   * 
   * The picture is selected in the animation list according to the
   * animation timing.
   * 
   * @param g the objet graphic context to paint
   * @param gameTime the time on which the actor have been painted
   * @param deltaTime this the context variation from the last update.
   * 
   */
  public void paint(Graphics g, long gameTime, long deltaTime) {

    int time = 0;
    int timeIndex = 0;
    
    // Get the image and draw the walking
    Image img = null;

    time = (int)( gameTime % totalAnimationLoopTime );
    int sum = timing[timeIndex];
    while ( timeIndex < timing.length && time >= sum) {
      // Not in current index => Go to next index
      sum += timing[timeIndex];
      timeIndex++;
    }
    img = ResourcesManager.getImage( images[ timeIndex ] );

    // Draw the image if it is available
    if(img!=null){
      // x and y correspond to the center of the image
      g.drawImage(img, game.convertToScreenX(getX()), 
          game.convertToScreenY(getY()), Graphics.HCENTER | Graphics.VCENTER);
    }
  }
}
