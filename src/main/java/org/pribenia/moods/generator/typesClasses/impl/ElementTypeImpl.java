/*
 * Holds the name and type of one entry of the types map and moves them to and from XML attributes.
 * The getters and setters keep both strings in fields that the serializer and the nested
 * Unmarshaller also reach directly. Serialization writes only attributes, name first and then
 * type, and no body. The Unmarshaller is a seven-state machine driven by SAX callbacks: it fills
 * _Name and then _Type, in that order, and once it reaches state 6 it hands control back to the
 * parent handler. createRawValidator builds a validator from a schema fragment cached in a static
 * field shared by all instances.
 */
package org.pribenia.moods.generator.typesClasses.impl;

import com.sun.xml.bind.JAXBObject;

import org.pribenia.moods.generator.typesClasses.impl.runtime.XMLSerializer;

/**
 * Element of the types map.
 * 
 *          
 */
public class ElementTypeImpl implements org.pribenia.moods.generator.typesClasses.ElementType, JAXBObject, org.pribenia.moods.generator.typesClasses.impl.runtime.UnmarshallableObject, org.pribenia.moods.generator.typesClasses.impl.runtime.XMLSerializable, org.pribenia.moods.generator.typesClasses.impl.runtime.ValidatableObject {

    /**
     * Set by setType, or by eatText2 during unmarshalling, and written out as the type attribute.
     */
    protected String _Type;
    /**
     * Set by setName, or by eatText1 during unmarshalling, and written out as the name attribute
     * before type.
     */
    protected String _Name;

    public final static java.lang.Class version = (org.pribenia.moods.generator.typesClasses.impl.JAXBVersion.class);

    /**
     * Null until the first createRawValidator call on any instance; every later call on any
     * instance reuses the same grammar.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment; // expanded schema fragment

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (org.pribenia.moods.generator.typesClasses.ElementType.class);
    }

    /**
     * Return the value of the <code>Type</code> element.
     * 
     * @return
     *  the value of the child element.
     */
    public String getType() {
        return _Type;
    }

    /**
     * Set the value of the <code>Type</code> element
     * 
     * @param value
     *  the new value of the child element.
     */
    public void setType(String value) {
        _Type = value;
    }

    /**
     * Return the value of the <code>Name</code> element.
     * 
     * @return
     *  the value of the child element.
     */
    public String getName() {
        return _Name;
    }

    /**
     * Set the value of the <code>Name</code> element
     * 
     * @param value
     *  the new value of the child element.
     */
    public void setName(String value) {
        _Name = value;
    }

    /**
     * Create a new unmarshaller to unmarshal the object.
     */
    public org.pribenia.moods.generator.typesClasses.impl.runtime.UnmarshallingEventHandler createUnmarshaller(org.pribenia.moods.generator.typesClasses.impl.runtime.UnmarshallingContext context) {
        // Each call returns a fresh handler, and the handler writes parsed values into this
        // instance's fields through ElementTypeImpl.this.
        return new Unmarshaller(context);
    }

    /**
     * Serialize this object by using a given {@link XMLSerializer}.
     */
    public void serializeBody(org.pribenia.moods.generator.typesClasses.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException {
    }

    /**
     * Serialize attributes by using a given {@link XMLSerializer}.
     */
    public void serializeAttributes(org.pribenia.moods.generator.typesClasses.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException {
        // Name is emitted before type; each attribute is opened, given its text and closed. A
        // failure while printing the text goes to Util.handlePrintConversionException instead of
        // propagating from this try block.
        context.startAttribute("", "name");
        try {
            context.text(_Name, "Name");
        } catch (java.lang.Exception _x) {
            org.pribenia.moods.generator.typesClasses.impl.runtime.Util.handlePrintConversionException(this, _x,context);
        }
        context.endAttribute();
        context.startAttribute("", "type");
        try {
            context.text(_Type, "Type");
        } catch (java.lang.Exception _x) {
            org.pribenia.moods.generator.typesClasses.impl.runtime.Util.handlePrintConversionException(this, _x,context);
        }
        context.endAttribute();
    }

    /**
     * Serialize URI namespaces by using a given {@link XMLSerializer}.
     */
    public void serializeURIs(org.pribenia.moods.generator.typesClasses.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException {
    }

    /**
     * Reports ElementType as the interface this object stands for, the same class that
     * PRIMARY_INTERFACE_CLASS returns.
     */
    public java.lang.Class getPrimaryInterface() {
        return (org.pribenia.moods.generator.typesClasses.ElementType.class);
    }

    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        // Lazy initialisation of the shared static fragment, so only the first call pays for
        // deserialization.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
        }
        // A new declaration is built on every call, each wrapping the same cached grammar.
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * States used here: 0 waits for name, 1 is inside the name attribute, 2 has read the name
     * text, 3 waits for type, 4 is inside the type attribute, 5 has read the type text, and 6 is
     * done. Name must always be handled before type.
     */
    public class Unmarshaller
        extends org.pribenia.moods.generator.typesClasses.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(org.pribenia.moods.generator.typesClasses.impl.runtime.UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Lets a handler start partway through; for example, startState 3 skips name and begins by
         * reading type.
         */
        protected Unmarshaller(org.pribenia.moods.generator.typesClasses.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public java.lang.Object owner() {
            return (ElementTypeImpl.this);
        }

        /**
         * When an element starts, any attributes still pending in the context are consumed in
         * order. In state 0 a name attribute moves the state to 3, and the loop runs again so that
         * state 3 can take type and reach 6, where the event passes to the parent. A state with
         * nothing to consume passes the event to the base handler.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException {
            int $ai;
            while (true) {
                switch (state) {
                    case  0 :
                        // A non-negative index means the context holds a name attribute that can
                        // be eaten now.
                        if (($ai = context.getAttribute("","name"))>= 0) {
                            String v = context.eatAttribute($ai);
                            eatText1(v);
                            state = 3;
                            // Re-entering the switch lets type be consumed in the same call.
                            continue ;
                        }
                        break ;
                    case  1 :
                        break ;
                    case  2 :
                        break ;
                    case  3 :
                        if (($ai = context.getAttribute("","type"))>= 0) {
                            String v = context.eatAttribute($ai);
                            eatText2(v);
                            state = 6;
                            continue ;
                        }
                        break ;
                    case  4 :
                        break ;
                    case  5 :
                        break ;
                    case  6 :
                        // Both values are now set, so this handler is finished and the event
                        // belongs to the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        /**
         * Stores the raw attribute text unchanged, since the field is a String and needs no
         * conversion.
         */
        private void eatText1(String v)
            throws org.xml.sax.SAXException {
            try {
                ElementTypeImpl.this._Name = v;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText2(String v)
            throws org.xml.sax.SAXException {
            try {
                ElementTypeImpl.this._Type = v;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Consumes pending attributes the same way enterElement does, so an element that carries
         * both attributes but has no children is filled in when it ends.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException {
            int $ai;
            while (true) {
                switch (state) {
                    case  0 :
                        if (($ai = context.getAttribute("","name"))>= 0) {
                            String v = context.eatAttribute($ai);
                            eatText1(v);
                            state = 3;
                            continue ;
                        }
                        break ;
                    case  1 :
                        break ;
                    case  2 :
                        break ;
                    case  3 :
                        if (($ai = context.getAttribute("","type"))>= 0) {
                            String v = context.eatAttribute($ai);
                            eatText2(v);
                            state = 6;
                            continue ;
                        }
                        break ;
                    case  4 :
                        break ;
                    case  5 :
                        break ;
                    case  6 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Covers attributes delivered as separate events rather than read through
         * context.getAttribute. Name in state 0 moves to 1, and type in state 3 moves to 4. State
         * 6 forwards the event to the parent, and any other case goes to the base handler.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException {
            switch (state) {
                case  0 :
                    if ((("name" == ___local)&&("" == ___uri))) {
                        state = 1;
                        return ;
                    }
                    break ;
                case  1 :
                    break ;
                case  2 :
                    break ;
                case  3 :
                    if ((("type" == ___local)&&("" == ___uri))) {
                        state = 4;
                        return ;
                    }
                    break ;
                case  4 :
                    break ;
                case  5 :
                    break ;
                case  6 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * Closes an attribute opened in enterAttribute once its text has been read: 2 moves to 3
         * for name, and 5 moves to 6 for type. States 0 and 3 first try the pending attributes, as
         * enterElement does.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException {
            int $ai;
            while (true) {
                switch (state) {
                    case  0 :
                        if (($ai = context.getAttribute("","name"))>= 0) {
                            String v = context.eatAttribute($ai);
                            eatText1(v);
                            state = 3;
                            continue ;
                        }
                        break ;
                    case  1 :
                        break ;
                    case  2 :
                        if ((("name" == ___local)&&("" == ___uri))) {
                            state = 3;
                            return ;
                        }
                        break ;
                    case  3 :
                        if (($ai = context.getAttribute("","type"))>= 0) {
                            String v = context.eatAttribute($ai);
                            eatText2(v);
                            state = 6;
                            continue ;
                        }
                        break ;
                    case  4 :
                        break ;
                    case  5 :
                        if ((("type" == ___local)&&("" == ___uri))) {
                            state = 6;
                            return ;
                        }
                        break ;
                    case  6 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Text in state 1 is the name value and text in state 4 is the type value; each moves the
         * state on by one so that leaveAttribute can close it. A RuntimeException raised here is
         * passed to handleUnexpectedTextException together with the text.
         */
        public void handleText(String value)
            throws org.xml.sax.SAXException {
            try {
                int $ai;
                WS: while (true) {
                    switch (state) {
                        case  0 :
                            if (($ai = context.getAttribute("","name"))>= 0) {
                                String v = context.eatAttribute($ai);
                                eatText1(v);
                                state = 3;
                                continue WS;
                            }
                            break WS;
                        case  1 :
                            eatText1(value);
                            state = 2;
                            return ;
                        case  2 :
                            break WS;
                        case  3 :
                            if (($ai = context.getAttribute("","type"))>= 0) {
                                String v = context.eatAttribute($ai);
                                eatText2(v);
                                state = 6;
                                continue WS;
                            }
                            break WS;
                        case  4 :
                            eatText2(value);
                            state = 5;
                            return ;
                        case  5 :
                            break WS;
                        case  6 :
                            revertToParentFromText(value);
                            return ;
                        // States 2 and 5, and any unknown state, leave the loop without storing
                        // the text.
                        default :
                            break WS;
                    }
                }
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
