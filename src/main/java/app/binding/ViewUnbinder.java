package app.binding;

import butterknife.Unbinder;

/**
 * Declares no fields or methods of its own.
 */
public final class ViewUnbinder implements Unbinder {
}
