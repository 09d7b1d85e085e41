// Stand-in for libgdx backend-android's GL20 (AndroidGL20): a do-nothing renderer. Shaders compile, names are handed out.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

final class AndroidGL20 {
	private static int names = 1;

	static GL20 create() {
		// Unlike the backend's OpenGL ES calls, nothing is drawn: compile and link status read 1
		// for any source, and other queried ints read 0 except max texture size, 4096.
		return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (proxy, method, args) -> {
			switch (method.getName()) {
			case "glGetShaderiv": case "glGetProgramiv": {
				int pname = (Integer) args[1];
				IntBuffer out = (IntBuffer) args[2];
				out.put(out.position(), pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
				return null;
			}
			case "glGetIntegerv": {
				IntBuffer out = (IntBuffer) args[1];
				out.put(out.position(), (Integer) args[0] == GL20.GL_MAX_TEXTURE_SIZE ? 4096 : 0);
				return null;
			}
			case "glCreateShader": case "glCreateProgram": case "glGenTexture":
			case "glGenBuffer": case "glGenFramebuffer": case "glGenRenderbuffer":
				return names++;
			case "glCheckFramebufferStatus": return GL20.GL_FRAMEBUFFER_COMPLETE;
			case "glGetString": return "stub";
			case "glGetShaderInfoLog": case "glGetProgramInfoLog": return "";
			case "toString": return "AndroidGL20";
			case "hashCode": return System.identityHashCode(proxy);
			case "equals": return proxy == args[0];
			default: break;
			}
			Class<?> r = method.getReturnType();
			if (r == int.class) return 0;
			if (r == boolean.class) return false;
			if (r == float.class) return 0f;
			if (r == long.class) return 0L;
			return null;
		});
	}
}
