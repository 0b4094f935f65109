/*
 * Runs Generator.main on a type description and an output folder, compiles the CustomTypes.java it
 * writes together with any extra sources, and loads the result from a separate classes folder. The
 * generated codec is unknown when the tests compile, so it is built and called by reflection
 * through call, encode and decode. Normal mode is checked byte for byte against the shipped
 * app2.CustomTypes. Compact mode is checked by a round trip through a Message class the test
 * writes itself. The last test captures System.err to check how missing and malformed input is
 * reported.
 */
package org.pribenia.moods.generator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app2.CustomTypes;
import app2.Delay;
import app2.NewPlayer;
import app2.UpdatePlayer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Hashtable;

import javax.tools.ToolProvider;

import org.junit.Test;

/**
 * Runs Generator.main in the working directory of the tests (target/), compiles what it writes
 * and round-trips data through it.
 */
public class GeneratorTest {

	/** Generates CustomTypes into the folder pkg, compiles it with the other sources and loads it */
	private ClassLoader generate(String description, String pkg, String[] otherSources) throws Exception {
		Generator.main(new String[] {description, pkg});
		String[] args = new String[5 + otherSources.length];
		args[0] = "-cp";
		// The running classpath lets the generated code see the app2 message classes and the
		// codec's dependencies.
		args[1] = System.getProperty("java.class.path");
		args[2] = "-d";
		args[3] = pkg + "-classes";
		args[4] = pkg + "/CustomTypes.java";
		System.arraycopy(otherSources, 0, args, 5, otherSources.length);
		// With null streams the compiler uses the standard ones, and 0 means the compile
		// succeeded.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args));
		// Delegating to the test's loader makes app2 classes the same Class objects on both sides,
		// so the test's NewPlayer instances are accepted by the generated codec.
		return new URLClassLoader(new URL[] {new File(pkg + "-classes").toURI().toURL()}, getClass().getClassLoader());
	}

	private Object call(Object target, String name, Object[] args) throws Exception {
		// Methods are matched by name and argument count only, because the arguments arrive as
		// plain Objects.
		Method[] methods = target.getClass().getMethods();
		for (int i = 0; i < methods.length; i++)
			if (methods[i].getName().equals(name) && methods[i].getParameterTypes().length == args.length)
				return methods[i].invoke(target, args);
		throw new NoSuchMethodException(name);
	}

	private byte[] encode(Object codec, Hashtable h) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		call(codec, "encodeData", new Object[] {h, new DataOutputStream(bytes)});
		return bytes.toByteArray();
	}

	private Hashtable decode(Object codec, byte[] bytes) throws Exception {
		return (Hashtable) call(codec, "decodeData", new Object[] {new DataInputStream(new ByteArrayInputStream(bytes))});
	}

	@Test
	public void normalModeWritesTheCodecOfTheShippedDescription() throws Exception {
		// The path is relative to the target/ working directory.
		Object codec = generate("../src/main/xml/types.xml", "normal", new String[0])
				.loadClass("normal.CustomTypes").getDeclaredConstructor().newInstance();
		NewPlayer np = new NewPlayer();
		np.setId(3);
		np.setUsername("alice");
		UpdatePlayer updp = new UpdatePlayer();
		updp.setId(4);
		updp.setSpeedX(-8);
		updp.setPathX(new int[] {1, 2, 3});
		Delay delay = new Delay();
		delay.setPing(120);
		Hashtable h = new Hashtable();
		// Keys run "0".."n-1", as the data of a data event does.
		h.put("0", np);
		h.put("1", updp);
		h.put("2", delay);

		// the wire format of app2.CustomTypes, and decoding gives back what it encodes
		byte[] expected = encode(new CustomTypes(), h);
		byte[] written = encode(codec, h);
		assertArrayEquals(expected, written);
		// Re-encoding the decoded table with the shipped codec compares contents by bytes, without
		// needing equals on the message classes.
		assertArrayEquals(expected, encode(new CustomTypes(), decode(codec, written)));
	}

	@Test
	public void compactModeWritesOneDestinationClassCodec() throws Exception {
		// FileWriter does not create folders, so compact/ must exist before Message.java is
		// written.
		new File("compact").mkdir();
		FileWriter xml = new FileWriter("compact.xml");
		// Both types map to compact.Message, and the decoded objects get type numbers 0 and 1 in
		// the order the types are declared. The cells table of dimension 2 becomes int[][].
		xml.write("<types mode=\"compact\" destClassName=\"compact.Message\">"
				+ "<type name=\"Point\" className=\"compact.Message\"><element name=\"x\" type=\"int\"/>"
				+ "<element name=\"label\" type=\"String\"/></type>"
				+ "<type name=\"Grid\" className=\"compact.Message\"><table name=\"cells\" type=\"int\" dimension=\"2\"/></type>"
				+ "</types>");
		xml.close();
		FileWriter message = new FileWriter("compact/Message.java");
		message.write("package compact; public class Message { private int type, x; private String label; private int[][] cells;"
				+ " public Message(int type) { this.type = type; } public int getType() { return type; }"
				+ " public int getX() { return x; } public void setX(int x) { this.x = x; }"
				+ " public String getLabel() { return label; } public void setLabel(String l) { label = l; }"
				+ " public int[][] getCells() { return cells; } public void setCells(int[][] c) { cells = c; } }");
		message.close();
		// Message.java is compiled with the codec, because the generated code uses it.
		ClassLoader loader = generate("compact.xml", "compact", new String[] {"compact/Message.java"});
		Object codec = loader.loadClass("compact.CustomTypes").getDeclaredConstructor().newInstance();
		Class messageClass = loader.loadClass("compact.Message");
		Object point = messageClass.getConstructor(new Class[] {int.class}).newInstance(new Object[] {new Integer(0)});
		call(point, "setX", new Object[] {new Integer(7)});
		call(point, "setLabel", new Object[] {"here"});
		Object grid = messageClass.getConstructor(new Class[] {int.class}).newInstance(new Object[] {new Integer(1)});
		// Rows of different lengths check that each row's length is carried separately.
		call(grid, "setCells", new Object[] {new int[][] {{1, 2}, {3}}});
		Hashtable h = new Hashtable();
		h.put("0", point);
		h.put("1", grid);

		Hashtable back = decode(codec, encode(codec, h));
		assertEquals(2, back.size());
		assertEquals(new Integer(0), call(back.get("0"), "getType", new Object[0]));
		assertEquals(new Integer(7), call(back.get("0"), "getX", new Object[0]));
		assertEquals("here", call(back.get("0"), "getLabel", new Object[0]));
		assertEquals(new Integer(1), call(back.get("1"), "getType", new Object[0]));
		assertArrayEquals(new int[][] {{1, 2}, {3}}, (int[][]) call(back.get("1"), "getCells", new Object[0]));
	}

	@Test
	public void aMissingOrMalformedInputFileIsReported() throws Exception {
		FileWriter xml = new FileWriter("malformed.xml");
		// The XML is cut off inside a tag, so parsing fails.
		xml.write("<types><type name=\"Point\"");
		xml.close();
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setErr(new PrintStream(printed, true));
		try {
			// The test expects neither call to throw, since main reports by printing to
			// System.err.
			Generator.main(new String[] {"no-such-types.xml", "missing"});
			Generator.main(new String[] {"malformed.xml", "malformed"});
		} finally {
			// Restoring System.err in finally keeps later tests printing normally even if main
			// throws.
			System.setErr(err);
		}
		assertTrue(printed.toString().contains("java.io.FileNotFoundException: no-such-types.xml"));
		assertTrue(printed.toString().contains("java.io.IOException: "));
	}
}
