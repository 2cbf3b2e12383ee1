/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.welrolin.common.utils;

class MessageJsonSp$1 {}
