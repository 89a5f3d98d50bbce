package com.pelrenor.ninjazombiegame2;

/**
 * Menu scene states; the FadeIn/FadeOut pairs cover the switches between the main menu and the
 * shop.
 */
enum MenuState{Main,MainFadeOut,MainFadeIn,LevelSelect,Shop,ShopFadeIn,ShopFadeOut,Options,Credits,Profile,Score};
