package garteto.birdland.events;

import com.taldetor.android.game.birdlandnew.BirdlandGame;
import com.taldetor.android.game.birdlandnew.R;
import garteto.util.ToastUtil;

class SkipAnimationRunnable implements Runnable
{
	final SkipAnimationListener holder;

	SkipAnimationRunnable(SkipAnimationListener holder) 
	{
		this.holder = holder;
	}

	@Override
	public void run() 
	{
		// The shop button must be fully opaque. Otherwise only the toast shows and updateTask does
		// not run.
		if(holder.screen.shopButton.color.a != 1){
			ToastUtil.show(BirdlandGame.getInstance().activity, R.string.error_try_again_message, 0);
		}else{
			BirdlandGame.getInstance().activity.hideOverlay();
			holder.screen.updateTask.run();
		}
	}
}
