/*
 * Named search category holding its child entries. The list starts null.
 */
package tv.clasp.dto;

import java.util.ArrayList;

public class Object_searchCategories {

    public String name;
    public ArrayList<Object_searchCatChild> childs;
}
