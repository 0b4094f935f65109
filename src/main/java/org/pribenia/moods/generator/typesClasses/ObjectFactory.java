package org.pribenia.moods.generator.typesClasses;

import java.util.HashMap;

import javax.xml.namespace.QName;

/**
 * JAXB factory class which provides newInstance methods
 * for all <i>value interfaces</i>.
 *
 * <p>
 * To construct a <i>content tree</i>, user can use
 * this class or directly new operator
 * <pre><tt>
 * XXXImpl xxx = new XXXImpl();
 * </tt></pre>
 */
public class ObjectFactory extends org.pribenia.moods.generator.typesClasses.impl.runtime.DefaultJAXBContextImpl {

    private static HashMap defaultImplementations;

    private static HashMap rootTagMap;

    static { defaultImplementations =
        new HashMap(16,0.75f); }
    
    static { rootTagMap = new HashMap(); }
    public final static org.pribenia.moods.generator.typesClasses.impl.runtime.GrammarInfo grammarInfo =
        new org.pribenia.moods.generator.typesClasses.impl.runtime.GrammarInfoImpl(rootTagMap,defaultImplementations,org.pribenia.moods.generator.typesClasses.ObjectFactory.class);

    public final static java.lang.Class version = (org.pribenia.moods.generator.typesClasses.impl.JAXBVersion.class);

    /**
     * Creates a new {@link org.pribenia.moods.generator.typesClasses.ObjectFactory} object.
     */
    public ObjectFactory() {
        super(grammarInfo);
    }

    /**
     * Create a new instance of a <i>content interface</i>.
     * @param javaContentInterface
     *        one of the <i>content interfaces</i> to instantiate.
     *
     * @return
     *      Newly instantiated object that implements corresponding
     *      <i>content interface</i>.
     */
    public Object newInstance(java.lang.Class javaContentInterface) throws javax.xml.bind.JAXBException {
        return super.newInstance(javaContentInterface);
    }

    public Object getProperty(String name) throws javax.xml.bind.PropertyException {
        return super.getProperty(name);
    }

    public void setProperty(String name, Object value)
        throws javax.xml.bind.PropertyException
    {
        super.setProperty(name, value);
    }

    /**
     * Create a new instance of {@link org.pribenia.moods.generator.typesClasses.TypeType}.
     */
    public org.pribenia.moods.generator.typesClasses.TypeType createTypeType()
        throws javax.xml.bind.JAXBException {
        return new org.pribenia.moods.generator.typesClasses.impl.TypeTypeImpl();
    }

    /**
     * Create a new instance of {@link org.pribenia.moods.generator.typesClasses.TypesType}.
     */
    public org.pribenia.moods.generator.typesClasses.TypesType createTypesType()
        throws javax.xml.bind.JAXBException {
        return new org.pribenia.moods.generator.typesClasses.impl.TypesTypeImpl();
    }

    /**
     * Create a new instance of {@link org.pribenia.moods.generator.typesClasses.TableType}.
     */
    public org.pribenia.moods.generator.typesClasses.TableType createTableType()
        throws javax.xml.bind.JAXBException {
        return new org.pribenia.moods.generator.typesClasses.impl.TableTypeImpl();
    }

    /**
     * Create a new instance of {@link org.pribenia.moods.generator.typesClasses.ElementType}.
     */
    public org.pribenia.moods.generator.typesClasses.ElementType createElementType()
        throws javax.xml.bind.JAXBException {
        return new org.pribenia.moods.generator.typesClasses.impl.ElementTypeImpl();
    }

    /**
     * Create a new instance of {@link org.pribenia.moods.generator.typesClasses.Types}.
     */
    public org.pribenia.moods.generator.typesClasses.Types createTypes()
        throws javax.xml.bind.JAXBException {
        return new org.pribenia.moods.generator.typesClasses.impl.TypesImpl();
    }

    static {
        defaultImplementations.put(org.pribenia.moods.generator.typesClasses.TypeType.class, "org.pribenia.moods.generator.typesClasses.impl.TypeTypeImpl");
        defaultImplementations.put(org.pribenia.moods.generator.typesClasses.TypesType.class, "org.pribenia.moods.generator.typesClasses.impl.TypesTypeImpl");
        defaultImplementations.put(org.pribenia.moods.generator.typesClasses.TableType.class, "org.pribenia.moods.generator.typesClasses.impl.TableTypeImpl");
        defaultImplementations.put(org.pribenia.moods.generator.typesClasses.ElementType.class, "org.pribenia.moods.generator.typesClasses.impl.ElementTypeImpl");
        defaultImplementations.put(org.pribenia.moods.generator.typesClasses.Types.class, "org.pribenia.moods.generator.typesClasses.impl.TypesImpl");
    }

    static {
    rootTagMap.put(new QName("", "types"), org.pribenia.moods.generator.typesClasses.Types.class);
    }
}
