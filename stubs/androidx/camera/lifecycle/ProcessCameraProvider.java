// Stand-in for CameraX (androidx.camera.lifecycle.ProcessCameraProvider). The camera is a device, a host that is not
// rebuilt here: this plain stand-in binds use cases to a life cycle and answers with a camera that has no flash unit
// and takes no frames, so the scan screens run around it.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        // The future is done at once, whereas CameraX completes it only once the provider has
        // initialised.
        return new DoneFuture<>(INSTANCE, null);
    }

    public Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
        if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalStateException("Trying to bind to a destroyed life cycle");
        }
        // The selector and use cases are ignored here, while CameraX attaches each use case to the
        // chosen camera.
        return new Camera() {
            private final CameraControl control = new CameraControl() {
                @Override
                public ListenableFuture<Void> enableTorch(boolean torch) {
                    return failed("no flash unit");
                }

                @Override
                public ListenableFuture<Void> startFocusAndMetering(FocusMeteringAction action) {
                    // Focusing always fails in this stub, whatever the action asks.
                    return failed("no camera device");
                }
            };

            @Override
            public CameraControl getCameraControl() {
                return control;
            }

            @Override
            public CameraInfo getCameraInfo() {
                // Always reports no flash unit, whatever the device has.
                return () -> false;
            }
        };
    }

    private static ListenableFuture<Void> failed(String why) {
        return new DoneFuture<>(null, new IllegalStateException(why));
    }

    /** A future that is done from the start, with a value or a failure. */
    private static final class DoneFuture<V> implements ListenableFuture<V> {
        private final V value;
        private final Throwable failure;

        DoneFuture(V value, Throwable failure) {
            this.value = value;
            this.failure = failure;
        }

        @Override
        public void addListener(Runnable listener, Executor executor) {
            executor.execute(listener);
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return false;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public boolean isDone() {
            return true;
        }

        @Override
        public V get() throws ExecutionException {
            if (failure != null) throw new ExecutionException(failure);
            return value;
        }

        @Override
        public V get(long timeout, TimeUnit unit) throws ExecutionException {
            return get();
        }
    }
}
