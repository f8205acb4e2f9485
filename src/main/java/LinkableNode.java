/**
 * LinkableNode extends LinkedNode with an additional secondary linkage
 * pair (next2/prev2). This allows a node to participate simultaneously
 * in two independent doubly-linked lists without interfering with
 * traversal in either list.
 */
public class LinkableNode extends LinkedNode {

    /** Secondary forward pointer used by the alternate list. */
    public LinkableNode next2;

    /** Secondary backward pointer used by the alternate list. */
    LinkableNode prev2;

    /**
     * Unlinks this node from the secondary list while leaving the primary
     * linkage untouched.
     */
    public final void unlink2() {
        // A null prev2 marks a node outside any secondary list, so repeat calls do nothing.
        if (prev2 != null) {
            prev2.next2 = next2;
            next2.prev2 = prev2;
            // Both pointers are cleared so membership checks on prev2 see the node as free again.
            prev2 = null;
            next2 = null;
        }
    }
}
