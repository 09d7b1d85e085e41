/*
 * Leaves the cage screen on click: plays the click sound through ActionGate, refreshes the items,
 * reopens the nest screen for the session's current cage and records a canvas view event.
 */
package garteto.birdland.events;

import garteto.birdland.screens.GameScreen;
import garteto.ui.ClickListener;
import garteto.ui.FacebookLikeButton;
import garteto.util.AnalyticsEvents;
import garteto.shop.ActionGate;
import garteto.shop.GameSession;

class ExitListener implements ClickListener
{
	final CageScreen screen;
	
	ExitListener(CageScreen screen) 
	{
		this.screen = screen;
	}
	
	@Override
	public void onClick(FacebookLikeButton button) 
	{
		ActionGate.runIfEnabled(GameScreen.instance.clickSound);

		// Items are updated before the player's current cage is opened again.
		screen.updateItems();
		GameScreen.instance.openNestScreen(null, GameSession.getInstance().getCage().userCageId);
		AnalyticsEvents.trackGameCanvasView();
	}
}
