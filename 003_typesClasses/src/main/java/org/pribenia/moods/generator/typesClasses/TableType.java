package org.pribenia.moods.generator.typesClasses;

public interface TableType {


    public String getType();

    public void setType(String value);

    public int getDimension();

    public void setDimension(int _Dimension);

    public String getName();


    public void setName(String _Name);

}
