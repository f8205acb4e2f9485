/**
 * Circular doubly-linked list operating on the secondary linkage
 * (prev2/next2) of LinkableNode nodes.
 *
 * Mirrors the behavior of LinkedNodeList but uses the second set of
 * link pointers allowing dual-membership in separate structures.
 */
final class LinkableNodeList {

    /** Sentinel node forming the circular list. */
    private final LinkableNode guard = new LinkableNode();

    /** Internal cursor used for iteration. */
    private LinkableNode current;

    /**
     * Constructs an empty list with sentinel self-linked to itself
     * on the secondary link pointers.
     */
    public LinkableNodeList() {
        guard.next2 = guard;
        guard.prev2 = guard;
    }

    /**
     * Adds a node at the tail of the list (immediately before sentinel).
     *
     * @param node node to insert into the secondary list
     */
    public final void addLast(LinkableNode node) {
        // Membership is tested on prev2, matching the test inside unlink2.
        if (node.prev2 != null) {
            node.unlink2();
        }

        // This list runs the opposite way to LinkedNodeList: nodes are added at guard.prev2 and
        // taken from guard.next2, so it works first in, first out.
        node.prev2 = guard.prev2;
        node.next2 = guard;
        node.prev2.next2 = node;
        node.next2.prev2 = node;
    }

    /**
     * Removes and returns the first logical node in the list.
     *
     * @return removed node or null if empty
     */
    public final LinkableNode removeFirst() {
        LinkableNode node = guard.next2;

        if (node == guard) {
            return null;
        }

        node.unlink2();
        return node;
    }

    /**
     * Starts forward traversal from logical head.
     *
     * @return first node or null if empty
     */
    public final LinkableNode startFromHead() {
        LinkableNode node = guard.next2;

        if (node == guard) {
            current = null;
            return null;
        }

        // The cursor is advanced before the node is returned, so the caller may unlink the
        // returned node.
        current = node.next2;
        return node;
    }

    /**
     * Advances the forward iterator.
     *
     * @return next node or null when traversal completes
     */
    public final LinkableNode nextElement() {
        // Call only after startFromHead returned a node.
        LinkableNode node = current;

        if (node == guard) {
            current = null;
            return null;
        }

        current = node.next2;
        return node;
    }

    /**
     * Counts the number of nodes in the list.
     *
     * @return element count
     */
    public final int size() {
        int count = 0;

        // The count is taken by walking the whole ring on each call, so its cost grows with the
        // list length.
        for (LinkableNode node = guard.next2; node != guard; node = node.next2) {
            ++count;
        }

        return count;
    }
}
