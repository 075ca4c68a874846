/*
 * Maps time t to 1 - e^(-t/amplitude)·cos(frequency·t): 0 at t=0, then a swing about 1 that dies
 * away; amplitude 0.2 and frequency 20 give about 0.997 at t=1.
 */
package indian.browser.fast.webbrowser.utils;

import android.view.animation.Interpolator;

public class MyBounceInterpolator implements Interpolator {
    private double mAmplitude = 1;
    private double mFrequency = 10;

    public MyBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time/ mAmplitude) *
                Math.cos(mFrequency * time) + 1);
    }
}
