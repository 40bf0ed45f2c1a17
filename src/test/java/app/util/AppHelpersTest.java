/*
 * Tests the AppHelpers functions with hand-built inputs. These cover coroutine exception routing,
 * null-check and lateinit messages, and trimIndent. They also cover parsing an emoji font's
 * metadata, building the emoji config from a font provider, measuring a bitmap's blank borders,
 * view animations and path rotations. Path interpolation, index orders and small collection and
 * result helpers follow. The first test changes the thread's uncaught handler and the global
 * platform-handler list, and restores both in finally.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import animation.Curve;
import animation.EaseInterpolator;
import animation.Order;
import animation.PathAnimator;
import buttons.AnimTargetImpl;
import coroutinesupport.PlatformExceptionHandlers;
import emoji.EmojiConfig;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSigningInfo;

@RunWith(RobolectricTestRunner.class)
public class AppHelpersTest {

    /** A context element that hands exceptions to a list, or throws when told to. */
    static final class Handler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
        /**
         * Every exception handed to this handler, in arrival order.
         */
        final List<Throwable> seen = new ArrayList<>();
        /**
         * When non-null, thrown after recording, so the handler itself fails.
         */
        final RuntimeException failure;

        Handler(RuntimeException failure) {
            // Registered under the CoroutineExceptionHandler key, so looking up the context's
            // exception handler finds this element.
            super(CoroutineExceptionHandler.Key);
            this.failure = failure;
        }

        @Override
        public void handleException(CoroutineContext context, Throwable exception) {
            seen.add(exception);
            if (failure != null) {
                throw failure;
            }
        }
    }

    @Test
    public void coroutineExceptionsGoToTheContextHandlerElseToPlatformAndThread() {
        List<Throwable> uncaught = new ArrayList<>();
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler saved = thread.getUncaughtExceptionHandler();
        // Collects what reaches the thread's uncaught handler instead of letting it escape the
        // test.
        thread.setUncaughtExceptionHandler((t, e) -> uncaught.add(e));
        Handler platform = new Handler(null);
        // Added to the global list so the fallback route can be observed.
        PlatformExceptionHandlers.handlers.add(platform);
        try {
            Handler handler = new Handler(null);
            IllegalStateException boom = new IllegalStateException("boom");
            AppHelpers.handleCoroutineException(handler, boom);
            assertEquals(List.of(boom), handler.seen);
            // A working context handler takes the exception alone; the platform and thread
            // handlers see nothing.
            assertTrue(uncaught.isEmpty() && platform.seen.isEmpty());

            // A failing handler: its failure is reported with the original attached.
            RuntimeException broken = new RuntimeException("handler broke");
            AppHelpers.handleCoroutineException(new Handler(broken), boom);
            assertEquals(1, uncaught.size());
            // The reported exception carries the handler's failure as its cause and the original
            // as a suppressed exception. The platform handlers receive that same wrapper.
            assertSame(broken, uncaught.get(0).getCause());
            assertSame(boom, uncaught.get(0).getSuppressed()[0]);
            assertEquals(List.of(uncaught.get(0)), platform.seen);

            // No handler in the context: the platform handlers, then the thread's handler.
            IllegalStateException plain = new IllegalStateException("plain");
            AppHelpers.handleCoroutineException(EmptyCoroutineContext.INSTANCE, plain);
            // Index 1 in both lists, because index 0 holds the wrapper from the failing-handler
            // step.
            assertSame(plain, platform.seen.get(1));
            assertSame(plain, uncaught.get(1));
        } finally {
            // Restored even on failure, so other tests see the original thread and platform
            // handlers.
            PlatformExceptionHandlers.handlers.remove(platform);
            thread.setUncaughtExceptionHandler(saved);
        }
    }

    @Test
    public void nullChecksNameWhatWasNull() {
        try {
            AppHelpers.checkNotNullExpressionValue(null, "c.get(x)");
            fail();
        } catch (NullPointerException e) {
            assertEquals("c.get(x) must not be null", e.getMessage());
        }
        try {
            AppHelpers.checkNotNullParameter(null, "model");
            fail();
        } catch (NullPointerException e) {
            // The message names the calling method by class and method name.
            assertEquals("Parameter specified as non-null is null: method " + getClass().getName()
                    + ".nullChecksNameWhatWasNull, parameter model", e.getMessage());
        }
        // A non-null value passes without throwing.
        AppHelpers.checkNotNullParameter("set", "model");
        try {
            AppHelpers.throwUninitializedPropertyAccessException("adapter");
            fail();
        } catch (RuntimeException e) {
            assertEquals("lateinit property adapter has not been initialized", e.getMessage());
        }
    }

    @Test
    public void trimIndentDropsTheCommonIndentAndBlankEdges() {
        // Trace: the lines are "", "    a", "      b", "", "    c" and "   ". The blank first and
        // last lines are dropped, and "\r\n" counts as one break. The smallest indent of the
        // non-blank lines is 4, so removing it gives "a", "  b", "", "c", joined with "\n".
        assertEquals("a\n  b\n\nc", AppHelpers.trimIndent("\n    a\r\n      b\n\n    c\n   "));
        // A single unindented line comes back unchanged.
        assertEquals("x", AppHelpers.trimIndent("x"));
    }

    @Test
    public void readsEmojiMetadataFromAFontBuffer() throws IOException {
        // The font's table directory is big-endian; the header's table count sits at byte 4, which
        // the corrupt case later rewrites.
        ByteBuffer font = ByteBuffer.allocate(128).order(ByteOrder.BIG_ENDIAN);
        // A 12-byte header whose table count is 1, followed by one 16-byte table record.
        font.putInt(0x00010000).putShort((short) 1).put(new byte[6]);
        font.putInt(0x6D657461).putInt(0).putInt(32).putInt(64); // the 'meta' table at 32
        // The meta table header: 12 zero bytes, then a data-map count of 1 at byte 44.
        font.position(32).put(new byte[12]).putInt(1);
        font.putInt(0x456D6A69).putInt(28).putInt(20); // 'Emji' data at 32 + 28 = 60
        // The Emji payload uses little-endian FlatBuffer layout, so the byte order switches before
        // it is written.
        font.order(ByteOrder.LITTLE_ENDIAN).position(60);
        font.putInt(8); // the root table 8 bytes on, at 68
        font.position(68).putInt(4); // its vtable 4 bytes before, at 64
        font.position(64).putShort((short) 6);
        File file = File.createTempFile("font", ".ttf");
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.write(font.array());
            MappedByteBuffer mapped = raf.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, 128);
            metadata.FontMetadata metadata = AppHelpers.readFontMetadata(mapped);
            // Matches the layout: root table at 68 and vtable at 64 with size 6. The mapped
            // buffer's position is left at 0 after reading.
            assertEquals(68, metadata.position);
            assertEquals(64, metadata.vtableStart);
            assertEquals(6, metadata.vtableSize);
            assertEquals(0, mapped.position());
        }
        // A table count over 100 is a corrupt header.
        font.order(ByteOrder.BIG_ENDIAN).putShort(4, (short) 101);
        // The count at byte 4 is now 101 (written big-endian), so reading the rewritten file
        // throws an IOException.
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.write(font.array());
            AppHelpers.readFontMetadata(raf.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, 128));
            fail();
        } catch (IOException e) {
            assertEquals("Cannot read metadata.", e.getMessage());
        }
    }

    @Test
    public void emojiConfigUsesOnlyASystemFontProvider() {
        Application app = RuntimeEnvironment.getApplication();
        // With no provider resolving the emoji-font intent, no config is made.
        assertNull(AppHelpers.createEmojiCompatConfig(app));

        installFontProvider(app, "user.fonts", 0);
        // A provider whose application flags lack FLAG_SYSTEM is ignored.
        assertNull(AppHelpers.createEmojiCompatConfig(app));
        installFontProvider(app, "system.fonts", ApplicationInfo.FLAG_SYSTEM);
        EmojiConfig config = AppHelpers.createEmojiCompatConfig(app);
        // Authority, package and query come from the resolved system provider; the certificate is
        // the package's signature bytes {1, 2, 3}.
        assertEquals("system.fonts.provider", config.loader.request.getProviderAuthority());
        assertEquals("system.fonts", config.loader.request.getProviderPackage());
        assertEquals("emojicompat-emoji-font", config.loader.request.getQuery());
        assertArrayEquals(new byte[] {1, 2, 3}, config.loader.request.getCertificates().get(0).get(0));
    }

    /**
     * Installs a package signed with bytes {1, 2, 3} and a provider, named after the package with
     * a ".provider" authority, that resolves the emoji-font intent with the given flags.
     */
    private static void installFontProvider(Application app, String packageName, int flags) {
        ResolveInfo info = new ResolveInfo();
        info.providerInfo = new ProviderInfo();
        info.providerInfo.packageName = packageName;
        info.providerInfo.authority = packageName + ".provider";
        info.providerInfo.applicationInfo = new ApplicationInfo();
        info.providerInfo.applicationInfo.flags = flags;
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = packageName;
        pkg.signingInfo = Shadow.newInstanceOf(SigningInfo.class);
        ((ShadowSigningInfo) Shadow.extract(pkg.signingInfo)).setSignatures(new Signature[] {new Signature(new byte[] {1, 2, 3})});
        shadowOf(app.getPackageManager()).installPackage(pkg);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), info);
    }

    @Test
    public void paddingMeasuresFindTheBorderAroundABlock() {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int x = 20; x < 80; x++) {
            for (int y = 10; y < 90; y++) {
                bitmap.setPixel(x, y, Color.BLACK);
            }
        }
        // Trace on a 100x100 bitmap with black covering x 20..79 and y 10..89. The left has 20
        // white columns, and the right has 20 (80..99), giving 0.20 each. Top rows 0..9 and bottom
        // rows 90..99 give 0.10 each, as fractions of the bitmap size.
        assertEquals(0.20f, AppHelpers.measureLeftPadding(bitmap), 1e-6);
        assertEquals(0.20f, AppHelpers.measureRightPadding(bitmap), 1e-6);
        assertEquals(0.10f, AppHelpers.measureBottomPadding(bitmap), 1e-6);
        assertEquals(0.10f, AppHelpers.measureTopPadding(bitmap), 1e-6);
        bitmap.eraseColor(Color.WHITE);
        // An all-white bitmap reports a left padding of 0.
        assertEquals(0f, AppHelpers.measureLeftPadding(bitmap), 0);
    }

    @Test
    public void animationsRunOnTheirTargets() {
        Application app = RuntimeEnvironment.getApplication();
        View a = new View(app);
        View b = new View(app);
        // Both views in the list animate from alpha 1 to 0.25 over 100 ms.
        AppHelpers.animateAlphaAll(0, 100, new float[] {1f, 0.25f}, null, new ArrayList<>(Arrays.asList(a, b)));
        AnimTargetImpl target = new AnimTargetImpl();
        target.hasRotationView = true;
        target.rotationView = new View(app);
        // Rotates the target's rotationView from 0 to 90 degrees; hasRotationView is set so the
        // view is used.
        AppHelpers.animateRotationAll(target, 0, 100, new EaseInterpolator(), 0f, 90f);
        // Advancing the main looper 500 ms lets both 100 ms animations finish at their end values.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0.25f, a.getAlpha(), 1e-6);
        assertEquals(0.25f, b.getAlpha(), 1e-6);
        assertEquals(90f, target.rotationView.getRotation(), 1e-4);

        target.width = 100;
        target.height = 40;
        target.padding = 10;
        PathAnimator path = AppHelpers.createPathAnimator(new float[] {0f, 60f}, new float[] {0f, 30f}, 5, 300, target);
        // Pivot equals width plus padding (100 + 10 = 110) and height plus padding (40 + 10 = 50).
        assertEquals(110f, path.pivotX, 0);
        assertEquals(50f, path.pivotY, 0);
        // 30 px on the y path is -0.5 rad (-28.6 degrees), then it decays to rest.
        List<Float> y = path.rotationsY;
        // Five steps give six rotation values, from the start through rest.
        assertEquals(6, y.size());
        // -0.5 rad × 180 / π = -28.6479 degrees.
        assertEquals(-28.6479f, y.get(1), 1e-3);
        // Three steps later the value is one eighth as large, halving each step; the last value is
        // exactly 0.
        assertEquals(y.get(1) / 8, y.get(4), 1e-4);
        assertEquals(0f, y.get(5), 0);
        // 60 px on the x path is 1 rad, clamped to 45 degrees.
        assertEquals(45f, path.rotationsX.get(1), 1e-4);
    }

    @Test
    public void pathInterpolationFollowsItsCurve() {
        float[] px = new float[11];
        float[] py = new float[11];
        PointF start = new PointF(0, 200);
        PointF end = new PointF(100, 200);
        // The arrays have 11 slots for steps 0 to 10. From (0, 200) to (100, 200), step 5 lies at
        // x 50 and y 150, 50 off the endpoints' line, and step 10 returns to y 200.
        AppHelpers.fillPathInterpolation(Curve.PARABOLA_1, null, new EaseInterpolator(), 10, start, end, px, py);
        assertEquals(0f, px[0], 1e-3);
        assertEquals(50f, px[5], 1e-3);
        assertEquals(150f, py[5], 1e-3);
        assertEquals(200f, py[10], 1e-2);
        // Endpoints under 1 unit apart in x take the straight line.
        AppHelpers.fillPathInterpolation(Curve.PARABOLA_1, null, new EaseInterpolator(), 10, new PointF(5, 0), new PointF(5.5f, 100), px, py);
        // Straight line from y 0 to 100: step 5 of 10 lands at 50.
        assertEquals(50f, py[5], 1e-3);
        try {
            // An unknown curve throws a RuntimeException rather than producing points.
            AppHelpers.fillPathInterpolation(Curve.UNKNOWN, null, new EaseInterpolator(), 10, start, end, px, py);
            fail();
        } catch (RuntimeException e) {
            assertEquals("Unknown boom-enum!", e.getMessage());
        }
    }

    @Test
    public void indexOrders() {
        assertEquals(List.of(0, 1, 2, 3), AppHelpers.generateIndices(Order.DEFAULT, 4));
        assertEquals(List.of(3, 2, 1, 0), AppHelpers.generateIndices(Order.REVERSE, 4));
        // A random order of 50 has 50 entries with no repeats.
        ArrayList<Integer> random = AppHelpers.generateIndices(Order.RANDOM, 50);
        assertEquals(50, random.size());
        assertEquals(50, new HashSet<>(random).size());
    }

    @Test
    public void smallHelpers() {
        // A primitive int's Kotlin class maps to boxed Integer; String maps to itself.
        assertEquals(Integer.class, AppHelpers.javaObjectType(kotlin.jvm.JvmClassMappingKt.getKotlinClass(int.class)));
        assertEquals(String.class, AppHelpers.javaObjectType(kotlin.jvm.JvmClassMappingKt.getKotlinClass(String.class)));
        // An empty list compares equal to an empty read-only list, and a single element to a
        // one-element list.
        assertEquals(List.of(), AppHelpers.optimizeReadOnlyList(new ArrayList<>()));
        assertEquals(List.of("a"), AppHelpers.optimizeReadOnlyList(new ArrayList<>(List.of("a"))));
        // compare returns -1, 0 or 1 for less, equal or greater.
        assertArrayEquals(new int[] {-1, 0, 1}, new int[] {AppHelpers.compare(1, 2), AppHelpers.compare(2, 2), AppHelpers.compare(3, 2)});
        builders.MutableSetBuilder set = new builders.MutableSetBuilder();
        set.add("x");
        // After build the builder rejects further adds with UnsupportedOperationException, and its
        // size stays 1.
        AppHelpers.build(set);
        try {
            set.add("y");
            fail();
        } catch (UnsupportedOperationException expected) {
            assertEquals(1, set.size());
        }
        IllegalStateException cause = new IllegalStateException();
        // A failed completion becomes a kotlin Result.Failure holding the same exception object.
        Object failure = AppHelpers.recoverResult(new jobs.FailedCompletion(cause));
        assertSame(cause, ((kotlin.Result.Failure) failure).exception);
    }
}
