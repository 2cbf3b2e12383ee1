// A stand-in for the MPAndroidChart library (v2 members the app calls), not rebuilt: the legend is
// never drawn by this stand-in; only its switch is kept.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
