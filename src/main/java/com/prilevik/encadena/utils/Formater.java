package com.prilevik.encadena.utils;

public final class Formater {
    /**
     * 754 tenths gives "1:15.4". With hundredths set, 7504 gives "1:15.04". Under a minute the
     * minutes part is left out, as in "9.5".
     */
    public static String getTime(int decimes, boolean hundredths) {
        String res = "";

        int nHundredths = 1;
        if (hundredths) {
            nHundredths = 10;
        }

        int mils = decimes % (10 * nHundredths);

        String m = String.valueOf(mils);

        if (hundredths) {
            if (mils < 10) {
                m = "0" + m;
            }
        }

        decimes = decimes / (10 * nHundredths);
        int seconds = (decimes) % 60;
        int minutes = decimes / 60;

        String st = "";
        if (minutes > 0) {
            st = minutes + ":";
            if (seconds < 10) {
                st += "0";
            }
        }

        st += seconds + "." + m;
        res = st;
        return res;
    }
}
