// Stand-in for libgdx backend-android's AndroidApplicationConfiguration (the stand-in reads no option).
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
}
