/*
 * Envelope with no payload of its own, only code, isOk and message.
 */
package com.welrolin.common.https.json;

import com.welrolin.common.model.BaseJson;

public class JpushJson extends BaseJson {
}
