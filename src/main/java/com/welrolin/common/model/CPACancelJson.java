/*
 * Envelope with no payload, holding only code, isOk and message.
 */
package com.welrolin.common.model;

public class CPACancelJson extends BaseJson {
}
