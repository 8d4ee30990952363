// Stand-in for Fresco's entry point (com.facebook.drawee.backends.pipeline.Fresco): initialize
// sets up the image pipeline and its caches for the app.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;

public class Fresco {

    private Fresco() {
    }

    public static void initialize(Context context) {
        ImagePipelineFactory.initialize(context);
    }

    public static ImagePipeline getImagePipeline() {
        return ImagePipelineFactory.getInstance().getImagePipeline();
    }
}
