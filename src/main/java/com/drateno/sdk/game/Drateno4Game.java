/*
 * Declares an empty public class with no fields or methods.
 */
package com.drateno.sdk.game;

public class Drateno4Game
{
}
