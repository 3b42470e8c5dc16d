/*
 * Maps an ISO country code to a display name through two parallel string-array resources, and to a
 * flag drawable looked up by resource name.
 */
package com.prilevik.encadena.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.prilevik.tocaletras.R;

public class CountryUtils {

    @SuppressLint("DefaultLocale")
    public static String getCountryName(Context context, String countryISOCode) {
        String res = "";
        try {
            String[] countriesName = context.getResources().getStringArray(R.array.listNames);
            String[] countriesISOCode = context.getResources().getStringArray(R.array.listValues);

            boolean isFound = false;
            int cont = 0;
            int i = -1;
            // The input code is uppercased and compared with the stored values. i follows cont, so
            // on a match it holds the index into the parallel names array. A null code throws and
            // yields an empty string.
            while ((cont < countriesISOCode.length) && (!isFound)) {
                isFound = (countriesISOCode[cont].equals(countryISOCode.toUpperCase()));
                i = cont;
                cont++;
            }

            if (isFound) {
                res = countriesName[i];
            }
        } catch (Exception ex) {
            res = "";
        }
        return res;
    }

    public static int getCountryFlag(Context context, String countryISOCode) {
        int res = -1;
        try {
            String nameFlag = "flag_" + countryISOCode;
            // getIdentifier returns 0 when no such drawable exists; -1 results only from an
            // exception.
            res = context.getResources().getIdentifier("drawable/" + nameFlag, null, context.getPackageName());
        } catch (Exception ex) {
            res = -1;
        }
        return res;
    }
}
