/*
 * Darkens an ARGB color by lowering its CIELAB lightness. darken unpacks the red, green and blue
 * bytes and runs them through sRGB, XYZ and Lab. It scales L by 0.70, converts back through the
 * same steps in reverse to 0–255 channels, and restores the original alpha. The converters share
 * one three-element array: each takes its inputs as parameters and then overwrites the array, so
 * darken can pass the array's own elements back in.
 */
package indian.browser.fast.webbrowser.utils;

public class Ults {
    /**
     * D65 reference white in XYZ, scaled so that Y is 100; convertXYZLab divides by these values
     * and convertLabXYZ multiplies by them.
     */
    public static final double ref_X = 95.047;
    public static final double ref_Y = 100.000;
    public static final double ref_Z = 108.883;

    public static int darken(final int color) {
        double returnarray[] = new double[3];
        double factor = 0.70;
        convertRGBsRGB(returnarray, color >> 16 & 0xFF, color >> 8 & 0xFF, color & 0xFF);
        convertRGBXYZ(returnarray, returnarray[0], returnarray[1], returnarray[2]);
        convertXYZLab(returnarray, returnarray[0], returnarray[1], returnarray[2]);
        returnarray[0] *= factor;
        convertLabXYZ(returnarray, returnarray[0], returnarray[1], returnarray[2]);
        convertXYZRGB(returnarray, returnarray[0], returnarray[1], returnarray[2]);
        // Example: opaque white has L=100, which is scaled to 70, and the result is about
        // 0xFFABABAB. Alpha is masked from the input and never converted.
        return (color & 0xff000000) | convertsRGBRGB(returnarray);
    }

    static void convertRGBsRGB(double[] returnarray, int r, int g, int b) {
        double var_R = ((double) r / 255);
        double var_G = ((double) g / 255);
        double var_B = ((double) b / 255);
        returnarray[0] = var_R;
        returnarray[1] = var_G;
        returnarray[2] = var_B;
    }

    static int convertsRGBRGB(double[] sRGB) {
        // The cast truncates rather than rounds, so 171.07 becomes 171; crimp clamps any value
        // that falls outside the channel range.
        int var_r = (int) (sRGB[0] * 255);
        int var_g = (int) (sRGB[1] * 255);
        int var_b = (int) (sRGB[2] * 255);
        var_r = crimp(var_r);
        var_g = crimp(var_g);
        var_b = crimp(var_b);
        return (var_r << 16 | var_g << 8 | var_b);
    }

    /**
     * Clamps to 0..255; for example, 300 becomes 255 and -4 becomes 0.
     */
    public static int crimp(int v) {
        if (v > 255) v = 255;
        if (v < 0) v = 0;
        return v;
    }

    static void convertRGBXYZ(double[] returnarray, double var_R, double var_G, double var_B) {
        // Inverse sRGB gamma: values above 0.04045 use the power curve and smaller ones the linear
        // segment, giving linear light in 0..1, which is then scaled to 0..100.
        if (var_R > 0.04045) {
            var_R = Math.pow((var_R + 0.055) / (1 + 0.055), 2.4);
        } else {
            var_R = var_R / 12.92;
        }
        if (var_G > 0.04045) {
            var_G = Math.pow((var_G + 0.055) / (1 + 0.055), 2.4);
        } else {
            var_G = var_G / 12.92;
        }
        if (var_B > 0.04045) {
            var_B = Math.pow((var_B + 0.055) / (1 + 0.055), 2.4);
        } else {
            var_B = var_B / 12.92;
        }
        var_R = var_R * 100.0;
        var_G = var_G * 100.0;
        var_B = var_B * 100.0;
        double X = 0.4124 * var_R + 0.3576 * var_G + 0.1805 * var_B;
        double Y = 0.2126 * var_R + 0.7152 * var_G + 0.0722 * var_B;
        double Z = 0.0193 * var_R + 0.1192 * var_G + 0.9505 * var_B;
        returnarray[0] = X;
        returnarray[1] = Y;
        returnarray[2] = Z;
    }

    static void convertXYZLab(double[] returnarray, double X, double Y, double Z) {
        double var_X = X / ref_X;
        double var_Y = Y / ref_Y;
        double var_Z = Z / ref_Z;
        // Standard CIELAB split: cube root above 0.008856, and the linear segment 7.787·v + 16/116
        // below it.
        if (var_X > 0.008856) var_X = Math.cbrt(var_X);
        else var_X = (7.787 * var_X) + (16.0 / 116.0);
        if (var_Y > 0.008856) var_Y = Math.cbrt(var_Y);
        else var_Y = (7.787 * var_Y) + (16.0 / 116.0);
        if (var_Z > 0.008856) var_Z = Math.cbrt(var_Z);
        else var_Z = (7.787 * var_Z) + (16.0 / 116.0);
        double CIE_L = (116 * var_Y) - 16;
        double CIE_a = 500 * (var_X - var_Y);
        double CIE_b = 200 * (var_Y - var_Z);
        returnarray[0] = CIE_L;
        returnarray[1] = CIE_a;
        returnarray[2] = CIE_b;
    }

    static void convertLabXYZ(double[] returnarray, double CIE_L, double CIE_a, double CIE_b) {
        double var_Y = (CIE_L + 16) / 116;
        double var_X = CIE_a / 500 + var_Y;
        double var_Z = var_Y - CIE_b / 200;
        // Reverses that split, testing the cube of each value against the same threshold.
        if (Math.pow(var_Y, 3) > 0.008856) var_Y = Math.pow(var_Y, 3);
        else var_Y = (var_Y - 16.0 / 116.0) / 7.787;
        if (Math.pow(var_X, 3) > 0.008856) var_X = Math.pow(var_X, 3);
        else var_X = (var_X - 16.0 / 116.0) / 7.787;
        if (Math.pow(var_Z, 3) > 0.008856) var_Z = Math.pow(var_Z, 3);
        else var_Z = (var_Z - 16.0 / 116.0) / 7.787;
        double X = ref_X * var_X;
        double Y = ref_Y * var_Y;
        double Z = ref_Z * var_Z;
        returnarray[0] = X;
        returnarray[1] = Y;
        returnarray[2] = Z;
    }

    static void convertXYZRGB(double[] returnarray, double X, double Y, double Z) {
        double var_X = X / 100;
        double var_Y = Y / 100;
        double var_Z = Z / 100;
        double var_R = var_X * 3.2406 + var_Y * -1.5372 + var_Z * -0.4986;
        double var_G = var_X * -0.9689 + var_Y * 1.8758 + var_Z * 0.0415;
        double var_B = var_X * 0.0557 + var_Y * -0.2040 + var_Z * 1.0570;
        // Forward sRGB gamma: linear values above 0.0031308 take the 1/2.4 power curve and smaller
        // ones are multiplied by 12.92. Results may fall outside 0..1 and are clamped later in
        // convertsRGBRGB.
        if (var_R > 0.0031308) var_R = 1.055 * Math.pow(var_R, (1 / 2.4f)) - 0.055;
        else var_R = 12.92 * var_R;
        if (var_G > 0.0031308) var_G = 1.055 * Math.pow(var_G, (1 / 2.4f)) - 0.055;
        else var_G = 12.92 * var_G;
        if (var_B > 0.0031308) var_B = 1.055 * Math.pow(var_B, (1 / 2.4f)) - 0.055;
        else var_B = 12.92 * var_B;
        returnarray[0] = var_R;
        returnarray[1] = var_G;
        returnarray[2] = var_B;
    }
}
