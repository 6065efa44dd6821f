/*
 * Hides the activity's main menu layout once the animation it listens to ends. GONE is used
 * instead of INVISIBLE, so the menu no longer takes layout space.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dorvevia.zplay.MainActivity;

public class HideAfterAnimListener extends AnimatorListenerAdapter {
        public final MainActivity activity;

        public HideAfterAnimListener(MainActivity act) {
            this.activity = act;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            activity.mainMenuLayout.setVisibility(View.GONE);
        }
    }
