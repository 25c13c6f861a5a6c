/*
 * Declares an empty class with no fields or methods.
 */
package com.drateno.sdk.game;

public class YgGameTrials 
{
}
