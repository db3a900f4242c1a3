/*
 * An unchecked tab exception; because it extends NullPointerException, any catch of
 * NullPointerException also catches it.
 */
package com.zalrivik.truelysell.TabBar;

public class TabException extends NullPointerException {
    public TabException() {
    }

    public TabException(String detailMessage) {
        super(detailMessage);
    }
}
