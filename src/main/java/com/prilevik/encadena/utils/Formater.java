/*
 * Formats a count of tenths, or of hundredths when the flag is set, as m:ss.f text, with the
 * minutes omitted when zero.
 */
package com.prilevik.encadena.utils;

public final class Formater {
    public static String getTime(int timeUnits, boolean hundredths) {
        int unitsPerTenth = 1;
        if (hundredths) {
            unitsPerTenth = 10;
        }

        // Example with hundredths: 6543 gives fraction 43 and 65 seconds, shown as 1:05.43. With
        // tenths, 125 gives 12.5. Seconds are zero-padded only when minutes are shown.
        int fraction = timeUnits % (10 * unitsPerTenth);

        String fractionText = String.valueOf(fraction);

        if (hundredths) {
            if (fraction < 10) {
                fractionText = "0" + fractionText;
            }
        }

        timeUnits = timeUnits / (10 * unitsPerTenth);
        int seconds = (timeUnits) % 60;
        int minutes = timeUnits / 60;

        String st = "";
        if (minutes > 0) {
            st = minutes + ":";
            if (seconds < 10) {
                st += "0";
            }
        }

        st += seconds + "." + fractionText;
        return st;
    }
}
