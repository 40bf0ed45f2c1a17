/*
 * Exercises library helpers bundled into the app through small, self-built inputs. JSON writing
 * runs through a config's object and value serializers. Executor lookup is keyed by qualifier, and
 * one ServiceFactory builds both transport and database objects. The remaining tests cover
 * response equality, enum numbers, trigger creation, a binder proxy, app-store state handling and
 * view helpers. Each test makes its own objects and shares only the Robolectric application
 * context.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Binder;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.annotations.concurrent.Blocking;
import com.google.firebase.annotations.concurrent.UiThread;
import app.binder.AdServiceProxy;
import app.database.JsonEncoderConfig;
import app.database.JsonObjectWriter;
import app.dispatchers.ExecutorDispatcher;
import app.events.EventType;
import app.events.MessageType;
import app.events.PlatformType;
import app.executors.ExecutorFactory;
import app.registry.Qualified;
import app.storage.DatabaseHelper;
import app.transport.BackendRegistry;
import app.transport.BackendResponse;
import app.transport.CreationContextFactory;
import app.transport.ServiceFactory;
import app.transport.TransportBackend;
import app.triggers.EmptyAnySupplier;
import app.triggers.EmptyStringSupplier;
import app.triggers.TriggerModel;
import app.triggers.TriggerModelStore;

import com.google.android.datatransport.cct.CctBackendFactory;

import encoding.FieldInfo;
import encoding.ObjectSerializer;
import encoding.SerializationException;
import encoding.ValueSerializer;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MergedLibraryPartsTest {

    /**
     * Fixed values give known output; an int and a long exercise both addInt and addLong.
     */
    static final class Point {
        final int x = 3;
        final long y = 4L;
    }

    static final class Tag {
        final String name = "croc";
    }

    /**
     * Registers Point as an object serializer, which writes named fields as a nested object, and
     * Tag as a value serializer, which writes one bare value. It writes the value and flushes the
     * BufferedWriter before reading, since unflushed output would still sit in the buffer.
     */
    private static String json(Object value, boolean skipNulls) throws Exception {
        JsonEncoderConfig config = new JsonEncoderConfig();
        // The null "none" field shows how skipNulls treats null fields: written as null when
        // false, dropped when true.
        config.objectSerializers.put(Point.class, (ObjectSerializer) (point, context) -> context
                .addInt(new FieldInfo("x"), ((Point) point).x).addLong(new FieldInfo("y"), ((Point) point).y)
                .addObject(new FieldInfo("none"), null));
        config.typeSerializers.put(Tag.class, (ValueSerializer) (tag, context) -> context.writeString(((Tag) tag).name));
        StringWriter out = new StringWriter();
        BufferedWriter buffered = new BufferedWriter(out);
        new JsonObjectWriter(buffered, config.objectSerializers, config.typeSerializers, config.defaultSerializer, skipNulls).writeValue(value);
        buffered.flush();
        return out.toString();
    }

    @Test
    public void jsonWriterEncodesEachKindOfValue() throws Exception {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("ids", new int[] {1, 2});
        map.put("nested", Map.of("list", List.of(true, 2.5, "s")));
        map.put("bytes", new byte[] {1, 2, 3});
        map.put("point", new Point());
        map.put("tag", new Tag());
        map.put("type", EventType.MESSAGE_OPEN);
        map.put("missing", null);
        // Expected mapping: int arrays and lists become JSON arrays and the byte array {1, 2, 3}
        // becomes the Base64 string AQID. Enums are written by name, and a null map value stays
        // null. Keys keep the LinkedHashMap insertion order.
        assertEquals("{\"ids\":[1,2],\"nested\":{\"list\":[true,2.5,\"s\"]},\"bytes\":\"AQID\",\"point\":{\"x\":3,\"y\":4,\"none\":null},"
                + "\"tag\":\"croc\",\"type\":\"MESSAGE_OPEN\",\"missing\":null}", json(map, false));
        // With skipNulls true only the null object field disappears; x and y remain.
        assertEquals("{\"point\":{\"x\":3,\"y\":4}}", json(Map.of("point", new Point()), true));
        try {
            // An Integer key is rejected with a message that names the key and its type.
            json(Map.of(1, "a"), false);
            fail();
        } catch (SerializationException e) {
            assertTrue(e.getMessage().startsWith("Only String keys are currently supported in maps, got 1 of type"));
        }
        try {
            // A type with neither a registered serializer nor default coverage fails and names the
            // class.
            json(new Object(), false);
            fail();
        } catch (SerializationException e) {
            assertEquals("Couldn't find encoder for type java.lang.Object", e.getMessage());
        }
    }

    @Test
    public void executorFactoryLooksUpItsQualifiedExecutor() {
        Executor blocking = Runnable::run;
        Executor ui = Runnable::run;
        // Only the Blocking and UiThread executors are registered, each keyed by its annotation
        // plus the Executor type.
        Map<Qualified, Executor> registered = Map.of(new Qualified(Blocking.class, Executor.class), blocking,
                new Qualified(UiThread.class, Executor.class), ui);
        // Each factory wraps the very executor it looked up, so identity holds through the
        // dispatcher.
        assertSame(blocking, ((ExecutorDispatcher) ExecutorFactory.blockingExecutor.create(registered::get)).executor);
        assertSame(ui, ((ExecutorDispatcher) ExecutorFactory.uiExecutor.create(registered::get)).executor);
        try {
            // With no lightweight entry the lookup returns null, and the factory's non-null check
            // throws NullPointerException.
            ExecutorFactory.lightweightExecutor.create(registered::get);
            fail();
        } catch (NullPointerException e) {
            // The message quotes the failing lookup expression, shortened with an ellipsis.
            assertEquals("c.get(Qualified.qualifie\u2026a, Executor::class.java)) must not be null", e.getMessage());
        }
    }

    @Test
    public void transportBackendsAreMadeOncePerKnownName() {
        Context context = RuntimeEnvironment.getApplication();
        // The final argument selects what ServiceFactory builds. With 0, the suppliers (context
        // and two clocks) produce a creation-context factory; with 1, they (context, name,
        // version) produce a database helper.
        CreationContextFactory config = (CreationContextFactory) new ServiceFactory(() -> context,
                () -> (app.time.Clock) () -> 1L, () -> (app.time.Clock) () -> 2L, 0).get();
        BackendRegistry registry = new BackendRegistry(context, config);
        TransportBackend cct = registry.getBackend("cct");
        // A second request for the same name returns the same backend, so backends are made once
        // per name.
        assertSame(cct, registry.getBackend("cct"));
        assertEquals("cct", ((CctBackendFactory.CctBackend) cct).creationContext.backendName);
        // The monotonic clock is the third supplier, the one returning 2.
        assertEquals(2L, ((CctBackendFactory.CctBackend) cct).creationContext.monotonicClock.getTime());
        // An unknown name gives null rather than an exception.
        assertNull(registry.getBackend("unknown"));

        DatabaseHelper db = (DatabaseHelper) new ServiceFactory(() -> context, () -> "events.db", () -> 7, 1).get();
        assertEquals("events.db", db.getDatabaseName());
        // Opening the writable database creates it at the supplied version 7.
        assertEquals(7, db.getWritableDatabase().getVersion());
        try {
            // A null version from its supplier makes construction throw NullPointerException.
            new ServiceFactory(() -> context, () -> "events.db", () -> null, 1).get();
            fail();
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void backendResponsesCompareByStatusAndWait() {
        // 4294967298 is 2^32 + 2, so equals, hashCode and toString are checked against a wait
        // value that needs all 64 bits.
        BackendResponse ok = new BackendResponse(1, 4294967298L);
        assertEquals(ok, new BackendResponse(1, 4294967298L));
        assertEquals(ok.hashCode(), new BackendResponse(1, 4294967298L).hashCode());
        assertNotEquals(ok, new BackendResponse(2, 4294967298L));
        assertNotEquals(ok, new BackendResponse(1, 3L));
        // Status code 1 prints as OK.
        assertEquals("BackendResponse{status=OK, nextRequestWaitMillis=4294967298}", ok.toString());
        try {
            // Status code 0 maps to no status, and the constructor rejects it with "Null status".
            new BackendResponse(0, 0);
            fail();
        } catch (NullPointerException e) {
            assertEquals("Null status", e.getMessage());
        }
    }

    @Test
    public void protoEnumsTriggersAndBinderProxy() {
        assertEquals(2, EventType.MESSAGE_OPEN.getNumber());
        assertEquals(3, MessageType.DISPLAY_NOTIFICATION.getNumber());
        assertEquals(3, PlatformType.WEB.getNumber());
        TriggerModelStore store = new TriggerModelStore();
        // Each create call returns a new TriggerModel, so two results are unequal.
        Object first = store.create();
        assertTrue(first instanceof TriggerModel);
        assertNotEquals(first, store.create());
        assertEquals("", EmptyStringSupplier.INSTANCE.invoke());
        assertEquals("", EmptyAnySupplier.INSTANCE.invoke());
        Binder binder = new Binder();
        // The proxy returns the binder it was given as its own binder.
        assertSame(binder, new AdServiceProxy(binder, "ads.IAdService", 1).asBinder());
    }

    static final class Event implements payload.Payload {
        final String name = "open";
    }

    @Test
    public void appStoreWritesPayloadJsonAndClearsRestoredMessagingState() throws Exception {
        JsonEncoderConfig config = new JsonEncoderConfig();
        config.objectSerializers.put(Event.class, (ObjectSerializer) (event, context) -> context.addObject(new FieldInfo("event"), ((Event) event).name));
        StringWriter out = new StringWriter();
        // The store writes the payload through the config's object serializer for Event.
        new app.database.AppStore(0, config).writeJson(new Event(), new BufferedWriter(out));
        assertEquals("{\"event\":\"open\"}", out.toString());

        Context context = RuntimeEnvironment.getApplication();
        android.content.SharedPreferences prefs = context.getSharedPreferences("com.google.android.gms.appid", 0);
        // The no-backup marker distinguishes restored preferences from ones written on this
        // install.
        java.io.File marker = new java.io.File(androidx.core.content.ContextCompat.getNoBackupFilesDir(context), "com.google.android.gms.appid-no-backup");
        prefs.edit().putString("token", "restored").commit();
        // A first construction without the marker clears the preferences and creates the marker.
        new app.database.AppStore(context, 0);
        assertTrue(marker.exists());
        assertTrue(prefs.getAll().isEmpty());
        prefs.edit().putString("token", "fresh").commit();
        // With the marker present, construction keeps the preferences, so the fresh token
        // survives.
        new app.database.AppStore(context, 0);
        assertEquals("fresh", prefs.getString("token", null));
    }

    @Test
    public void insetsSwipeDismissAndDoubleTapZoomRunThroughTheirTypes() {
        Context context = RuntimeEnvironment.getApplication();
        android.view.View view = new android.view.View(context);
        app.view.ViewInsets insets = new app.view.ViewInsets(1, 2, 3);
        // Kind 0 with an InsetsHolder applies the insets as left, top and right padding and
        // returns the same insets object.
        assertSame(insets, new app.wallpaper.ui.ImageClickListener(0, new app.material.InsetsHolder(view)).onApplyInsets(view, insets));
        assertEquals(List.of(1, 2, 3), List.of(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight()));

        com.google.android.material.behavior.SwipeDismissBehavior behavior = new com.google.android.material.behavior.SwipeDismissBehavior();
        List<android.view.View> dismissed = new java.util.ArrayList<>();
        behavior.setListener(new com.google.android.material.behavior.SwipeDismissBehavior.OnDismissListener() {
            public void onDismiss(android.view.View v) {
                dismissed.add(v);
            }

            public void onDragStateChanged(int state) {
            }
        });
        // A 300 px wide layout gives the dismissal a known distance to move.
        view.layout(0, 0, 300, 50);
        behavior.setSwipeDirection(1);
        // With swipe direction 1, the action slides the view left by its full width, fades it to
        // alpha 0 and reports one dismissal.
        assertTrue(new app.wallpaper.ui.ImageClickListener(0, behavior).perform(view));
        assertEquals(-300, view.getLeft());
        assertEquals(0f, view.getAlpha(), 0);
        assertEquals(List.of(view), dismissed);
        behavior.setSwipeDirection(0);
        // With direction 0 the same action leaves the view's left edge at 0.
        new app.wallpaper.ui.ImageClickListener(0, behavior).perform(view);
        assertEquals(0, view.getLeft());

        app.view.ZoomHandler zoom = new app.view.ZoomHandler(view);
        app.ads.ViewerGestureListener gestures = new app.ads.ViewerGestureListener(zoom);
        // Accepts a null event; a double-tap scales the view to 2x.
        assertTrue(gestures.onDoubleTap(null));
        assertEquals(2f, view.getScaleX(), 0);
        zoom.zoomEnabled = false;
        // With zoom disabled, the tap is still consumed but the scale stays at 2x.
        assertTrue(gestures.onDoubleTap(null));
        assertEquals(2f, view.getScaleX(), 0);
    }
}
