/*
 * Opens the lesson group only while playGameLabel reads "Piano" or "Drum", in any letter case, and
 * ignores the tap otherwise.
 */
package app.ui.listeners;

import android.view.View;

import com.dorvevia.zplay.MainActivity;

public class LessonMenuClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public LessonMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.playGameLabel.getText().toString().equalsIgnoreCase("Piano") &&
                !activity.playGameLabel.getText().toString().equalsIgnoreCase("Drum"))
            return;

        // The argument is "drum" whether the label says Piano or Drum.
        activity.showLessonGroup("drum");
    }
}
