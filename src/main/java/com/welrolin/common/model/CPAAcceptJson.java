/*
 * Envelope with no payload beyond code, isOk and message.
 */
package com.welrolin.common.model;

public class CPAAcceptJson extends BaseJson {
}
