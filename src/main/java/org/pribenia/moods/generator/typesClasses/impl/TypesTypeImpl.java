/*
 * Holds one types element: the optional destClassName and mode attributes and an ordered list of
 * nested type children kept in _Type. To write XML, serializeAttributes emits the two attributes
 * and serializeBody emits one type element per list entry, letting each child write its own
 * namespaces, attributes and body. To read XML, the inner Unmarshaller receives SAX-style events
 * and moves through numbered states. It first takes the two attributes, then creates a
 * TypeTypeImpl for each type element and appends it to the same list the getters expose. The list
 * is created on first use by _getType, which both the getter and the unmarshaller call.
 */
package org.pribenia.moods.generator.typesClasses.impl;

public class TypesTypeImpl implements org.pribenia.moods.generator.typesClasses.TypesType, com.sun.xml.bind.JAXBObject, org.pribenia.moods.generator.typesClasses.impl.runtime.UnmarshallableObject, org.pribenia.moods.generator.typesClasses.impl.runtime.XMLSerializable, org.pribenia.moods.generator.typesClasses.impl.runtime.ValidatableObject {

    /**
     * Stays null until _getType first runs; the serializers treat null as an empty list, so an
     * object that never had children writes no type elements.
     */
    protected com.sun.xml.bind.util.ListImpl _Type;
    /**
     * Null means the mode attribute is absent, and serializeAttributes then writes nothing for it.
     */
    protected java.lang.String _Mode;
    /**
     * Null means the destClassName attribute is absent; it is filled from XML by eatText1.
     */
    protected java.lang.String _DestClassName;
    public final static java.lang.Class version = (org.pribenia.moods.generator.typesClasses.impl.JAXBVersion.class);
    /**
     * Shared by every instance and built on the first createRawValidator call, then reused by
     * later calls.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (org.pribenia.moods.generator.typesClasses.TypesType.class);
    }

    /**
     * Wraps a new ArrayList on first access and returns that same instance afterwards, so getType
     * callers and the unmarshaller's add calls all work on one list.
     */
    protected com.sun.xml.bind.util.ListImpl _getType() {
        if (_Type == null) {
            _Type = new com.sun.xml.bind.util.ListImpl(new java.util.ArrayList());
        }
        return _Type;
    }

    /**
     * Returns the held list object itself, so entries the caller adds or removes are exactly what
     * serializeBody later writes.
     */
    public java.util.List getType() {
        return this._getType();
    }

    public java.lang.String getMode() {
        return _Mode;
    }

    public void setMode(java.lang.String value) {
        _Mode = value;
    }

    public java.lang.String getDestClassName() {
        return _DestClassName;
    }

    public void setDestClassName(java.lang.String value) {
        _DestClassName = value;
    }

    /**
     * Each call returns a new handler bound to this instance, so whatever it parses lands in this
     * object's fields and list.
     */
    public org.pribenia.moods.generator.typesClasses.impl.runtime.UnmarshallingEventHandler createUnmarshaller(org.pribenia.moods.generator.typesClasses.impl.runtime.UnmarshallingContext context) {
        return new TypesTypeImpl.Unmarshaller(context);
    }

    /**
     * For each entry it opens a type element and passes the same child through three phases in the
     * order the serializer expects: namespace URIs, then attributes, then body, and each phase is
     * closed before the next begins. Example: a list of two entries gives two sibling type
     * elements, and the first is closed by endElement before the second starts. With _Type null,
     * len is 0 and nothing is written.
     */
    public void serializeBody(org.pribenia.moods.generator.typesClasses.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx = 0;
        int len = ((_Type == null)? 0 :_Type.size());
        while (idx!= len) {
            context.startElement("", "type");
            // idx_1 and idx_2 are throwaway copies, so only the body call advances idx and all
            // three calls read the same entry.
            int idx_1 = idx;
            // Every entry is cast to JAXBObject, so a list element of any other type fails here
            // with a ClassCastException.
            context.childAsURIs(((com.sun.xml.bind.JAXBObject) _Type.get(idx_1++)), "Type");
            context.endNamespaceDecls();
            int idx_2 = idx;
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _Type.get(idx_2++)), "Type");
            context.endAttributes();
            context.childAsBody(((com.sun.xml.bind.JAXBObject) _Type.get(idx++)), "Type");
            context.endElement();
        }
    }

    /**
     * Writes destClassName before mode, and each one only when its field is non-null. A failure
     * while writing the text goes to Util.handlePrintConversionException instead of leaving the
     * method directly.
     */
    public void serializeAttributes(org.pribenia.moods.generator.typesClasses.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx = 0;
        int len = ((_Type == null)? 0 :_Type.size());
        if (_DestClassName != null) {
            context.startAttribute("", "destClassName");
            try {
                context.text(this._DestClassName, "DestClassName");
            } catch (java.lang.Exception e) {
                org.pribenia.moods.generator.typesClasses.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_Mode != null) {
            context.startAttribute("", "mode");
            try {
                context.text(this._Mode, "Mode");
            } catch (java.lang.Exception e) {
                org.pribenia.moods.generator.typesClasses.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        while (idx!= len) {
            idx += 1;
        }
    }

    /**
     * Makes no calls on the serializer, so this object adds no namespace declarations of its own.
     */
    public void serializeURIs(org.pribenia.moods.generator.typesClasses.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx = 0;
        int len = ((_Type == null)? 0 :_Type.size());
        while (idx!= len) {
            idx += 1;
        }
    }

    /**
     * Gives the runtime the public interface this class implements, matching the constant returned
     * by PRIMARY_INTERFACE_CLASS.
     */
    public java.lang.Class getPrimaryInterface() {
        return (org.pribenia.moods.generator.typesClasses.TypesType.class);
    }

    /**
     * The grammar is built once and cached in the static field, but each call wraps it in a new
     * REDocumentDeclaration, so validators do not share verifier state.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    // SAX-driven state machine: states 0-5 read the destClassName and mode attributes,
    // 7-8 the nested type elements, 9 hands control back to the parent.
    public class Unmarshaller
        extends org.pribenia.moods.generator.typesClasses.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(org.pribenia.moods.generator.typesClasses.impl.runtime.UnmarshallingContext context) {
            super(context, "----------");
        }

        /**
         * Runs the ordinary constructor first and then overwrites state, so parsing resumes at the
         * given state rather than the default one.
         */
        protected Unmarshaller(org.pribenia.moods.generator.typesClasses.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing TypesTypeImpl, the object whose fields and list this handler
         * fills.
         */
        public java.lang.Object owner() {
            return (org.pribenia.moods.generator.typesClasses.impl.TypesTypeImpl.this);
        }

        /**
         * States 0 and 3 take any pending destClassName or mode attribute from the context before
         * the element is looked at, then fall through to state 6. Example: for <types
         * mode="x"><type name="a"/>, the inner element arrives in state 0. There is no
         * destClassName, so the state goes to 3, where mode is eaten as "x". In state 6, type
         * matches, so its attributes are pushed and the state becomes 7.
         */
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            TOP:
            while (true) {
                switch (state) {
                    // The type element's attributes are still pending here. After one is consumed,
                    // the event is re-sent to context.getCurrentHandler() instead of being handled
                    // here, because consuming it can make another handler current. name is checked
                    // only when className is absent.
                    case  7 :
                        attIdx = context.getAttribute("", "className");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        // Neither attribute is pending, so the event leaves the loop and goes to
                        // the base-class enterElement.
                        break;
                    // Another type element starts the child cycle again, which allows any number
                    // of type siblings. Any other element means this object is finished, and
                    // control passes to the parent handler.
                    case  9 :
                        if (("type" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 7;
                            return ;
                        }
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    // The attribute is optional: the state moves to 3 whether or not destClassName
                    // was found, and the loop runs again so the same event is tested against mode.
                    case  0 :
                        attIdx = context.getAttribute("", "destClassName");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 3;
                            continue TOP;
                        }
                        state = 3;
                        continue TOP;
                    case  3 :
                        attIdx = context.getAttribute("", "mode");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 6;
                            continue TOP;
                        }
                        state = 6;
                        continue TOP;
                    // A non-type element here means there are no type children at all, so the
                    // state becomes 9 and the loop lets case 9 hand the element to the parent.
                    case  6 :
                        if (("type" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 7;
                            return ;
                        }
                        state = 9;
                        continue TOP;
                }
                break;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Stores the attribute text unchanged, with no type conversion; an exception raised here
         * is reported through handleParseConversionException.
         */
        private void eatText1(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _DestClassName = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Counterpart of eatText1 for the mode attribute, storing into _Mode.
         */
        private void eatText2(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _Mode = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * The end of a type element in state 8 pops the attributes that enterElement pushed in
         * state 6 or 9, keeping push and pop paired one to one. In states 0 to 6, an end tag means
         * the element closed with no type children. Example: for <types destClassName="C"/>, state
         * 0 eats "C", then goes to 3, then 6 with no mode, then 9, which reverts to the parent.
         */
        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            TOP:
            while (true) {
                switch (state) {
                    case  7 :
                        attIdx = context.getAttribute("", "className");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    // State 8 is the return state passed to spawnChildFromEnterAttribute, so it is
                    // reached only after a TypeTypeImpl child has finished with its events.
                    case  8 :
                        if (("type" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return ;
                        }
                        break;
                    case  9 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  0 :
                        attIdx = context.getAttribute("", "destClassName");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 3;
                            continue TOP;
                        }
                        state = 3;
                        continue TOP;
                    case  3 :
                        attIdx = context.getAttribute("", "mode");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 6;
                            continue TOP;
                        }
                        state = 6;
                        continue TOP;
                    case  6 :
                        state = 9;
                        continue TOP;
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * In states 0 and 3 a matching attribute name moves the handler to state 1 or 4 to wait
         * for its text. A non-matching name falls through to the next slot. Example: mode arriving
         * in state 0 does not match destClassName, so the state becomes 3, where it matches and
         * the state becomes 4. In state 7, a name or className attribute starts a child.
         */
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            TOP:
            while (true) {
                switch (state) {
                    case  7 :
                        if (("name" == ___local)&&("" == ___uri)) {
                            com.sun.xml.bind.util.ListImpl environment = _getType();
                            java.lang.Class type;
                            try {
                                type = (org.pribenia.moods.generator.typesClasses.impl.TypeTypeImpl.class);
                            } catch (java.lang.NoClassDefFoundError e) {
                                throw new java.lang.NoClassDefFoundError(e.getMessage());
                            }
                            // The new child is appended as soon as it is spawned, before its own
                            // attributes are read, so list order follows document order. State 8
                            // is where this handler resumes afterwards.
                            environment.add(((org.pribenia.moods.generator.typesClasses.impl.TypeTypeImpl) spawnChildFromEnterAttribute(type, 8, ___uri, ___local, ___qname)));
                            return ;
                        }
                        if (("className" == ___local)&&("" == ___uri)) {
                            com.sun.xml.bind.util.ListImpl environment = _getType();
                            java.lang.Class type;
                            try {
                                type = (org.pribenia.moods.generator.typesClasses.impl.TypeTypeImpl.class);
                            } catch (java.lang.NoClassDefFoundError e) {
                                throw new java.lang.NoClassDefFoundError(e.getMessage());
                            }
                            environment.add(((org.pribenia.moods.generator.typesClasses.impl.TypeTypeImpl) spawnChildFromEnterAttribute(type, 8, ___uri, ___local, ___qname)));
                            return ;
                        }
                        break;
                    // An attribute arriving after the attribute slots and child cycle are done
                    // belongs to the parent, so control is handed back.
                    case  9 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    case  0 :
                        if (("destClassName" == ___local)&&("" == ___uri)) {
                            state = 1;
                            return ;
                        }
                        state = 3;
                        continue TOP;
                    case  3 :
                        if (("mode" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        state = 6;
                        continue TOP;
                    case  6 :
                        state = 9;
                        continue TOP;
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * States 2 and 5 close the destClassName and mode attributes that were opened in states 1
         * and 4. They advance to the next slot, 3 and 6 respectively, so each attribute is taken
         * at most once.
         */
        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            TOP:
            while (true) {
                switch (state) {
                    case  7 :
                        attIdx = context.getAttribute("", "className");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    case  9 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    case  2 :
                        if (("destClassName"== ___local)&&("" == ___uri)) {
                            state = 3;
                            return ;
                        }
                        break;
                    case  5 :
                        if (("mode"== ___local)&&("" == ___uri)) {
                            state = 6;
                            return ;
                        }
                        break;
                    case  0 :
                        attIdx = context.getAttribute("", "destClassName");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 3;
                            continue TOP;
                        }
                        state = 3;
                        continue TOP;
                    case  3 :
                        attIdx = context.getAttribute("", "mode");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 6;
                            continue TOP;
                        }
                        state = 6;
                        continue TOP;
                    case  6 :
                        state = 9;
                        continue TOP;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * States 1 and 4 hold the text of an attribute opened in enterAttribute. It is stored and
         * the state moves to 2 or 5 to wait for leaveAttribute. Unlike the other handlers, nothing
         * goes to a base-class method: text in state 7 with no pending attribute, and text in
         * states 2, 5 and 8, is dropped. A RuntimeException from any path is passed with the text
         * to handleUnexpectedTextException.
         */
        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                int attIdx;
                TOP:
                while (true) {
                    switch (state) {
                        case  7 :
                            attIdx = context.getAttribute("", "className");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            attIdx = context.getAttribute("", "name");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            return ;
                        // In state 9 the text belongs to the enclosing element, so the parent
                        // receives it.
                        case  9 :
                            revertToParentFromText(value);
                            return ;
                        case  1 :
                            eatText1(value);
                            state = 2;
                            return ;
                        // As in the other handlers, pending destClassName and mode attributes are
                        // eaten before the text is placed, so they are stored even when no
                        // attribute events arrive for them.
                        case  0 :
                            attIdx = context.getAttribute("", "destClassName");
                            if (attIdx >= 0) {
                                java.lang.String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 3;
                                continue TOP;
                            }
                            state = 3;
                            continue TOP;
                        case  4 :
                            eatText2(value);
                            state = 5;
                            return ;
                        case  3 :
                            attIdx = context.getAttribute("", "mode");
                            if (attIdx >= 0) {
                                java.lang.String v = context.eatAttribute(attIdx);
                                eatText2(v);
                                state = 6;
                                continue TOP;
                            }
                            state = 6;
                            continue TOP;
                        case  6 :
                            state = 9;
                            continue TOP;
                    }
                    break;
                }
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
