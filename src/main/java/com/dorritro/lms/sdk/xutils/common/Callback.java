/*
 * Callback contracts of a request: a CommonCallback gets success, error or cancellation followed
 * by onFinished, a ProgressCallback also hears waiting, start and loading progress, Cancelable is
 * the handle that stops a request, and CancelledException carries a cancellation.
 */
package com.dorritro.lms.sdk.xutils.common;

/**
 * Callbacks of a request. The methods run on the main thread.
 */
public interface Callback {

    interface CommonCallback<ResultType> extends Callback {
        void onSuccess(ResultType result);

        /**
         * In HttpManager the isOnCallback flag is always passed as false.
         */
        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(CancelledException cex);

        void onFinished();
    }

    interface ProgressCallback<ResultType> extends CommonCallback<ResultType> {
        void onWaiting();

        void onStarted();

        void onLoading(long total, long current, boolean isDownloading);
    }

    interface Cancelable {
        void cancel();

        boolean isCancelled();
    }

    class CancelledException extends RuntimeException {
        public CancelledException(String detailMessage) {
            super(detailMessage);
        }
    }
}
