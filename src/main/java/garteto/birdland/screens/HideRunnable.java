/*
 * Opens the screen's second dialog, printing any exception instead of letting it escape run.
 */
package garteto.birdland.screens;

class HideRunnable implements Runnable
{
	final GameScreen screen;

	HideRunnable(GameScreen screen)
	{
		this.screen = screen;
	}

	@Override
	public void run() 
	{
		try {
			screen.showSecondDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
