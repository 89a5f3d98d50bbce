/*
 * A mutable holder pairing a position and one flag with a ProcessBodyType.
 */
package com.pelrenor.ninjazombiegame2;

public class ProcessBody {
	public float x, y;
	public ProcessBodyType type;
	public boolean parameter;

}
