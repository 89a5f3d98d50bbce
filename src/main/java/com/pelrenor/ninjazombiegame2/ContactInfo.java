/*
 * Tag kept as Box2D fixture user data, so Contacter can read each fixture's object type, owning
 * object and category.
 */
package com.pelrenor.ninjazombiegame2;

public class ContactInfo {
	public ObjectType type = ObjectType.None;
	public Object object = null;
	public Category category = Category.None;

	public ContactInfo(ObjectType type, Object object, Category category) {
		this.type = type;
		this.object = object;
		this.category = category;
	}
}
