package com.zalrivik.truelysell;

/**
 * Settings of the image carousels (DiscreteScrollView).
 */
public class DiscreteScrollViewOptions {

    /** How long, in milliseconds, a carousel takes to move to the next picture. */
    private static final int TRANSITION_TIME = 150;

    /**
     * Always 150 ms. The value is fixed in this class.
     */
    public static int getTransitionTime() {
        return TRANSITION_TIME;
    }
}
