/*
 * Declares an empty public class with no fields or methods.
 */
package com.zalrivik.truelysell;

public class testttt {
}
