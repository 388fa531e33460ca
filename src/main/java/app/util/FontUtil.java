/*
 * Static helpers for path data, font files and Flutter plugin registration, plus five abstract
 * callbacks left to subclasses. The path-data helpers turn strings into PathDataNode arrays and
 * compare or deep-copy them, and resizeFloats trims each node's number buffer. The file helpers
 * copy a raw resource or a stream into a file such as one from createTempFontFile, closing streams
 * through closeQuietly, while mapFontFile maps content behind a URI into memory.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.util.Log;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import s.c_2;
import s.f_2;
import s.g_2;

public abstract class FontUtil {
    /**
     * Two arrays match only when both are non-null and equally long, and each pair of elements has
     * the same type and the same params length. The values inside params are not compared, and
     * elements must be non-null.
     */
    public static boolean isSameShape(PathDataNode[] from, PathDataNode[] to) {
        if (from == null || to == null) return false;
        if (from.length != to.length) return false;
        for (int i = 0; i < from.length; ++i) {
            if (from[i].type != to[i].type
                    || from[i].params.length != to[i].params.length) {
                return false;
            }
        }
        return true;
    }

    /**
     * Ignores null and swallows an IOException from close, so cleanup in a finally block cannot
     * replace the result or exception already in flight.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /**
     * Returns a new array of exactly size elements, truncating or zero-padding the input: [1,2,3]
     * with size 2 gives [1,2], and with size 5 gives [1,2,3,0,0]. A negative size throws
     * IllegalArgumentException.
     */
    public static float[] resizeFloats(float[] input, int size) {
        if (size < 0) {
            throw new IllegalArgumentException();
        }
        int inputSize = input.length;
        if (inputSize < 0) {
            throw new ArrayIndexOutOfBoundsException();
        }
        int copySize = Math.min(size, inputSize);
        float[] result = new float[size];
        System.arraycopy(input, 0, result, 0, copySize);
        return result;
    }

    public static boolean copyRawResource(File file,
                                          Resources res,
                                          int rawResId) {
        InputStream is = null;
        try {
            is = res.openRawResource(rawResId);
            return copyStreamToFile(file, is);
        } finally {
            closeQuietly(is);
        }
    }

    /**
     * Overwrites outFile, since append is false, in 1024-byte chunks and returns true only when
     * the stream was read to its end; any IOException is logged and gives false. The input stream
     * is left open for the caller.
     */
    public static boolean copyStreamToFile(File outFile, InputStream is) {
        StrictMode.ThreadPolicy old = StrictMode.allowThreadDiskWrites(); // 允许线程进行文件写入操作，避免严格模式引发异常。
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(outFile, false);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.getMessage());
            return false;
        } finally {
            closeQuietly(fos);
            // Restoring the saved policy in finally keeps the disk-write allowance from outliving
            // this call on the thread.
            StrictMode.setThreadPolicy(old);
        }
    }

    /**
     * Splits path data into one PathDataNode per command letter, whose params are the numbers that
     * follow it. A segment runs from one letter to the next letter other than e or E, which stay
     * inside numbers as exponents. For example "M10,20L30-5z" gives M [10,20], L [30,-5] and z [].
     * A malformed number throws RuntimeException, and an empty string gives an empty array.
     */
    public static PathDataNode[] parsePathData(String pathData) {
        int start = 0;
        int end = 1;

        ArrayList<PathDataNode> list = new ArrayList<>();
        while (end < pathData.length()) {
            // 查找下一个合法的路径段标识符
            for (; end < pathData.length(); end++) {
                char c = pathData.charAt(end);
                // Each product is at most zero exactly when c lies between 'A' and 'Z', or between
                // 'a' and 'z', inclusive.
                if (((c - 'Z') * (c - 'A') <= 0 || (c - 'z') * (c - 'a') <= 0) && c != 'e' && c != 'E') {
                    break;
                }
            }
            // Trimming drops surrounding spaces, and a segment left empty adds no node.
            String s = pathData.substring(start, end).trim();
            if (!s.isEmpty()) {
                float[] val;
                if (s.charAt(0) == 'z' || s.charAt(0) == 'Z') {
                    val = new float[0]; // 表示路径段是闭合路径（'z'或'Z'），不需要解析坐标
                } else {
                    try {
                        // 解析路径段中的坐标值
                        val = new float[s.length()];
                        int count = 0;
                        int currentIndex = 1;
                        int endIndex = s.length();
                        while (currentIndex < endIndex) {
                            boolean endWithNegOrDot = false; // 用于标记当前坐标值是否遇到了 '-' 或 '.'
                            boolean isExponential = false; // 用于标记当前坐标值是否使用指数表示法
                            boolean foundDot = false;
                            boolean endOfNumber = false;

                            // 找到下一个空格、逗号或'-'
                            int nextSpace = currentIndex;
                            for (; nextSpace < s.length(); nextSpace++) {
                                char c = s.charAt(nextSpace);
                                // prevExponential records whether the previous char was e or E, so
                                // the minus in 2e-3 stays in the exponent instead of starting a
                                // new number.
                                boolean prevExponential = isExponential;
                                isExponential = false;
                                switch (c) {
                                    case ' ':
                                    case ',':
                                        endOfNumber = true;
                                        break;
                                    case '-':
                                        // '-' 不在开头且前面不是指数符号时，表示新数值开始
                                        if (nextSpace != currentIndex && !prevExponential) {
                                            endOfNumber = true;
                                            endWithNegOrDot = true;
                                        }
                                        break;
                                    // For example ".5.5" splits into .5 and .5, since the second
                                    // dot starts a new number.
                                    case '.':
                                        if (!foundDot) {
                                            foundDot = true;
                                        } else {
                                            // 第二个 '.' 表示新数值开始
                                            endOfNumber = true;
                                            endWithNegOrDot = true;
                                        }
                                        break;
                                    case 'e':
                                    case 'E':
                                        isExponential = true;
                                        break;
                                    default:
                                        break;
                                }
                                if (endOfNumber) {
                                    break;
                                }
                            }
                            // An empty stretch, such as the space after the comma in "1, 2", adds
                            // no number.
                            if (currentIndex < nextSpace) {
                                val[count] = Float.parseFloat(s.substring(currentIndex,nextSpace));
                                count++;
                            }
                            // A '-' or '.' that ended the number also begins the next one, so the
                            // index stays on it; a space or comma is skipped.
                            currentIndex = (endWithNegOrDot ? nextSpace : nextSpace + 1);
                        }
                        val = FontUtil.resizeFloats(val, count); // 调整数组大小为实际的坐标值数量
                    } catch (NumberFormatException e) {
                        // The failing segment is put in the message, and the parse error is kept
                        // as the cause.
                        throw new RuntimeException("error in parsing \"" + s + "\"", e);
                    }
                }
                // 获取路径段的操作符
                char op = s.charAt(0);
                list.add(new PathDataNode(op, val));
            }
            // The letter that ended this segment starts the next one, and scanning resumes after
            // it.
            start = end;
            end++;
        }
        // A command letter in the last position ends the loop before it becomes a node, so it is
        // added here with no params, as for a trailing z; this also covers a one-character string
        // such as "z".
        if ((end - start) == 1 && start < pathData.length()) {
            char op = pathData.charAt(start);
            float[] val = new float[0];
            list.add(new PathDataNode(op, val));
        }
        return list.toArray(new PathDataNode[0]);
    }

    /**
     * Each element is rebuilt with the PathDataNode copy constructor, so the result holds no
     * element objects from the input.
     */
    public static PathDataNode[] copyPathData(PathDataNode[] from) {
        PathDataNode[] copiedPathData = new PathDataNode[from.length];
        for (int i = 0; i < from.length; ++i) {
            copiedPathData[i] = new PathDataNode(from[i]);
        }
        return copiedPathData;
    }

    /**
     * Tries the names .font<pid>-<tid>-0 to -99 in the cache directory and returns the first one
     * that createNewFile newly creates, so an existing file is never reused. It returns null when
     * there is no cache directory or all 100 attempts fail.
     */
    public static File createTempFontFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        String prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-";
        for (int i = 0; i < 100; ++i) {
            File file = new File(cacheDir, prefix + i);
            try {
                boolean fileCreated = file.createNewFile();
                if (fileCreated) {
                    return file;
                }
            } catch (IOException e) {
                // Failed to create file, try next.
            }
        }
        return null;
    }


    /**
     * Maps the whole content read-only from offset 0. Try-with-resources closes the stream and the
     * descriptor, and the returned buffer stays valid after its channel closes. A null descriptor
     * or any IOException gives null.
     */
    public static MappedByteBuffer mapFontFile(Context context, Uri uri) {
        try (ParcelFileDescriptor parcelFileDescriptor =
                     context.getContentResolver().openFileDescriptor(uri, "r", null)) {
            if (parcelFileDescriptor == null) {
                return null;
            }
            try (FileInputStream inputStream =
                         new FileInputStream(parcelFileDescriptor.getFileDescriptor())) {
                FileChannel fileChannel = inputStream.getChannel();
                long fontFileSize = fileChannel.size();
                return fileChannel.map(FileChannel.MapMode.READ_ONLY, 0L, fontFileSize);
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Invokes the static GeneratedPluginRegistrant.registerWith through reflection; any failure,
     * including a missing method, is only logged, so the caller continues either way.
     */
    public static void registerPlugins(FlutterEngine flutterEngine) {
        try {
            Method registrationMethod =
                    GeneratedPluginRegistrant.class.getDeclaredMethod("registerWith", FlutterEngine.class);
            registrationMethod.invoke(null, flutterEngine);
        } catch (Exception e) {
            Log.e(
                    "GeneratedPluginsRegister",
                    "Tried to automatically register plugins with FlutterEngine ("
                            + flutterEngine
                            + ") but could not find or invoke the GeneratedPluginRegistrant.");
            Log.e("GeneratedPluginsRegister", "Received exception while registering", e);
        }
    }

    /**
     * FontExecutor implements each of these five callbacks by throwing AbstractMethodError.
     */
    public abstract boolean shouldHandle(g_2 checker, c_2 task);

    public abstract boolean handleWithArgs(g_2 checker, Object args, Object invokes);

    public abstract boolean canLink(g_2 checker, f_2 prev, f_2 next);

    public abstract void onPairChanged(f_2 from, f_2 to);

    public abstract void onThreadError(f_2 thread, Thread th);

}
