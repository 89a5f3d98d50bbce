/*
 * Enumerates collision group names, each with the ordinal of its declaration position.
 */
package com.pelrenor.ninjazombiegame2;

enum Category
{
	Player,None,Obstacles,Enemy,Rope,Solid;
}
