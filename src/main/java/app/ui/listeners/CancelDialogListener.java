/*
 * A dialog button listener whose constructor ignores the activity and whose onClick does nothing.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.dorvevia.zplay.MainActivity;

public class CancelDialogListener implements DialogInterface.OnClickListener {

    public CancelDialogListener(MainActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
