// Stand-in for PhotoView (com.github.chrisbanes.photoview), which no registry here serves.
// A plain ImageView that layouts inflate: it shows the image, without pinch zoom.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    /**
     * Only this constructor exists; PhotoView also has others.
     */
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
