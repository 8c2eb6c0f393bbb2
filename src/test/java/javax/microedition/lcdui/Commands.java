package javax.microedition.lcdui;

/** Test helper: fires a screen's command, found by its label, as the phone does. */
public final class Commands
{
	public static void fire(Displayable screen, String label)
	{
		for (int index = 0; index < screen.getCommands().size(); index++)
		{
			Command command = (Command) screen.getCommands().elementAt(index);
			if (command.getLabel().equals(label))
			{
				screen.getCommandListener().commandAction(command, screen);
				return;
			}
		}
		throw new AssertionError("no command " + label + " on " + screen.getTitle());
	}
}
