/**
 * Hashes long keys into 1024 buckets by their low 10 bits. Each bucket is a circular list headed
 * by its own sentinel node. store unlinks the node from wherever it is and inserts it right after
 * the bucket's sentinel.
 */
final class NodeHashTable
{

	public final LinkedNode lookup(long key)
	{
		// Keys 1025 and 1 share bucket 1.
		LinkedNode sentinel = buckets[(int)(key & 1023L)];
		// The walk goes backward from the sentinel, so it reaches the earliest stored node first,
		// and among duplicate keys that one is returned.
		for(LinkedNode node = sentinel.prev; node != sentinel; node = node.prev)
			if(node.key == key)
				return node;

		return null;
	}

	public final void store(LinkedNode node, long key)
	{
		try
		{
			if(node.next != null)
				node.unlink();
			LinkedNode sentinel = buckets[(int)(key & 1023L)];
			node.next = sentinel.next;
			node.prev = sentinel;
			node.next.prev = node;
			node.prev.next = node;
			node.key = key;
			return;
		}
		catch(RuntimeException runtimeexception)
		{
			ClientEnv.reportError("91499, " + node + ", " + key + ", 7, " + runtimeexception);
		}
		throw new RuntimeException();
	}

	public NodeHashTable()
	{
		size = 1024;
		buckets = new LinkedNode[size];
		for(int i = 0; i < size; i++)
		{
			LinkedNode node = buckets[i] = new LinkedNode();
			node.prev = node;
			node.next = node;
		}
	}

	private final int size;
	private final LinkedNode[] buckets;
}
