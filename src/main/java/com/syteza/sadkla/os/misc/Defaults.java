/*
 * Declares an empty final class with no fields or methods.
 */
package com.syteza.sadkla.os.misc;

public final class Defaults {

}
