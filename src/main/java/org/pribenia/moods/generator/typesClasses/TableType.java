package org.pribenia.moods.generator.typesClasses;

/**
 * Type of the xml processed by the generator.
 * 
 *          
 */
public  interface TableType {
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
     * Return the value of the <code>Dimension</code> element.
     * 
     * @return
     *  the value of the child element.
     */
    public int getDimension();
    /**
     * Set the value of the <code>Dimension</code> element
     * 
     * @param value
     *  the new value of the child element.
     */
    public void setDimension(int value);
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
