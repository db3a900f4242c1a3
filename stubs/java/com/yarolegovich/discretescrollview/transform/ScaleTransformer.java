// Stand-in for the discretescrollview library (com.yarolegovich), which the registries do not serve:
// shrinks the items of a DiscreteScrollView as they move away from the centre, down to a minimum scale.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public class ScaleTransformer {

    private float minScale = 0.8f;

    private ScaleTransformer() {
    }

    /** position: the item's distance from the centre in item sizes (0 is the centred item). */
    public void transformItem(View item, float position) {
        float closeness = 1f - Math.min(1f, Math.abs(position));
        float scale = minScale + (1f - minScale) * closeness;
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {
        private final ScaleTransformer transformer = new ScaleTransformer();

        public Builder setMinScale(float scale) {
            transformer.minScale = scale;
            return this;
        }

        public ScaleTransformer build() {
            return transformer;
        }
    }
}
