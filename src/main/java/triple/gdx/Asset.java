/*
 * Record of an asset's numeric type, name and a flag.
 */
package triple.gdx;

class Asset {
public int type;
public String name;
public boolean bool;

public Asset(int _type,String _name) {
	type=_type;
	name=_name;
}

public Asset(int _type,String _name,boolean _bool) {
	type=_type;
	name=_name;
	bool=_bool;
}
}
