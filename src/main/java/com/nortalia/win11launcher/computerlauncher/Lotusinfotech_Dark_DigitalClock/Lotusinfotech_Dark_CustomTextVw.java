/*
 * A TextView drawn in the font from the asset abcd.TTF, which is loaded on first construction into
 * a static field and shared by every later instance.
 */
package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_DigitalClock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint({"AppCompatCustomView"})
public class Lotusinfotech_Dark_CustomTextVw extends TextView {
    public static Typeface typeface;

    public Lotusinfotech_Dark_CustomTextVw(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // The static cache means the asset is read only once per process; later views reuse the
        // same Typeface object.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "abcd.TTF");
        }
        setTypeface(typeface);
    }
}
