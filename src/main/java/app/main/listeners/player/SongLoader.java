package app.main.listeners.player;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the .mp3 files under the external storage directory, folders within included.
 */
public class SongLoader {

    public final Context context;

    public SongLoader(Context context) {
        this.context = context;
    }

    /**
     * One map a song: "songTitle" is the file name less ".mp3", "songPath" its absolute path.
     */
    public ArrayList<HashMap<String, String>> load() {
        ArrayList<HashMap<String, String>> songs = new ArrayList<HashMap<String, String>>();
        // Every folder under the storage root is walked, so the call can take long on a full card.
        scan(Environment.getExternalStorageDirectory(), songs);
        return songs;
    }

    private void scan(File dir, ArrayList<HashMap<String, String>> songs) {
        File[] files = dir.listFiles();
        // listFiles gives null for a folder that can't be read.
        if (files == null)
            return;
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file, songs);
            } else if (file.getName().endsWith(".mp3")) {
                HashMap<String, String> song = new HashMap<String, String>();
                // Dropping the last 4 characters removes ".mp3", so "a.mp3" becomes "a".
                song.put("songTitle", file.getName().substring(0, file.getName().length() - 4));
                song.put("songPath", file.getAbsolutePath());
                songs.add(song);
            }
        }
    }
}
