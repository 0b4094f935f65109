/*
 * Binds a table element's dimension, name and type attributes to three fields and writes them back
 * out as attributes of the same names in the empty namespace. Reading is done by the inner
 * Unmarshaller, a state machine that the runtime's UnmarshallingContext feeds with SAX events. It
 * takes the attributes in the fixed order dimension, name, type, and then hands control back to
 * its parent handler. The int field cannot be null, so has_Dimension records whether a dimension
 * was ever set. All three serialize methods check that flag. createRawValidator builds its
 * validator from a grammar cached once per class.
 */
package org.pribenia.moods.generator.typesClasses.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.serializer.Util;
import com.sun.xml.bind.validator.SchemaDeserializer;

import javax.xml.bind.DatatypeConverter;

import org.pribenia.moods.generator.typesClasses.TableType;
import org.pribenia.moods.generator.typesClasses.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import org.pribenia.moods.generator.typesClasses.impl.runtime.UnmarshallableObject;
import org.pribenia.moods.generator.typesClasses.impl.runtime.UnmarshallingContext;
import org.pribenia.moods.generator.typesClasses.impl.runtime.UnmarshallingEventHandler;
import org.pribenia.moods.generator.typesClasses.impl.runtime.ValidatableObject;
import org.pribenia.moods.generator.typesClasses.impl.runtime.XMLSerializable;
import org.pribenia.moods.generator.typesClasses.impl.runtime.XMLSerializer;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implements the public TableType interface together with the runtime's unmarshalling,
 * serialization and validation contracts, so one object is both the data and the runtime's handle
 * on it.
 */
public class TableTypeImpl implements TableType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    protected String _Type;
    /**
     * Starts false and becomes true only through setDimension or a successful parse in eatText3,
     * so it tells a real 0 apart from the default.
     */
    protected boolean has_Dimension;
    /**
     * Holds 0 until something sets it, so getDimension alone cannot show whether a dimension was
     * given.
     */
    protected int _Dimension;
    protected String _Name;
    public final static java.lang.Class version = (org.pribenia.moods.generator.typesClasses.impl.JAXBVersion.class);

    public String getType() {
        return _Type;
    }

    public void setType(String value) {
        this._Type = value;
    }

    public int getDimension() {
        return _Dimension;
    }

    /**
     * Sets the flag as well as the value, which keeps the missing-Dimension error from being
     * reported on a later serialization.
     */
    public void setDimension(int value) {
        this._Dimension = value;
        this.has_Dimension = true;
    }

    public String getName() {
        return _Name;
    }

    public void setName(String value) {
        this._Name = value;
    }

    /**
     * The returned handler fills this very instance, because its eatText methods write through
     * TableTypeImpl.this.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new TableTypeImpl.Unmarshaller(context);
    }

    /**
     * The element carries no content, so the body pass does nothing but repeat the
     * missing-Dimension check.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        if (!has_Dimension) { context.reportError(Util.createMissingObjectError(this, "Dimension")); }
    }

    /**
     * Writes the three attributes in the order dimension, name, type. Each text call is wrapped so
     * that a conversion failure goes to the runtime Util handler and endAttribute still closes the
     * attribute. The missing-Dimension report comes before anything is written.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        if (!has_Dimension) { context.reportError(Util.createMissingObjectError(this, "Dimension")); }
        context.startAttribute("", "dimension");
        try {
            // printInt gives the lexical form of the int, for example -5 becomes "-5".
            context.text(DatatypeConverter.printInt(_Dimension), "Dimension");
        } catch (Exception e) {
            org.pribenia.moods.generator.typesClasses.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        context.startAttribute("", "name");
        try {
            context.text(_Name, "Name");
        } catch (Exception e) {
            org.pribenia.moods.generator.typesClasses.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        context.startAttribute("", "type");
        try {
            context.text(_Type, "Type");
        } catch (Exception e) {
            org.pribenia.moods.generator.typesClasses.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
    }

    /**
     * Every attribute is in the empty namespace, so no URI needs declaring here; only the
     * Dimension check is made.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        if (!has_Dimension) { context.reportError(Util.createMissingObjectError(this, "Dimension")); }
    }

    /**
     * Tells the runtime which public interface this implementation stands for.
     */
    public java.lang.Class getPrimaryInterface() {
        return (org.pribenia.moods.generator.typesClasses.TableType.class);
    }

    /**
     * Shared by all instances and built lazily on the first createRawValidator call.
     */
    private static Grammar schemaFragment;

    /**
     * The grammar is deserialized only once. Each call then wraps the same cached grammar in a new
     * REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize((""));
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * State meanings as the handlers use them: 0, 3 and 6 wait for dimension, name and type. 1, 4
     * and 7 are inside that attribute and wait for its text. 2, 5 and 8 have read the text and
     * wait for the attribute's end. 9 means all three are done and the next event goes to the
     * parent.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------");
        }

        /**
         * Lets a handler start part-way through the attribute sequence instead of at the
         * beginning.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The object being filled is the enclosing TableTypeImpl.
         */
        public Object owner() {
            return TableTypeImpl.this;
        }

        /**
         * Before acting on the event, the loop takes any attributes the parent pushed onto the
         * context. Example: with dimension="2" name="t" type="int" pushed, one call runs 0→3→6→9
         * and then reverts, so the parent receives this same element event.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, org.xml.sax.Attributes __atts)
            throws SAXException
        {
            int attIdx;
            LOOP:
            do {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "dimension");
                        if (attIdx>= 0) {
                            // eatAttribute consumes the attribute, so a later getAttribute lookup
                            // will not find it and parse it a second time.
                            String v = context.eatAttribute(attIdx);
                            eatText3(v);
                            state = 3;
                            continue LOOP;
                        }
                        // With the expected attribute absent, the loop stops and the event goes to
                        // the superclass's handling.
                        break LOOP;
                    case  3 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx>= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 6;
                            continue LOOP;
                        }
                        break LOOP;
                    case  6 :
                        attIdx = context.getAttribute("", "type");
                        if (attIdx>= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 9;
                            continue LOOP;
                        }
                        break LOOP;
                    case  9 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                // Reached only in states with no case here (1, 2, 4, 5, 7, 8), where the loop ends
                // without a second pass.
                break;
            } while (true);
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        private void eatText1(String value)
            throws SAXException
        {
            try {
                TableTypeImpl.this._Type = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText2(String value)
            throws SAXException
        {
            try {
                TableTypeImpl.this._Name = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Whitespace is collapsed before parsing, for example " 12 " becomes "12" and then 12. If
         * parseInt throws, the runtime's parse-conversion handler gets the exception.
         */
        private void eatText3(String value)
            throws SAXException
        {
            try {
                TableTypeImpl.this._Dimension = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                // Set only after parseInt has returned, so a failed parse leaves has_Dimension as
                // it was.
                TableTypeImpl.this.has_Dimension = true;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Works the same way as enterElement. A table element that closes right after its
         * attributes drains them here, reaches 9, and passes the end event to the parent.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            LOOP:
            do {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "dimension");
                        if (attIdx>= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText3(v);
                            state = 3;
                            continue LOOP;
                        }
                        break LOOP;
                    case  3 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx>= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 6;
                            continue LOOP;
                        }
                        break LOOP;
                    case  6 :
                        attIdx = context.getAttribute("", "type");
                        if (attIdx>= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 9;
                            continue LOOP;
                        }
                        break LOOP;
                    case  9 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                break;
            } while (true);
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * Used when attributes arrive as separate events rather than as a pushed set. Only the
         * next expected name matches, so dimension, name and type must come in that order, and any
         * other attribute falls to the superclass.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  0 :
                    if (("dimension" == ___local)&&("" == ___uri)) {
                        state = 1;
                        return ;
                    }
                    break;
                case  3 :
                    if (("name" == ___local)&&("" == ___uri)) {
                        state = 4;
                        return ;
                    }
                    break;
                case  6 :
                    if (("type" == ___local)&&("" == ___uri)) {
                        state = 7;
                        return ;
                    }
                    break;
                case  9 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * States 2, 5 and 8 close an attribute whose text was already eaten and move on to 3, 6
         * and 9. States 0, 3 and 6 drain pushed attributes as in enterElement.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            LOOP:
            do {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "dimension");
                        if (attIdx>= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText3(v);
                            state = 3;
                            continue LOOP;
                        }
                        break LOOP;
                    case  2 :
                        if (("dimension" == ___local)&&("" == ___uri)) {
                            state = 3;
                            return ;
                        }
                        // A wrong name here leaves the switch, and the break after it then ends
                        // the loop, so the superclass gets the event.
                        break;
                    case  3 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx>= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 6;
                            continue LOOP;
                        }
                        break LOOP;
                    case  5 :
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 6;
                            return ;
                        }
                        break;
                    case  6 :
                        attIdx = context.getAttribute("", "type");
                        if (attIdx>= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 9;
                            continue LOOP;
                        }
                        break LOOP;
                    case  8 :
                        if (("type" == ___local)&&("" == ___uri)) {
                            state = 9;
                            return ;
                        }
                        break;
                    case  9 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            } while (true);
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text in states 1, 4 and 7 is the value of the attribute just entered. It is parsed into
         * its field, and the handler then waits for leaveAttribute.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                int attIdx;
                LOOP:
                do {
                    switch (state) {
                        case  0 :
                            attIdx = context.getAttribute("", "dimension");
                            if (attIdx>= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText3(v);
                                state = 3;
                                continue LOOP;
                            }
                            // Unlike the other handlers, a missing attribute here ends the call
                            // without passing the text to the superclass, so the text is dropped.
                            return ;
                        case  1 :
                            eatText3(value);
                            state = 2;
                            return ;
                        case  3 :
                            attIdx = context.getAttribute("", "name");
                            if (attIdx>= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText2(v);
                                state = 6;
                                continue LOOP;
                            }
                            return ;
                        case  4 :
                            eatText2(value);
                            state = 5;
                            return ;
                        case  6 :
                            attIdx = context.getAttribute("", "type");
                            if (attIdx>= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 9;
                                continue LOOP;
                            }
                            return ;
                        case  7 :
                            eatText1(value);
                            state = 8;
                            return ;
                        case  9 :
                            revertToParentFromText(value);
                            return ;
                    }
                    // Text arriving in states 2, 5 or 8 leaves the loop and the method without
                    // being stored or passed on.
                    break;
                } while (true);
            } catch (java.lang.RuntimeException e) {
                // Any RuntimeException raised inside the loop is handed over together with the
                // text that caused it.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
