/*
 * An image view fed raw bytes: ImageDecoder detects the format, and an animated image decodes to a
 * drawable that implements Animatable.
 */
package com.meishu.sdk.core.view.gif;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meishu.sdk.core.utils.LogUtil;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Shows an image from its bytes; an animated GIF plays once startAnimation() is called.
 */
public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBytes(byte[] bytes) {
        try {
            // Decoding straight from a ByteBuffer needs no file or stream; if the bytes cannot be
            // decoded, the error is logged and the previous drawable stays.
            setImageDrawable(ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(bytes))));
        } catch (IOException e) {
            LogUtil.i("GifImageView", "cannot decode the image: " + e);
        }
    }

    public void startAnimation() {
        Drawable drawable = getDrawable();
        // Still images decode to plain drawables, and before any bytes are set the drawable is
        // null, so in both cases this call does nothing.
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }
}
