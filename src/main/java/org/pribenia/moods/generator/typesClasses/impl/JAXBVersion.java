/*
 * Holds the JAXB version string that generated classes reference through their version field.
 */
package org.pribenia.moods.generator.typesClasses.impl;

public class JAXBVersion {

    public static final java.lang.String version = "1.0.3";
}
