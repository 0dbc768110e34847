/*
 * Declares an empty class with no fields or methods.
 */
package com.pribenix.carmaster.utils;

public class TimeUnit {

}
