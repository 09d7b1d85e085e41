/*
 * Runnable that calls showThirdDialog on the given screen and prints any Exception it throws.
 */
package garteto.birdland.screens;

class ThirdDialogTask implements Runnable {
final GameScreen loader;

ThirdDialogTask(GameScreen loader) {
	this.loader = loader;
}

@Override
public void run() {
	try {
		loader.showThirdDialog();
	}
	catch (Exception e) {
		e.printStackTrace();
	}
}
}
