package org.pribenia.moods.generator.typesClasses;

import java.util.List;

/**
 * Types
 * 
 *          
 */
public  interface TypesType {
    /**
         * Gets the value of the <code>type</code> property.
         *
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the DOM tree.
         *
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link org.pribenia.moods.generator.typesClasses.TypeType}
         */
    List getType();

    /**
     * Return the value of the <code>mode</code> property.
     * 
     * @return
     *  the value of the property.
     */
    public String getMode();
    /**
     * Set the value of the <code>mode</code> property
     * 
     * @param value
     *  the new value of the property.
     */
    public void setMode(String value);
    /**
     * Return the value of the <code>destClassName</code> property.
     * 
     * @return
     *  the value of the property.
     */
    public String getDestClassName();
    /**
     * Set the value of the <code>destClassName</code> property
     * 
     * @param value
     *  the new value of the property.
     */
    public void setDestClassName(String value);
}
