/*
 * Id and name of one child entry within a search category.
 */
package tv.clasp.dto;

public class Object_searchCatChild {

    public String id;
    public String name;
}
