/*
 * Envelope with no payload, so only code, isOk and message are carried.
 */
package com.welrolin.common.https.json;

import com.welrolin.common.model.BaseJson;

public class CrashAccountJson extends BaseJson {
}
