/*
 * Draws an animated arc loader by setting an ArcDrawable as this view's background and starting it
 * as soon as the view is built. The constructor fills an ArcConfig with defaults (four fixed
 * colours, SIMPLE_ARC style, thickness 5, speed 5, size from a dimension resource), then overrides
 * them with any attributes set in XML. The start, stop and isRunning methods all hand off to the
 * drawable.
 */
package com.prisanex.crocodilewallpaper.widget;

import arcloader.ArcConfig;
import arcloader.ArcDrawable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.View;

import app.ads.ThemeAttributes;

import com.prisanex.crocodilewallpaper.R;

import styles.ArcStyles;

public class SimpleArcLoader extends View implements Animatable {

    public static final int DEFAULT_VALUE = 0;

    public final ArcDrawable arcDrawable;

    public SimpleArcLoader(Context context, AttributeSet attrs) {
        super(context, attrs);

        Context ctx = getContext();

        final ArcConfig config = new ArcConfig();
        config.colors = new int[] { Color.parseColor("#F90101"), Color.parseColor("#0266C8"),
                Color.parseColor("#F2B50F"), Color.parseColor("#00933B")
        };
        config.style = ArcStyles.SIMPLE_ARC;
        config.thickness = 5;
        config.speed = 5;
        config.size = (int) ctx.getResources().getDimension(R.dimen.arc_view_size);

        final TypedArray ta = getContext().obtainStyledAttributes(attrs, ThemeAttributes.SIMPLE_ARC_LOADER);
        // Only attributes actually set in the XML are visited; each index is a position within
        // ThemeAttributes.SIMPLE_ARC_LOADER.
        for (int i = 0; i < ta.getIndexCount(); i++) {
            final int index = ta.getIndex(i);
            if (index == 3) {
                final String value = ta.getString(index);
                // The value must be a decimal index within the array from ArcStyles.getStyles(2).
                // For example, "0" selects its first style.
                config.style = ArcStyles.getStyles(2)[Integer.parseInt(value)];
            }

            if (index == 0) {
                // A resource id of 0 means no colour array was given, and an empty array is
                // ignored too, so the four default colours remain.
                final int colorsId = ta.getResourceId(index, DEFAULT_VALUE);
                if (colorsId != DEFAULT_VALUE) {
                    final int[] colors = getContext().getResources().getIntArray(colorsId);
                    if (colors.length > 0) {
                        config.colors = colors;
                    }
                }
            }

            if (index == 2) {
                final String value = ta.getString(index);
                if (value != null) {
                    final int speed = Integer.parseInt(value);
                    // The attribute value is mapped to a speed: 0 gives 1, 1 gives 5 and 2 gives
                    // 10. Any other number leaves the speed as it was, 5 by default.
                    switch (speed) {
                        case 0: {
                            config.speed = 1;
                            break;
                        }
                        case 1: {
                            config.speed = 5;
                            break;
                        }
                        case 2: {
                            config.speed = 10;
                            break;
                        }
                    }
                }
            }

            if (index == 1) {
                // getDimension returns pixels, and the cast truncates them, for example 5.7
                // becomes 5.
                final int thickness = (int) ta.getDimension(index, 5);
                config.thickness = thickness;
            }

            if (index == 4) {
                // The fallback is the same dimension used for the default size, so an unusable
                // value keeps the default.
                final int size = (int) ta.getDimension(index, getContext().getResources().getDimension(R.dimen.arc_view_size));
                config.size = size;
            }
        }

        // The TypedArray goes back to the system's pool here and must not be read after this line.
        ta.recycle();

        arcDrawable = new ArcDrawable(config, this);
        setBackground(arcDrawable);

        // Because start runs in the constructor, the loader animates right away once inflated,
        // without any call from outside.
        start();
    }

    @Override
    public boolean isRunning() {
        // Reports the drawable's running field, which start and stop toggle through the drawable.
        return arcDrawable != null && arcDrawable.running;
    }

    @Override
    public void start() {
        if (arcDrawable != null) {
            arcDrawable.start();
        }
    }

    @Override
    public void stop() {
        if (arcDrawable != null) {
            arcDrawable.stop();
        }
    }
}
