/**
 * Keeps at most capacity nodes, using a hash table for lookup by key and a queue ordered by use.
 * findNode appends each hit to the queue's tail, which keeps the head as the node addNode evicts.
 * addNode uses a free slot if one is left, otherwise it evicts the head; either way it then stores
 * the node and appends it.
 */
public final class LinkedCache
{

	public final LinkableNode findNode(long key)
	{
		LinkableNode node = (LinkableNode)table.lookup(key);
		if(node != null)
			queue.addLast(node);
		return node;
	}

	public final void addNode(LinkableNode node, long key)
	{
		try
		{
			// At 0 free slots, the head leaves both the queue and the table.
			if(freeSlots == 0)
			{
				LinkableNode head = queue.removeFirst();
				head.unlink();
				head.unlink2();
				if(head == sentinel)
				{
					LinkableNode second = queue.removeFirst();
					second.unlink();
					second.unlink2();
				}
			} else
			{
				freeSlots--;
			}
			table.store(node, key);
			queue.addLast(node);
			return;
		}
		catch(RuntimeException runtimeexception)
		{
			// The failure is reported with the node and key, then surfaced as a bare
			// RuntimeException thrown after the catch.
			ClientEnv.reportError("47547, " + node + ", " + key + ", 2, " + runtimeexception);
		}
		throw new RuntimeException();
	}

	public final void clear()
	{
		for(LinkableNode node = queue.removeFirst(); node != null; node = queue.removeFirst())
		{
			node.unlink();
			node.unlink2();
		}

		// Every slot is free again once the queue is drained.
		freeSlots = capacity;
	}

	public LinkedCache(int capacity)
	{
		sentinel = new LinkableNode();
		queue = new LinkableNodeList();
		this.capacity = capacity;
		freeSlots = capacity;
		table = new NodeHashTable();
	}

	private final LinkableNode sentinel;
	private final int capacity;
	private int freeSlots;
	private final NodeHashTable table;
	private final LinkableNodeList queue;
}
