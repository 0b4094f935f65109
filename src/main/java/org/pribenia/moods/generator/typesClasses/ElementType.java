package org.pribenia.moods.generator.typesClasses;

/**
 * Element of the types map.
 * 
 *          
 */
public  interface ElementType {
    /**
     * Return the value of the <code>Type</code> element.
     * 
     * @return
     *  the value of the child element.
     */
    public String getType();
    /**
     * Set the value of the <code>Type</code> element
     * 
     * @param value
     *  the new value of the child element.
     */
    public void setType(String value);
    /**
     * Return the value of the <code>Name</code> element.
     * 
     * @return
     *  the value of the child element.
     */
    public String getName();
    /**
     * Set the value of the <code>Name</code> element
     * 
     * @param value
     *  the new value of the child element.
     */
    public void setName(String value);
}
