/*
 * Checks the linked containers and LevelMeter through their public calls: a two-slot cache, an
 * int-keyed hash table, a list walked from either end, a queue whose links are kept apart from the
 * list links so one node can sit in both, and a meter that steps a level. Each test builds its own
 * structures, so the tests share no state.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import org.junit.jupiter.api.Test;

class LinkedStructuresTest {

    // Unlinks each node as it is returned, so the walk must go on without it.
    static List<LinkedNode> walkUnlinking(LinkedNode first, Supplier<LinkedNode> next) {
        List<LinkedNode> walked = new ArrayList<>();
        // The loop ends when the walk gives null, so every node ends up unlinked and the list ends
        // up empty.
        for (LinkedNode node = first; node != null; node = next.get()) {
            walked.add(node);
            node.unlink();
        }
        return walked;
    }

    @Test
    void cacheEvictsTheLongestUntouchedEntryAndClearFreesEverySlot() {
        LinkedCache cache = new LinkedCache(2);
        LinkableNode a = new LinkableNode();
        LinkableNode b = new LinkableNode();
        LinkableNode c = new LinkableNode();
        cache.addNode(a, 1);
        cache.addNode(b, 2);
        assertSame(a, cache.findNode(1));
        // Looking up 1 just before made a more recent than b, so adding c to the two-slot cache
        // evicts b, not a.
        cache.addNode(c, 3);
        assertNull(cache.findNode(2));
        assertSame(a, cache.findNode(1));
        assertSame(c, cache.findNode(3));

        // After clear both slots are free again, so adding two nodes evicts neither.
        cache.clear();
        assertNull(cache.findNode(1));
        cache.addNode(a, 1);
        cache.addNode(b, 2);
        assertSame(a, cache.findNode(1));
        assertSame(b, cache.findNode(2));
    }

    @Test
    void hashTableKeepsKeysOfOneBucketApartAndMovesAStoredNode() {
        NodeHashTable table = new NodeHashTable();
        LinkedNode a = new LinkedNode();
        LinkedNode b = new LinkedNode();
        table.store(a, 1);
        // The test expects keys 1 and 1025 in one bucket; each lookup must still find its own
        // node.
        table.store(b, 1025);
        assertSame(a, table.lookup(1));
        assertSame(b, table.lookup(1025));
        assertNull(table.lookup(2));
        // Storing a node again under a new key moves it, so the old key finds nothing afterwards.
        table.store(a, 7);
        assertNull(table.lookup(1));
        assertSame(a, table.lookup(7));
        assertSame(b, table.lookup(1025));
    }

    @Test
    void linkedListKeepsItsOrderInRemovalAndBothWalks() {
        LinkedNodeList list = new LinkedNodeList();
        LinkedNode[] n = {new LinkedNode(), new LinkedNode(), new LinkedNode()};
        // Adds 1 at the back, 0 at the front, then 2 at the back, so the list should read 0, 1, 2.
        Runnable fill = () -> {
            list.addLast(n[1]);
            list.addFirst(n[0]);
            list.addLast(n[2]);
        };
        fill.run();
        assertEquals(List.of(n[0], n[1], n[2]), walkUnlinking(list.startFromHead(), list::nextElement));
        // The walk unlinked every node, so nothing is left to remove.
        assertNull(list.removeFirst());
        fill.run();
        assertEquals(List.of(n[2], n[1], n[0]), walkUnlinking(list.startFromTail(), list::previousElement));
        fill.run();
        assertSame(n[0], list.removeFirst());
        assertSame(n[1], list.removeFirst());
        // clear must also reset the links of the nodes it drops, which the check on n[2].next
        // shows.
        list.clear();
        assertNull(list.removeFirst());
        assertNull(n[2].next);
    }

    @Test
    void linkableListIsFirstInFirstOutOnItsOwnLinks() {
        LinkedNodeList primary = new LinkedNodeList();
        LinkableNodeList queue = new LinkableNodeList();
        LinkableNode a = new LinkableNode();
        LinkableNode b = new LinkableNode();
        LinkableNode c = new LinkableNode();
        primary.addLast(a);
        queue.addLast(a);
        queue.addLast(b);
        queue.addLast(c);
        // Adding a again moves it to the back instead of adding it twice, so the queue holds three
        // nodes in the order b, c, a.
        queue.addLast(a);
        assertEquals(3, queue.size());
        assertSame(b, queue.startFromHead());
        assertSame(c, queue.nextElement());
        assertSame(a, queue.nextElement());
        assertNull(queue.nextElement());

        assertSame(b, queue.removeFirst());
        // A second unlink2 on an already unlinked node changes nothing: the size falls from 2 to 1
        // only once.
        c.unlink2();
        c.unlink2();
        assertEquals(1, queue.size());
        assertSame(a, queue.removeFirst());
        assertNull(queue.removeFirst());
        // a has left the queue but is still in primary, since the two sets of links are apart.
        assertSame(a, primary.removeFirst());
    }

    @Test
    void levelMeterStepsBy30BetweenItsBounds() {
        LevelMeter meter = new LevelMeter(null, 0, 10);
        // Lowering at 0 stays at 0.
        meter.decreaseLevel();
        assertEquals(0, meter.getLevel());
        for (int i = 0; i < 8; i++) {
            meter.increaseLevel();
        }
        assertEquals(240, meter.getLevel());
        // Eight raises give 8 × 30 = 240; the next raise would pass 256, so the level stops at
        // 256.
        meter.increaseLevel();
        meter.increaseLevel();
        assertEquals(256, meter.getLevel());
        // One lowering from 256 gives 226, and the count from increment is kept apart from the
        // level.
        meter.decreaseLevel();
        assertEquals(226, meter.getLevel());
        meter.increment();
        meter.increment();
        assertEquals(2, meter.getCount());
    }
}
