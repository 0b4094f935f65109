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

    private static java.lang.Class objectFactoryClass; //ObjectFactory.class;

    private static java.lang.Class typeTypeClass; //TypeType.class;

    private static java.lang.Class typesTypeClass; //TypesType.class;

    private static java.lang.Class tableTypeClass; //TableType.class;

    private static java.lang.Class elementTypeClass; //ElementType.class;

    private static java.lang.Class typesClass; //Types.class;

    static { defaultImplementations =
        new HashMap(16,0.75f); }
    
    static { rootTagMap = new HashMap(); }
    public final static org.pribenia.moods.generator.typesClasses.impl.runtime.GrammarInfo grammarInfo =
        new org.pribenia.moods.generator.typesClasses.impl.runtime.GrammarInfoImpl(rootTagMap,defaultImplementations,(objectFactoryClass==null)?(objectFactoryClass = ObjectFactory.class$("org.pribenia.moods.generator.typesClasses.ObjectFactory")):objectFactoryClass);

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
        defaultImplementations.put((typeTypeClass==null)?(typeTypeClass = ObjectFactory.class$("org.pribenia.moods.generator.typesClasses.TypeType")):typeTypeClass, "org.pribenia.moods.generator.typesClasses.impl.TypeTypeImpl");
        defaultImplementations.put((typesTypeClass==null)?(typesTypeClass = ObjectFactory.class$("org.pribenia.moods.generator.typesClasses.TypesType")):typesTypeClass, "org.pribenia.moods.generator.typesClasses.impl.TypesTypeImpl");
        defaultImplementations.put((tableTypeClass==null)?(tableTypeClass = ObjectFactory.class$("org.pribenia.moods.generator.typesClasses.TableType")):tableTypeClass, "org.pribenia.moods.generator.typesClasses.impl.TableTypeImpl");
        defaultImplementations.put((elementTypeClass==null)?(elementTypeClass = ObjectFactory.class$("org.pribenia.moods.generator.typesClasses.ElementType")):elementTypeClass, "org.pribenia.moods.generator.typesClasses.impl.ElementTypeImpl");
        defaultImplementations.put((typesClass==null)?(typesClass = ObjectFactory.class$("org.pribenia.moods.generator.typesClasses.Types")):typesClass, "org.pribenia.moods.generator.typesClasses.impl.TypesImpl");
    }

    static {
    rootTagMap.put(new QName("", "types"), (typesClass==null)?(typesClass = ObjectFactory.class$("org.pribenia.moods.generator.typesClasses.Types")):typesClass);
    }

    static private java.lang.Class class$(java.lang.String className) {
        java.lang.Class clazz=null;
        try {
            clazz = java.lang.Class.forName(className);
        } catch (ClassNotFoundException x) {
            throw new java.lang.NoClassDefFoundError(x.getMessage());
        }
        return clazz;
    }
}
