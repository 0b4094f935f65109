/*
 * Reads one XML file into a JAXB Types tree bound to the org.pribenia.moods.generator.typesClasses
 * package and exposes its mode, destination class name and type list. All the work happens in the
 * constructor, which closes the file. A JAXB, XML stream or transform error surfaces as an
 * IOException, and a missing file as FileNotFoundException.
 */
package org.pribenia.moods.generator;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.UnmarshallerHandler;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stax.StAXSource;

import org.pribenia.moods.generator.typesClasses.Types;

/**
 * L'objet TypesJAXBReader fait le linking entre les variables d'entree du programme
 * et ces variables dans l'arbre JAXB initial
 * 
 */
public class TypesJAXBReader {

	
	private String fichierXML;
	
	private JAXBContext jaxbc;

	private Types types;

	private Marshaller m;

	private Unmarshaller u;

	/**
	 * 
	 * La classe JAXBReader permet de faire le linking entre les attributs
	 * de la classe fileMaker et l'arbre JAXB défini par le fichier xsd.
	 * 
	 * @param fileXML
	 * @throws IOException 
	 */
	public TypesJAXBReader(String fileXML) throws IOException{		
		
		this.fichierXML = fileXML;
		FileInputStream xml = null;
		
		try {
			
			this.jaxbc =  JAXBContext.newInstance( "org.pribenia.moods.generator.typesClasses" );
			this.u = jaxbc.createUnmarshaller();
			this.m = jaxbc.createMarshaller();
			xml = new FileInputStream(this.fichierXML);
			// parse without DTDs or external entities
			XMLInputFactory xif = XMLInputFactory.newInstance();
			// DTD support and external entities are switched off on the factory before the stream
			// reader is created, so the reader is built with these settings.
			xif.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
			xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
			XMLStreamReader reader = xif.createXMLStreamReader(xml);
			UnmarshallerHandler handler = u.getUnmarshallerHandler();
			TransformerFactory.newInstance().newTransformer().transform(new StAXSource(reader), new SAXResult(handler));
			this.types = (Types) handler.getResult();
			
		} catch (JAXBException je) {
			throw new IOException(je.toString());
		} catch (XMLStreamException xse) {
			throw new IOException(xse.toString());
		} catch (TransformerException te) {
			throw new IOException(te.toString());
		} finally {
			if (xml != null)
				xml.close();
		}
		
	}
		
	public String getMode() throws IOException {
		return types.getMode();
	}
	
	public String getDestClassName() throws IOException {
		return types.getDestClassName();
	}

	/**
	 * Returns the raw List the Types tree gives for its type entries.
	 */
	public List getTypes() throws IOException{
		return types.getType();
	}

}
