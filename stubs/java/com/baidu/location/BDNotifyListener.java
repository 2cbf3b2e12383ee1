// A stand-in for the Baidu location service (BDNotifyListener), not rebuilt: a listener for
// "near this place" notices; no place is ever set, so it is never called.
package com.baidu.location;

public class BDNotifyListener {
}
