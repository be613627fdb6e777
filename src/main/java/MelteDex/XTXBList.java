/*
 * Generic list over a Vector, offering add, indexed read, clear, count and remove by value.
 */
package MelteDex;

import java.util.Vector;

public class XTXBList<E> {
	public Vector<E> List=null;
	public XTXBList(){
		List=new Vector<E>();
	}
	public void Put(E object)
	{
		List.add(object);
	}
	public E Item(int index)
	{
		return List.elementAt(index);
	}
	public void Clear() {
		List.clear();
	}
	public int Count(){
		return List.size();
	}
	/**
	 * Vector.remove(Object) drops only the first equal element.
	 */
	public void Remove(E object)
	{
		List.remove(object);
	}
}
