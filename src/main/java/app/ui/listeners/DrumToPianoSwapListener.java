/*
 * When the animation it is attached to ends, it hides drumViewLayout, shows pianoViewLayout and
 * slides the piano panel to translationY 0, with PianoPanelVisibilityListener attached to that
 * slide.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class DrumToPianoSwapListener extends AnimatorListenerAdapter {

    public final PianoDrumToggleListener host;

    public DrumToPianoSwapListener(PianoDrumToggleListener host) {
        this.host = host;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        host.activity.drumViewLayout.setVisibility(View.GONE);
        host.activity.pianoViewLayout.setVisibility(View.VISIBLE);
        host.activity.pianoViewLayout.animate()
                .translationY(0)
                .setListener(new PianoPanelVisibilityListener(this));
    }
}
