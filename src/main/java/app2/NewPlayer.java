/*
 * Holds a player's id, position and username for the tag-6 message, and draw prints each field to
 * standard output.
 */
package app2;

public class NewPlayer {
private short id;
private int x;
private int y;
private String username;
public   NewPlayer()
{
id = 0;
x = 0;
y = 0;
username = "";
}

public short getId() {
return id;
}

public void setId(short id) {
this.id = id;
}

/**
 * The cast keeps only the low 16 bits, so 70000 is stored as 4464.
 */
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

public String getUsername() {
return username;
}

public void setUsername(String u) {
this.username = u;
}

public void draw()
{
System.out.println("Update: " + this.getClass() );
System.out.println("> id: " + this.getId() );
System.out.println("> x: " + this.getX() );
System.out.println("> y: " + this.getY() );
System.out.println("> username: " + this.getUsername());
}
}
