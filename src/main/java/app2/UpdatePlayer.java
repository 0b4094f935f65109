/*
 * Holds a player's id, position, speed, two parallel waypoint arrays and an index pathPtr, all
 * sent as the tag-7 message.
 */
package app2;

public class UpdatePlayer {

public static final int MAX_UPDATE_WAYPOINTS = 10;
private short id;
private int x;
private int y;
private int speedX;
private int speedY;
private int[] pathX;
private int[] pathY;
private int pathPtr;

public int getSpeedX() {
	return speedX;
}

public void setSpeedX(int speedX) {
	this.speedX = speedX;
}

public int getSpeedY() {
	return speedY;
}

public void setSpeedY(int speedY) {
	this.speedY = speedY;
}

/**
 * Writes the same index in both arrays, so each waypoint's x and y stay paired.
 */
public void setCoord(int idx, int x, int y) {
	this.pathX[idx] = x;
	this.pathY[idx] = y;
}

public UpdatePlayer()
{
	id = 0;
	x = 0;
	y = 0;
	// Both arrays start with MAX_UPDATE_WAYPOINTS entries, so setCoord and the coord getters
	// accept idx 0 to 9 until setPathX or setPathY put other arrays in place.
	pathX = new int[MAX_UPDATE_WAYPOINTS];
	pathY = new int[MAX_UPDATE_WAYPOINTS];
	pathPtr = 0;
}

public short getId() {
return id;
}

public void setId(short id) {
this.id = id;
}

public void setId(int id) {
this.id = (short)id;
}

public int getX() {
return x;
}

public void setX(int x) {
this.x = x;
}

public int getY() {
return y;
}

public void setY(int y) {
this.y = y;
}

public int getXCoord(int idx) {
	return pathX[idx];
}

public int getYCoord(int idx) {
	return pathY[idx];
}


public void draw()
{
	System.out.println("Update: " + this.getClass() );
	System.out.println("> id: " + this.getId() );
	System.out.println("> x: " + this.getX() );
	System.out.println("> y: " + this.getY() );
}

public int getPathPtr() {
	return pathPtr;
}

public void setPathPtr(int pathPtr) {
	this.pathPtr = pathPtr;
}

public int[] getPathX() {
	return pathX;
}

public void setPathX(int[] pathX) {
	// Stores the given array itself, so later changes by the caller show up here and in what
	// encodeUpdatePlayer writes.
	this.pathX = pathX;
}

public int[] getPathY() {
	return pathY;
}

public void setPathY(int[] pathY) {
	this.pathY = pathY;
}
}
