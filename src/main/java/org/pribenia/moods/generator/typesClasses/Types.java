package org.pribenia.moods.generator.typesClasses;

import javax.xml.bind.Element;

/**
 * Type of the xml processed by the generator.
 * 
 *          
 */
public interface Types
    extends Element, TypesType
{


}
