/*
 * Empty class with no fields, methods or state of its own.
 */
package com.welrolin.common.model;

public class App {
}
