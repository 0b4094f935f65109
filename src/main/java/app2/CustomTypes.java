/*
 * Converts player messages to and from a byte stream. encodeData writes a count byte, then for
 * each table entry a one-byte tag (6 for NewPlayer, 7 for UpdatePlayer, 8 for Delay) and that
 * type's fields. decodeData reads the same layout back into a Hashtable. Each encode and decode
 * pair must handle fields in the same order, because the stream carries no field names or
 * separators.
 */
package app2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Hashtable;

public class CustomTypes {

public void encodeNewPlayer(DataOutputStream dos, NewPlayer customType) throws Exception
{
// The record is a 2-byte id, two 4-byte coordinates, then writeUTF's 2-byte length plus the
// encoded name, so username "ab" gives 14 bytes.
dos.writeShort(customType.getId());
dos.writeInt(customType.getX());
dos.writeInt(customType.getY());
dos.writeUTF(customType.getUsername());
}

public void encodeUpdatePlayer(DataOutputStream dos, UpdatePlayer customType) throws Exception
{
dos.writeShort(customType.getId());
dos.writeInt(customType.getX());
dos.writeInt(customType.getY());
dos.writeInt(customType.getSpeedX());
dos.writeInt(customType.getSpeedY());
dos.writeInt(customType.getPathPtr());

// Each path array goes out as a 16-bit count followed by its ints. With the default 10-waypoint
// arrays the record is 2 + 20 + 42 + 42 = 84 bytes.
int[] table = customType.getPathX();
int table_l0 = table.length;
dos.writeShort((short) table_l0);
for(int i0 = 0 ; i0 < table_l0 ;i0++)
{
dos.writeInt(table[i0]);
}
int[] table2 = customType.getPathY();
int table2_l0 = table2.length;
dos.writeShort((short) table2_l0);
for(int i0 = 0 ; i0 < table2_l0 ;i0++)
{
dos.writeInt(table2[i0]);
}
}

public void encodeDelay(DataOutputStream dos, Delay customType) throws Exception
{
dos.writeShort(customType.getId());
dos.writeInt(customType.getPing());
}

public void encodeData(Hashtable h, DataOutputStream dos) throws Exception
{
// writeByte keeps only the low eight bits of the size, which decodeData reads back as an unsigned
// count from 0 to 255.
dos.writeByte(h.size());
int nbSend = h.size();

Object o = null;
// objects are keyed by their index written as a string
for(int i=0 ; i < nbSend ; i++)
{
// The loop looks entries up by index rather than iterating the table, so keys must run "0" to
// size-1.
o = h.get(""+i);

if(o.getClass().getName().equals("app2.NewPlayer"))
{
dos.writeByte(6);
encodeNewPlayer(dos, (NewPlayer) o);
}
if(o.getClass().getName().equals("app2.UpdatePlayer"))
{
dos.writeByte(7);
encodeUpdatePlayer(dos, (UpdatePlayer) o);
}
if(o.getClass().getName().equals("app2.Delay"))
{
dos.writeByte(8);
encodeDelay(dos, (Delay) o);
}
}
}

public NewPlayer decodeNewPlayer(DataInputStream dis) throws Exception
{
NewPlayer customType = new NewPlayer();
customType.setId(dis.readShort());
customType.setX(dis.readInt());
customType.setY(dis.readInt());
customType.setUsername(dis.readUTF());
return customType;
}

public UpdatePlayer decodeUpdatePlayer(DataInputStream dis) throws Exception
{
UpdatePlayer customType = new UpdatePlayer();
customType.setId(dis.readShort());
customType.setX(dis.readInt());
customType.setY(dis.readInt());
customType.setSpeedX(dis.readInt());
customType.setSpeedY(dis.readInt());
customType.setPathPtr(dis.readInt());
short table_l0;
table_l0 = dis.readShort();
int[] table = new int[table_l0];
for(int i0 = 0 ; i0 < table_l0 ;i0++)
{
table[i0] = dis.readInt();
}
customType.setPathX(table);
table_l0 = dis.readShort();
int[] table2 = new int[table_l0];
for(int i0 = 0 ; i0 < table_l0 ;i0++)
{
table2[i0] = dis.readInt();
}
customType.setPathY(table2);
return customType;
}

public Delay decodeDelay(DataInputStream dis) throws Exception
{
Delay customType = new Delay();
customType.setId(dis.readShort());
customType.setPing(dis.readInt());
return customType;
}

public  Hashtable decodeData(DataInputStream dis) throws Exception
{
Hashtable h = new Hashtable();
int nb;
nb = dis.readUnsignedByte();
int nbObj = nb;

while(nb != 0)
{
// Keys are rebuilt from the position: with three objects nb goes 3, 2, 1, giving "0", "1", "2".
String key = ""+(nbObj - nb);
byte b = dis.readByte();

if(b == 6)
{
NewPlayer customType = decodeNewPlayer(dis);
h.put(key, customType);
}
else if(b == 7)
{
UpdatePlayer customType = decodeUpdatePlayer(dis);
h.put(key, customType);
}
else if(b == 8)
{
Delay customType = decodeDelay(dis);
h.put(key, customType);
}
nb--;
}
return h;
}
}
