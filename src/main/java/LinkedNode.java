/**
 * A keyed node in a doubly linked ring; unlink splices it out only while it is linked.
 */
public class LinkedNode
{

	public final void unlink()
	{
		if(next != null)
		{
			next.prev = prev;
			prev.next = next;
			prev = null;
			next = null;
		}
	}

	public long key;
	public LinkedNode prev;
	public LinkedNode next;
}
