/*
 * An empty class: an instance carries no data, only its type.
 */
package com.welrolin.convert.model;

public class OrderListIsUpdate {
}
