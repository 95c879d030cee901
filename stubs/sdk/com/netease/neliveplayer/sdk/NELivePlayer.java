/*
 * STAND-IN for NetEase's live player SDK (NELivePlayer), which no registry serves. A plain player without a
 * decoder or a screen: it opens the stream URL it is given over HTTP and reads it as FLV (the file header, then
 * tags with their timestamps). It reports prepared once the stream answers with an FLV header, passes the tags
 * at the pace of their timestamps while started, reports completion at the end of the stream and an error when
 * the stream cannot be opened or read. Callbacks come on the main thread.
 */
package com.netease.neliveplayer.sdk;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NELivePlayer {

    private static final Logger logger = LoggerFactory.getLogger(NELivePlayer.class);

    /** onError what: the stream could not be opened, or broke off / is not FLV. */
    public static final int ERROR_OPEN = 1;
    public static final int ERROR_READ = 2;

    public interface OnPreparedListener {
        void onPrepared(NELivePlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(NELivePlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(NELivePlayer mp, int what, int extra);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Object lock = new Object();
    private String path;
    private int bufferStrategy;
    private boolean hardwareDecoder;
    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnErrorListener onError;
    private volatile boolean playing;
    private volatile boolean released;
    /** Stream time reached, in ms. */
    private volatile long position;

    public void setDataSource(String path) {
        this.path = path;
    }

    public void setBufferStrategy(int bufferStrategy) {
        this.bufferStrategy = bufferStrategy;
    }

    public void setHardwareDecoder(boolean hardwareDecoder) {
        this.hardwareDecoder = hardwareDecoder;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletion = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onError = l;
    }

    /** Opens the stream on a thread of its own; prepared, completion or error follow. */
    public void prepareAsync() {
        Thread t = new Thread(this::read, "NELivePlayer");
        t.setDaemon(true);
        t.start();
    }

    public void start() {
        synchronized (lock) {
            playing = true;
            lock.notifyAll();
        }
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing && !released;
    }

    public long getCurrentPosition() {
        return position;
    }

    public void release() {
        synchronized (lock) {
            released = true;
            playing = false;
            lock.notifyAll();
        }
    }

    private void read() {
        logger.debug("read() - path:{}, bufferStrategy:{}, hardwareDecoder:{}", path, bufferStrategy, hardwareDecoder);
        HttpURLConnection c = null;
        int what = ERROR_OPEN;
        try {
            c = (HttpURLConnection) new URL(path).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(10000);
            if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + c.getResponseCode());
            }
            DataInputStream in = new DataInputStream(new BufferedInputStream(c.getInputStream()));
            byte[] header = new byte[9];
            in.readFully(header);
            if (header[0] != 'F' || header[1] != 'L' || header[2] != 'V') {
                throw new IOException("not an FLV stream");
            }
            in.skipBytes(((header[5] & 0xff) << 24 | (header[6] & 0xff) << 16 | (header[7] & 0xff) << 8 | (header[8] & 0xff)) - 9);
            in.readInt(); // PreviousTagSize0
            what = ERROR_READ;
            main.post(() -> {
                if (!released && onPrepared != null) {
                    onPrepared.onPrepared(this);
                }
            });
            for (int type; !released && (type = in.read()) >= 0; ) {
                int size = int24(in);
                long time = int24(in) | (long) in.readUnsignedByte() << 24;
                int24(in); // stream id
                in.readFully(new byte[size]);
                in.readInt(); // PreviousTagSize
                logger.trace("read() - tag type:{}, size:{}, time:{}", type, size, time);
                playUntil(time);
            }
            if (!released) {
                main.post(() -> {
                    if (!released && onCompletion != null) {
                        onCompletion.onCompletion(this);
                    }
                });
            }
        } catch (IOException | InterruptedException e) {
            logger.warn("read() - {}: {}", path, e.toString());
            if (!released) {
                final int error = what;
                main.post(() -> {
                    if (!released && onError != null) {
                        onError.onError(this, error, 0);
                    }
                });
            }
        } finally {
            if (c != null) {
                c.disconnect();
            }
        }
    }

    /** Lets stream time pass up to a tag's timestamp while playing. */
    private void playUntil(long time) throws InterruptedException {
        while (!released && position < time) {
            synchronized (lock) {
                while (!playing && !released) {
                    lock.wait();
                }
            }
            long step = Math.min(50, time - position);
            Thread.sleep(step);
            position += step;
        }
    }

    private static int int24(DataInputStream in) throws IOException {
        int b = in.read() << 16 | in.read() << 8 | in.read();
        if (b < 0) {
            throw new EOFException();
        }
        return b;
    }
}
