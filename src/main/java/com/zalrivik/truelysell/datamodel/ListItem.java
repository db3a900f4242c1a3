/*
 * Abstract list entry whose subclasses report their kind as one of the int codes below.
 */
package com.zalrivik.truelysell.datamodel;

public abstract class ListItem {
    // TYPE_DATE or TYPE_GENERAL
    public  abstract  int getType();

    public static final int TYPE_DATE = 0;
    public static final int TYPE_GENERAL = 1;
}
