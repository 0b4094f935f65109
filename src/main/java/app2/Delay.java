/*
 * Holds an id and a ping value, which CustomTypes sends as 6 bytes under tag 8.
 */
package app2;

public class Delay {
private short id;
private int ping;
public   Delay()
{
id = 0;
ping = 0;
}

public short getId() {
return id;
}

public void setId(short id) {
this.id = id;
}

public void draw()
{
System.out.println("> id: " + this.getId() );
System.out.println("> ping: " + this.getPing() );
}

public int getPing() {
return ping;
}

public void setPing(int ping) {
this.ping = ping;
}
}
