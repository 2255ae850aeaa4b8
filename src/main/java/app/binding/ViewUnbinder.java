package app.binding;

import butterknife.Unbinder;

/**
 * An unbinder with no bound views, so unbinding has nothing to release.
 */
public final class ViewUnbinder implements Unbinder {
    @Override
    public void unbind() {
    }
}
