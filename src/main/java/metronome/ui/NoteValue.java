/*
 * Lists the selectable note values, each printed as its digit string in time-signature labels.
 */
package metronome.ui;

public enum NoteValue
{
	four("4");
	
	public String value;
	
	NoteValue(String value)
	{
		this.value = value;
	}
	
	@Override
	public String toString()
	{
		return value;
	}
}
