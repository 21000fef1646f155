package android.support.v4.app;

/**
 * Stand-in for the obfuscated class whose b1 MainActivity passes to LifecycleHelper. It holds no
 * value of its own.
 */
public class a {
	public static final String b1 = "";
}
