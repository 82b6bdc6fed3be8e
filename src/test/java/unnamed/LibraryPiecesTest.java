/*
 * Exercises library code directly on hand-built input: immutable sets and lists, multimap views
 * that keep a running value total, transforming lists and iterators, HTTP/2 stream reads, resets
 * and timeouts, a pooled array key, and RecyclerView prefetch, accessibility and insets helpers.
 * Enclosed runs the Plain tests on the JVM and the Recycler tests under Robolectric, since only
 * those need Android views. The HTTP/2 tests let the connection write frames into an okio Buffer
 * through its writer queue, wait for that queue to go idle, and parse the buffer back with
 * frameTypes to see which frames were sent.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerInternals;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import okio.Buffer;
import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 20, the rest of the library copies, called directly on input made here. */
@RunWith(Enclosed.class)
public class LibraryPiecesTest {

    /**
     * Tests that need no Android runtime.
     */
    public static class Plain {
        @Test
        public void immutableSetHoldsFindsIteratesAndComparesLikeASet() {
            // The first argument matches the number of elements passed; duplicates are dropped and
            // first-seen order kept, so a, b, a, c, b yields a, b, c.
            ImmutableSet set = ImmutableSet.construct(5, "a", "b", "a", "c", "b");
            assertEquals(3, set.size());
            assertTrue(set.contains("c"));
            assertFalse(set.contains("d"));
            assertFalse(set.contains(null));
            assertEquals(Arrays.asList("a", "b", "c"), new ArrayList<Object>(set));
            HashSet<String> same = new HashSet<>(Arrays.asList("c", "b", "a"));
            // Equality and hash code follow the Set contract, so comparison with a HashSet holds
            // both ways.
            assertTrue(set.equals(same) && same.equals(set));
            assertEquals(same.hashCode(), set.hashCode());
            assertNotEquals(set, ImmutableSet.construct(2, "a", "b"));
            assertEquals(set, ImmutableSet.construct(3, "c", "a", "b"));
            // Three equal elements collapse to one, which gives the singleton form.
            assertTrue(ImmutableSet.construct(3, "x", "x", "x") instanceof SingletonImmutableSet);
            // copyOf returns an existing ImmutableSet as it is rather than building a new one.
            assertSame(set, ImmutableSet.copyOf(set));
            // Table sizes are powers of two and 6 elements in 8 slots is too full while 5 is not,
            // so 5 gets 8 and 6 gets 16.
            assertEquals(8, ImmutableSet.chooseTableSize(5));
            assertEquals(16, ImmutableSet.chooseTableSize(6));
            try {
                set.add("d");
                fail();
            } catch (UnsupportedOperationException expected) {
            }
            try {
                // Null elements are rejected with their position in the message; index 1 is the
                // second element.
                ImmutableSet.construct(2, "a", null);
                fail();
            } catch (NullPointerException expected) {
                assertEquals("at index 1", expected.getMessage());
            }
        }

        @Test
        public void asListAndItsSubListsReadTheSameArray() {
            ImmutableSet set = ImmutableSet.construct(4, 1, 2, 3, 4);
            ImmutableList list = set.asList();
            // asList is cached: every call returns the same list instance.
            assertSame(list, set.asList());
            ImmutableList tail = list.subList(1, 4);
            // A sublist of a sublist still points at the root list as parent with the offsets
            // added: tail starts at 1 and middle at 1 within tail, so middle reads index 2 of the
            // root list, the value 3.
            ImmutableList middle = tail.subList(1, 2);
            assertTrue(middle instanceof ImmutableSubList && middle.isPartialView());
            assertEquals(Arrays.asList(3), middle);
            assertSame(list, ((ImmutableSubList) middle).parent);
            assertArrayEquals(new Object[] {2, 3, 4}, tail.toArray());
            try {
                // get checks against the sublist's own size of 3.
                tail.get(3);
                fail();
            } catch (IndexOutOfBoundsException expected) {
            }
            assertEquals(Arrays.asList(2, 3, 4), ImmutableList.copyOf(tail));
        }

        /**
         * Builds a three-key multimap inside the given map; totalSize is set by hand to 6, the sum
         * of 3 + 1 + 2 values, because filling the map directly bypasses the multimap's own
         * counting.
         */
        private static BackingMultimap multimap(Map map) {
            BackingMultimap multimap = new BackingMultimap(map);
            map.put("a", new ArrayList<>(Arrays.asList(1, 2, 3)));
            map.put("b", new ArrayList<>(Arrays.asList(4)));
            map.put("c", new ArrayList<>(Arrays.asList(5, 6)));
            multimap.totalSize = 6;
            return multimap;
        }

        @Test
        public void multimapViewsRemoveThroughTheMultimapAndKeepItsCount() {
            BackingMultimap multimap = multimap(new LinkedHashMap());
            // The entry set has one entry per key, so its size is 3, not the 6 values.
            EntrySet entries = new EntrySet(new MapStorage(multimap, multimap.map));
            assertEquals(3, entries.size());
            Map.Entry first = (Map.Entry) entries.iterator().next();
            // Removing the entry for key a also subtracts its 3 values, 6 - 3 = 3; a second remove
            // finds nothing and returns false.
            assertTrue(entries.remove(first));
            assertFalse(entries.remove(first));
            assertEquals(3, multimap.totalSize);
            assertEquals(Arrays.asList("b", "c"), new ArrayList<>(multimap.map.keySet()));

            List<Object> values = new ArrayList<>();
            // Values come key by key in map order; removing 4, the only value of b, drops b from
            // the map and brings the total to 2.
            for (Iterator it = new MultimapValueIterator(multimap); it.hasNext(); ) {
                Object value = it.next();
                values.add(value);
                if (value.equals(4)) {
                    it.remove();
                }
            }
            assertEquals(Arrays.asList(4, 5, 6), values);
            assertEquals(2, multimap.totalSize);
            assertFalse(multimap.map.containsKey("b"));

            // clear empties the map through the view and zeroes the total.
            entries.clear();
            assertTrue(entries.isEmpty());
            assertEquals(0, multimap.totalSize);
        }

        @Test
        public void entrySetRetainsByKey() {
            BackingMultimap multimap = multimap(new LinkedHashMap());
            EntrySet entries = new EntrySet(new MapStorage(multimap, multimap.map));
            Map.Entry c = null;
            // The loop leaves c holding the last entry, the one for key c.
            for (Object entry : entries) {
                c = (Map.Entry) entry;
            }
            // retainAll keeps entries by key and the string "junk" matches nothing, so a and b go
            // and c stays with its 2 values.
            assertTrue(entries.retainAll(Arrays.asList(c, "junk")));
            assertEquals(Arrays.asList("c"), new ArrayList<>(multimap.map.keySet()));
            assertEquals(2, multimap.totalSize);
        }

        @Test
        public void sortedKeyViewSlices() {
            TreeMap map = new TreeMap();
            BackingMultimap multimap = multimap(map);
            // Adding d straight to the map again needs totalSize updated by hand: 6 + 1 = 7.
            map.put("d", new ArrayList<>(Arrays.asList(7)));
            multimap.totalSize = 7;
            SortedKeySetView keys = new SortedKeySetView(multimap, map);
            assertEquals("a", keys.first());
            assertEquals("d", keys.last());
            // As in SortedSet, headSet excludes its bound, and subSet includes the low bound and
            // excludes the high one.
            assertEquals(Arrays.asList("a", "b"), new ArrayList<>(keys.headSet("c")));
            assertEquals(Arrays.asList("b", "c"), new ArrayList<>(keys.subSet("b", "d")));
            java.util.SortedSet tail = keys.tailSet("c");
            assertEquals(Arrays.asList("c", "d"), new ArrayList<>(tail));
            assertFalse(tail.contains("a"));
            // Removing c through the tail view removes the key with its two values, 7 - 2 = 5; a
            // lies below the tail, so contains("a") was false.
            assertTrue(tail.remove("c"));
            assertEquals(5, multimap.totalSize);
            assertEquals(Arrays.asList("a", "b", "d"), new ArrayList<>(keys));
            // A view of a view narrows again: from b, then from c, leaving d first once c is gone.
            assertEquals("d", ((SortedKeySetView) keys.tailSet("b")).tailSet("c").first());
        }

        @Test
        public void transformIteratorsMap() {
            // Guava's base Function, multiplying each Integer by ten.
            com.google.common.base.Function<Object, Object> tenfold = x -> (Integer) x * 10;
            MappedList mapped = new MappedList(Arrays.asList(1, 2, 3), tenfold);
            List<Object> mappedValues = new ArrayList<>();
            mapped.listIterator().forEachRemaining(mappedValues::add);
            assertEquals(Arrays.asList(10, 20, 30), mappedValues);
            // Starting at index 3 puts the iterator at the end; previous returns the mapped last
            // element, 30, and nextIndex becomes 2.
            ListIterator it = mapped.listIterator(3);
            assertEquals(30, it.previous());
            assertEquals(2, it.nextIndex());
            try {
                // Writing through the mapped view is not supported.
                it.set(1);
                fail();
            } catch (UnsupportedOperationException expected) {
            }
            // A LinkedList backing list is covered too; get(1) maps the element 5 to 50.
            TransformingList linked = new TransformingList(new LinkedList<>(Arrays.asList(4, 5)), tenfold);
            assertEquals(Arrays.asList(40, 50), new ArrayList<>(linked));
            assertEquals(50, linked.get(1));

            Map<String, Integer> map = new LinkedHashMap<>();
            map.put("x", 1);
            map.put("y", 2);
            // Yields the values of map entries and removes through the wrapped entry iterator, so
            // removing after reading 1 deletes key x from the map.
            ValueIterator values = new ValueIterator(map.entrySet().iterator());
            assertEquals(1, values.next());
            values.remove();
            assertEquals(2, values.next());
            assertEquals(Arrays.asList("y"), new ArrayList<>(map.keySet()));
        }

        /**
         * Reads HTTP/2 frame headers: a 24-bit payload length from one byte and one short, then
         * the type byte; skipping 5 + length passes the flags byte, the 4-byte stream id and the
         * payload. Only the types are kept.
         */
        private static List<Integer> frameTypes(Buffer frames) throws Exception {
            List<Integer> types = new ArrayList<>();
            while (!frames.exhausted()) {
                int length = (frames.readByte() & 0xff) << 16 | (frames.readShort() & 0xffff);
                types.add(frames.readByte() & 0xff);
                frames.skip(5 + length);
            }
            return types;
        }

        @Test
        public void pipeSourceReadsWhatWasWrittenAndReportsAResetStream() throws Exception {
            Buffer frames = new Buffer();
            // Every frame the connection writes ends up in this buffer.
            Http2Connection session = new Http2Connection("conn", frames);
            Http2Stream stream = new Http2Stream(3, session, false);
            // Bytes are placed straight into the source's buffer, as if they had arrived from the
            // peer.
            stream.source.sourceBuffer.writeUtf8("hello");
            okio.Source source = stream.source;
            Buffer sink = new Buffer();
            // A read returns at most the count asked for and leaves the rest buffered: 5 - 2 = 3.
            assertEquals(2, source.read(sink, 2));
            assertEquals("he", sink.readUtf8());
            assertEquals(3, stream.source.sourceBuffer.size());
            assertEquals(3, source.read(sink, 100));
            assertEquals("llo", sink.readUtf8());
            // readBytesTotal counts all bytes handed to the caller across both reads.
            assertEquals(5, stream.readBytesTotal);

            stream.closeLater(8); // REFUSED_STREAM
            // After closeLater the next read throws StreamResetIOException carrying the code
            // passed in.
            try {
                source.read(sink, 100);
                fail();
            } catch (StreamResetIOException expected) {
                assertEquals(8, expected.errorCode);
            }
            // The writer queue works asynchronously; waiting for it to go idle makes sure the
            // frame is in the buffer before it is parsed.
            assertTrue(session.writerQueue.idleLatch().await(5, TimeUnit.SECONDS));
            assertEquals(Arrays.asList(3), frameTypes(frames)); // RST_STREAM
        }

        @Test
        public void pipeSourceAcknowledgesHalfAWindowAndDrainsAfterTheSinkCloses() throws Exception {
            Buffer frames = new Buffer();
            Http2Connection session = new Http2Connection("conn", frames);
            // 40000 bytes are buffered, more than half of a 65535-byte window.
            Http2Stream stream = new Http2Stream(5, session, true);
            stream.source.sourceBuffer.write(new byte[40000]);
            assertEquals(8192, stream.source.read(new Buffer(), 8192));
            // 8192 bytes are below the threshold, so nothing is acknowledged yet.
            assertEquals(0, stream.readBytesAcknowledged);
            // Reads until -1, once the buffer is empty; after the fourth read the unacknowledged
            // total is 4 × 8192 = 32768, past the threshold, so that amount is acknowledged once,
            // and the remaining 7232 bytes stay below it.
            while (stream.source.read(new Buffer(), 8192) != -1) {
            }
            assertEquals(32768, stream.readBytesAcknowledged); // from 32767 bytes, half of 65535
            assertTrue(session.writerQueue.idleLatch().await(5, TimeUnit.SECONDS));
            assertEquals(Arrays.asList(8), frameTypes(frames)); // WINDOW_UPDATE
        }

        @Test
        public void streamTimeoutCountsPings() throws Exception {
            Buffer frames = new Buffer();
            Http2Connection session = new Http2Connection("conn", frames);
            Http2Stream stream = new Http2Stream(7, session, false);
            // The first timeout resets the stream and writes a ping; the second writes no new
            // ping; after session.u is set to 1 a third timeout pings again.
            stream.readTimeout.timedOut();
            assertEquals(1, session.t);
            assertEquals(9, stream.errorCode()); // CANCEL
            assertTrue(session.v > System.nanoTime());
            stream.readTimeout.timedOut(); // the first ping awaits its pong
            assertEquals(1, session.t);
            session.u = 1;
            stream.readTimeout.timedOut();
            assertEquals(2, session.t);
            assertTrue(session.writerQueue.idleLatch().await(5, TimeUnit.SECONDS));
            List<Integer> types = frameTypes(frames);
            // Only the first three frames are checked: one RST_STREAM, then two pings.
            assertEquals(Arrays.asList(3, 6, 6), Arrays.asList(types.get(0), types.get(1), types.get(2)));
            stream.readTimeout.exitAndThrowIfTimedOut(); // not entered, so not timed out
        }

        @Test
        public void arrayKeyPoolsAndCompares() {
            // ProviderFactory(0) hands out ArrayKey objects and ProviderFactory(1) GridProvider
            // ones, as the assertions below show.
            ProviderFactory pool = new ProviderFactory(0);
            ArrayKey key = (ArrayKey) pool.get();
            key.size = 4;
            key.arrayClass = int[].class;
            ArrayKey other = new ArrayKey(pool);
            other.size = 4;
            other.arrayClass = int[].class;
            // Equal size and equal array class give equal keys and equal hash codes; a different
            // class breaks equality.
            assertEquals(key, other);
            assertEquals(key.hashCode(), other.hashCode());
            other.arrayClass = byte[].class;
            assertNotEquals(key, other);
            other.arrayClass = null;
            // With a null class the hash is 124, which is 31 × 4 for size 4, consistent with 31 ×
            // size plus a class hash of 0 for null.
            assertEquals(124, other.hashCode());
            // release returns the key to its pool and the next get hands back that same instance;
            // the get after that still yields an ArrayKey.
            key.release();
            assertSame(key, pool.get());
            assertTrue(pool.get() instanceof ArrayKey);
            assertTrue(new ProviderFactory(1).get() instanceof GridProvider);
        }
    }

    /**
     * These tests need real Android views, hence Robolectric.
     */
    @RunWith(RobolectricTestRunner.class)
    public static class Recycler {
        @Test
        public void prefetchRegistryCollectsPositionsFromALinearLayoutManager() {
            RecyclerView view = new RecyclerView(RuntimeEnvironment.getApplication());
            LinearLayoutManager layout = new LinearLayoutManager(view.getContext());
            view.setLayoutManager(layout);
            view.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                    View item = new View(parent.getContext());
                    // Each item is 30 px tall in a 100 px tall list, so items 0 to 3 are on
                    // screen, together reaching 120 px.
                    item.setLayoutParams(new RecyclerView.LayoutParams(100, 30));
                    return new RecyclerView.ViewHolder(item) {};
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                }

                @Override
                public int getItemCount() {
                    return 20;
                }
            });

            // elements holds pairs of position and distance, and size counts the pairs.
            PrefetchRegistry registry = new PrefetchRegistry();
            // Before any layout a nested collect yields the initial prefetch: positions 0 and 1,
            // each at distance 0, so two pairs.
            registry.collectPrefetchPositions(view, true); // nested, before the first layout
            assertEquals(2, registry.size);
            assertEquals(Arrays.asList(0, 0, 1, 0), Arrays.asList(registry.elements[0], registry.elements[1],
                    registry.elements[2], registry.elements[3]));
            assertEquals(2, RecyclerInternals.prefetchMaxCount(layout));

            // Measuring and laying out at 100 × 100 attaches children, so the next collect works
            // from real positions.
            view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 100, 100);

            registry.head = 0;
            registry.tail = 15; // scrolling down by 15 px
            registry.collectPrefetchPositions(view, false);
            // A non-nested collect with a scroll delta gives just the next item in the scroll
            // direction.
            assertEquals(1, registry.size);
            assertEquals(4, registry.elements[0]); // the first item below the 4 shown
            assertEquals(20, registry.elements[1]); // 120 - 100 px away

            // With prefetch disabled on the layout manager nothing is collected, even for a nested
            // request.
            layout.setItemPrefetchEnabled(false);
            registry.collectPrefetchPositions(view, true);
            assertEquals(0, registry.size);
        }

        @Test
        public void accessibilityEventReachesTheLayoutManagerOnce() {
            RecyclerView view = new RecyclerView(RuntimeEnvironment.getApplication());
            // A one-element array lets the anonymous class count calls, since it can only capture
            // effectively final locals.
            int[] calls = {0};
            view.setLayoutManager(new LinearLayoutManager(view.getContext()) {
                @Override
                public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
                    calls[0]++;
                }
            });
            view.layout(0, 0, 100, 100);
            // The delegate must forward the event to the layout manager exactly once.
            new RecyclerViewAccessibilityDelegate(view).onInitializeAccessibilityEvent(view, AccessibilityEvent.obtain());
            assertEquals(1, calls[0]);
        }

        @Test
        public void consumedInsetsReadTheWrappedInsets() {
            // The compat insets wrap the platform's WindowInsets.CONSUMED instance, and h() must
            // report true for them.
            assertTrue(new ConsumedWindowInsets(new WindowInsetsCompat(), WindowInsets.CONSUMED).h());
        }
    }
}
