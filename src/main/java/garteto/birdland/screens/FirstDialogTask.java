/*
 * Runnable that calls showFirstDialog on the given screen and prints any Exception instead of
 * letting it leave run.
 */
package garteto.birdland.screens;

class FirstDialogTask implements Runnable {
	final GameScreen loader;

	FirstDialogTask(GameScreen loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		try {
			loader.showFirstDialog();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
