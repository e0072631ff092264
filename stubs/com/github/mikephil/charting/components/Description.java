// Stand-in: MPAndroidChart components.Description (the project only disables it; nothing is drawn).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
