package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dorvevia.zplay.MainActivity;

/**
 * Last step of showing the lesson menu: it replaces HideAfterAnimListener on the shared animator,
 * so the menu stays visible when the show animation ends.
 */
public class LessonGroupAnimatorListener extends AnimatorListenerAdapter {
    public final MainActivity activity;

    public LessonGroupAnimatorListener(MainActivity act) {
        this.activity = act;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The menu is set visible only once the animation ends, not while it runs.
        activity.mainMenuLayout.setVisibility(View.VISIBLE);
    }
}
