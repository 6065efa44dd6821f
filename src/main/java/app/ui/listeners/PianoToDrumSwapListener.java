/*
 * Mirrors DrumToPianoSwapListener: when its animation ends, it hides pianoViewLayout, shows
 * drumViewLayout and slides the drum panel to translationY 0.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class PianoToDrumSwapListener extends AnimatorListenerAdapter {

    public final PianoDrumToggleListener host;

    public PianoToDrumSwapListener(PianoDrumToggleListener host) {
        this.host = host;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        host.activity.pianoViewLayout.setVisibility(View.GONE);
        host.activity.drumViewLayout.setVisibility(View.VISIBLE);
        // setListener replaces any earlier listener on the drum panel's animator, so
        // DrumPanelVisibilityListener runs when this slide ends.
        host.activity.drumViewLayout.animate()
                .translationY(0)
                .setListener(new DrumPanelVisibilityListener(this));
    }
}
