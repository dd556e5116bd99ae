/*
 * Holds a collection line's description, item ID and quantity as strings.
 */
package com.bribenex.myvansales.inventcollection;

public class InventCollectionProperty {
    private String description;
    private String itemId;
    private String qty;
}
