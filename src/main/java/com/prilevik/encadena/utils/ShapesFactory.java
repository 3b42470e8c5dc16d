/*
 * Builds a ModeShape as an inset row positioned by its place in a vertical list.
 */
package com.prilevik.encadena.utils;

import android.content.Context;

import com.prilevik.encadena.shapes.ModeShape;

public class ShapesFactory {
    public ModeShape getMode(String text, int color, int levelPosition, String levels, String totalTime, int screenW, int screenH, float margin,
                             float rectHeight, Context context) {

        int H = (int) (screenH * rectHeight);
        int x = 0;
        int y = 0;

        if (levelPosition != -1) {
            x = (int) (screenW * margin);
            // Example: screenW 1000, screenH 2000, margin 0.05 and rectHeight 0.1 give H 200, x 50
            // and y = 250 * position - 200. Rows therefore sit 50 apart starting at y 50, and
            // position -1 leaves the shape at 0,0.
            y = (int) ((screenW * margin + H) * levelPosition) - H;

        }

        int w = (int) (screenW * (1 - 2 * margin));

        return new ModeShape(context, x, y, 30, w, H, text, 0, color, levels, totalTime);

    }

}
