/*
 * Reads custom type descriptions from an XML file and writes CustomTypes.java, a class whose
 * encodeData and decodeData methods write a Hashtable of numbered objects to a DataOutputStream
 * and read it back, plus one encode/decode method pair per described type. main fills four text
 * buffers while iterating the types: per-type encoders, per-type decoders and the two dispatch
 * methods. It writes the package line, imports and class opening first and the buffers last, in
 * its finally block. In normal mode each type is imported, registered in customTypes and
 * dispatched by class name and its own tag byte; in compact mode all types share one destination
 * class and tag, and a switch over generated TYPE_ constants picks the type. Plain fields become
 * primitive stream calls, and array fields go through the generic table helpers, which emit
 * length-prefixed nested loops.
 */
package org.pribenia.moods.generator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.pribenia.moods.generator.typesClasses.ElementType;
import org.pribenia.moods.generator.typesClasses.TableType;
import org.pribenia.moods.generator.typesClasses.TypeType;

public class Generator {
	private static int indexOfEntry; 
	/**
	 * Names of registered custom types, shared by main's element loop and the generic table
	 * helpers to choose between a nested encodeX/decodeX call and a primitive stream call; it must
	 * be filled before either runs.
	 */
	private static Vector customTypes;
	
	/**
	 * @param args args[0] is the path to the xml custom types descriptions file,
	 *             args[1] (optional) is the package where the decode code has to be generated
	 */
	public static void main(String[] args) {
		// args[0] is required; with no arguments this index throws ArrayIndexOutOfBoundsException
		// before any file is created.
		String xmlFile = args[0];
		String _package = "";
		boolean isPackaged = false;
		if (args.length >=2){
			_package = args[1];
			isPackaged = true;
		}
		
		try {
			File cTypesFile;
			if (isPackaged){
				// mkdir's result is ignored; if the folder cannot be made, createNewFile below
				// throws and the outer catch prints the trace.
				File dir = new File(_package);
				dir.mkdir();
				cTypesFile = new File(_package+"/CustomTypes.java");
			}
			else{
				cTypesFile = new File("CustomTypes.java");
			}
			
			// createNewFile returns false for an existing file, and FileWriter then truncates it,
			// so a previous CustomTypes.java is overwritten.
			cTypesFile.createNewFile();
			FileWriter cTypesWriter = new FileWriter(cTypesFile);
			String encodeData = "";
			String encodeMethods = "";
			String decodeData = "";
			String decodeMethods = "";
			boolean isCompactMode = false;
			boolean generated = false;
			String finals = "";
			
			customTypes = new Vector(); //This vector store the custom types names, it help to know the data types  
			TypesJAXBReader types;
			try {
				types = new TypesJAXBReader(xmlFile);
				List listTypes = types.getTypes();
				String mode = types.getMode();
				// A missing mode becomes the empty string so the equals test below selects normal
				// mode instead of throwing.
				if (mode == null){
					mode = "";
				}
				String destClassName = types.getDestClassName();
				if (mode.equals("compact")){
					isCompactMode = true;
				}
				String p = "";
				if (isPackaged)
					p="package "+_package+";\r\r";
				// Generated source separates its lines with bare carriage returns throughout.
				String imports = "import java.io.DataOutputStream;\rimport java.io.DataInputStream;\rimport java.util.Hashtable;\rimport java.util.Enumeration;\r";
				
				//manage imports and register the custom types names
				if (!isCompactMode){
					Iterator iter = listTypes.iterator();
					while (iter.hasNext()){
						TypeType type = (TypeType)  iter.next(); 
						imports += "import "+type.getClassName()+";\r";
						customTypes.addElement(type.getName());
					}//while
				}
				
				imports+="\r\r";
				// The header is written at once while the class body stays buffered until the
				// finally block, so a failure after this point still leaves a file that must be
				// deleted.
				cTypesWriter.write(p);
				cTypesWriter.write(imports);
				cTypesWriter.write("public class CustomTypes{ \r");
				
				encodeData += "\t public void encodeData(Hashtable h, DataOutputStream dos) throws Exception {\r";
				// The entry count travels as one byte and is read back unsigned, so only 0 to 255
				// entries round-trip.
				encodeData += "\t\t dos.writeByte(h.size());\r";
				encodeData += "\t\t int nbSend = h.size();\r";
				encodeData += "\t\t for(int i=0; i<nbSend; i++){\r";
				// The Hashtable passed in is read by the string keys "0" up to size-1.
				encodeData += "\t\t\t Object o  = (Object) h.get(\"\"+i);\r";
				System.out.println("Method void encodeData(Hashtable h, DataOutputStream dos) generated");
				decodeData += "\t public Hashtable decodeData(DataInputStream dis) throws Exception {\r";
				decodeData += "\t\t Hashtable h = new Hashtable();\r";
				decodeData += "\t\t int nb = dis.readUnsignedByte();\r";
				decodeData += "\t\t int nbObj = nb;\r";
				decodeData += "\t\t while(nb!=0){\r";
				// Rebuilds the encoder's keys: for three entries nb runs 3, 2, 1, giving keys 0,
				// 1, 2.
				decodeData += "\t\t\t String key = \"\"+(nbObj - nb);\r";
				decodeData += "\t\t\t byte type = dis.readByte();\r";
				System.out.println("Method Hashtable decodeData(DataInputStream dis) generated");
				
				// Tag byte of the first type; in normal mode each later type gets the next value
				// (6, 7, 8...), while compact mode writes 6 for every type and uses the counter
				// only to number the TYPE_ constants.
				int indexType = 6;
				boolean isFirstIf = true;
				// Opens a single tag-6 branch whose switch is filled per type in the loop and
				// closed after it.
				if (isCompactMode){
					encodeData += "\t\t\t if (o.getClass().getName().equals(\""+destClassName+"\")){\r";
					encodeData += "\t\t\t\t dos.writeByte("+indexType+");\r";
					encodeData += "\t\t\t\t dos.writeByte((("+destClassName+") o).getType());\r";
					encodeData += "\t\t\t\t switch (((" + destClassName+") o).getType()){\r";
					decodeData += "\t\t\t if (type =="+indexType+"){\r";
					decodeData += "\t\t\t\t "+destClassName+" customType = null;\r";
					decodeData += "\t\t\t\t switch (dis.readByte()){\r";
					
				}
					
				Iterator iter = listTypes.iterator();
				while (iter.hasNext()){
					TypeType type = (TypeType)  iter.next(); 
					List elements = type.getElement();
					List tables = type.getTable(); 
					indexOfEntry = 0;
					String typeName = type.getName();
					String typeNameFinal;
					int indexFinals;
					if (isCompactMode){
						// Because indexType starts at 6, types Point then Line give TYPE_POINT=0
						// and TYPE_LINE=1, the values the generated switch compares with the
						// destination's getType().
						indexFinals = indexType-6; 
						typeNameFinal = "TYPE_"+typeName.toUpperCase();
						finals += "protected static final int "+typeNameFinal+"="+indexFinals+";\r";
						encodeData += "\t\t\t\t\t case " + typeNameFinal+":\r";
						encodeData += "\t\t\t\t\t\t encode" + typeName+"(dos,("+destClassName+") o);\r";
						encodeData += "\t\t\t\t\t\t break;\r";
						decodeData += "\t\t\t\t\t case " + typeNameFinal+":\r";
						decodeData += "\t\t\t\t\t\t customType = new "+ destClassName+"("+typeNameFinal+");\r";
						decodeData += "\t\t\t\t\t\t decode" + typeName + "(dis,customType);\r";
						decodeData += "\t\t\t\t\t\t break;\r";
					}
					else{
						encodeData += "\t\t\t if (o.getClass().getName().equals(\""+type.getClassName()+"\")){\r";
						encodeData += "\t\t\t\t dos.writeByte("+indexType+");\r";
						encodeData += "\t\t\t\t encode" + typeName+"(dos,("+typeName+") o);\r";
						encodeData += "\t\t\t }\r";
						// The first decode branch is a plain if and each later one is prefixed
						// with else, forming one if/else-if chain over the tag.
						if (isFirstIf){
							isFirstIf = false;
							decodeData+="\t\t\t ";
						}
						else
							decodeData+="\t\t\t else ";
							// Appended in both cases despite its indentation, completing either
							// the opening if or the else if.
							decodeData+="if (type == "+indexType+"){\r";
						decodeData+="\t\t\t\t "+typeName+" customType = decode"+typeName+"(dis);\r";
						decodeData+="\t\t\t\t h.put(key,customType);\r";
						decodeData+="\t\t\t }\r";
					}
					
					// Compact methods take the shared destination class; normal decoders instead
					// construct and return a new instance of the type.
					if(isCompactMode){
						encodeMethods += "\t public void encode" + typeName + "(DataOutputStream dos,"+destClassName+" customType) throws Exception { \r";
					}
					else{
						encodeMethods += "\t public void encode" + typeName + "(DataOutputStream dos,"+typeName+" customType) throws Exception { \r";
						}
					System.out.println("Method void encode"+typeName+"(DataOutputStream dos,"+typeName+" customType) generated");
					
					if(isCompactMode){
						decodeMethods += "\t public void decode" + typeName + "(DataInputStream dis, "+destClassName+" customType) throws Exception { \r";
					}
					else{
						decodeMethods += "\t public "+typeName+" decode" + typeName + "(DataInputStream dis) throws Exception { \r";
						decodeMethods += "\t\t "+typeName+" customType = new "+typeName+"();\r";
					}
					System.out.println("Method "+typeName+" decode"+typeName+"(DataInputStream dis) generated");
					
					Iterator iterElements = elements.iterator();
					while (iterElements.hasNext()){
						ElementType element = (ElementType) iterElements.next();
						String elementName = element.getName();
						elementName = upCaseFirstLetter(elementName);
						String elementType = element.getType();
						String nameOftype = ""; 

						// A field of a registered custom type is nested through that type's own
						// method and gets no tag byte; any other type name is mapped by getType.
						if (customTypes.contains(elementType)){
							encodeMethods+="\t\t encode"+elementType+"(dos,customType.get"+elementName+"());\r";
							decodeMethods+="\t\t customType.set"+elementName+"(decode"+elementType+"(dis));\r";
						}
						else{
							nameOftype = getType(elementType);
							encodeMethods+=generateEncoding(elementName,nameOftype);
							decodeMethods+=generateDecoding(elementName,nameOftype);
						}
					}
					encodeMethods+="\r";
					decodeMethods+="\r";
					//treatment of tables
					int tableNumber = 1;
					// tableNumber restarts at 1 for each type, so table1, table2 are unique within
					// one generated method.
					Iterator iterTables = tables.iterator();
					while (iterTables.hasNext()){
						TableType table = (TableType) iterTables.next();
						String tableName = table.getName();
						String tableType = table.getType();
						int dimension = table.getDimension();
						String nameOftype = "";
						
						if (customTypes.contains(tableType))
							nameOftype = tableType;
						else
							nameOftype = getType(tableType);

						// Custom element types keep their name so the helpers emit per-element
						// encodeX/decodeX calls; others carry their stream suffix.
						encodeMethods+=generateGenericTableEncoding(tableNumber,tableName,nameOftype,dimension);
						decodeMethods+=generateGenericTableDecoding(tableNumber,tableName,nameOftype,dimension);
						encodeMethods+="\r";
						decodeMethods+="\r";
						
						tableNumber++;
					}
					encodeMethods+="\t }\r\r";
					if(!isCompactMode)
						decodeMethods+="\t\t return customType;\r"; //dont write anything in compact mode
					decodeMethods+="\t }\r\r";
					// Advanced after every type, in both modes.
					indexType++;
				}

				//close the switch blocks in compact mode
				if (isCompactMode){
					encodeData+="\t\t\t\t\t default: break;\r";
					encodeData+="\t\t\t\t }\r";
					encodeData+="\t\t\t }\r";
					decodeData+="\t\t\t\t\t default: break;\r";
					decodeData+="\t\t\t\t}\r";
					// The object filled by the switch is stored once, after it, under the current
					// key.
					decodeData+="\t\t\t\t h.put(key,customType);\r";
					decodeData+="\t\t\t }\r";
				}

				//close encodeData method
				encodeData+="\t\t}\r";
				encodeData+="\t}\r";

				//close decodeData method
				decodeData+="\t\t\t nb--;\r";
				decodeData+="\t\t}\r";
				decodeData+="\t\t return h;\r";
				decodeData+="\t}\r"; 
				// Set only when every buffer is complete; the finally block uses it to keep or
				// delete the output file.
				generated = true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			finally{
				// Runs even after a caught error, writing whatever was buffered before the file is
				// deleted below; the write order fixes member order in the generated class:
				// constants, per-type encoders, encodeData, per-type decoders, decodeData.
				if (isCompactMode){
					cTypesWriter.write("\r"+finals+"\r");
				}
				cTypesWriter.write(encodeMethods);
				cTypesWriter.write(encodeData);
				cTypesWriter.write(decodeMethods);
				cTypesWriter.write(decodeData);
				
				cTypesWriter.write("}//CustomTypes");
				cTypesWriter.flush();
				cTypesWriter.close();
				
				// a partial class is not left behind, nor announced
				if (generated){
					System.out.println("");
					System.out.println("Generation of custom types encoder/decoder finished:");
					// With no package argument the folder shown is empty and the file lies in the
					// working directory.
					System.out.println(" -> see CustomTypes.java in the folder <"+_package+">");
				}
				else
					cTypesFile.delete();
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Maps an XML type name case-insensitively to the suffix of the matching DataOutputStream
	 * write / DataInputStream read method, e.g. "INT" and "int" both give "Int"; unrecognised
	 * names give the empty string.
	 */
	private static String getType(String elementType) {
		if (elementType.toLowerCase().equals("string"))
			return "String";
		if (elementType.toLowerCase().equals("char"))
			return "Char";
		if (elementType.toLowerCase().equals("int"))
			return "Int";
		if (elementType.toLowerCase().equals("long"))
			return "Long";
		if (elementType.toLowerCase().equals("double"))
			return "Double";
		if (elementType.toLowerCase().equals("short"))
			return "Short";
		if (elementType.toLowerCase().equals("byte"))
			return "Byte";
		if (elementType.toLowerCase().equals("boolean"))
			return "Boolean";

		return "";
	}

	/**
	 * Builds one encoder line for a primitive field: elementName "Age" with type "Int" gives
	 * dos.writeInt(customType.getAge());, and "String" becomes writeUTF.
	 */
	private static String generateEncoding(String elementName, String type){
		String toEncoder = "";
		if (type.equals("String"))
			type = "UTF";
			// Runs for every type, not only String; just the suffix changes.
			toEncoder+= "\t\t dos.write"+type+"(customType.get"+elementName+"());\r";
		return toEncoder;
	}
	
	/**
	 * Mirror of generateEncoding: "Age" with "Int" gives customType.setAge(dis.readInt());.
	 */
	private static String generateDecoding(String elementName, String type){
		String toDecoder ="\t\t customType.set"+elementName+"(dis.read";
		if (type.equals("String"))
			toDecoder+="UTF";
		else
			toDecoder+=type;
		toDecoder+="()); \r";
		return toDecoder;
	}
	
	private static String generateTableEncoding(String tableName, String type, int dimension){
		String toEncoder = "";
		if (type.equals("String"))
			toEncoder+= "\t\t "+type;
		else
			toEncoder+= "\t\t "+type.toLowerCase();
		toEncoder+=getDimension(dimension)+ " table = customType.get"+upCaseFirstLetter(tableName)+"();\r";
		toEncoder+= "\t\t dos.writeByte(table.length);\r";
		toEncoder+= "\t\t for(int i=0; i<"+dimension+"; i++){\r";
		toEncoder+= "\t\t\t for(int j=0; i<table.length; i++){\r";
		toEncoder+= "\t\t\t\t dos.write";
		if (type.equals("String"))
			toEncoder+= "UTF";
		else
			toEncoder+=type;
		toEncoder+="(table[i][j]);\r";
		toEncoder+= "\t\t\t }\r";
		toEncoder+= "\t\t }\r";
		return toEncoder;
	}
	
	/**
	 * For n=1, tableName "grid", type "Int", dimension 2 this emits int[][] table1=
	 * customType.getGrid(); then table1_l0 = table1.length and table1_l1 = table1[i0].length, each
	 * sent with writeShort before its loop over i0 or i1, and dos.writeInt(table1[i0][i1])
	 * innermost.
	 */
	private static String generateGenericTableEncoding(int n, String tableName, String type, int dimension){
		String t = type.toLowerCase();
		String toEncoder = "";
		String nTable = "table"+n;
		String nTableL = "table"+n+"_l";
		boolean noLowerCase = false;
		
		// String and custom names keep their case; primitive suffixes are lowercased into Java
		// keywords, e.g. Int to int, Boolean to boolean.
		if (type.equals("String") || customTypes.contains(type))
			noLowerCase = true;
		
		if (noLowerCase){
			toEncoder+= "\t\t "+type;
		}
		else{
			toEncoder+= "\t\t "+t;
		}
		toEncoder+= getDimension(dimension)+ " "+nTable+ "= customType.get"+upCaseFirstLetter(tableName)+"();\r";
		for (int d=0; d<dimension; d++){
			String ind = indent(d);
			toEncoder+= "\t\t"+ind+" int "+nTableL+""+d+" = "+nTable+tableLength(d)+".length;\r";
			// Each length travels as a signed 16-bit short, and every sub-array's length is sent
			// separately, so ragged arrays round-trip.
			toEncoder+= "\t\t"+ind+" dos.writeShort((short) "+nTableL+""+d+");\r";
			toEncoder+= "\t\t"+ind+" for(int i"+d+"=0; i"+d+"<"+nTableL+""+d+"; i"+d+"++){\r";
		}
		if (customTypes.contains(type))
			toEncoder+= "\t\t"+indent(dimension)+" encode"+type+"(dos,"+nTable+accessTable(dimension)+");\r";
		else{
			toEncoder+= "\t\t"+indent(dimension)+" dos.write";
			if (type.equals("String"))
				toEncoder+= "UTF";
			else
				toEncoder+=type;
			toEncoder+="("+nTable+accessTable(dimension)+");\r";
		}
		// One closing brace per loop opened above.
		toEncoder+= closeQuote(dimension);
		return toEncoder;
	}
	

	
/**
 * Uses the same n as the encoder so both sides share variable names; for the grid example it
 * declares int[][] table1;, reads table1_l0, allocates table1 = new int[table1_l0][], loops i0,
 * reads table1_l1, allocates table1[i0] = new int[table1_l1], fills table1[i0][i1]= dis.readInt(),
 * then calls customType.setGrid(table1).
 */
private static String generateGenericTableDecoding(int n, String tableName, String type, int dimension){
	String t = type.toLowerCase();
	String toDecoder = "";
	String nTable = "table"+n;
	String nTableL = "table"+n+"_l";
	boolean noLowerCase = false;
	if (type.equals("String") || customTypes.contains(type))
		noLowerCase = true;
	
	if (noLowerCase)
		toDecoder+= "\t\t "+type;
	else
		toDecoder+= "\t\t "+t;
		toDecoder+= getDimension(dimension)+ " "+nTable+ ";\r";
		for (int d=0; d<dimension; d++){
			String ind = indent(d);
			toDecoder+= "\t\t"+ind+" short "+nTableL+d+" = dis.readShort();\r";
			// Each level must be allocated before the loop that indexes it, so inner levels are
			// allocated per outer element inside the outer loop.
			toDecoder+= "\t\t"+ind+" "+nTable;
			if (noLowerCase)
				toDecoder+=initTable(nTableL, dimension, d, type);
			else
				toDecoder+=initTable(nTableL, dimension, d, t);
			toDecoder+= ";\r";
			toDecoder+= "\t\t"+ind+" for(int i"+d+"=0; i"+d+"<"+nTableL+d+"; i"+d+"++){\r";
		}
		if (customTypes.contains(type))
			toDecoder+= "\t\t"+indent(dimension)+" "+nTable+accessTable(dimension)+"= decode"+type+"(dis);\r";
		else{
			toDecoder+= "\t\t"+indent(dimension)+" "+nTable+accessTable(dimension)+"= dis.read";
			if (type.equals("String"))
				toDecoder+=	"UTF";
			else
				toDecoder+=type;
			toDecoder+=	"();\r";
		}
		toDecoder+= closeQuote(dimension);
		
		toDecoder+= "\t\t customType.set"+upCaseFirstLetter(tableName)+"("+nTable+");\r";
	return toDecoder;
}

	/**
	 * Builds level d's allocation: the first d indices pick the sub-array, the size comes from
	 * that level's length variable, and deeper levels stay unsized; varName table1_l, dimension 3,
	 * d=1 gives [i0] = new int[table1_l1][].
	 */
	private static String initTable(String varName, int dimension, int d,
		String type) {
		String dec = "";
		int n;
		for (n = 0; n< d; n++){
			dec+="[i"+n+"]";
		}
		dec+=" = new "+type+"["+varName+n+"]";
		// Skips the level just sized so only deeper ones get empty brackets.
		n++;
		for (; n< dimension; n++){
			dec+="[]";
		}
	return dec;
}

	/**
	 * Emits d closing braces, the first indented d+1 tabs and each next one a tab less; d=0 emits
	 * nothing.
	 */
	private static String closeQuote(int d) {
		String ind = "";
		for(int i=0; i<d; i++){
			ind += indent(d-i+1)+"}\r";
		}
		return ind ;
}

	/**
	 * Index suffix for the first d loop variables: 2 gives [i0][i1], 0 the empty string.
	 */
	private static String accessTable(int d) {
		String form = "";
		for(int i=0; i<d; i++){
			form+= "[i"+i+"]";
		}
	return form;
}

	/**
	 * Same output as accessTable, here selecting the sub-array whose length is read at level d, so
	 * level 0 reads table1.length directly.
	 */
	private static String tableLength(int d) {
		String form = "";
		for(int i=0; i<d; i++){
			form+= "[i"+i+"]";
		}
	return form;
}


	/**
	 * d tab characters, added after the two base tabs of generated method bodies.
	 */
	private static String indent(int d) {
		String ind = "";
		for(int i=0; i<d; i++){
			ind += "\t";
		}
	return ind;
}

	private static String generateTableDecoding(String tableName, String type, int dimension){
		String toDecoder = "";
		if (type.equals("String"))
			toDecoder+= "\t\t "+type;
		else
			toDecoder+= "\t\t "+type.toLowerCase()+getDimension(dimension)+ " table";
		toDecoder+=" = new ";
		if (type.equals("String"))
			toDecoder+= type;
		else
			toDecoder+= type.toLowerCase() ;
		toDecoder+=setDimension(dimension) ;
		toDecoder+=";\r";
		toDecoder+= "\t\t for(int i=0; i<"+dimension+"; i++){\r";
		toDecoder+= "\t\t\t for(int j=0; i<table.length; i++){\r";
		toDecoder+="\t\t\t\t table[i][j] = dis.read";
		if (type.equals("String"))
			toDecoder+= "UTF";
		else
			toDecoder += type;
		toDecoder+="();\r";
		toDecoder+= "\t\t\t }\r";
		toDecoder+= "\t\t }\r";
		toDecoder+= "\t\t customType.set"+upCaseFirstLetter(tableName)+"(table);\r";
		return toDecoder;
	}
	

	
	/**
	 * One [] per dimension; zero or a negative value gives the empty string.
	 */
	private static String getDimension(int dimension){
		String dim = "";
		while (dimension >0){
			dim+= "[]";
			dimension--;
		}
		return dim;
	}
	
	private static String setDimension(int dimension){
		String dim = "";
		if (dimension >0){
			dim+= "["+dimension+"]";
		}
	 dim+="[dis.readByte()]";	
		return dim;
	}
	
	/**
	 * Capitalises the first character for getter and setter names, e.g. grid to Grid; an empty
	 * name makes cTab[0] throw ArrayIndexOutOfBoundsException.
	 */
	private static String upCaseFirstLetter(String s){
		char[] cTab = s.toCharArray();
		cTab[0] = new StringBuffer(""+cTab[0]).toString().toUpperCase().charAt(0);
		return new String(cTab);
	}
}//Generator
