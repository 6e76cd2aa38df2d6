// Stand-in for MPAndroidChart's Description (not served by any registry here). The stand-in
// charts draw no description text, so only the switch is kept.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
