// Stand-in for the live-wallpaper library's AndroidApplicationLW: the wallpaper's side of the shared libgdx backend loop.
package garteto.backend;

import android.content.Context;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidLoop;

public class AndroidApplication extends AndroidLoop {
	public AndroidApplication(Context context) {
		super(context);
	}

	public void initialize(ApplicationListener listener, boolean useGL20) {
		initialize(listener);
	}
}
