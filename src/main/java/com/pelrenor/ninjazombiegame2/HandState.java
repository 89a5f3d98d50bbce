/*
 * Named hand states, running from NONE to WANTRECONNECT.
 */
package com.pelrenor.ninjazombiegame2;

enum HandState{NONE, GROWING, GRABBING, HITTED, CONNECTED, DAMAGED, WANTRECONNECT};
