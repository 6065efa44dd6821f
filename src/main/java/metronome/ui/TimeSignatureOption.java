package metronome.ui;

/**
 * Beats per bar; toString returns the count, so adapters and labels show "3".
 */
public enum TimeSignatureOption
{
	two("2"),
	three("3"),
	four("4");
	
	/**
	 * MetronomeActivity parses this with Short.parseShort, so each value must be a plain number.
	 */
	public String beats;
	
	TimeSignatureOption(String beats)
	{
		this.beats = beats;
	}
	
	@Override
	public String toString()
	{
		return beats;
	}
}
