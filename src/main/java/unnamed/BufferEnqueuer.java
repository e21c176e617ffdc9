/*
 * Moves MediaCodec input-buffer queueing and parameter updates from the caller's thread onto a
 * dedicated HandlerThread. Callers fill a pooled MessageParams and post it as message 0 or 1, or
 * post a Bundle as message 3. For secure buffers the crypto data is copied into the MessageParams
 * first. handleMessage runs on that thread, makes the codec call, and puts the params back into
 * the shared static pool. Codec failures are not thrown there: they are stored in
 * pendingException, and the next public call rethrows them through maybeThrowException. start must
 * run before any queue call, because it creates the handler.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

@RequiresApi(23)
final class BufferEnqueuer implements InputBufferEnqueuer {
    /**
     * Static pool shared by every enqueuer. Each read or write of it happens inside synchronized
     * on the pool itself.
     */
    @GuardedBy("MESSAGE_PARAMS_INSTANCE_POOL")
    private static final ArrayDeque messageParamsInstancePool = new ArrayDeque<>();
    /**
     * Static lock, so secure queueing calls from all enqueuers in the process are serialized
     * against each other, not only calls on one codec.
     */
    private static final Object instanceLock = new Object();
    /**
     * flush closes this before posting message 2. The handler thread opens it when it reaches that
     * message.
     */
    private final BlockingCondition conditionVariable;
    private final MediaCodec codec;
    private final HandlerThread handlerThread;
    /**
     * Keeps only the first failure, because every store is a compareAndSet from null. Later
     * failures are dropped until maybeThrowException clears the slot.
     */
    private final AtomicReference pendingException;
    /**
     * Plain fields set by start. handler stays null until start has run, so queue calls made
     * before start fail on it.
     */
    private boolean started;
    private Handler handler;

    public BufferEnqueuer(MediaCodec codec, HandlerThread handlerThread) {
        BlockingCondition condition = new BlockingCondition(TimeSource.SYSTEM);
        this.codec = codec;
        this.handlerThread = handlerThread;
        this.conditionVariable = condition;
        this.pendingException = new AtomicReference<>();
    }

    /**
     * Runs on the handler thread and dispatches on message.what. 0 calls queueInputBuffer with the
     * stored size, 1 calls queueSecureInputBuffer under instanceLock, 2 opens the flush condition,
     * and 3 applies a Bundle. The codec offset is always 0.
     */
    static void handleMessage(BufferEnqueuer enqueuer, Message message) {
        int what = message.what;
        MessageParams params = null;
        if (what != 0) {
            if (what != 1) {
                if (what != 2) {
                    if (what != 3) {
                        // Any other code records an IllegalStateException whose message is the
                        // code number, e.g. "7".
                        AtomicReferenceCompat.compareAndSet(enqueuer.pendingException, null, new IllegalStateException(String.valueOf(message.what)));
                    } else {
                        Bundle bundle = (Bundle) message.obj;
                        try {
                            enqueuer.codec.setParameters(bundle);
                        } catch (RuntimeException e) {
                            AtomicReferenceCompat.compareAndSet(enqueuer.pendingException, null, e);
                        }
                    }
                } else {
                    enqueuer.conditionVariable.open();
                }
            } else {
                params = (MessageParams) message.obj;
                int index = params.index;
                MediaCodec.CryptoInfo cryptoInfo = params.cryptoInfo;
                long presentationTimeUs = params.presentationTimeUs;
                int flags = params.flags;
                try {
                    synchronized (instanceLock) {
                        enqueuer.codec.queueSecureInputBuffer(index, 0, cryptoInfo, presentationTimeUs, flags);
                    }
                } catch (RuntimeException e) {
                    AtomicReferenceCompat.compareAndSet(enqueuer.pendingException, null, e);
                }
            }
        } else {
            params = (MessageParams) message.obj;
            int index = params.index;
            int size = params.size;
            long presentationTimeUs = params.presentationTimeUs;
            int flags = params.flags;
            try {
                enqueuer.codec.queueInputBuffer(index, 0, size, presentationTimeUs, flags);
            } catch (RuntimeException e) {
                AtomicReferenceCompat.compareAndSet(enqueuer.pendingException, null, e);
            }
        }
        // Only messages 0 and 1 carry params. They go back to the pool after the codec call
        // returns or throws, so a later queue call may refill the same object.
        if (params != null) {
            ArrayDeque pool = messageParamsInstancePool;
            synchronized (pool) {
                pool.add(params);
            }
        }
    }

    /**
     * Takes the oldest pooled instance, or allocates a new one when the pool is empty. The pool
     * therefore grows to the largest number of messages in flight at once.
     */
    private static MessageParams obtainMessageParams() {
        ArrayDeque pool = messageParamsInstancePool;
        synchronized (pool) {
            if (pool.isEmpty()) {
                return new MessageParams();
            }
            return (MessageParams) pool.removeFirst();
        }
    }

    /**
     * A null source returns the target unchanged, so the pooled array keeps its old contents. A
     * target at least as long is overwritten from the front: with source length 4 and target
     * length 8, bytes 0–3 change, bytes 4–7 keep old values, and the length-8 array is returned. A
     * null or shorter target yields a fresh exact-length copy.
     */
    @Nullable
    private static byte[] copyOrReuseBytes(@Nullable byte[] source, @Nullable byte[] target) {
        if (source == null) {
            return target;
        }
        if (target == null || target.length < source.length) {
            return Arrays.copyOf(source, source.length);
        }
        System.arraycopy(source, 0, target, 0, source.length);
        return target;
    }

    /**
     * Same reuse rule as copyOrReuseBytes, for int arrays such as the subsample counts.
     */
    @Nullable
    private static int[] copyOrReuseInts(@Nullable int[] source, @Nullable int[] target) {
        if (source == null) {
            return target;
        }
        if (target == null || target.length < source.length) {
            return Arrays.copyOf(source, source.length);
        }
        System.arraycopy(source, 0, target, 0, source.length);
        return target;
    }

    /**
     * The offset argument is ignored and the size is stored as 0. The crypto arrays are copied
     * into the params' own CryptoInfo, so the message carries its own copy of the values while it
     * waits in the queue.
     */
    @Override
    public final void queueSecureInputBuffer(int index, int offset, CryptoData cryptoData, long presentationTimeUs, int flags) {
        maybeThrowException();
        MessageParams params = obtainMessageParams();
        params.setParams(index, 0, 0, presentationTimeUs, flags);
        MediaCodec.CryptoInfo cryptoInfo = params.cryptoInfo;
        cryptoInfo.numSubSamples = cryptoData.numSubSamples;
        cryptoInfo.numBytesOfClearData = copyOrReuseInts(cryptoData.numBytesOfClearData, cryptoInfo.numBytesOfClearData);
        cryptoInfo.numBytesOfEncryptedData = copyOrReuseInts(cryptoData.numBytesOfEncryptedData, cryptoInfo.numBytesOfEncryptedData);
        byte[] key = copyOrReuseBytes(cryptoData.key, cryptoInfo.key);
        // Throws NullPointerException here when neither the crypto data nor the pooled CryptoInfo
        // holds a key; the same check follows for the iv.
        key.getClass();
        cryptoInfo.key = key;
        byte[] iv = copyOrReuseBytes(cryptoData.iv, cryptoInfo.iv);
        iv.getClass();
        cryptoInfo.iv = iv;
        cryptoInfo.mode = cryptoData.mode;
        // The encryption pattern is set only on API 24 and above. On API 23 the pattern values are
        // not applied.
        if (DeviceInfo.SDK_INT >= 24) {
            PatternSupport.checkAvailable();
            cryptoInfo.setPattern(CryptoPatterns.create(cryptoData.encryptBlocks, cryptoData.skipBlocks));
        }
        this.handler.obtainMessage(1, params).sendToTarget();
    }

    /**
     * The offset argument is ignored, and the handler thread always queues from offset 0.
     */
    @Override
    public final void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags) {
        maybeThrowException();
        MessageParams params = obtainMessageParams();
        params.setParams(index, 0, size, presentationTimeUs, flags);
        Handler handler = this.handler;
        int sdkInt = DeviceInfo.SDK_INT;
        handler.obtainMessage(0, params).sendToTarget();
    }

    /**
     * Flushes before quitting so the handler thread has gone idle first. started is cleared even
     * when start was never called.
     */
    @Override
    public final void shutdown() {
        if (this.started) {
            flush();
            this.handlerThread.quit();
        }
        this.started = false;
    }

    /**
     * The Bundle is posted by reference, not copied, so changes made to it before the handler
     * thread runs are seen by the codec.
     */
    @Override
    public final void setParameters(Bundle bundle) {
        maybeThrowException();
        Handler handler = this.handler;
        int sdkInt = DeviceInfo.SDK_INT;
        handler.obtainMessage(3, bundle).sendToTarget();
    }

    /**
     * Discards every queued message, then posts marker 2 and blocks until the handler thread
     * reaches it. Any message already executing finishes before flush returns. Does nothing when
     * not started.
     */
    @Override
    public final void flush() {
        if (this.started) {
            try {
                Handler handler = this.handler;
                handler.getClass();
                handler.removeCallbacksAndMessages(null);
                this.conditionVariable.close();
                Handler handler2 = this.handler;
                handler2.getClass();
                handler2.obtainMessage(2).sendToTarget();
                this.conditionVariable.block();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * getAndSet(null) clears the slot, so each stored failure is thrown exactly once.
     */
    @Override
    public final void maybeThrowException() {
        RuntimeException runtimeException = (RuntimeException) this.pendingException.getAndSet(null);
        if (runtimeException != null) {
            throw runtimeException;
        }
    }

    /**
     * Repeated calls do nothing. HandlerThread.getLooper waits until the new thread's looper
     * exists, so the handler is bound to that thread.
     */
    @Override
    public final void start() {
        if (!this.started) {
            this.handlerThread.start();
            this.handler = new EnqueuerHandler(this, this.handlerThread.getLooper());
            this.started = true;
        }
    }
}
