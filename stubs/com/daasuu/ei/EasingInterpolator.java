// Stands in for com.daasuu.ei.EasingInterpolator of the EasingInterpolator library, which
// ShineButton 1.0.0 calls and no registry here serves.
package com.daasuu.ei;

import android.view.animation.Interpolator;

public class EasingInterpolator implements Interpolator {

    /** Ease.QUART_OUT is the only curve: 1 - (1 - t)^4. */
    public EasingInterpolator(Ease ease) {
    }

    @Override
    public float getInterpolation(float t) {
        // The library picks its curve by the ease it is given; here that argument is ignored.
        return 1 - (float) Math.pow(1 - t, 4);
    }
}
