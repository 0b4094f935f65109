/*
 * Holds one typed record that is read from and written to XML: an optional className attribute, a
 * required name attribute, a list of element children and a list of table children. The outer
 * object keeps this data in four fields and creates the two lists lazily. The serialize methods
 * walk those fields to emit the attributes and then the child elements, with elements before
 * tables. The inner Unmarshaller is a state machine driven by SAX-style events; it fills the same
 * fields by reading className, then name, then any element children, then any table children, and
 * it spawns ElementTypeImpl and TableTypeImpl handlers for each child. createRawValidator builds a
 * validator from a schema fragment that is cached once per class.
 */
package org.pribenia.moods.generator.typesClasses.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.util.ListImpl;

import java.util.List;

import org.pribenia.moods.generator.typesClasses.TypeType;
import org.pribenia.moods.generator.typesClasses.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import org.pribenia.moods.generator.typesClasses.impl.runtime.ValidatableObject;
import org.pribenia.moods.generator.typesClasses.impl.runtime.XMLSerializable;

public class TypeTypeImpl
    implements TypeType, JAXBObject, org.pribenia.moods.generator.typesClasses.impl.runtime.UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Table children, which the unmarshaller fills with TableTypeImpl objects. This stays null
     * until _getTable runs, and the serialize methods count a null list as empty.
     */
    protected ListImpl _Table;
    /**
     * Element children, which the unmarshaller fills with ElementTypeImpl objects. This stays null
     * until _getElement runs, and the serialize methods count a null list as empty.
     */
    protected ListImpl _Element;
    /**
     * Set from the name attribute. Unlike className, serializeAttributes always writes a name
     * attribute from this value.
     */
    protected java.lang.String _Name;
    /**
     * Optional. It is written as className only when non-null, and the unmarshaller leaves it null
     * when the attribute is absent.
     */
    protected java.lang.String _ClassName;
    public final static java.lang.Class version = (org.pribenia.moods.generator.typesClasses.impl.JAXBVersion.class);
    /**
     * Shared by all instances. It is filled on the first createRawValidator call and reused after
     * that.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    /**
     * Returns the same interface class as getPrimaryInterface.
     */
    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (org.pribenia.moods.generator.typesClasses.TypeType.class);
    }

    /**
     * Creates the backing ArrayList on first access, so getTable and the unmarshaller get the same
     * list object on every call after that.
     */
    protected ListImpl _getTable() {
        if (_Table == null) {
            _Table = new ListImpl(new java.util.ArrayList());
        }
        return _Table;
    }

    /**
     * Returns the live list held in _Table, so adding to it changes what serializeBody writes.
     */
    public List getTable() {
        return _getTable();
    }

    /**
     * Creates the backing ArrayList on first access, so getElement and the unmarshaller share one
     * list object.
     */
    protected ListImpl _getElement() {
        if (_Element == null) {
            _Element = new ListImpl(new java.util.ArrayList());
        }
        return _Element;
    }

    /**
     * Returns the live list held in _Element, so changes made through it are serialized.
     */
    public List getElement() {
        return _getElement();
    }

    public java.lang.String getName() {
        return _Name;
    }

    public void setName(java.lang.String value) {
        _Name = value;
    }

    public java.lang.String getClassName() {
        return _ClassName;
    }

    public void setClassName(java.lang.String value) {
        _ClassName = value;
    }

    /**
     * Each call yields a fresh handler bound to this instance, so the parsed values land in this
     * object's fields.
     */
    public org.pribenia.moods.generator.typesClasses.impl.runtime.UnmarshallingEventHandler createUnmarshaller(org.pribenia.moods.generator.typesClasses.impl.runtime.UnmarshallingContext context) {
        return new org.pribenia.moods.generator.typesClasses.impl.TypeTypeImpl.Unmarshaller(context);
    }

    public void serializeBody(org.pribenia.moods.generator.typesClasses.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        // The index and length pairs are taken once, up front. Table children are written after
        // all element children, which is the order the unmarshaller accepts them in.
        int idx_0 = 0;
        int len_0 = ((_Table == null)? 0 :_Table.size());
        int idx_1 = 0;
        int len_1 = ((_Element == null)? 0 :_Element.size());
        while (idx_1!= len_1) {
            // Each element child is wrapped in an unqualified element tag. The calls follow the
            // serializer's order: namespace declarations, then attributes, then body.
            context.startElement("", "element");
            // idx_2 and idx_3 are copies, so their post-increments change only the copy. The URI,
            // attribute and body passes therefore all see the same child, and only the childAsBody
            // call advances idx_1. With two elements, idx_1 goes 0, 1, 2 and each child gets all
            // three passes.
            int idx_2 = idx_1;
            context.childAsURIs(((JAXBObject) _Element.get(idx_2 ++)), "Element");
            context.endNamespaceDecls();
            int idx_3 = idx_1;
            context.childAsAttributes(((JAXBObject) _Element.get(idx_3 ++)), "Element");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _Element.get(idx_1 ++)), "Element");
            context.endElement();
        }
        // Table children get the same three-pass pattern, each wrapped in a table tag.
        while (idx_0!= len_0) {
            context.startElement("", "table");
            int idx_4 = idx_0;
            context.childAsURIs(((JAXBObject) _Table.get(idx_4 ++)), "Table");
            context.endNamespaceDecls();
            int idx_5 = idx_0;
            context.childAsAttributes(((JAXBObject) _Table.get(idx_5 ++)), "Table");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _Table.get(idx_0 ++)), "Table");
            context.endElement();
        }
    }

    public void serializeAttributes(org.pribenia.moods.generator.typesClasses.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx_0 = 0;
        int len_0 = ((_Table == null)? 0 :_Table.size());
        int idx_1 = 0;
        int len_1 = ((_Element == null)? 0 :_Element.size());
        // className is optional, so nothing is written while it is null.
        if (_ClassName!= null) {
            context.startAttribute("", "className");
            // A failure converting the value to text goes to Util.handlePrintConversionException
            // instead of propagating, and the attribute is still closed afterwards.
            try {
                context.text(((java.lang.String) _ClassName), "ClassName");
            } catch (java.lang.Exception e) {
                org.pribenia.moods.generator.typesClasses.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // The name attribute is written unconditionally.
        context.startAttribute("", "name");
        try {
            context.text(((java.lang.String) _Name), "Name");
        } catch (java.lang.Exception e) {
            org.pribenia.moods.generator.typesClasses.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        while (idx_1!= len_1) {
            idx_1 += 1;
        }
        while (idx_0!= len_0) {
            idx_0 += 1;
        }
    }

    /**
     * Makes no calls on the serializer, so this object contributes no namespace URIs of its own.
     */
    public void serializeURIs(org.pribenia.moods.generator.typesClasses.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx_0 = 0;
        int len_0 = ((_Table == null)? 0 :_Table.size());
        int len_1 = ((_Element == null)? 0 :_Element.size());
        int idx_1 = 0;
        while (idx_1!= len_1) {
            idx_1 += 1;
        }
        while (idx_0!= len_0) {
            idx_0 += 1;
        }
    }

    public java.lang.Class getPrimaryInterface() {
        return (org.pribenia.moods.generator.typesClasses.TypeType.class);
    }

    /**
     * The fragment is deserialized only while the static cache is null. Every call then wraps the
     * cached fragment in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * An event-driven handler whose state field walks this sequence: 0 optional className, 1-2
     * inside the className attribute, 3 required name, 4-5 inside the name attribute, 6 and 9
     * choosing between element and table children, 7-8 inside an element child, 10-11 inside a
     * table child, and 12 for tables only, before handing control back to the parent. Many states
     * just move on and re-run the switch, so one event can pass through several states.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(org.pribenia.moods.generator.typesClasses.impl.runtime.UnmarshallingContext context) {
            super(context, "-------------");
        }

        /**
         * Lets a handler resume partway through the sequence. The normal setup runs first, and
         * then the given state replaces the starting one.
         */
        protected Unmarshaller(org.pribenia.moods.generator.typesClasses.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The enclosing TypeTypeImpl, whose fields the event methods write directly.
         */
        public java.lang.Object owner() {
            return org.pribenia.moods.generator.typesClasses.impl.TypeTypeImpl.this;
        }

        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            // The loop lets a case change state and continue, which re-dispatches the same event.
            // A return means the event was handled; a break falls through to the base class
            // handler.
            while (true) {
                switch (state) {
                    // After the name attribute, an element tag opens an element child. Anything
                    // else moves on to state 9 without consuming the event.
                    case  6 :
                        // The tag's attributes are pushed so that state 7 can find the name
                        // attribute that starts the child.
                        if (("element" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 7;
                            return ;
                        }
                        state = 9;
                        continue;
                    // Inside an element tag: once its name attribute is found, it is consumed and
                    // the event is re-sent to the context's current handler rather than handled
                    // here. enterAttribute in this state is where the ElementTypeImpl child is
                    // spawned.
                    case  7 :
                        int idx_0 = context.getAttribute("", "name");
                        if (idx_0 >= 0) {
                            context.consumeAttribute(idx_0);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        break;
                    // Once a table has been read, only more table children may follow. Any other
                    // tag ends this object and returns control to the parent.
                    case  12 :
                        if (("table" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 10;
                            return ;
                        }
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    // A pending name attribute is read straight from the attribute set into _Name.
                    // Without one, the event goes to the base handler.
                    case  3 :
                        int idx_1 = context.getAttribute("", "name");
                        if (idx_1 >= 0) {
                            java.lang.String value_0 = context.eatAttribute(idx_1);
                            eatText2(value_0);
                            state = 6;
                            continue;
                        }
                        break;
                    // className is optional. It is taken from the attribute set if present; either
                    // way the handler moves on to name.
                    case  0 :
                        int idx_2 = context.getAttribute("", "className");
                        if (idx_2 >= 0) {
                            java.lang.String value_1 = context.eatAttribute(idx_2);
                            eatText1(value_1);
                            state = 3;
                            continue;
                        }
                        state = 3;
                        continue;
                    // Either child kind may start here. If neither does, the element list is
                    // finished and only tables can follow.
                    case  9 :
                        if (("element" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 7;
                            return ;
                        }
                        if (("table" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 10;
                            return ;
                        }
                        state = 12;
                        continue;
                    // Inside a table tag the handler is keyed on the dimension attribute,
                    // mirroring state 7 for element children.
                    case  10 :
                        int idx_3 = context.getAttribute("", "dimension");
                        if (idx_3 >= 0) {
                            context.consumeAttribute(idx_3);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        break;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        /**
         * Stores the className text. Any exception raised here goes to
         * handleParseConversionException.
         */
        private void eatText1(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _ClassName = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the name text. Any exception raised here goes to handleParseConversionException.
         */
        private void eatText2(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _Name = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Closing tags pass through the same skip-ahead states. An end tag reached with nothing
         * left to read goes back to the parent from state 12.
         */
        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            while (true) {
                switch (state) {
                    case  6 :
                        state = 9;
                        continue;
                    case  7 :
                        int idx_0 = context.getAttribute("", "name");
                        if (idx_0 >= 0) {
                            context.consumeAttribute(idx_0);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    case  12 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  3 :
                        int idx_1 = context.getAttribute("", "name");
                        if (idx_1 >= 0) {
                            java.lang.String value_0 = context.eatAttribute(idx_1);
                            eatText2(value_0);
                            state = 6;
                            continue;
                        }
                        break;
                    case  0 :
                        int idx_2 = context.getAttribute("", "className");
                        if (idx_2 >= 0) {
                            java.lang.String value_1 = context.eatAttribute(idx_2);
                            eatText1(value_1);
                            state = 3;
                            continue;
                        }
                        state = 3;
                        continue;
                    // The ElementTypeImpl child has handed control back here. On its closing
                    // element tag, the attributes pushed in enterElement are popped, keeping push
                    // and pop paired, and further children can follow.
                    case  8 :
                        if (("element" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return ;
                        }
                        break;
                    // The TableTypeImpl child has handed control back here. On its closing table
                    // tag, the pushed attributes are popped and only more tables may follow.
                    case  11 :
                        if (("table" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 12;
                            return ;
                        }
                        break;
                    case  9 :
                        state = 12;
                        continue;
                    case  10 :
                        int idx_3 = context.getAttribute("", "dimension");
                        if (idx_3 >= 0) {
                            context.consumeAttribute(idx_3);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Attributes can also arrive as separate events. className and name open the text states 1
         * and 4, and the name or dimension attribute inside a child tag spawns that child's
         * handler.
         */
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            while (true) {
                switch (state) {
                    case  6 :
                        state = 9;
                        continue;
                    case  7 :
                        if (("name" == ___local)&&("" == ___uri)) {
                            java.util.List list_0 = _getElement();
                            // The child handler is created with return state 8 and added to the
                            // element list at once, so the list keeps document order.
                            list_0.add(((ElementTypeImpl) spawnChildFromEnterAttribute((ElementTypeImpl.class), 8, ___uri, ___local, ___qname)));
                            return ;
                        }
                        break;
                    case  12 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    case  3 :
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  0 :
                        if (("className" == ___local)&&("" == ___uri)) {
                            state = 1;
                            return ;
                        }
                        state = 3;
                        continue;
                    case  9 :
                        state = 12;
                        continue;
                    case  10 :
                        if (("dimension" == ___local)&&("" == ___uri)) {
                            java.util.List list_1 = _getTable();
                            // The child handler is created with return state 11 and added to the
                            // table list at once, so the list keeps document order.
                            list_1.add(((TableTypeImpl) spawnChildFromEnterAttribute((TableTypeImpl.class), 11, ___uri, ___local, ___qname)));
                            return ;
                        }
                        break;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Closing an attribute completes states 2 and 5, moving on to the name attribute and to
         * the children respectively.
         */
        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            while (true) {
                switch (state) {
                    case  6 :
                        state = 9;
                        continue;
                    case  7 :
                        int idx_0 = context.getAttribute("", "name");
                        if (idx_0 >= 0) {
                            context.consumeAttribute(idx_0);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    case  12 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    case  3 :
                        int idx_1 = context.getAttribute("", "name");
                        if (idx_1 >= 0) {
                            java.lang.String value_0 = context.eatAttribute(idx_1);
                            eatText2(value_0);
                            state = 6;
                            continue;
                        }
                        break;
                    case  0 :
                        int idx_2 = context.getAttribute("", "className");
                        if (idx_2 >= 0) {
                            java.lang.String value_1 = context.eatAttribute(idx_2);
                            eatText1(value_1);
                            state = 3;
                            continue;
                        }
                        state = 3;
                        continue;
                    case  5 :
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 6;
                            return ;
                        }
                        break;
                    case  9 :
                        state = 12;
                        continue;
                    case  2 :
                        if (("className" == ___local)&&("" == ___uri)) {
                            state = 3;
                            return ;
                        }
                        break;
                    case  10 :
                        int idx_3 = context.getAttribute("", "dimension");
                        if (idx_3 >= 0) {
                            context.consumeAttribute(idx_3);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Text is the value of the attribute currently open in state 1 or 4. States that do not
         * expect text return without storing it.
         */
        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                while (true) {
                    switch (state) {
                        case  6 :
                            state = 9;
                            continue;
                        case  4 :
                            eatText2(value);
                            state = 5;
                            return ;
                        case  3 :
                            int idx_0 = context.getAttribute("", "name");
                            if (idx_0 >= 0) {
                                java.lang.String value_0 = context.eatAttribute(idx_0);
                                eatText2(value_0);
                                state = 6;
                                continue;
                            }
                            // Without a pending name attribute, the text is dropped and the state
                            // stays at 3.
                            return ;
                        case  0 :
                            int idx_1 = context.getAttribute("", "className");
                            if (idx_1 >= 0) {
                                java.lang.String value_1 = context.eatAttribute(idx_1);
                                eatText1(value_1);
                                state = 3;
                                continue;
                            }
                            state = 3;
                            continue;
                        case  12 :
                            revertToParentFromText(value);
                            return ;
                        case  1 :
                            eatText1(value);
                            state = 2;
                            return ;
                        case  7 :
                            int idx_2 = context.getAttribute("", "name");
                            if (idx_2 >= 0) {
                                context.consumeAttribute(idx_2);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            return ;
                        case  9 :
                            state = 12;
                            continue;
                        case  10 :
                            int idx_3 = context.getAttribute("", "dimension");
                            if (idx_3 >= 0) {
                                context.consumeAttribute(idx_3);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            return ;
                        // States 2, 5, 8 and 11 ignore text.
                        default:
                            return ;
                    }
                }
            } catch (java.lang.RuntimeException e) {
                // A runtime failure anywhere in the switch is reported, together with the text
                // being handled, through handleUnexpectedTextException.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
