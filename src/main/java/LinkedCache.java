/**
 * A bounded cache: a hash table gives lookup, and a queue gives eviction order.
 */
public final class LinkedCache
{

	/**
	 * A hit is queued again at the tail, so the head stays the longest-untouched entry.
	 */
	public final LinkableNode findNode(long l)
	{
		LinkableNode node = (LinkableNode)table.lookup(l);
		if(node != null)
			queue.addLast(node);
		return node;
	}

	public final void addNode(LinkableNode node, long l)
	{
		try
		{
			// skipBudget counts free slots. At 0, the head leaves both the queue and the table.
			if(skipBudget == 0)
			{
				LinkableNode last = queue.removeFirst();
				last.unlink();
				last.unlink2();
				// If the evicted head was the sentinel, one more entry is evicted.
				if(last == sentinel)
				{
					LinkableNode second = queue.removeFirst();
					second.unlink();
					second.unlink2();
				}
			} else
			{
				skipBudget--;
			}
			table.store(node, l);
			queue.addLast(node);
			return;
		}
		catch(RuntimeException runtimeexception)
		{
			ClientEnv.reportError((new StringBuilder("47547, ")).append(node).append(", ").append(l).append(", 2").append(", ").append(runtimeexception.toString()).toString());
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

		// Restores every slot as free.
		skipBudget = capacity;
	}

	public LinkedCache(int i)
	{
		sentinel = new LinkableNode();
		queue = new LinkableNodeList();
		capacity = i;
		skipBudget = i;
		table = new NodeHashTable();
	}

	private final LinkableNode sentinel;
	private final int capacity;
	private int skipBudget;
	private final NodeHashTable table;
	private final LinkableNodeList queue;
}
