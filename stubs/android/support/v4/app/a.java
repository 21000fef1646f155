package android.support.v4.app;

/**
 * Stand-in for the obfuscated class that hands LifecycleHelper its key. The stand-in has no key.
 */
public class a {
	public static final String b1 = "";
}
