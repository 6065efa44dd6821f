/*
 * Final step of the piano-to-drum swap: when the drum panel's slide to translationY 0 ends, it
 * marks drumViewLayout visible, reaching the activity through two host hops.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class DrumPanelVisibilityListener extends AnimatorListenerAdapter {

    public final PianoToDrumSwapListener host;

    public DrumPanelVisibilityListener(PianoToDrumSwapListener host) {
        this.host = host;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        host.host.activity.drumViewLayout.setVisibility(View.VISIBLE);
    }
}
