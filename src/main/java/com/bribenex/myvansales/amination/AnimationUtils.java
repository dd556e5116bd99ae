package com.bribenex.myvansales.amination;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class AnimationUtils {

    // Slides the row in from above or below; a recycled row's running slide is cancelled first
    // and every slide ends at its normal place.
    public static void animateSunblind(RecyclerView.ViewHolder holder, boolean goesDown) {
        View view = holder.itemView;
        // 40 dp in pixels, for example 80 px at density 2.0, so the slide looks the same on every
        // screen.
        float distance = 40 * view.getResources().getDisplayMetrics().density;
        view.animate().cancel();
        view.setTranslationY(goesDown ? distance : -distance);
        view.animate().translationY(0).setDuration(300).start();
    }
}
