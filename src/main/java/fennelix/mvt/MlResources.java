/*
 * Holds an ordered list of name/value MlResource entries on top of MlArray. The `add` overloads
 * wrap primitive values in Boolean or Integer objects. Index and type stay unset until
 * MlResourceMap.convert fills them in.
 */
package fennelix.mvt;

public class 
MlResources
extends MlArray
implements Cloneable {
    public void add(String name, boolean value) {
		add(name, new Boolean(value));	
	}

    public void add(String name, int value) {
		add(name, new Integer(value));
	}

    public void add(String name, Object value) {		
		MlResource res = new MlResource();
		res.name = name;
		res.value = value;
		add(res);
	}
	
	public void add(MlResource resource) {
		addItem(resource);
	}
	
	public void clear() {
		delAll();
	}	
	
	public synchronized Object clone() {
        return super.clone();
    }    	
	
	public 
	MlResource getResource(int aNdx) { 
		return (MlResource)get(aNdx); 
	}
	
	/**
	 * Writes the count, then ",name,value" for each entry, with "(null)" for a null value. For
	 * example, entries a=1 and b=null give "2,a,1,b,(null)".
	 */
	protected
	String paramString() {
		String aStr = "";
		int numres = getCount();
		aStr = aStr + numres;
		for (int r=0; r < numres; r++) {
			MlResource aRes = (MlResource)get(r);
			aStr = aStr + "," + aRes.name + ",";
			if (aRes.value == null) {
				aStr = aStr + "(null)";
			} else {
				aStr = aStr + aRes.value.toString();
			}
		}
		return (aStr);
	}	    
}
