package net.zendebex.LuooFM.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The handler queue never keeps the callback or posted runnables alive. Strong references live
 * only in this object, in the callback field and the chainHead list. Once it is collected, pending
 * work is skipped instead of run.
 */
public class WeakHandler {
    private final ExecHandler execHandler;
    /**
     * Held strongly so the weak reference given to ExecHandler stays valid as long as this
     * WeakHandler lives.
     */
    private final Handler.Callback callback;
    private Lock lock = new ReentrantLock();
    /**
     * Reference to start of linked list of {@link ChainedRef} objects.
     * Used for storing local state of {@code Runnable} objects, and for removing entries from {@link
     * #execHandler} if they have been cleaned up. Access to {@code chainHead} needs to be
     * synchronized before reading or writing.
     */
    @VisibleForTesting
    final ChainedRef chainHead = new ChainedRef(lock, null);

    /**
     * With no callback, sent messages are received and dropped.
     */
    public WeakHandler() {
        this.callback = null;
        this.execHandler = new ExecHandler();
    }

    public WeakHandler(@Nullable Handler.Callback callback) {
        this.callback = callback;
        execHandler = new ExecHandler(new WeakReference<Handler.Callback>(callback));
    }

    public WeakHandler(@NonNull Looper looper, @NonNull Handler.Callback callback) {
        this.callback = callback;
        execHandler = new ExecHandler(looper, new WeakReference<Handler.Callback>(callback));
    }

    /**
     * Reaches the callback only weakly, so a message arriving after the callback is collected is
     * ignored.
     */
    static class ExecHandler extends Handler {
        private final WeakReference<Handler.Callback> callbackRef;

        ExecHandler() {
            callbackRef = null;
        }

        ExecHandler(WeakReference<Handler.Callback> callbackWeakReference) {
            callbackRef = callbackWeakReference;
        }

        ExecHandler(Looper looper, WeakReference<Handler.Callback> callbackWeakReference) {
            super(looper);
            callbackRef = callbackWeakReference;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (callbackRef != null) {
                Handler.Callback callback = callbackRef.get();
                if (callback != null) {
                    callback.handleMessage(msg);
                }
            }
        }
    }

    public final boolean post(@NonNull Runnable r) {
        return execHandler.post(wrapRunnable(r));
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return execHandler.postDelayed(wrapRunnable(r), delayMillis);
    }

    /**
     * Matches by identity and removes only the most recently posted entry for r. A runnable posted
     * twice needs two calls.
     */
    public final void removeCallbacks(Runnable r) {
        WeakRunnable runnable = chainHead.removeRunnable(r);
        if (runnable != null) {
            execHandler.removeCallbacks(runnable);
        }
    }

    public final boolean sendMessage(Message msg) {
        return execHandler.sendMessage(msg);
    }

    public final boolean sendEmptyMessage(int what) {
        return execHandler.sendEmptyMessage(what);
    }

    /**
     * The token is matched by Handler. Null clears every pending message and runnable.
     */
    public final void removeCallbacksAndMessages(Object token) {
        execHandler.removeCallbacksAndMessages(token);
    }

    /**
     * Creates an entry in the {@link #chainHead} linked list corresponding to the supplied
     * {@code runnable}. An entry must exist before calling
     * {@link Handler#postDelayed(Runnable, long)} or
     * {@link Handler#postAtTime(Runnable, Object, long)}.
     *
     * @param runnable Runnable that the user supplied
     * @return a new {@link WeakRunnable} that should be used in calling
     * {@link Handler#postDelayed(Runnable, long)} or
     * {@link Handler#postAtTime(Runnable, Object, long)}.
     */
    private WeakRunnable wrapRunnable(@NonNull Runnable runnable) {
        if (runnable == null) {
            throw new NullPointerException("Runnable can't be null");
        }
        // The chain entry holds the strong reference to runnable. The handler queue only gets the
        // WeakRunnable.
        ChainedRef hardRef = new ChainedRef(lock, runnable);
        // New entries go right after the head, so the list runs newest first.
        chainHead.insert(hardRef);
        return hardRef.weakRunnable;
    }

    /**
     * Keeps information about the next entry in the linked list (since we need to remove this entry
     * when the {@link WeakRunnable} gets run), and the {@link WeakRunnable} and the user's {@link
     * Runnable} (so we can remove by runnable).
     */
    static class ChainedRef {
        @Nullable
        ChainedRef next;

        @Nullable
        ChainedRef previous;

        @NonNull
        final Runnable runnable;

        @NonNull
        final WeakRunnable weakRunnable;

        /**
         * One lock is shared by every entry of a WeakHandler's list. It is reentrant because
         * removeRunnable calls remove() while holding it.
         */
        @NonNull
        Lock lock;

        /**
         * chainHead is built with a null run, and its weakRunnable is never posted.
         */
        public ChainedRef(@NonNull Lock lock, @NonNull Runnable run) {
            runnable = run;
            this.lock = lock;
            weakRunnable = new WeakRunnable(new WeakReference<>(run), new WeakReference<>(this));
        }

        /**
         * @return the {@link WeakRunnable} that can be used in {@link Handler} calls in order to be
         * properly cleaned up.
         */
        public WeakRunnable remove() {
            // Links are cleared afterwards, so a second remove() on the same entry changes
            // nothing.
            lock.lock();
            try {
                if (previous != null) {
                    previous.next = next;
                }
                if (next != null) {
                    next.previous = previous;
                }
                previous = null;
                next = null;
            } finally {
                lock.unlock();
            }

            return weakRunnable;
        }

        public void insert(@NonNull ChainedRef candidate) {
            lock.lock();
            try {
                if (next != null) {
                    next.previous = candidate;
                }

                candidate.next = next;
                next = candidate;
                candidate.previous = this;
            } finally {
                lock.unlock();
            }
        }

        @Nullable
        public WeakRunnable removeRunnable(Runnable runnableToRemove) {
            lock.lock();
            try {
                ChainedRef curr = next;
                while (curr != null) {
                    if (curr.runnable == runnableToRemove) {
                        return curr.remove();
                    }
                    curr = curr.next;
                }
            } finally {
                lock.unlock();
            }
            return null;
        }
    }

    /**
     * Custom implementation that cleans up {@link ChainedRef} weak references.
     */
    static class WeakRunnable implements Runnable {
        private final WeakReference<Runnable> runnableRef;
        private final WeakReference<ChainedRef> chainedRef;

        WeakRunnable(WeakReference<Runnable> runnableWeakReference,
                     WeakReference<ChainedRef> chainRunnableRef) {
            this.runnableRef = runnableWeakReference;
            this.chainedRef = chainRunnableRef;
        }

        @Override
        public void run() {
            // Both references are read first. If the user runnable was already collected, only the
            // entry is dropped.
            Runnable runnable = this.runnableRef.get();
            ChainedRef reference = this.chainedRef.get();

            // Unlinking before running lets a runnable that reposts itself get a fresh entry
            // without the old one lingering.
            if (reference != null) {
                reference.remove();
            }

            if (runnable != null) {
                runnable.run();
            }
        }
    }
}
