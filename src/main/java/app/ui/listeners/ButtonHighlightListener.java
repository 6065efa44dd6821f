/*
 * Restores a view's look once an animation finishes: the listener keeps only the view and, on
 * animation end, sets its background to the red rounded drawable, leaving start, cancel and repeat
 * empty.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.view.View;

import com.dorvevia.zplayer.R;

public class ButtonHighlightListener implements Animator.AnimatorListener {

    public final View view;

    /**
     * The host argument is accepted but never stored or used.
     */
    public ButtonHighlightListener(PadAnimHandler host, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android's Animator also calls onAnimationEnd after a cancel, so a cancelled animation
        // ends with the red background too.
        view.setBackgroundResource(R.drawable.rounded_layout_red);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
