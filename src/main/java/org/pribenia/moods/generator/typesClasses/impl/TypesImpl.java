/*
 * Binds the root "types" element in the empty namespace onto the content model of TypesTypeImpl,
 * which it extends, so one object carries both the element's name and its data. Its own
 * Unmarshaller matches only the element's start and end tags. Everything in between goes to a
 * fresh TypesTypeImpl Unmarshaller, and control comes back afterwards to take the closing tag.
 */
package org.pribenia.moods.generator.typesClasses.impl;

public class TypesImpl
    extends org.pribenia.moods.generator.typesClasses.impl.TypesTypeImpl
    implements org.pribenia.moods.generator.typesClasses.Types, com.sun.xml.bind.RIElement
{

    /**
     * An empty namespace, which matches the "" == ___uri tests in the Unmarshaller below.
     */
    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public java.lang.String ____jaxb_ri____getLocalName() {
        return "types";
    }

    /**
     * Overrides the content class's factory so that unmarshalling begins at the types tag itself
     * instead of inside the content.
     */
    public org.pribenia.moods.generator.typesClasses.impl.runtime.UnmarshallingEventHandler createUnmarshaller(org.pribenia.moods.generator.typesClasses.impl.runtime.UnmarshallingContext context) {
        return new org.pribenia.moods.generator.typesClasses.impl.TypesImpl.Unmarshaller(context);
    }

    public java.lang.Class getPrimaryInterface() {
        return (org.pribenia.moods.generator.typesClasses.Types.class);
    }

    // SAX-driven state machine: state 0 takes the types element and pushes its attributes, 1 hands
    // the attributes and the content to TypesTypeImpl's Unmarshaller, 2 takes the end of the
    // element, 3 is the end.
    public class Unmarshaller
        extends org.pribenia.moods.generator.typesClasses.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(org.pribenia.moods.generator.typesClasses.impl.runtime.UnmarshallingContext context) {
            super(context, "----");
        }

        public java.lang.Object owner() {
            return (org.pribenia.moods.generator.typesClasses.impl.TypesImpl.this);
        }

        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  0 :
                    if (("types" == ___local)&&("" == ___uri)) {
                        // Makes the element's attributes available to child handlers, which look
                        // them up with context.getAttribute, as TableTypeImpl's handler does.
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return ;
                    }
                    break;
                case  1 :
                    // The new content handler receives this same event, and when it reverts, this
                    // handler resumes in state 2.
                    spawnHandlerFromEnterElement((((org.pribenia.moods.generator.typesClasses.impl.TypesTypeImpl)org.pribenia.moods.generator.typesClasses.impl.TypesImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname, __atts);
                    return ;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  1 :
                    // Covers content that ends at once. The child handler sees the end tag first,
                    // reverts, and the end tag is then delivered again here in state 2.
                    spawnHandlerFromLeaveElement((((org.pribenia.moods.generator.typesClasses.impl.TypesTypeImpl)org.pribenia.moods.generator.typesClasses.impl.TypesImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname);
                    return ;
                case  2 :
                    if (("types" == ___local)&&("" == ___uri)) {
                        // Balances the pushAttributes made when the element was entered.
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                switch (state) {
                    case  1 :
                        // Text inside the element also starts the content handler, which takes the
                        // text itself.
                        spawnHandlerFromText((((org.pribenia.moods.generator.typesClasses.impl.TypesTypeImpl)org.pribenia.moods.generator.typesClasses.impl.TypesImpl.this).new Unmarshaller(context)), 2, value);
                        return ;
                }
                super.handleText(value);
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
