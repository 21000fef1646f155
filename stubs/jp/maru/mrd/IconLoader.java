package jp.maru.mrd;

/**
 * Stand-in for the icon ad SDK's IconLoader. MainActivity only declares a field of it; no icon
 * is loaded.
 */
public class IconLoader<T> {
}
