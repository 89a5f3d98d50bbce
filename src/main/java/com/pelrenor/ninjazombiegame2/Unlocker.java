/*
 * Holds a region and name pair, both null until set.
 */
package com.pelrenor.ninjazombiegame2;

import triple.gdx.Region;

class Unlocker {
public Region region;
public String name;

public Unlocker() {
	region=null;
	name=null;
}
}
