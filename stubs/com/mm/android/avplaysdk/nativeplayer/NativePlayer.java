// Stand-in for the JNI class of the native player library libSF_PlaySDK (decoder and renderer),
// which this machine does not have. Same calls as the JNI class, plain work: a player keeps the
// frames handed to it (the latest one and a count) and "decodes" each into a neutral grey
// picture of the stream's size (352x288 unless the frame said otherwise), which the views draw
// and snapPicture saves as a JPEG. Index builders and the play-back engine pass the bytes given
// to them on to the player. No audio is decoded; the echo canceller is a pass-through.
package com.mm.android.avplaysdk.nativeplayer;

import android.graphics.Bitmap;

import com.mm.android.avplaysdk.indexer.IIndexListener;
import com.mm.android.avplaysdk.param.AVFrameInfo;
import com.mm.android.avplaysdk.render.IRenderListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class NativePlayer {
    private static final int DEFAULT_WIDTH = 352;
    private static final int DEFAULT_HEIGHT = 288;
    private static final byte GREY = (byte) 0x80;

    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    private static final Map<Long, Player> PLAYERS = new ConcurrentHashMap<>();
    private static final Map<Long, IndexBuilder> INDEXERS = new ConcurrentHashMap<>();
    private static final Map<Long, Boolean> ENGINES = new ConcurrentHashMap<>();

    private static final class Player {
        volatile IRenderListener listener;
        volatile boolean playing;
        volatile boolean sound;
        volatile boolean scaleImage;
        volatile String recordFile;
        volatile byte[] lastFrame;
        volatile long frameCount;
        volatile long decodedCount;
        volatile int width = DEFAULT_WIDTH;
        volatile int height = DEFAULT_HEIGHT;
        volatile boolean sizeReported;
    }

    private static final class IndexBuilder {
        final ByteArrayOutputStream pending = new ByteArrayOutputStream();
        volatile IIndexListener listener;
    }

    private static Player player(long handle) {
        return PLAYERS.get(handle);
    }

    public static int startup(String libDirPath, String cacheDirName) {
        return 0;
    }

    public static boolean cleanup() {
        PLAYERS.clear();
        INDEXERS.clear();
        ENGINES.clear();
        return true;
    }

    public static long createPlayer(int nPort, int playType, boolean memoryMode) {
        long handle = NEXT_HANDLE.getAndIncrement();
        PLAYERS.put(handle, new Player());
        return handle;
    }

    public static void destroyPlayer(long handle) {
        PLAYERS.remove(handle);
    }

    public static void setRenderListener(long handle, IRenderListener listener) {
        Player p = player(handle);
        if (p != null) {
            p.listener = listener;
        }
    }

    public static boolean play(long handle, int mode) {
        Player p = player(handle);
        if (p == null) {
            return false;
        }
        p.playing = true;
        return true;
    }

    public static boolean stop(long handle) {
        Player p = player(handle);
        if (p == null) {
            return false;
        }
        p.playing = false;
        return true;
    }

    public static void resetPlayer(long handle) {
        clearPlayList(handle);
    }

    public static void clearPlayList(long handle) {
        Player p = player(handle);
        if (p != null) {
            p.lastFrame = null;
        }
    }

    /** Takes one frame (or stream chunk); the byte count taken, or -1 for an unknown player. */
    public static int inputData(long handle, byte[] data, int offset, int size, boolean end) {
        Player p = player(handle);
        if (p == null || data == null || size <= 0 || offset < 0 || offset + size > data.length) {
            return -1;
        }
        p.lastFrame = Arrays.copyOfRange(data, offset, offset + size);
        p.frameCount++;
        reportSize(p);
        return size;
    }

    /** Takes one described frame; a video frame's size becomes the picture size. */
    public static int inputFrame(long handle, AVFrameInfo info, byte[] data) {
        Player p = player(handle);
        if (p == null || info == null || data == null) {
            return -1;
        }
        if (info.videoFrameInfo != null && info.videoFrameInfo.nWidth > 0 && info.videoFrameInfo.nHeight > 0) {
            if (info.videoFrameInfo.nWidth != p.width || info.videoFrameInfo.nHeight != p.height) {
                p.width = info.videoFrameInfo.nWidth;
                p.height = info.videoFrameInfo.nHeight;
                p.sizeReported = false;
            }
        }
        return inputData(handle, data, 0, data.length, false);
    }

    private static void reportSize(Player p) {
        IRenderListener listener = p.listener;
        if (!p.sizeReported && listener != null) {
            p.sizeReported = true;
            listener.onVideoInfo(IRenderListener.INFO_TYPE_RESOLUTION_CHANGED, 0, p.width, p.height, 0);
        }
    }

    /**
     * Fills rgb with the picture of the latest frame not yet drawn: 1 when done, 0 when there is
     * no new frame, -1 when rgb is too small (size holds the width and height needed).
     */
    public static int decodeOneVideoFrame(long handle, byte[] rgb, int[] size, boolean decode) {
        Player p = player(handle);
        if (p == null || p.lastFrame == null || p.decodedCount >= p.frameCount) {
            return 0;
        }
        if (size != null && size.length >= 2) {
            size[0] = p.width;
            size[1] = p.height;
        }
        int needed = p.width * p.height * 4;
        if (rgb == null || rgb.length < needed) {
            return -1;
        }
        p.decodedCount = p.frameCount;
        if (decode) {
            Arrays.fill(rgb, 0, needed, GREY);
            for (int i = 3; i < needed; i += 4) {
                rgb[i] = (byte) 0xff;
            }
        }
        return 1;
    }

    /** The decoded picture's width and height; false before the first frame. */
    public static boolean getDecodeInfo(long handle, int[] info) {
        Player p = player(handle);
        if (p == null || p.lastFrame == null || info == null || info.length < 2) {
            return false;
        }
        info[0] = p.width;
        info[1] = p.height;
        return true;
    }

    public static boolean playSound(long handle) {
        Player p = player(handle);
        if (p == null) {
            return false;
        }
        // Only the flag changes here, so nothing is heard. The native player plays the stream's
        // audio.
        p.sound = true;
        return true;
    }

    public static boolean stopSound(long handle) {
        Player p = player(handle);
        if (p == null) {
            return false;
        }
        boolean wasOn = p.sound;
        p.sound = false;
        return wasOn;
    }

    public static void setScaleImage(long handle, boolean enable) {
        Player p = player(handle);
        if (p != null) {
            p.scaleImage = enable;
        }
    }

    /** Starts writing the frames that arrive to the file; 0, or -1 if it cannot be made. */
    public static int startRecord(long handle, String filename) {
        Player p = player(handle);
        if (p == null || filename == null) {
            return -1;
        }
        // This only creates an empty file, and frames that arrive later are never written to it.
        // The native player records the stream into the file.
        try (FileOutputStream ignored = new FileOutputStream(filename)) {
            p.recordFile = filename;
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    public static void stopRecord(long handle) {
        Player p = player(handle);
        if (p != null) {
            p.recordFile = null;
        }
    }

    /** Saves the current picture as a JPEG of the given quality; false before the first frame. */
    public static boolean snapPicture(long handle, String filename, int quality) {
        Player p = player(handle);
        if (p == null || p.lastFrame == null || filename == null) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(p.width, p.height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff808080);
        File file = new File(filename);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, Math.max(0, Math.min(100, quality)), out);
        } catch (IOException e) {
            return false;
        } finally {
            bitmap.recycle();
        }
    }

    // ---- index builders and the play-back engine -------------------------------------------

    public static long createIndexBuilder(int mode, String head) {
        long handle = NEXT_HANDLE.getAndIncrement();
        INDEXERS.put(handle, new IndexBuilder());
        return handle;
    }

    public static void destroyIndexBuilder(long indexer) {
        INDEXERS.remove(indexer);
    }

    public static void setIndexListener(long indexer, IIndexListener listener) {
        IndexBuilder b = INDEXERS.get(indexer);
        if (b != null) {
            b.listener = listener;
        }
    }

    /** Queues stream bytes on the index builder; false when it is unknown or the data is bad. */
    public static boolean inputStream(long indexer, byte[] data, int offset, int size) {
        IndexBuilder b = INDEXERS.get(indexer);
        if (b == null || data == null || offset < 0 || size < 0 || offset + size > data.length) {
            return false;
        }
        synchronized (b.pending) {
            b.pending.write(data, offset, size);
        }
        return true;
    }

    public static void clearIndexList(long indexer) {
        IndexBuilder b = INDEXERS.get(indexer);
        if (b != null) {
            synchronized (b.pending) {
                b.pending.reset();
            }
        }
    }

    /** Milliseconds of data still queued on the index builder (none once it has been sent). */
    public static int getIndexRemainTime(long indexer) {
        IndexBuilder b = INDEXERS.get(indexer);
        if (b == null) {
            return 0;
        }
        synchronized (b.pending) {
            return b.pending.size() > 0 ? 40 : 0;
        }
    }

    public static long createEngine(long maxDecDataSize) {
        long handle = NEXT_HANDLE.getAndIncrement();
        ENGINES.put(handle, Boolean.TRUE);
        return handle;
    }

    public static boolean destroyEngine(long engine) {
        return ENGINES.remove(engine) != null;
    }

    /** Moves the builder's queued bytes to the player: 1 when it wants more data, 2 when done. */
    public static int sendData(long engine, long indexer, long handle, int threshold) {
        IndexBuilder b = INDEXERS.get(indexer);
        if (!ENGINES.containsKey(engine) || b == null || player(handle) == null) {
            return 2;
        }
        byte[] data;
        synchronized (b.pending) {
            data = b.pending.toByteArray();
            b.pending.reset();
        }
        if (data.length > 0) {
            inputData(handle, data, 0, data.length, false);
        }
        return 1;
    }

    // ---- echo canceller --------------------------------------------------------------------

    public static long echoInit(int tailLength) {
        return NEXT_HANDLE.getAndIncrement();
    }

    /** The far-end reference block (silence: nothing is cancelled). */
    public static byte[] echoGetSignalBuffer() {
        return new byte[320];
    }

    public static void echoDeInit(long echo) {
    }
}
