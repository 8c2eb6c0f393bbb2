/**
 * Asks the canvas to repaint once a second, forever; interruptions during sleep are ignored, so
 * the loop never ends.
 */
final class RepaintThread extends Thread
{
	private final QiblahCanvas canvas;

	RepaintThread(QiblahCanvas canvas)
	{
		this.canvas = canvas;
	}

	public final void run()
	{
		while (true)
		{
			canvas.repaint();

			try
			{
				Thread.sleep(1000);
			}
			catch(Exception ee)
			{
			}
		}
	}
}
