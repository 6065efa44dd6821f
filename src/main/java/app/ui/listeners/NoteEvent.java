/*
 * Plain holder for one recorded tick: its time and a key name for each drum slot.
 */
package app.ui.listeners;

public class NoteEvent {

    public String time;
    public String crash;
    public String snare;
    public String snareLeft;
    public String tom;
    public String hihat;
}
