/*
 * Single callback asking the activity to show or hide ads.
 */
package com.pelrenor.ninjazombiegame2;

interface IActivityRequestHandler
{
	public void showAds(boolean show);
}
