/*
 * Drives FontUtil's static helpers and FontExecutor under Robolectric, using the application
 * context for cache files and resources. Each test builds its own inputs, so no test depends on
 * another's order.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.xtlab.tasklaunch.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void parsePathDataSplitsNumbers() {
        // Traced: after M, "1" ends at "-", which starts "-2.5"; the second "." starts ".5e-1",
        // which is 0.05; "," and space only separate. So M gets five values, l gets 2E1 = 20 and
        // 1, and Z gets none.
        PathDataNode[] nodes = FontUtil.parsePathData("M1-2.5.5e-1,3 4l2E1 1Z");
        assertEquals(3, nodes.length);
        assertEquals('M', nodes[0].type);
        assertArrayEquals(new float[] {1, -2.5f, 0.05f, 3, 4}, nodes[0].params, 0f);
        assertEquals('l', nodes[1].type);
        assertArrayEquals(new float[] {20, 1}, nodes[1].params, 0f);
        assertEquals('Z', nodes[2].type);
        assertEquals(0, nodes[2].params.length);
        // Empty input gives an empty array, not null.
        assertEquals(0, FontUtil.parsePathData("").length);
        // "#" is not accepted, and parsing throws a RuntimeException.
        assertThrows(RuntimeException.class, () -> FontUtil.parsePathData("M1 2#"));
    }

    @Test
    public void copyPathDataAndShapes() {
        PathDataNode[] from = FontUtil.parsePathData("M1 2L3 4");
        PathDataNode[] copy = FontUtil.copyPathData(from);
        // Changing the copy must not show in the source, proving each params array was cloned.
        copy[0].params[0] = 9;
        assertEquals(1f, from[0].params[0], 0f);
        assertTrue(FontUtil.isSameShape(from, copy));
        // Shapes differ when a node's value count differs (L with one value), when letters differ
        // at equal counts, when node counts differ, or when one side is null.
        assertFalse(FontUtil.isSameShape(from, FontUtil.parsePathData("M1 2L3")));
        assertFalse(FontUtil.isSameShape(from, FontUtil.parsePathData("M1 2M3 4")));
        assertFalse(FontUtil.isSameShape(from, FontUtil.parsePathData("M1 2")));
        assertFalse(FontUtil.isSameShape(from, null));
    }

    @Test
    public void resizeFloatsPadsAndCuts() {
        // Leading values are kept: growing pads with zeros, shrinking cuts the tail.
        assertArrayEquals(new float[] {1, 2, 3, 0, 0}, FontUtil.resizeFloats(new float[] {1, 2, 3}, 5), 0f);
        assertArrayEquals(new float[] {1, 2}, FontUtil.resizeFloats(new float[] {1, 2, 3}, 2), 0f);
        // A negative length throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> FontUtil.resizeFloats(new float[0], -1));
    }

    @Test
    public void tempFontFilesAndCopies() throws IOException {
        File file = FontUtil.createTempFontFile(context);
        // The file exists as soon as it is returned and its name starts with ".font"; a second
        // call gives a different file.
        assertTrue(file.getName().startsWith(".font") && file.exists());
        assertNotEquals(file, FontUtil.createTempFontFile(context));
        assertTrue(FontUtil.copyStreamToFile(file, new ByteArrayInputStream(new byte[] {1, 2})));
        assertArrayEquals(new byte[] {1, 2}, Files.readAllBytes(file.toPath()));
        // Writing to a directory fails, and copyStreamToFile reports that with false instead of
        // throwing.
        assertFalse(FontUtil.copyStreamToFile(context.getCacheDir(), new ByteArrayInputStream(new byte[1])));
        // The resource copy overwrites the two bytes written before; only the first copied byte is
        // checked.
        assertTrue(FontUtil.copyRawResource(file, context.getResources(), R.mipmap.ic_launcher));
        assertEquals((byte) 0x89, Files.readAllBytes(file.toPath())[0]);
        // closeQuietly accepts null and swallows an IOException from close; the test passes if
        // neither call throws.
        FontUtil.closeQuietly(null);
        FontUtil.closeQuietly(() -> {
            throw new IOException();
        });
    }

    @Test
    public void mapFontFileMapsReadOnlyOrGivesNull() throws IOException {
        File file = FontUtil.createTempFontFile(context);
        Files.write(file.toPath(), new byte[] {7, 8, 9});
        // The mapping covers exactly the file's three bytes and cannot be written.
        MappedByteBuffer buffer = FontUtil.mapFontFile(context, Uri.fromFile(file));
        assertTrue(buffer.isReadOnly());
        assertEquals(3, buffer.capacity());
        assertEquals(9, buffer.get(2));
        // A missing file gives null rather than an exception.
        assertNull(FontUtil.mapFontFile(context, Uri.fromFile(new File(file.getParent(), "missing"))));
    }

    @Test
    public void fontExecutorLocksAndThrows() {
        // With 1 the lock is a plain Object; with 0 it is itself a FontExecutor, whose own lock is
        // a plain Object.
        FontExecutor plain = new FontExecutor(1);
        assertSame(Object.class, plain.lock.getClass());
        FontExecutor other = new FontExecutor(0);
        assertSame(Object.class, ((FontExecutor) other.lock).lock.getClass());
        // Each of these operations throws AbstractMethodError on a plain FontExecutor, whatever
        // the arguments.
        assertThrows(AbstractMethodError.class, () -> plain.shouldHandle(null, null));
        assertThrows(AbstractMethodError.class, () -> plain.handleWithArgs(null, null, null));
        assertThrows(AbstractMethodError.class, () -> plain.canLink(null, null, null));
        assertThrows(AbstractMethodError.class, () -> plain.onPairChanged(null, null));
        assertThrows(AbstractMethodError.class, () -> plain.onThreadError(null, null));
    }
}
