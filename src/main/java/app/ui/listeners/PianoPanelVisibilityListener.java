/*
 * Last step of the drum-to-piano swap: when the piano panel's slide to translationY 0 ends, it
 * sets pianoViewLayout visible, reaching the activity through two host hops.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class PianoPanelVisibilityListener extends AnimatorListenerAdapter {

    public final DrumToPianoSwapListener host;

    public PianoPanelVisibilityListener(DrumToPianoSwapListener host) {
        this.host = host;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        host.host.activity.pianoViewLayout.setVisibility(View.VISIBLE);
    }
}
