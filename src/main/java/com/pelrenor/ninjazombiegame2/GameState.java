/*
 * Phases a scene can be in, such as fades, play, pause and win.
 */
package com.pelrenor.ninjazombiegame2;

enum GameState{Loading,FadeIn,Game,FadeOut,GameOver,Ready,Pause,Settings, Win, PreReady};
