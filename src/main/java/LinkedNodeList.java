/**
 * Circular linked list backed by LinkedNode.
 * <p>
 * The list uses a sentinel node to create a circular doubly-linked structure,
 * eliminating null checks during traversal and insertion/removal operations.
 * </p>
 */
final class LinkedNodeList {

    /** Sentinel node that forms the circular structure. */
    private final LinkedNode sentinel = new LinkedNode();

    /** Internal cursor used for iteration. */
    private LinkedNode cursor;

    /**
     * Constructs an empty ring list where the sentinel is linked to itself.
     */
    public LinkedNodeList() {
        // An empty ring points at itself both ways, so insert and remove never meet a null
        // neighbour.
        sentinel.prev = sentinel;
        sentinel.next = sentinel;
    }

    /**
     * Add a node to the front of the list (immediately before sentinel).
     */
    public final void addFirst(LinkedNode node) {
        // A non-null next means the node is still linked somewhere, so it is unlinked before being
        // spliced in here.
        if (node.next != null) {
            node.unlink();
        }

        // The node's own pointers are set first because the two splice lines below reach the
        // neighbours through them.
        node.next = sentinel;
        // The logical head is sentinel.prev, so this node becomes the new head and removeFirst
        // returns it next.
        node.prev = sentinel.prev;
        node.next.prev = node;
        node.prev.next = node;
    }

    /**
     * Add a node to the end of the list (immediately after sentinel).
     */
    public final void addLast(LinkedNode node) {
        if (node.next != null) {
            node.unlink();
        }

        // Nodes added here sit on the sentinel.next side, which forward iteration reaches last.
        node.next = sentinel.next;
        node.prev = sentinel;
        node.next.prev = node;
        node.prev.next = node;
    }

    /**
     * Remove and return the first logical node in the list.
     * <p>
     * The logical first node is the one immediately before the sentinel.
     * </p>
     *
     * @return Removed node, or null if the list is empty.
     */
    public final LinkedNode removeFirst() {
        // The head is taken from the prev side, matching where addFirst inserts.
        LinkedNode node = sentinel.prev;

        if (node == sentinel) {
            return null;
        }

        node.unlink();
        return node;
    }

    /**
     * Begin forward iteration from the logical head of the list.
     *
     * @return The first node, or null if the list is empty.
     */
    public final LinkedNode startFromHead() {
        LinkedNode node = sentinel.prev;

        if (node == sentinel) {
            cursor = null;
            return null;
        }

        // Forward iteration follows prev pointers. The cursor already holds the following node, so
        // the returned node may be unlinked without ending the walk.
        cursor = node.prev;
        return node;
    }

    /**
     * Begin reverse iteration from the logical tail of the list.
     *
     * @return The last node, or null if the list is empty.
     */
    public final LinkedNode startFromTail() {
        LinkedNode node = sentinel.next;

        if (node == sentinel) {
            cursor = null;
            return null;
        }

        // Reverse iteration follows next pointers, the opposite direction to startFromHead.
        cursor = node.next;
        return node;
    }

    /**
     * Advance the forward iterator.
     *
     * @return Next node in forward traversal, or null when complete.
     */
    public final LinkedNode nextElement() {
        // The cursor must come from a start method that returned a node. Reaching the sentinel
        // marks the end of the walk.
        LinkedNode current = cursor;

        if (current == sentinel) {
            cursor = null;
            return null;
        }

        cursor = current.prev;
        return current;
    }

    /**
     * Advance the reverse iterator.
     *
     * @return Next node in reverse traversal, or null when complete.
     */
    public final LinkedNode previousElement() {
        LinkedNode current = cursor;

        if (current == sentinel) {
            cursor = null;
            return null;
        }

        cursor = current.next;
        return current;
    }

    /**
     * Remove all nodes from the list.
     */
    public final void clear() {
        if (sentinel.prev == sentinel) {
            return;
        }

        // This loop ends only because each unlink takes the node out of the ring, moving
        // sentinel.prev on.
        while (true) {
            LinkedNode node = sentinel.prev;
            if (node == sentinel) {
                break;
            }
            node.unlink();
        }
    }
}
