package org.pribenia.moods.generator.typesClasses;

import java.util.List;

/**
 * Description des classes.
 * 
 *          
 */
public  interface TypeType {
    /**
         * Gets the value of the <code>table</code> property.
         *
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the DOM tree.
         *
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link org.pribenia.moods.generator.typesClasses.TableType}
         */
    List getTable();

    /**
         * Gets the value of the <code>element</code> property.
         *
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the DOM tree.
         *
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link org.pribenia.moods.generator.typesClasses.ElementType}
         */
    List getElement();

    /**
     * Return the value of the <code>name</code> property.
     * 
     * @return
     *  the value of the property.
     */
    public String getName();
    /**
     * Set the value of the <code>name</code> property
     * 
     * @param value
     *  the new value of the property.
     */
    public void setName(String value);
    /**
     * Return the value of the <code>className</code> property.
     * 
     * @return
     *  the value of the property.
     */
    public String getClassName();
    /**
     * Set the value of the <code>className</code> property
     * 
     * @param value
     *  the new value of the property.
     */
    public void setClassName(String value);
}
