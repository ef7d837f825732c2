/*
 * An image view that only passes its context and layout attributes on to the app-compat image
 * view, adding no behaviour.
 */
package com.example.chaomianqiandao.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The work row's icon view.
 */
public class ImageViewM extends AppCompatImageView {
    public ImageViewM(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
